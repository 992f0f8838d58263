package com.ibm.bpm.common.richtext.popup;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.MouseMotionListener;

/**
 * 
 * Abstract base class for figures that are part of a tree list
 * 
 */
public abstract class AbstractItemFigure<T> extends Figure implements ItemFigure<T> {

    /**
     * True, if the mouse hovers over this item
     */
    private boolean                                 mouseOver;

    /**
     * Item's event adapter
     */
    private ItemEventAdapter eventAdapter;
    
    /**
     * Invoker shich uses this item
     */
    private TreeListControl         treeListControl;
    
    /**
     * State change listeners for this item
     */
    private Collection<ItemState.ChangeListener> stateChangeListeners;
    
    /**
     * Node identifier
     */
    private T 	identifier;
    
    /**
     * Hidden flag
     */
    private boolean hidden;
    
    /**
     * Inherritedly hidden flag
     */
    private boolean inherritedHidden;

    /**
     * Constructs a AbstractItemFigure and adds all necessary mouse event handling.
     */
    protected AbstractItemFigure() {
        // Mouse events are passed to the event adapter with this figure as the source. With no
        // adapter they are dropped, apart from the mouse-over tracking below.
        addMouseListener(new MouseListener() {
            public void mousePressed(MouseEvent me) {
                if (eventAdapter != null) {
                    eventAdapter.mousePressed(AbstractItemFigure.this, me);
                }
            }

            public void mouseReleased(MouseEvent me) {
                if (eventAdapter != null) {
                    eventAdapter.mouseReleased(AbstractItemFigure.this, me);
                }
            }

            public void mouseDoubleClicked(MouseEvent me) {
                if (eventAdapter != null) {
                    eventAdapter.mouseDoubleClicked(AbstractItemFigure.this, me);
                }
            }
        });
        addMouseMotionListener(new MouseMotionListener() {
            public void mouseDragged(MouseEvent me) {
                if (eventAdapter != null) {
                    eventAdapter.mouseDragged(AbstractItemFigure.this, me);
                }
            }
            public void mouseEntered(MouseEvent me) {
	            // The flag is set and "mouseover" is fired before the adapter sees the event, so
	            // state listeners and the repaint already see the new value.
	            mouseOver = true;
	            fireItemStateChanged("mouseover");
                if (eventAdapter != null) {
                    eventAdapter.mouseEntered(AbstractItemFigure.this, me);
                }
            }
            public void mouseExited(MouseEvent me) {
	            mouseOver = false;
                fireItemStateChanged("mouseover");
                if (eventAdapter != null) {
                    eventAdapter.mouseExited(AbstractItemFigure.this, me);
                }
            }
            public void mouseHover(MouseEvent me) {
                if (eventAdapter != null) {
                    eventAdapter.mouseHover(AbstractItemFigure.this, me);
                }
            }
            public void mouseMoved(MouseEvent me) {
                if (eventAdapter != null) {
                    eventAdapter.mouseMoved(AbstractItemFigure.this, me);
                }
            }
        });
    }

    /**
     * Returns true, if the mouse hovers over this item.
     * 
     * @return  the mouse over flag
     */
    public boolean isMouseOver() {
        return mouseOver;
    }

    /**
     * Returns the event adapter for this item
     * 
     * @return  the event adapter for this item
     */
    public ItemEventAdapter<? super T> getEventAdapter() {
        return eventAdapter;
    }

    /**
     * Injects the given event adapter into this item
     * 
     * @param   eventAdapter
     *          the event adapter to set
     */
    public void setEventAdapter(ItemEventAdapter<? super T> eventAdapter) {
        this.eventAdapter = eventAdapter;
    }
    
    /**
     * Returns the invoker which uses this item
     * 
     * @return  the invoker which uses this item
     */
    public TreeListControl getTreeListControl() {
      return treeListControl;  
    }

    /**
     * Adds the given invoker to this item
     * 
     * @param   treeListControl
     *          the invoker to add
     */
    public void addCallback(TreeListControl treeListControl) {
      // Holds only one control. A second call replaces the first.
      this.treeListControl = treeListControl;
    }
    
    /**
     * Removes an invoker from this item
     */
    public void removeCallback() {
      treeListControl = null;
    }

    /**
     * Adds a new state change listener
     * 
     * @param   listener
     *          the listener to add
     */
    public void addStateChangeListener(ItemState.ChangeListener listener) {
        // The list is created on the first add. The same listener added twice is called twice, and
        // one remove drops one occurrence.
        if (stateChangeListeners == null) {
            stateChangeListeners = new ArrayList<ItemState.ChangeListener>();
        }
        stateChangeListeners.add(listener);
    }
    
    /**
     * Removes a state change listener
     * 
     * @param   listener
     *          the listener to remove
     */
    public void removeStateChangeListener(ItemState.ChangeListener listener) {
        if (stateChangeListeners != null) {
            stateChangeListeners.remove(listener);
        }
    }

    /**
     * Fires an item state change
     * 
     * @param   property
     *          the property which is changed
     */
    public void fireItemStateChanged(String property) {
        // External listeners run first, then this figure's own handler. A listener must not add or
        // remove state listeners inside stateChanged, because the ArrayList iterator would throw
        // ConcurrentModificationException.
        if (stateChangeListeners != null) {
            for (ItemState.ChangeListener listener : stateChangeListeners) {
                listener.stateChanged(this, property);
            }
        }
        itemStateChanged(property);
    }

    /**
     * State change method
     * 
     * @param   property
     *          the property which is changed
     */
    public void itemStateChanged(String property) {
        // With the default isVisibleChange every state change repaints. Subclasses narrow this by
        // overriding it.
        if (isVisibleChange(property)) {
            repaint();
        }
    }
    
    /**
     * Returns true, if the state change affects the visible state
     * 
     * @param   state
     *          the state to check
     * 
     * @return  true, if the state change affects the visible state
     */
    protected boolean isVisibleChange(String state) {
        // Treats every property as visible. Override to skip repaints for properties that do not
        // change the look.
        return true;
    }
    
    /**
     * Returns true, if the invoker is active
     * 
     * @return  true, if the invoker is active
     */
    public boolean isActive() {
      // An item with no attached TreeListControl is never active.
      if(treeListControl != null && treeListControl.isActive()) {
          return true;
      }
      return false;
    }
    
    /**
     * Returns the identifier object of the corresponding tree list node.
     * 
     * @return  the identifier object of the corresponding tree list node
     */
    public T getIdentifier() {
        return identifier;
    }

    /**
     * Sets the associated <code>TreeListNode</code> identifier.
     * 
     * @param   identifier
     *          the identifier to set
     */
    public void setIdentifier(T identifier) {
        this.identifier = identifier;
    }
    
    /**
     * Returns true, if this node is hidden
     * 
     * @return  true, if this node is hidden
     */
    public boolean isHidden() {
        return hidden;
    }
    
    /**
     * Sets the hidden flag and makes this node visible or not
     * 
     * @param   hidden
     *          the hidden flag to set
     */
    public void setHidden(boolean hidden) {
        // The figure is visible only while both its own flag and the inherited flag are clear.
        // setHidden(false) still leaves it invisible while inherritedHidden is true.
        if (this.hidden != hidden) {
            this.hidden = hidden;
            this.setVisible(!hidden && !inherritedHidden);
            // Repaint is needed only when the figure ends up visible. revalidate runs on every
            // change so the layout gives or takes back the space.
            if (this.isVisible()) {
                this.repaint();
            }
            this.revalidate();
        }
    }
    
    /**
     * Returns true, if this node is inherritedly hidden
     * 
     * @return  true, if this node is inherritedly hidden
     */
    public boolean isInherritedHidden() {
      return inherritedHidden;
    }
    
    /**
     * Set the inherritedly hidden flag of this node
     * 
     * @param  inherritedHidden
     *         the inherritedly hidden flag to set
     */
    public void setInherritedHidden(boolean inherritedHidden) {
      // Applies the same visibility rule as setHidden, from the inherited side.
      if (this.inherritedHidden != inherritedHidden) {
        this.inherritedHidden = inherritedHidden;
        this.setVisible(!hidden && !inherritedHidden);
        if (this.isVisible()) {
            this.repaint();
        }
        this.revalidate();
      }
    }
}
