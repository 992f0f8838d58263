// the day (UTC) the task is due, as yyyy-MM-dd
def due = doc['task.duetime.date']
due.empty ? 'none' : new Date(due.value).format('yyyy-MM-dd', TimeZone.getTimeZone('UTC'))
