package com.ibm.bpm.common.richtext.popup;

import com.ibm.icu.text.Collator;

import java.util.Comparator;

/**
 * Compares asset files, sharing a single default-locale ICU Collator for locale-aware text
 * ordering.
 */
public interface IAssetFileSorter extends Comparator<AssetFile> {
	public static final Collator collator = Collator.getInstance(); // same for all.
}
