// true when the task has an at-risk time and that time has passed
def atRisk = (doc.containsKey('task.atrisktime.date') ? doc['task.atrisktime.date'] : null)
atRisk && atRisk.value <= System.currentTimeMillis()
