// true when the task's due time has passed
def due = (doc.containsKey('task.duetime.date') ? doc['task.duetime.date'] : null)
due && due.value < System.currentTimeMillis()
