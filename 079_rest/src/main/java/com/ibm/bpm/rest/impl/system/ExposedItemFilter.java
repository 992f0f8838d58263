/*
 * Accepts a favorite only when it is enabled and, if a type keyword was given, when its item type
 * matches that keyword. The keywords "process", "service", "scoreboard" and "report" map to BPD,
 * TWProcess, Scoreboard and Report. A null keyword admits every enabled favorite, while an
 * unrecognised keyword admits none. For example, "service" with a TWProcess item returns true, but
 * "process" with the same item returns false.
 */
package com.ibm.bpm.rest.impl.system;

import com.lombardi.langutil.templates.UnaryPredicate;
import com.alvilin.client.persistence.Favorite;
import com.alvilin.client.persistence.common.POType;

import java.io.Serializable;

/**
 * A <code>UnaryPredicate</code> object used to get exposed items 
 */
public class ExposedItemFilter implements UnaryPredicate<Favorite>, Serializable {
	/**
	 * The constructor always replaces this initial value, so callers decide whether it is null.
	 */
	private String typeFilter = new String();
	public ExposedItemFilter(String typeFilter) {
		this.typeFilter = typeFilter;
	}

	/**
	 * The filter checks the Favorite's getEnabled and getItemType properties.
	 */
	public boolean execute(Favorite favorite) {
		if (!favorite.getEnabled())
			return false;
		boolean typeOkay = false;
		if (this.typeFilter == null) {
			typeOkay = true;
		} else {
			// Keyword matching uses equals, so it is case-sensitive and "Process" matches nothing.
			if ( ("process".equals(typeFilter)) && (POType.BPD.equals(favorite.getItemType())) ) { 
				typeOkay = true;
			} else if ( ("service".equals(typeFilter)) && (POType.TWProcess.equals(favorite.getItemType())) ) {
				typeOkay = true;
			} else if ( ("scoreboard".equals(typeFilter)) && (POType.Scoreboard.equals(favorite.getItemType())) ) {
				typeOkay = true;
			} else if ( ("report".equals(typeFilter)) && (POType.Report.equals(favorite.getItemType())) ) {
				typeOkay = true;
			} 
		}
		return typeOkay;
	}

}
