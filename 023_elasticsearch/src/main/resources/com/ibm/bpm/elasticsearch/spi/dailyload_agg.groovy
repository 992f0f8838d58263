// the day (UTC) the task is due, as yyyy-MM-dd
def due = (doc.containsKey('task.duetime.date') ? doc['task.duetime.date'] : null)
!due ? 'none' : new Date(due.value).format('yyyy-MM-dd', TimeZone.getTimeZone('UTC'))
