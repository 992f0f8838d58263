// The functions and values the business integration layouts of 099 use in their scripts and fields.

// The texts and values the layouts hand to their scripts (jsRepository["contextPath"] and others).
var jsRepository = new Object();

// A layout's event (such as event_tabChanged with the tab's index), for the pages that listen.
function Notify(event, value) {
}

// A heading's sort link: the hidden fields PREFIXcolumn and PREFIXorder take the column and the order, and the
// form goes with PREFIXSortAction.
function SortingDo(columnId, prefix, column, order) {
  var field = document.getElementById(columnId);
  field.value = column;
  document.getElementById(prefix + "order").value = order;
  var action = document.getElementById(prefix + "SortAction");
  action.disabled = false;
  action.value = "true";
  field.form.submit();
}

// The filter's Go: the column and the pattern chosen go with the form, in PREFIXsearchFilter and PREFIXsearchPattern.
function EnableFilter(prefix) {
  var column = document.getElementById(prefix + "searchFilterProxy");
  var pattern = document.getElementById(prefix + "searchPatternProxy");
  if (column) document.getElementById(prefix + "searchFilter").value = column.value;
  if (pattern) document.getElementById(prefix + "searchPattern").value = pattern.value;
  var names = ["searchAction", "searchFilter", "searchPattern"];
  for (var i = 0; i < names.length; i++) {
    var e = document.getElementById(prefix + names[i]);
    if (e) e.disabled = false;
  }
}

// A button's hidden field (disabled until its button is pressed) goes with the form.
function EnableElement(prefix, id) {
  var e = document.getElementById(prefix + id);
  if (e) e.disabled = false;
}
