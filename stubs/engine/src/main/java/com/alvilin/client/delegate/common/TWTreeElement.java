// Stand-in for the authoring client's library tree element.
package com.alvilin.client.delegate.common;

public class TWTreeElement {
}
