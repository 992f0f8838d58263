// sort key of the at-risk state: "true" or "false"
def atRisk = (doc.containsKey('task.atrisktime.date') ? doc['task.atrisktime.date'] : null)
String.valueOf(atRisk && atRisk.value <= System.currentTimeMillis())
