// keeps the tasks whose at-risk state equals the parameter value (true or false)
def atRisk = doc['task.atrisktime.date']
(!atRisk.empty && atRisk.value <= System.currentTimeMillis()) == Boolean.valueOf(String.valueOf(value))
