/*
 * Adapts a plain ILabelProvider for viewers that need styled labels. The image, text, listener and
 * dispose calls all go straight to the wrapped provider. getStyledText builds a styled label from
 * the wrapped text together with the IStyledTextProvider's override, prefix and suffix parts. Both
 * collaborators are fixed at construction and are not replaced afterwards.
 */
package com.ibm.bpm.common.ui.viewers;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.graphics.Image;

public class StyledLabelProviderWrapper extends LabelProvider implements
		DelegatingStyledCellLabelProvider.IStyledLabelProvider {

	protected ILabelProvider provider;

	protected IStyledTextProvider stProvider;

	public StyledLabelProviderWrapper(ILabelProvider provider,
			IStyledTextProvider stProvider) {
		// Fails fast on null, because every method dereferences both fields without checking them.
		Assert.isNotNull(provider);
		Assert.isNotNull(stProvider);
		this.provider = provider;
		this.stProvider = stProvider;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.viewers.ILabelProvider#addListener(org.eclipse.jface
	 * .viewers.ILabelProviderListener)
	 */
	public void addListener(ILabelProviderListener listener) {
		provider.addListener(listener);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.ILabelProvider#dispose()
	 */
	public void dispose() {
		// Only the wrapped label provider is disposed. The styled-text provider has no dispose in
		// its interface.
		provider.dispose();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.viewers.ILabelProvider#getImage(java.lang.Object)
	 */
	public Image getImage(Object element) {
		return provider.getImage(element);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.viewers.ILabelProvider#getText(java.lang.Object)
	 */
	public String getText(Object element) {
		return provider.getText(element);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.ILabelProvider#isLabelProperty(java.lang
	 * .Object, java.lang.String)
	 */
	public boolean isLabelProperty(Object element, String property) {
		return provider.isLabelProperty(element, property);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.viewers.ILabelProvider#removeListener(org.eclipse.jface
	 * .viewers.ILabelProviderListener)
	 */
	public void removeListener(ILabelProviderListener listener) {
		provider.removeListener(listener);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider.IStyledLabelProvider
	 * #getStyledText(java.lang.Object)
	 */
	public StyledString getStyledText(Object element) {
		// The base text comes from the wrapped provider through getText, so the override, prefixes
		// and suffixes all see that label.
		String text = getText(element);
		String override = stProvider.getOverride(element, text);
		// A non-null override replaces the label. Null keeps the wrapped provider's text.
		if (override != null) {
			if (!override.equals(text)) {
				text = override;
			}
		}

		List<StyledString> prefix = new ArrayList<StyledString>(4);
		List<StyledString> suffix = new ArrayList<StyledString>(4);

		// Prefixes and suffixes receive the possibly overridden text, not the original.
		stProvider.fillPrefixes(element, text, prefix);
		stProvider.fillSuffixes(element, text, suffix);

		// With no decorations the label is returned as an unstyled string.
		if (prefix.isEmpty() && suffix.isEmpty()) {
			return new StyledString(text);
		} else // There is some styling - need to concatenate all the parts
		{
			StyledString ret = new StyledString();
			// The capacity covers every prefix, every suffix and the single text part.
			List<StyledString> parts = new ArrayList<StyledString>(prefix
					.size()
					+ suffix.size() + 1);
			parts.addAll(prefix);
			parts.add(new StyledString(text));
			parts.addAll(suffix);
			// When the provider does not manage spaces, the parts are joined exactly as given.
			if (!stProvider.manageSpaces()) {
				for (StyledString next : parts) {
					ret.append(next);
				}
			} else {
				// The loop stops before the last part so that no space is added at the end.
				// Example: prefix "*", text "Foo", suffix " [x]" gives "* Foo [x]". A space is
				// added after "*", but none before " [x]" because it already starts with one.
				for (int i = 0; i < parts.size() - 1; i++) {
					StyledString current = parts.get(i);
					StyledString next = parts.get(i + 1);
					ret.append(current);
					if (!current.getString().endsWith(" ")
							&& !next.getString().startsWith(" ")) {
						ret.append(" ");
					}
				}
				// Appending StyledStrings keeps each part's own styling, such as the decorations
				// styler on prefixes and suffixes.
				ret.append(parts.get(parts.size() - 1));
			}
			return ret;
		}
	}

}
