/*
 * Holds the relative paths of two calendar icon images as shared string constants.
 */
package com.ibm.bpm.common.ui;

public class GraphicsConstants
{

   public static final String CALENDAR_ICON = "icons/obj16/calendar_obj.gif";      //$NON-NLS-1$
   public static final String CALENDAR_EDITOR_ICON = "icons/obj16/calendar_editor.gif";      //$NON-NLS-1$

}
