// The editor's own commands, on top of the rich-text editor script: inserting and editing links,
// indenting and focusing. A double click on a link opens the link dialog (editLinkFunction).

var editedLink = null;

function addHTMLOverride(html) { addHTML(html); }

function OverRideIndent() { indent(); }

function setFocusOverride() { setFocus(); }

function resetDialogState() { editedLink = null; }

function saveEditEle(name, url, assetType, linkType, assetValue) {
	if (editedLink == null) return;
	editedLink.textContent = name;
	editedLink.setAttribute('href', url);
	setData(editedLink, 'data-assettype', assetType);
	setData(editedLink, 'data-linktype', linkType);
	editedLink = null;
	if (window.rteModified) rteModified();
}

function setData(element, name, value) {
	if (value) element.setAttribute(name, value); else element.removeAttribute(name);
}

document.addEventListener('dblclick', function(event) {
	var a = event.target.closest ? event.target.closest('a') : null;
	if (a == null || !window.editLinkFunction) return;
	editedLink = a;
	editLinkFunction(a.getAttribute('href'), a.textContent, a.getAttribute('data-linktype') || '', a.getAttribute('data-assettype') || '');
});
