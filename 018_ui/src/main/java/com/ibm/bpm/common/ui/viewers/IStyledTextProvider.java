/*
 * Defines how a label is decorated: optional replacement text, styled prefix and suffix parts, and
 * who handles spacing.
 */
package com.ibm.bpm.common.ui.viewers;

import java.util.List;

import org.eclipse.jface.viewers.StyledString;

public interface IStyledTextProvider {

	public void fillPrefixes(Object element, String text,
			List<StyledString> prefix);

	public String getOverride(Object element, String text);
	
	public void fillSuffixes(Object element, String text,
			List<StyledString> suffix);
	
	public boolean manageSpaces();
}
