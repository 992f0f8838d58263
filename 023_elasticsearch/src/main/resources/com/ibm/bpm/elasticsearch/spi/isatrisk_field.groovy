// true when the task has an at-risk time and that time has passed
def atRisk = doc['task.atrisktime.date']
!atRisk.empty && atRisk.value <= System.currentTimeMillis()
