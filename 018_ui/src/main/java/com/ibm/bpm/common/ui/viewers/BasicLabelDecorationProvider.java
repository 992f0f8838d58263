/*
 * Implements IStyledTextProvider so that subclasses only supply at most one prefix and one suffix
 * string per element. Each non-null string is wrapped with the decorations styler and added to the
 * caller's list. The final methods fix the remaining behaviour: no text override, and spacing left
 * to the caller.
 */
package com.ibm.bpm.common.ui.viewers;

import java.util.List;

import org.eclipse.jface.viewers.StyledString;

public abstract class BasicLabelDecorationProvider implements IStyledTextProvider {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.bpm.common.ui.viewers.IStyledTextProvider#fillPrefixes(java.
	 * lang.Object, java.lang.String, java.util.List)
	 */
	public final void fillPrefixes(Object element, String text,
			List<StyledString> prefix) {
		// A null prefix leaves the list untouched, so the element gets no prefix part.
		String pre = getPrefix(element, text);
		if (pre != null) {
			StyledString styledPrefix = new StyledString(pre,
					StyledString.DECORATIONS_STYLER);
			prefix.add(styledPrefix);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.bpm.common.ui.viewers.IStyledTextProvider#getOverride(java.
	 * lang.Object, java.lang.String)
	 */
	public final String getOverride(Object element, String text) {
		// Null keeps the base label text unchanged in StyledLabelProviderWrapper.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.bpm.common.ui.viewers.IStyledTextProvider#fillSuffixes(java
	 * .lang.Object, java.lang.String, java.util.List)
	 */
	public final void fillSuffixes(Object element, String text,
			List<StyledString> suffix) {
		String suf = getSuffix(element, text);
		if (suf != null) {
			StyledString styledSuffix = new StyledString(suf,
					StyledString.DECORATIONS_STYLER);
			suffix.add(styledSuffix);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.bpm.common.ui.viewers.IStyledTextProvider#manageSpaces()
	 */
	public final boolean manageSpaces() {
		// True makes StyledLabelProviderWrapper insert a space between parts that do not already
		// touch a space.
		return true;
	}

	abstract public String getPrefix(Object element, String text);

	abstract public String getSuffix(Object element, String text);
}
