// Stand-in for the EPF rich-text framework: a listener added to the rich text, with its event type.
package org.eclipse.epf.richtext;

import org.eclipse.swt.widgets.Listener;

public class RichTextListener {

    private final int eventType;
    private final Listener listener;

    public RichTextListener(int eventType, Listener listener) {
        this.eventType = eventType;
        this.listener = listener;
    }

    public int getEventType() {
        return eventType;
    }

    public Listener getListener() {
        return listener;
    }
}
