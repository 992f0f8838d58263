/*
 * Static equality checks for collections, iterators and arrays in both ordered and unordered
 * forms, all built on a null-tolerant element comparison. The unordered forms group elements by
 * value and compare the size of each group.
 */
package com.ibm.bpm.common.richtext.popup;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EqualityUtils {
	
	private EqualityUtils() {
		// empty constructor
	}
	
	public static boolean objectsEqual(Object o1, Object o2) {
		return (o1 == null) ? o2 == null : o1.equals(o2);
	}
	
	/**
	 * O(n) in maximum iterator length.
	 */
	public static boolean orderedIteratorsEqual(
			Iterator itr1, Iterator itr2) {
		// The loop advances both iterators in lockstep. Example: [a, b] against [a, b, c] matches
		// for two steps, but the second iterator still has an element, so the result is false.
		while(itr1.hasNext() && itr2.hasNext()) {
			if(!objectsEqual(itr1.next(), itr2.next()))
				return false;
		}
		return !itr1.hasNext() && !itr2.hasNext();
	}
	
	public static boolean orderedCollectionsEqual(
			Collection c1, Collection c2) {
		// When the sizes differ, the method returns at once without iterating.
		return c1.size() == c2.size() && orderedIteratorsEqual(c1.iterator(), c2.iterator());
	}
	
	/**
	 * Compares the elements by grouping each iterator's elements and comparing the group sizes.
	 */
	public static boolean unorderedIteratorsEqual(
			Iterator itr1, Iterator itr2) {
		// The elements themselves serve as grouping keys. Example: [a, a, b] against [a, b, b] has
		// two keys on each side, but key a has 2 elements against 1, so the result is false.
		Map map1 = CollectionBuilder.buildMapOfLists(itr1, IdentityFunction.getInstance());
		Map map2 = CollectionBuilder.buildMapOfLists(itr2, IdentityFunction.getInstance());
		if(map1.size() != map2.size()) {
			return false;
		}
		for(Object o : map1.entrySet()) {
			Map.Entry entry = (Map.Entry) o;
			List list1 = (List) entry.getValue();
			List list2 = (List) map2.get(entry.getKey());
			if(list2 == null || list1.size() != list2.size()) {
				return false;
			}
		}
		return true;
	}
	
	public static boolean unorderedCollectionsEqual(
			Collection c1, Collection c2) {
		return c1.size() == c2.size() && unorderedIteratorsEqual(c1.iterator(), c2.iterator());
	}
	
	public static boolean orderedArraysEqual(Object[] arr1, Object[] arr2) {
		// Arrays.equals returns true when both arrays are null.
		return Arrays.equals(arr1, arr2);
	}
	
	public static boolean unorderedArraysEqual(Object[] arr1, Object[] arr2) {
		// Arrays.asList does not accept a null array, so both arguments must be non-null here.
		return unorderedCollectionsEqual(Arrays.asList(arr1), Arrays.asList(arr2));
	}
}
