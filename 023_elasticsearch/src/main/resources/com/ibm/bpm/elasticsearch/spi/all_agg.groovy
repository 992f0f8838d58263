// the task's state: overdue, atrisk or ontrack
def now = System.currentTimeMillis()
def due = (doc.containsKey('task.duetime.date') ? doc['task.duetime.date'] : null)
def atRisk = (doc.containsKey('task.atrisktime.date') ? doc['task.atrisktime.date'] : null)
if (due && due.value < now) return 'overdue'
if (atRisk && atRisk.value <= now) return 'atrisk'
'ontrack'
