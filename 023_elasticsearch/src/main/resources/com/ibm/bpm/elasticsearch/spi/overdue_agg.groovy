// true when the task's due time has passed
def due = doc['task.duetime.date']
!due.empty && due.value < System.currentTimeMillis()
