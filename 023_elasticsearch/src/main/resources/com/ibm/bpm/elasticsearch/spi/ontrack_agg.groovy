// true when the task is neither overdue nor at risk
def now = System.currentTimeMillis()
def due = (doc.containsKey('task.duetime.date') ? doc['task.duetime.date'] : null)
def atRisk = (doc.containsKey('task.atrisktime.date') ? doc['task.atrisktime.date'] : null)
!(due && due.value < now) && !(atRisk && atRisk.value <= now)
