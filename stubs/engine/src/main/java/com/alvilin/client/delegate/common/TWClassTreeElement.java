// Stand-in for the authoring client's tree element of a class (data type).
package com.alvilin.client.delegate.common;

public class TWClassTreeElement extends TWTreeElement {
}
