// true when the task is not overdue but its at-risk time has passed
def now = System.currentTimeMillis()
def due = (doc.containsKey('task.duetime.date') ? doc['task.duetime.date'] : null)
def atRisk = (doc.containsKey('task.atrisktime.date') ? doc['task.atrisktime.date'] : null)
!(due && due.value < now) && atRisk && atRisk.value <= now
