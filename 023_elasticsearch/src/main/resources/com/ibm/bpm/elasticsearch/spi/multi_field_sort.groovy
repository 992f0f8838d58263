// sort key of a multi field: the value of the first of its typed fields that the document holds
for (name in [stringFieldName, dateFieldName, doubleFieldName, longFieldName, booleanFieldName]) {
  if (name != null && doc.containsKey(name) && !doc[name].empty) return String.valueOf(doc[name].value)
}
''
