// keeps the tasks whose at-risk state equals the parameter value (true or false)
def atRisk = (doc.containsKey('task.atrisktime.date') ? doc['task.atrisktime.date'] : null)
(atRisk && atRisk.value <= System.currentTimeMillis()) == Boolean.valueOf(String.valueOf(value))
