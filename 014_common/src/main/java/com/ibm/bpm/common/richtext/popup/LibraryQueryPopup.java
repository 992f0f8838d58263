/*
 * Shows asset files in a type-ahead tree, grouped into sections that each carry an item count, and
 * turns mouse clicks into a selection that is handed back when the popup closes. refresh buckets
 * assetFiles by groupItem into a collator-ordered map and sorts each bucket with sorter.
 * rebuildItems then replaces the tree's children, restores the selection and reapplies the
 * collapse state through updateCollapsedSections. In library-selector mode a single click selects
 * one file and closes the popup; otherwise clicks, Ctrl, Shift and header clicks build a
 * multi-selection anchored on lastSelectedFigure. createContents has to run before onOpen, because
 * tree is assigned there and both onOpen and refresh use it.
 */
package com.ibm.bpm.common.richtext.popup;

import com.ibm.bpm.common.richtext.RichTextMessages;
import com.ibm.icu.text.Collator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.eclipse.draw2d.ActionEvent;
import org.eclipse.draw2d.ActionListener;
import org.eclipse.draw2d.Button;
import org.eclipse.draw2d.ChangeEvent;
import org.eclipse.draw2d.ChangeListener;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.FlowLayout;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;

public class LibraryQueryPopup extends SimplePopup implements TypeAheadChangeListener {

	/**
	 * groupFlag value that puts every file in one section named by RichTextMessages.DesignFileTag;
	 * any other value groups files by the first letter of their name.
	 */
	private static final int DESIGN_FILE_TAG = 0;
	/**
	 * Static, so the collapse toggle is shared by every instance and carries over to popups opened
	 * later.
	 */
	protected static boolean collapseSections = false;
	protected TypeAheadControl tree;
	protected static final IAssetFileSorter sorter = new NameSorter();
	private boolean librarySelector;
	private boolean showBlueprintMarkers;
	private boolean hoverShell;
	/**
	 * Pixels added on every side of the shell bounds before mouse movement outside them closes a
	 * hover shell.
	 */
	private static final int HOVER_TOLERANCE = 8;

	/**
	 * Only the keys are used, as the choices of the grouping button; the lists stay empty.
	 */
	HashMap<String, ArrayList<String>> groupers = new HashMap<String, ArrayList<String>>();
	/**
	 * Exposes the AssetFile identifiers of the tree selection; setSelection throws and listener
	 * registration is ignored, so this provider can only be read.
	 */
	private ISelectionProvider selectionProvider = new ISelectionProvider() {

		public ISelection getSelection() {
			return new StructuredSelection(LibraryQueryPopup.this.tree.getSelection(AssetFile.class).toArray());
		}

		public void setSelection(ISelection iselection) {
			throw new UnsupportedOperationException();
		}

		public void addSelectionChangedListener(ISelectionChangedListener iselectionchangedlistener) {
		}

		public void removeSelectionChangedListener(ISelectionChangedListener iselectionchangedlistener) {
		}
	};

	/**
	 * Consumed once by the next rebuildItems call and then cleared.
	 */
	private AssetFile initialSelection;
	private static final String SYSTEM_DATA_STRING = "System_Data";
	/**
	 * Name of the one section kept expanded while collapseSections is on.
	 */
	private String openSection;
	Menu currentMenu = null;
	ArrayList<AssetFile> assetFiles = new ArrayList<AssetFile>();
	private Collection<TypeAheadChangeListener> listeners = new ArrayList<TypeAheadChangeListener>();

	/**
	 * Anchor for Shift range selection; it is reset by plain clicks and header clicks.
	 */
	private ItemFigure lastSelectedFigure;

	private ItemFigure shiftSelectedFigure;
	private int groupFlag = DESIGN_FILE_TAG;

	public LibraryQueryPopup(ArrayList<AssetFile> files, boolean librarySelector, boolean showBlueprintMarkers) {
		assetFiles = files;
		this.librarySelector = librarySelector;
		this.showBlueprintMarkers = showBlueprintMarkers;

		groupers.put(RichTextMessages.GrouperName, new ArrayList<String>());
		groupers.put(RichTextMessages.GrouperType, new ArrayList<String>());
	}

	/**
	 * Does nothing when the state is unchanged; otherwise it re-expands sections without
	 * generating a hidden-items event.
	 */
	protected void setCollapseSections(boolean active) {
		if (active != collapseSections) {
			collapseSections = active;
			updateCollapsedSections(false);
		}
	}

	/**
	 * Re-hides items for the new query before choosing the open section, so the visibility test
	 * below sees the filtered state; the Shift target is dropped because the visible range has
	 * changed.
	 */
	public void typeAheadChanged(String query) {
		GroupedTreeHelper.updateHiddenItems(tree, true);
		updateCollapsedSections(true);
		shiftSelectedFigure = null;
	}

	/**
	 * Keeps openSection valid. If it names no section, the first section is used. If that section
	 * is hidden, the first visible one is used; for example, with A, B, C, openSection B and B
	 * filtered out, A becomes open. If nothing is visible, openSection stays unchanged.
	 */
	protected void updateCollapsedSections(boolean generateEvent) {
		Collection<GroupingFigure> sections = (Collection<GroupingFigure>) (Collection) tree.getItemChildren(tree.getRootItem());

		// Find open section
		GroupingFigure serviceSection = getSection(openSection);
		if (serviceSection == null && !sections.isEmpty()) {
			openSection = sections.iterator().next().getText();
		} else if (serviceSection != null && !serviceSection.isVisible()) {
			for (GroupingFigure section : sections) {
				if (section.isVisible()) {
					openSection = section.getText();
					break;
				}
			}
		}
		// Set collapsed state
		for (GroupingFigure section : sections) {
			// With collapseSections off every section is expanded; with it on only the open one
			// is.
			tree.expandItem(section, !collapseSections || section.getText().equals(openSection));
		}

		GroupedTreeHelper.updateHiddenItems(tree, generateEvent);
	}

	public void addTypeAheadChangeListener(TypeAheadChangeListener listener) {
		listeners.add(listener);
	}

	/**
	 * The toolbar is created first, so it sits above the tree unless it is explicitly moved below.
	 */
	protected void createContents(Composite parent, boolean toolbarOnBottom) {
		Composite toolbarComposite = createToolbar(parent);
		toolbarComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

		tree = new TypeAheadControl(parent);
		tree.addTypeAheadChangeListener(this);
		tree.setIndent(0);
		tree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		if (toolbarOnBottom)
			toolbarComposite.moveBelow(tree);
	}

	public boolean isLibrarySelector() {
		return librarySelector;
	}

	/**
	 * Widens the shell to its preferred width, at least 320 pixels, and keeps the height it
	 * already had.
	 */
	protected void preOpen() {
		super.preOpen();
		Point originalSize = getShell().getSize();
		Point size = getShell().computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		size.x = Math.max(size.x, 320);
		size.y = originalSize.y;
		getShell().setSize(size);
	}

	/**
	 * Type-ahead is enabled before the first onChange fills the tree from assetFiles and clears
	 * any selection.
	 */
	protected void onOpen() {
		super.onOpen();
		tree.enableTypeAhead();
		
		IHandlerService hs = PlatformUI.getWorkbench().getService(IHandlerService.class);
		
		onChange(assetFiles, false);
		if (hoverShell)
			addHoverHook();
	}

	/**
	 * A display-wide MouseMove filter closes the shell once the pointer leaves its bounds grown by
	 * HOVER_TOLERANCE. For a shell at x=100 with width 200, x from 92 up to, but not including,
	 * 308 counts as inside. The dispose listener removes the filter so it does not outlive the
	 * shell.
	 */
	private void addHoverHook() {
		final Listener mouseMoveHook = new Listener() {
			public void handleEvent(Event event) {
				if (event.widget instanceof Control) {
					Control widget = (Control) event.widget;
					Rectangle shellBounds = getShell().getBounds();
					Rectangle tolerance = new Rectangle(shellBounds.x - HOVER_TOLERANCE, shellBounds.y
							- HOVER_TOLERANCE, shellBounds.width + HOVER_TOLERANCE * 2, shellBounds.height
							+ HOVER_TOLERANCE * 2);
					// Event coordinates are relative to the widget, so they are converted to
					// display coordinates before being compared with the shell bounds.
					if (!tolerance.contains(widget.toDisplay(event.x, event.y))) {
						getShell().close();
					}
				}
			}
		};

		final Display display = getShell().getDisplay();
		display.addFilter(SWT.MouseMove, mouseMoveHook);
		getShell().addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent event) {
				display.removeFilter(SWT.MouseMove, mouseMoveHook);
			}
		});
	}

	/**
	 * Replaces the file list and regroups it; with keepSelection false the selection is cleared
	 * first.
	 */
	public void onChange(ArrayList<AssetFile> items, boolean keepSelection) {
		assetFiles = items;
		if (!keepSelection)
			tree.clearSelection();
		refresh();
	}

	public void showMenu() {
	}

	/**
	 * Builds a three-column draw2d toolbar: the grouping button, a spacer that takes the extra
	 * width, and a right-aligned container for small buttons. The canvas is returned so that the
	 * caller can set its layout data.
	 */
	protected Composite createToolbar(final Composite parent) {
		FigureCanvas canvas = new FigureCanvas(parent);
		ShellDragger.forNonMouseEventFigures(canvas, getShell()).activate();

		ToolbarFigure content = new ToolbarFigure();
		content.setFont(PopupThemeResources.defaultFont);
		GridLayout toolbarLayout = new GridLayout(3, false);
		toolbarLayout.marginHeight = 4;
		toolbarLayout.marginWidth = 4;

		content.setLayoutManager(toolbarLayout);
		content.setMinimumSize(new Dimension(300, 36));
		canvas.setContents(content);

		SentenceButton editBtn = new SentenceButton(RichTextMessages.GrouperType, 4, canvas,
				SWT.DEFAULT);

		org.eclipse.draw2d.GridData editBtnGridData = new org.eclipse.draw2d.GridData();
		editBtnGridData.verticalAlignment = org.eclipse.draw2d.GridData.CENTER;
		editBtnGridData.horizontalAlignment = org.eclipse.draw2d.GridData.FILL;
		content.add(editBtn, editBtnGridData);
		editBtn.setItems(groupers.keySet());

		Figure spacer = new Figure();

		org.eclipse.draw2d.GridData spacerGridData = new org.eclipse.draw2d.GridData();
		spacerGridData.grabExcessHorizontalSpace = true;
		spacerGridData.verticalAlignment = org.eclipse.draw2d.GridData.CENTER;
		spacerGridData.horizontalAlignment = org.eclipse.draw2d.GridData.FILL;
		content.add(spacer, spacerGridData);

		Figure buttonContainer = new Figure();
		org.eclipse.draw2d.GridData buttonContainerGridData = new org.eclipse.draw2d.GridData();
		buttonContainerGridData.verticalAlignment = org.eclipse.draw2d.GridData.CENTER;
		buttonContainerGridData.horizontalAlignment = org.eclipse.draw2d.GridData.END;
		content.add(buttonContainer, buttonContainerGridData);

		FlowLayout toolbarButtonLayout = new FlowLayout();
		toolbarButtonLayout.setMinorAlignment(FlowLayout.ALIGN_CENTER);
		buttonContainer.setLayoutManager(toolbarButtonLayout);

		// The toggle starts in the shared static collapse state and flips it on each action.
		ToolbarSmallButton collapseAllBtn = new ToolbarSmallButton(Button.STYLE_TOGGLE, collapseSections);
		buttonContainer.add(collapseAllBtn);
		collapseAllBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				setCollapseSections(!collapseSections);
			}
		});

		editBtn.addChangeListener(new ChangeListener() {
			
			public void handleStateChanged(ChangeEvent changeEvent) {
				// Groups by the design-file tag (0) when the chosen property name equals
				// GrouperType, ignoring case, and by first letter (1) otherwise; the tree is then
				// rebuilt.
				groupFlag = (changeEvent.getPropertyName().equalsIgnoreCase(RichTextMessages.GrouperType)) ? 0 : 1;
				refresh();
			}
		});
		return canvas;
	}

	/**
	 * Linear search of the top-level section figures by text; returns null for a null name or when
	 * no section matches.
	 */
	protected GroupingFigure getSection(String name) {
		if (name != null) {
			Iterator iter = tree.getItemChildren(tree.getRootItem()).iterator();
			while (iter.hasNext()) {
				GroupingFigure section = (GroupingFigure) iter.next();
				if (name.equals(section.getText())) {
					return section;
				}
			}
		}
		return null;
	}

	/**
	 * Only in multi-select mode; replaces the selection with the visible AssetFile items, so items
	 * hidden by the filter are skipped.
	 */
	protected void selectAll() {
		if (!isLibrarySelector()) {
			Set<AssetFile> elements = new HashSet<AssetFile>();
			for (ItemFigure figure : tree.getItemFigures()) {
				if (figure.isVisible()) {
					if (figure.getIdentifier() instanceof AssetFile)
						elements.add((AssetFile) (figure.getIdentifier()));
				}
			}

			tree.clearSelection();
			tree.select(elements, true);
		}
	}

	/**
	 * Locale-sensitive Collator order for section names. It is used as the TreeMap comparator, so
	 * names the collator treats as equal share one section.
	 */
	protected final static Comparator<String> libraryItemSorter = new Comparator<String>() {
		final Collator collator = Collator.getInstance();

		public int compare(String e1, String e2) {
			return collator.compare(e1, e2);
		}
	};

	/**
	 * In letter mode the file name must be non-empty, because substring(0, 1) throws on an empty
	 * string; for example, "report" groups under "R".
	 */
	protected String groupItem(AssetFile item) {
		String grouping = "";
		if (groupFlag == DESIGN_FILE_TAG) {
			grouping = RichTextMessages.DesignFileTag;
		} else {
			grouping = item.getAssetFileName().substring(0, 1).toUpperCase();

		}

		return grouping;
	}

	/**
	 * Selects an inclusive index range in either direction: from index 7 to 3 selects indexes 3
	 * through 7. Hidden and non-AssetFile figures are skipped, and if either end is not found the
	 * selection is only cleared.
	 */
	protected void selectRange(ItemFigure from, ItemFigure to) {
		tree.clearSelection();
		int fromIndex = tree.indexOf(from);
		int toIndex = tree.indexOf(to);
		if (fromIndex >= 0 && toIndex >= 0) {
			int startIndex = Math.min(fromIndex, toIndex);
			int endIndex = Math.max(fromIndex, toIndex);

			for (int i = startIndex; i <= endIndex; i++) {
				ItemFigure iFigure = tree.getFigureAt(i);
				if (iFigure.isVisible() && iFigure.getIdentifier() instanceof AssetFile)
					tree.select(iFigure.getIdentifier(), true);

			}
		}
	}

	/**
	 * An anchor counts only if it belongs to this tree and its identifier is still selected; null
	 * makes a Shift-click behave as a plain click.
	 */
	protected ItemFigure validateSelectedFigure(ItemFigure selectedFigure) {
		if ((selectedFigure != null) && (selectedFigure.getTreeListControl() == tree)) {
			if (!tree.getSelection().contains(selectedFigure.getIdentifier())) {
				return null;
			} else
				return selectedFigure;
		} else
			return null;
	}

	protected <T> void select(ItemFigure<T> selectedFigure, boolean selected, boolean isAddToSelection) {
		select(Collections.singletonList(selectedFigure), selected, isAddToSelection);
	}

	/**
	 * The selection is read and stored as the returned selection before the popup is disposed.
	 */
	protected void closeWithSelection() {
		setReturnedSelection((IStructuredSelection) getSelectionProvider().getSelection());
		dispose();
	}

	protected ISelectionProvider getSelectionProvider() {
		return selectionProvider;
	}

	private ItemEventAdapter<AssetFile> libraryItemEventAdapter = new ItemEventAdapter<AssetFile>() {
		// A selected item pressed without Shift is recorded here, and its toggle is deferred to
		// mouseReleased.
		private ItemFigure<AssetFile> clickedItem = null;

		public void mousePressed(ItemFigure<AssetFile> figure, MouseEvent e) {

			// A right-click on an unselected item selects it, adding to the selection if Ctrl is
			// held, and makes it the anchor; a right-click on an already selected item keeps the
			// selection. In selector mode a right-click does nothing.
			if (e.button == 3) {
				if (!isLibrarySelector()) {
					if (!tree.isItemSelected(figure)) {
						LibraryQueryPopup.this.select(figure, true, (e.getState() & SWT.CTRL) == SWT.CTRL);
						lastSelectedFigure = figure;
						shiftSelectedFigure = null;
					}
					showMenu();
				}
			} else {

				boolean selectedRange = false;
				// Shift extends from the anchor without moving it, so repeated Shift-clicks all
				// measure from the same item. In selector mode selectedRange stays true, so a
				// Shift-click is ignored there.
				if ((e.getState() & SWT.SHIFT) == SWT.SHIFT) {
					selectedRange = true;
					if (!isLibrarySelector()) {
						lastSelectedFigure = validateSelectedFigure(lastSelectedFigure);
						if (lastSelectedFigure != null) {
							shiftSelectedFigure = figure;
							selectRange(lastSelectedFigure, shiftSelectedFigure);
						} else {
							selectedRange = false;
						}
					}
				}
				if (!selectedRange) {
					// Selector mode: replace the selection with this file and close at once.
					if (isLibrarySelector()) {
						LibraryQueryPopup.this.select(figure, true, false);
						closeWithSelection();
					} else {
						if (tree.isItemSelected(figure)) { // Provide a chance
															// to drag a
															// selected thing
							this.clickedItem = figure;
						} else {
							LibraryQueryPopup.this.select(figure, true, (e.getState() & SWT.CTRL) == SWT.CTRL);
							clickedItem = null;
						}
						lastSelectedFigure = figure;
						shiftSelectedFigure = null;
					}
				}

			}

		}

		// Only a release on the same figure that was pressed applies the deferred toggle,
		// inverting its press-time state. With Ctrl held, only this item changes; without Ctrl,
		// the selection is cleared first.
		public void mouseReleased(ItemFigure<AssetFile> figure, MouseEvent e) {
			if (figure == clickedItem) {
				if (clickedItem != null)
					LibraryQueryPopup.this.select(clickedItem, !tree.isItemSelected(clickedItem), (e.getState() & SWT.CTRL) == SWT.CTRL);
			}
			clickedItem = null;
		}

		// Double-click selects only this item and closes, in either mode.
		public void mouseDoubleClicked(ItemFigure<AssetFile> figure, MouseEvent mouseevent) {
			AssetFile model = figure.getIdentifier();
			LibraryQueryPopup.this.select(figure, true, false);
			closeWithSelection();
		}

	};

	/**
	 * Files "beta" and "Alpha", grouped by letter, give the sections "A" and "B" in collator
	 * order. In tag mode every file falls under the single DesignFileTag section. Each list is
	 * sorted by sorter before the tree is rebuilt.
	 */
	protected void refresh() {
		Map<String, List<AssetFile>> groups = new TreeMap(libraryItemSorter);
		for (AssetFile item : assetFiles) {
			String groupName = groupItem(item);
			List<AssetFile> _items = groups.get(groupName);
			if (_items == null)
				groups.put(groupName, _items = new ArrayList<AssetFile>());
			_items.add(item);
		}
		for (List<AssetFile> _items : groups.values())
			Collections.sort(_items, sorter);
		rebuildItems(groups);
	}

	/**
	 * Returns false for every item; the result is passed to each LibraryItemFigure.
	 */
	protected boolean showExpander(AssetFile item) {
		return false;
	}

	protected ItemEventAdapter getEventAdapterForLibraryFigure() {
		return libraryItemEventAdapter;
	}

	/**
	 * Carries the current selected identifiers over to the new figures. A ghost initialSelection
	 * is matched by name to the first new item with that name; a non-ghost one is added directly.
	 * The old children are then discarded and sections with count badges and item figures are
	 * created.
	 */
	protected void rebuildItems(Map<String, List<AssetFile>> groups) {
		Set<Object> newSelection = new HashSet<Object>(tree.getSelection());
		String selectedNewElementName = null;
		if (initialSelection != null) {
			if (initialSelection.isGhost())
				selectedNewElementName = initialSelection.getAssetFileName();
			else
				newSelection.add(this.initialSelection);
			initialSelection = null;
		}

		tree.clearChildItems(tree.getRootItem());

		for (Map.Entry<String, List<AssetFile>> group : groups.entrySet()) {
			GroupingFigure groupingFigure = new GroupingFigure(group.getKey(), null);
			Collection<AssetFile> items = group.getValue();
			groupingFigure.setRightFigure(new NumberFigure(items.size()), false);
			groupingFigure.setEventAdapter(headerEventAdapter);

			tree.addChildItem(tree.getRootItem(), groupingFigure);

			for (AssetFile item : items) {
				if (selectedNewElementName != null && selectedNewElementName.equals(item.getAssetFileName())) {
					newSelection.add(item);
					selectedNewElementName = null;
				}

				LibraryItemFigure figure = new LibraryItemFigure(item, !isLibrarySelector(), showExpander(item));

				// Items with a dependency id get a badge. An id equal to SYSTEM_DATA_STRING,
				// ignoring case, shows the localized SystemDataTag; any other id is shown as it
				// is. The tooltip uses the font of the item's center figure.
				if (item.getAssetFileDependencyId() != null) {
					Label summaryFigure;
					if (item.getAssetFileDependencyId().equalsIgnoreCase(SYSTEM_DATA_STRING)) {
						summaryFigure = new RoundedLabel(RichTextMessages.SystemDataTag);
						
						ToolTipFigure tooltip = new ToolTipFigure();
						Font font = figure.getCenterFigure().getFont();
						tooltip.setItemName(RichTextMessages.SystemDataTag, font);

						summaryFigure.setToolTip(tooltip);
						
						
					} else {
						summaryFigure = new RoundedLabel(item.getAssetFileDependencyId());
						
						ToolTipFigure tooltip = new ToolTipFigure();
						Font font = figure.getCenterFigure().getFont();
						tooltip.setItemName(item.getAssetFileDependencyId(), font);

						summaryFigure.setToolTip(tooltip);
						
					}
					summaryFigure.setBackgroundColor(PopupThemeResources.getInstance().color(
							PopupThemeResources.ThemeColor.PART_MARK_COLOR));
					figure.setRightFigure(summaryFigure, false);

					figure.setRightFigureAtEdge(false);
				}

				tree.addChildItem(groupingFigure, figure);
				tree.addDisposeListener(figure);
				figure.setEventAdapter(getEventAdapterForLibraryFigure());
			}
		}

		// The selection is applied only after every figure exists, so that name-matched and
		// carried-over identifiers can be found.
		tree.select(newSelection, true);

		populateLibraryItemFiguresChildren();

		// Runs last so that the open section and expansion reflect the rebuilt sections.
		updateCollapsedSections(false);
	}

	public AssetFile getInitialSelection() {
		return initialSelection;
	}

	public void setInitialselection(AssetFile initialSelection) {
		this.initialSelection = initialSelection;
	}

	public TypeAheadControl getTree() {
		return tree;
	}

	/**
	 * Null unless exactly one element is selected.
	 */
	public AssetFile getSingleSelection() {
		if (tree.getSelection().size() == 1) {
			return (AssetFile) tree.getSelection().iterator().next();
		}
		return null;
	}

	/**
	 * Returns a new set, so changes to it do not affect the tree.
	 */
	public Set<AssetFile> getMultipleSelection() {
		return new HashSet<AssetFile>((Collection<AssetFile>) tree.getSelection());
	}

	/**
	 * Unless adding, the selection is cleared first; each figure's identifier is then set to the
	 * given selected state.
	 */
	protected <T> void select(Collection<ItemFigure<T>> selectedFigure, boolean selected, boolean isAddToSelection) {
		if (!isAddToSelection)
			tree.clearSelection();
		for (ItemFigure<T> figure : selectedFigure)
			tree.select(figure.getIdentifier(), selected);
	}

	protected void populateLibraryItemFiguresChildren() {
	}

	/**
	 * Header clicks act only for the left button in multi-select mode.
	 */
	protected ItemEventAdapter headerEventAdapter = new ItemEventAdapter() {
		public void mousePressed(ItemFigure figure, MouseEvent e) {

			if (e.button == 1 && !isLibrarySelector()) {
				// A click on an expanded or open header toggles its whole section: if all children
				// are selected they are deselected, otherwise all are selected, and Ctrl keeps the
				// other sections' selection. An empty section counts as all selected and so only
				// clears. A click on a collapsed header instead opens that section and scrolls to
				// it.
				if (!collapseSections || ((GroupingFigure) figure).getText().equals(openSection)) {
					boolean allSelected = true;
					for (ItemFigure child : tree.getItemChildren(figure)) {
						if (!tree.isItemSelected(child)) {
							allSelected = false;
							break;
						}
					}
					LibraryQueryPopup.this.select((Collection) tree.getItemChildren(figure), !allSelected, (e.getState() & SWT.CTRL) == SWT.CTRL);
					shiftSelectedFigure = null;
					lastSelectedFigure = null;

				} else {
					openSection = ((GroupingFigure) figure).getText();
					updateCollapsedSections(false);
					tree.ensureItemVisible(figure);
				}
			}
		}
	};

}
