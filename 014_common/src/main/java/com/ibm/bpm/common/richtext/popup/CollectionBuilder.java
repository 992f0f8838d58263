package com.ibm.bpm.common.richtext.popup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * This class is to make it easy to convert to/from Collections,
 * Enumerations, Iterators, handle maps of lists and reverse maps.
 */

public class CollectionBuilder {
	/**
	 * Holds only static helpers, so it is never instantiated.
	 */
	private CollectionBuilder() {
	}


	public static List buildList(Iterator ii) {
		// A new LinkedList keeps source order and consumes the iterator fully. An empty iterator
		// gives an empty list.
		List result = new LinkedList();
		addToCollection( ii, result );
		return result;
	}

	public static List buildList( Enumeration ee ) {
		List result = new LinkedList();
		addToCollection( ee, result );
		return result;
	}
	
	public static void addToCollection( Iterator ii, Collection collection ) {
		while( ii.hasNext() ) {
			collection.add( ii.next() );
		}
	}
	
	public static void addToCollection( Enumeration ee, Collection collection ) {
		while( ee.hasMoreElements() ) {
			collection.add( ee.nextElement() );
		}
	}

	/**
	 * Simple transformation of a Collection.
	 * @param collection
	 * @param func
	 * @return A List containing the transformed elements.
	 */
	public static List transformCollection( Collection collection, UnaryFunction func ) {
		// Presized to the source size because exactly one result is added per element.
		List result = new ArrayList( collection.size() );
		transformCollection( collection, func, result );
		return result;
	}
	
	/**
	 * Can be used to transform a Collection into one that is different.
	 * This methods goes through all elements in the source collection, applies a "unary function"
	 * on each, and adds the result to the target collection. (for instance it can transform a list of
	 * objects to their respective IDs...
	 * 		
	 * @param source The collection that is to be transformed.
	 * @param unaryFunction The function object to apply to the elements.
	 * @param target Collection to store all elements after the functional application.
	 */
	public static void transformCollection( Collection source, UnaryFunction unaryFunction, Collection target )
	{
		// Elements are transformed lazily while they are being added. The function runs once per
		// element, in source order.
		TransformIterator ii = new TransformIterator (source.iterator(), unaryFunction);
		addToCollection( ii, target );
	}
	
	
	// map utility methods
	
	/**
	 *  Create a map from "objs" using "unaryFunction".
	 * @param objs
	 * @param unaryFunction
	 * @return A map from <unaryFunction result, Object from objs>
	 */
	public static Map buildMap( Collection objs, UnaryFunction unaryFunction ) {
		return buildMap( objs.iterator(), unaryFunction );
	}

	/**
	 *  Create a map from "objs" using "unaryFunction".
	 * @param objs
	 * @param unaryFunction
	 * @param map pre-allocated map to which everything is added
	 */
	public static void buildMap( Collection objs, UnaryFunction unaryFunction, Map map ) {
		buildMap( objs.iterator(), unaryFunction, map );
	}

	/**
	 *  Create a map from "objs" using "unaryFunction".
	 * @param objs
	 * @param unaryFunction
	 * @return A map from <unaryFunction result, Object from objs>
	 */
	public static Map buildMap( Iterator objs, UnaryFunction unaryFunction )
	{
		// A TreeMap needs keys that are mutually Comparable. A key that cannot be compared, or a
		// null key, makes put throw.
		Map m = new TreeMap();
		buildMap( objs, unaryFunction, m );
		return m;
	}

	/**
	 *  Create a map from "objs" using "unaryFunction".
	 * @param objs
	 * @param unaryFunction
	 * @param map pre-allocated map to which everything is added
	 */
	public static void buildMap( Iterator objs, UnaryFunction unaryFunction, Map map )
	{
		while( objs.hasNext() ) {
			Object arg = objs.next();
			Object key = unaryFunction.execute( arg );
			// If two elements give equal keys, the later element replaces the earlier one. Only
			// the last element per key survives.
			map.put( key, arg );
		}
	}

	
	/**
	 * Create a map of key -> List containing all elements for which
	 * unaryFunction(element) returns the key (example, map of wiring_lists id -> all properties
	 * that have this wiring list). 
	 * @param objs Each object in this collection will be added an entry to the map.
	 * @param unaryFunction A function that applies one argument to its *return* value. 
	 * returnValue.getClass() shall equal key.getClass().
	 * @return the map of lists.
	 */
	public static Map buildMapOfLists( Collection objs, UnaryFunction unaryFunction )
	{
		return buildMapOfLists( objs.iterator(), unaryFunction );
	}

	/**
	 * Create a map of key -> List containing all elements for which
	 * unaryFunction(element) returns the key (example, map of wiring_lists id -> all properties
	 * that have this wiring list). 
	 * @param objs Each object in this collection will be added an entry in the map, if 
	 * the (unaryFunction(object) returns the key in question.
	 * @param unaryFunction A function that applies one argument to its *return* value. 
	 * returnValue.getClass() shall equal key.getClass().
	 * @param map pre-allocated map to which the lists are added
	 */
	public static void buildMapOfLists( Collection objs, UnaryFunction unaryFunction, Map map )
	{
		buildMapOfLists( objs.iterator(), unaryFunction, map );
	}

	/**
	 * Create a map of key -> List containing all elements for which
	 * unaryFunction(element) returns the key (example, map of wiring_lists id -> all properties
	 * that have this wiring list). 
	 * @param objs Each object in this collection will be added an entry in the map, if 
	 * the (unaryFunction(object) returns the key in question.
	 * @param unaryFunction A function that applies one argument to its *return* value. 
	 * returnValue.getClass() shall equal key.getClass().
	 * @return the map of lists.
	 */
	public static Map buildMapOfLists( Iterator objs, UnaryFunction unaryFunction )
	{
		Map m = new TreeMap();
		buildMapOfLists( objs, unaryFunction, m );
		return m;
	}

	/**
	 * Create a map of key -> List containing all elements for which
	 * unaryFunction(element) returns the key (example, map of wiring_lists id -> all properties
	 * that have this wiring list). 
	 * @param objs Each object in this collection will be added an entry in the map, if 
	 * the (unaryFunction(object) returns the key in question.
	 * @param unaryFunction A function that applies one argument to its *return* value. 
	 * returnValue.getClass() shall equal key.getClass().
	 * @param map Will be updated so that the key returned by the unaryFunction gets accumulates all objects
	 * that give this return-value. 
	 */
	public static void buildMapOfLists( Iterator objs, UnaryFunction unaryFunction, Map map )
	{
		while( objs.hasNext() ) {
			Object arg = objs.next();
			Object key = unaryFunction.execute( arg );

			// A key already present in a pre-filled map must map to a List, or the cast fails. New
			// lists are created only for keys not yet present.
			List objsForKey = (List)map.get( key );

			if (null == objsForKey) {
				objsForKey = new LinkedList();
				map.put( key, objsForKey );
			}

			// Within each key's list, elements keep their iteration order.
			objsForKey.add( arg );
		}
	}

	

	/**
	 * Given a map of <prop ID -> Wiring list ID>...
	 * Shall generate map of <Wiring list ID, property ID>
	 * @param map
	 */
	public static Map reverseMap( Map map )
	{
		// The values become TreeMap keys, so they must be Comparable and non-null.
		Map m = new TreeMap();
		reverseMap( map, m );
		return m;
	}

	/**
	 * Given a map of <prop ID -> Wiring list ID>...
	 * Shall generate map of <Wiring list ID, property ID>
	 * @param map Contains <ID, value> key-value mappings
	 * @param m Shall contain <value, ID> key-value mappings.
	 */
	public static void reverseMap( Map map, Map m )
	{
		for( Iterator ii = map.entrySet().iterator(); ii.hasNext(); ) {
			Map.Entry me = (Map.Entry)ii.next();
			// Duplicate values collapse: the last entry in iteration order wins.
			m.put( me.getValue(), me.getKey() ); // reverse k,v...
		}
	}
}
