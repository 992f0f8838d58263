/*
 * Applies one of three underline behaviours to a forms Hyperlink. setUnderlineMode ignores a null
 * or disposed link and a null mode. ON and OFF set the underline once. ON_HOVER starts the link
 * plain and registers one shared static listener for mouse enter and exit, which toggles the
 * underline on whichever Hyperlink raised the event. ON and OFF do not remove a listener added
 * earlier by ON_HOVER, so hover toggling continues after them.
 */
package com.ibm.bpm.gettingstarted.utils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class HyperlinkUtils {

    public enum UnderlineMode {
        /**
         * Underline always
         */
        ON, 
        
        /**
         * Don't underline the link
         */
        OFF,
        
        /**
         * Underline the link on mouse hover
         */
        ON_HOVER
    }
    
    public static void setUnderlineMode(Hyperlink hyperlink, UnderlineMode underlineMode) {
        if (hyperlink == null || hyperlink.isDisposed() || underlineMode == null) {
            return;
        }
        
        switch (underlineMode) {
            case ON:
                hyperlink.setUnderlined(true);
                break;
                
            case OFF:
                hyperlink.setUnderlined(false);
                break;
                
            case ON_HOVER:
                // The link starts plain so that it shows an underline only while the pointer is
                // over it.
                hyperlink.setUnderlined(false);
                hyperlink.addListener(SWT.MouseEnter, setHyperlinkUnderlinedOnHoverListener);
                hyperlink.addListener(SWT.MouseExit, setHyperlinkUnderlinedOnHoverListener);
                break;
        }
    }

    
    /**
     * A SWT listener catching the mouse enter and mouse exit events on a 
     * hyperlink and underlining the link while the mouse hovers over it.
     */
    private static Listener setHyperlinkUnderlinedOnHoverListener = new Listener() {
        public void handleEvent(Event event) {
            // The listener keeps no state, so one instance serves every link; the type check
            // guards the cast.
            if (! (event.widget instanceof Hyperlink)) {
                return;
            }

            Hyperlink hyperlink = (Hyperlink) event.widget;
            switch (event.type) {
                case SWT.MouseEnter:
                    hyperlink.setUnderlined(true);
                    break;
                case SWT.MouseExit:
                    hyperlink.setUnderlined(false);
                    break;
            }
        }
    };    
}
