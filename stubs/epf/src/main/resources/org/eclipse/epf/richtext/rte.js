// Stand-in for the EPF rich-text editor script: edits the page body with the browser's editing commands
// and reports the selection (rteSelection) and changes (rteModified) to the Java side.

function initEditor(editable) {
	setEditable(editable);
	document.addEventListener('selectionchange', updateSelection);
	document.body.addEventListener('input', function() { if (window.rteModified) rteModified(); });
}

function setText(html) { document.body.innerHTML = html; }

function getText() { return document.body.innerHTML; }

function setEditable(editable) { document.body.contentEditable = (String(editable) == 'true'); }

function setFocus() { document.body.focus(); }

function setBlur() { document.body.blur(); }

function execute(command, value) {
	// without a caret in the content, the command applies at its end
	var selection = window.getSelection();
	if (selection.rangeCount == 0 || !document.body.contains(selection.anchorNode)) {
		var range = document.createRange();
		range.selectNodeContents(document.body);
		range.collapse(false);
		selection.removeAllRanges();
		selection.addRange(range);
	}
	document.execCommand(command, false, value);
	updateSelection();
	if (window.rteModified) rteModified();
}

function bold() { execute('bold'); }
function italic() { execute('italic'); }
function underline() { execute('underline'); }
function justifyleft() { execute('justifyLeft'); }
function justifycenter() { execute('justifyCenter'); }
function justifyright() { execute('justifyRight'); }
function justifyfull() { execute('justifyFull'); }
function insertorderedlist() { execute('insertOrderedList'); }
function insertunorderedlist() { execute('insertUnorderedList'); }
function indent() { execute('indent'); }
function outdent() { execute('outdent'); }
function setFontName(name) { execute('fontName', name); }
function setFontSize(size) { execute('fontSize', size); }
function addHTML(html) { execute('insertHTML', html); }

function updateSelection() {
	if (!window.rteSelection) return;
	var flags = (document.queryCommandState('bold') ? 1 : 0) | (document.queryCommandState('italic') ? 2 : 0)
		| (document.queryCommandState('underline') ? 4 : 0);
	rteSelection(document.queryCommandValue('fontName'), document.queryCommandValue('fontSize'),
		document.queryCommandValue('formatBlock'), flags, String(window.getSelection()));
}
