// value of the field named by field_name; locale names the caller's locale
def field = doc.containsKey(field_name) ? doc[field_name] : null
field ? field.value : null
