// true when the task is not overdue but its at-risk time has passed
def now = System.currentTimeMillis()
def due = doc['task.duetime.date']
def atRisk = doc['task.atrisktime.date']
!(!due.empty && due.value < now) && !atRisk.empty && atRisk.value <= now
