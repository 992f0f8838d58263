// Stand-in for the EPF rich-text framework: the rich-text control type.
package org.eclipse.epf.richtext;

public interface IRichText {
}
