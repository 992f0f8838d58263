// true when the task is neither overdue nor at risk
def now = System.currentTimeMillis()
def due = doc['task.duetime.date']
def atRisk = doc['task.atrisktime.date']
!(!due.empty && due.value < now) && !(!atRisk.empty && atRisk.value <= now)
