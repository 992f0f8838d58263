// value of the field named by field_name; locale names the caller's locale
def field = doc[field_name]
field.empty ? null : field.value
