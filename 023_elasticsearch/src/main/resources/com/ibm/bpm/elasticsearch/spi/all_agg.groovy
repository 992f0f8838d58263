// the task's state: overdue, atrisk or ontrack
def now = System.currentTimeMillis()
def due = doc['task.duetime.date']
def atRisk = doc['task.atrisktime.date']
if (!due.empty && due.value < now) return 'overdue'
if (!atRisk.empty && atRisk.value <= now) return 'atrisk'
'ontrack'
