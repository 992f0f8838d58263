/*
 * A draw2d row figure for a library asset in a filtered tree list, showing the asset's file name
 * and type image, with an optional expander arrow and favorite star on the left. State strings
 * fired by the row ("mouseover", "favorite", "expanded") come into itemStateChanged, which
 * refreshes the star and syncs the expander with the tree control. The inner star figure reads
 * both its own hover flag and the row's hover state, plus the asset's favorite flag, to pick its
 * icon, visibility and alpha. On widget disposal, tooltips and tracked images are released.
 */
package com.ibm.bpm.common.richtext.popup;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.MouseMotionListener;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Image;

public class LibraryItemFigure extends NameFilteredFigure<AssetFile> implements DisposeListener {
   private static final Image FAVORITE_SELECTED = null;
   private static final Image FAVORITE_NONSELECTED = null;
   private static final int CENTER_FIGURE_X_OFFSET = 22;

   public static final String STATE_FAVORITE = "favorite";

   private FavoriteFigure favoriteFigure;
   private ExpanderButtonFigure expander;
   private ToolTipFigure toolTipFigure;
   private Set<Image> fImagesToDispose = new HashSet<Image>();


   public LibraryItemFigure(AssetFile file, boolean favorite, boolean expandable) {
      super(getDisplayNameWithTags(file), getNLSNameOrNullWithTags(file), file.getTypeImage());
      setIdentifier(file);

      this.expander = new ExpanderButtonFigure() {
         // The arrow is painted twice: first one pixel lower in the part background color as a
         // shadow, then at the normal position in the alternate text color. The second translate
         // restores the origin.
         public void paintFigure(Graphics g) {
            g.setBackgroundColor(PopupThemeResources.getInstance().color(PopupThemeResources.ThemeColor.PART_BACKGROUND));
            g.translate(0, 1);
            super.paintFigure(g);
            g.setBackgroundColor(PopupThemeResources.getInstance().color(PopupThemeResources.ThemeColor.PART_ALT_TEXTCOLOR));
            g.translate(0, -1);
            super.paintFigure(g);
         }
      };


      // Only an expandable row puts the expander in the left slot and moves the center figure 22
      // pixels right.
      if (expandable) {
         this.expander = new ExpanderButtonFigure() {
            public void paintFigure(Graphics g) {
               g.setBackgroundColor(PopupThemeResources.getInstance().color(PopupThemeResources.ThemeColor.PART_BACKGROUND));
               g.translate(0, 1);
               super.paintFigure(g);
               g.setBackgroundColor(PopupThemeResources.getInstance().color(PopupThemeResources.ThemeColor.PART_ALT_TEXTCOLOR));
               g.translate(0, -1);
               super.paintFigure(g);
            }
         };
         setLeftFigure(this.expander, false);
         setCenterFigureXOffset(CENTER_FIGURE_X_OFFSET);
      }

      // When both left figures are present, the offset is set twice to the same 22 pixels, so it
      // does not grow.
      if (favorite) {
         setLeftFigure(this.favoriteFigure = new FavoriteFigure(), true);
         setCenterFigureXOffset(CENTER_FIGURE_X_OFFSET);
      }

      if (getTranslation() != null) {
         Label result = new SubstringHighlightLabel(getDisplayNameWithTags(file));
         result.setBackgroundColor(PopupThemeResources.getInstance().color(PopupThemeResources.ThemeColor.PART_MARK_COLOR));
         result.setIcon(file.getTypeImage());
         result.setLabelAlignment(PositionConstants.LEFT);
         setCenterFigure(result);
      }
   }

   protected boolean hasCustomTooltip(){
      return super.hasCustomTooltip();
   }

   /**
    * Disposes the tooltip field if it is set, the center figure's tooltip if it is a
    * ToolTipFigure, and each image in the set that is non-null and not yet disposed.
    */
   public void widgetDisposed(DisposeEvent e) {
      if (toolTipFigure != null) {
         toolTipFigure.dispose();
      }
      if (getCenterFigure() != null && getCenterFigure().getToolTip() instanceof ToolTipFigure) {
         ((ToolTipFigure) getCenterFigure().getToolTip()).dispose();
      }

      // Cleanup the icons to prevent leaks
      for(Image img : this.fImagesToDispose) {
          if(img != null && !img.isDisposed()) {
              img.dispose();
          }
      }
   }

   private static String getDisplayNameWithTags(AssetFile file) {
      return file.getAssetFileName();
   }

   private static String getNLSNameOrNullWithTags(AssetFile file) {
      return file.getAssetFileName();
   }

   private static String addTagsToName(AssetFile item) {
      return null;
   }

   public String getTags() {
      return null;
   }

   public String getTranslation() {
      return null;
   }

   public String getItemName() {
      // With no asset identifier set, this returns an empty string instead of null.
      if (getLibraryItem() == null) {
         return "";
      }
      return getLibraryItem().getAssetFileName();
   }

   public void itemStateChanged(String state) {
      super.itemStateChanged(state);

      if (favoriteFigure != null) {
         // Only hover changes and favorite changes refresh the star; other states leave it as it
         // is.
         if (state.equals("mouseover") || state.equals(STATE_FAVORITE)) {
            favoriteFigure.update();
         }
      }

      if (expander != null) {
         if (state.equals("expanded")) {
            // The arrow takes its state from the tree list control's expansion of this row; it
            // does not toggle on its own.
            expander.setExpanded(getTreeListControl().isItemExpanded(this));
         }
      }
   }

   public boolean isMouseOver() {
      // True when the row itself or the favorite star reports that the pointer is over it.
      if (super.isMouseOver() || favoriteFigure != null && favoriteFigure.isMouseOver()) {
         return true;
      }
      return false;
   }

   public AssetFile getLibraryItem() {
      return getIdentifier();
   }

   /**
    * Returns the constant whether or not any left figure was added.
    */
   public int getCenterFigureXOffset() {
      return CENTER_FIGURE_X_OFFSET;
   }

   /**
    * A label that tracks whether the pointer is over it, fires row state changes when the pointer
    * enters, exits or presses, and paints at its own alpha.
    */
   private class FavoriteFigure extends Label implements MouseMotionListener, MouseListener {
      private boolean mouseOver;
      private int alpha;

      public FavoriteFigure() {
         addMouseMotionListener(this);
         addMouseListener(this);
         update();
      }

      protected void paintFigure(Graphics g) {
         g.setAlpha(alpha);
         super.paintFigure(g);
      }

      /**
       * Checks run in order: a favorite asset gets the selected icon, fully opaque. Otherwise, the
       * pointer on the star gives the unselected icon, opaque. The pointer on the row gives the
       * unselected icon at alpha 50. With none of these, the star is hidden. For example, a
       * non-favorite asset with the pointer on the row but not on the star gets alpha 50.
       */
      public void update() {
         if (getLibraryItem().isFavorite()) {
            setVisible(true);
            setIcon(FAVORITE_SELECTED);
            setAlpha(255);
         }
         else if (mouseOver) {
            setVisible(true);
            setIcon(FAVORITE_NONSELECTED);
            setAlpha(255);
         }
         else if (LibraryItemFigure.this.isMouseOver()) {
            setVisible(true);
            setIcon(FAVORITE_NONSELECTED);
            setAlpha(50);
         }
         else {
            setVisible(false);
         }
      }

      private void setAlpha(int alpha) {
         // Repaints only when the value changes. The field starts at 0, so the first visible
         // update always repaints.
         if (this.alpha != alpha) {
            this.alpha = alpha;
            repaint();
         }
      }

      public void mousePressed(MouseEvent me) {
         // Only reports the press as a favorite state change; the asset's favorite flag is not
         // changed here.
         fireItemStateChanged(STATE_FAVORITE);
      }

      public void mouseReleased(MouseEvent me) {
      }

      public void mouseDoubleClicked(MouseEvent me) {
      }

      public void mouseDragged(MouseEvent me) {
      }

      public void mouseEntered(MouseEvent me) {
         // The flag is set before update so the opaque branch is chosen. Firing afterwards lets
         // the row refresh too.
         mouseOver = true;
         update();
         fireItemStateChanged("mouseover");
      }

      public void mouseExited(MouseEvent me) {
         // Clearing the flag first lets update fall back to the row's hover state or hide the
         // star.
         mouseOver = false;
         update();
         fireItemStateChanged("mouseover");
      }

      public void mouseHover(MouseEvent me) {
      }

      public void mouseMoved(MouseEvent me) {
      }

      public boolean isMouseOver() {
         return mouseOver;
      }
   }
}
