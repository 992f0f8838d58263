// sort key of the at-risk state: "true" or "false"
def atRisk = doc['task.atrisktime.date']
String.valueOf(!atRisk.empty && atRisk.value <= System.currentTimeMillis())
