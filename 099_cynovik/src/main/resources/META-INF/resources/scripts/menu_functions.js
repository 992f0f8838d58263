// The console functions the pages of 099 call from their links, buttons and fields.

// Shows or hides the element with the id (a portlet's body, a section).
function showHidePortlet(id) {
  var e = document.getElementById(id);
  if (e) e.style.display = e.style.display == "none" ? "" : "none";
}

// The collection's filter row (id PREFIXfilterTable): shown or hidden, or its pattern emptied.
function showHideFilter(prefix) {
  showHidePortlet(prefix + "filterTable");
}

function clearFilter(prefix) {
  var f = document.getElementById(prefix + "searchPattern");
  if (f) f.value = "";
}

function updateSearchPattern(prefix, pattern) {
  var f = document.getElementById(prefix + "searchPattern");
  if (f && pattern != null) f.value = pattern;
}

// Enter in a filter field submits its form.
function onenter(event, id) {
  if ((event.keyCode || event.which) != 13) return true;
  var b = document.getElementById(id);
  if (b) b.click();
  return false;
}

// Checks or clears every row check box of the collection (names starting with the prefix).
function collectionSelect(prefix, checked) {
  var boxes = document.getElementsByTagName("input");
  for (var i = 0; i < boxes.length; i++) {
    if (boxes[i].type == "checkbox" && boxes[i].name.indexOf(prefix) == 0) boxes[i].checked = checked;
  }
}

function collectionSelectAll(prefix) {
  collectionSelect(prefix, true);
}

function collectionDeselectAll(prefix) {
  collectionSelect(prefix, false);
}

// "box:field,box:field": each field is enabled while its check box is checked.
function enableDisable(pairs) {
  var list = pairs.split(",");
  for (var i = 0; i < list.length; i++) {
    var ids = list[i].split(":");
    var box = document.getElementById(ids[0]), field = document.getElementById(ids[1]);
    if (box && field) field.disabled = !box.checked;
  }
}

function enableDisable2(pairs) {
  enableDisable(pairs);
}

// Submits the page's first form with the action (a hidden field named so) and name=value parameters.
function SubmitWithParameters(action, parameters) {
  var form = document.forms[0];
  var pairs = (action + "=true" + (parameters ? "&" + parameters : "")).split("&");
  for (var i = 0; i < pairs.length; i++) {
    var nv = pairs[i].split("=");
    var field = document.createElement("input");
    field.type = "hidden";
    field.name = nv[0];
    field.value = nv.length > 1 ? nv[1] : "";
    form.appendChild(field);
  }
  form.submit();
}

// Opens the help of the task in the help frame.
function findTaskHelpLink(topic, frame) {
  var f = document.getElementsByName(frame || "taskHelpIFrame");
  if (f.length > 0) f[0].src = topic;
}
