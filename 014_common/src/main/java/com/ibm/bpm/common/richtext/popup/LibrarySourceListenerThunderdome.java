/*
 * Drag-source listener for the popup: dragStart allows the drag and takes the drag image from the
 * selected files, and dragFinished disposes the popup after a completed drop.
 */
package com.ibm.bpm.common.richtext.popup;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;

public class LibrarySourceListenerThunderdome implements DragSourceListener {

	private LibraryQueryPopup popup;

	public LibrarySourceListenerThunderdome(LibraryQueryPopup popup) {
		this.popup = popup;
	}

	
	/**
	 * A cancelled drop, or one with no effect, leaves the popup open; otherwise the image comes
	 * from the single selected file, if there is one.
	 */
	public void dragFinished(DragSourceEvent e) {
		if (e.detail == DND.DROP_NONE || !e.doit) {
			return;
		}
		AssetFile model = popup.getSingleSelection();
		if (model != null) {
			e.image = model.getTypeImage();
		}
		popup.dispose();
	}

	public void dragSetData(DragSourceEvent event) {
	}

	/**
	 * The image comes from the last file in the set's iteration order, and a null entry cancels
	 * the drag; an empty selection leaves doit true.
	 */
	public void dragStart(DragSourceEvent event) {
		Set<AssetFile> selectedObjects = popup.getMultipleSelection();
		event.doit = true;
		Set<AssetFile> supportedObjects = new HashSet<AssetFile>();
		for (AssetFile domainObject : selectedObjects) {
			if (domainObject == null) {
				event.doit = false;
				return;
			}

			event.image = domainObject.getTypeImage();
			supportedObjects.add(domainObject);
			event.doit = true;
		}

	}

}
