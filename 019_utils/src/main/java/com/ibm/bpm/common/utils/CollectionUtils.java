package com.ibm.bpm.common.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InaccessibleObjectException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Collection utilities functions
 */
public class CollectionUtils {

	/**
	 * Create a new collection converting the values from the passed in collection.
	 * 
	 * @param inputCollection
	 * @param mapper
	 * @return
	 */
	public static <A extends Object, B extends Object, C extends Collection<B>> C map(
			Collection<A> inputCollection, IDataMapper<A, B> mapper) {
		return map(inputCollection, mapper, null);
	}

	/**
	 * Create a collection of class outputCollection converting the values from
	 * inputCollection using the mapper passed in.
	 * 
	 * @param inputCollection
	 * @param mapper
	 * @param outputCollection
	 *            if defined the mapped values will be added to a new
	 *            instance of this class. Otherwise the type of the
	 *            inputCollection will be used
	 * @return
	 */
	public static <A extends Object, B extends Object, C extends Collection<B>> C map(
			Collection<A> inputCollection, IDataMapper<A, B> mapper,
			Class<C> outputCollection) {
		return map(inputCollection, mapper, outputCollection, false);
	}

	/**
	 * Create a collection of class outputCollection converting the values from
	 * inputCollection using the mapper passed in. If outputCollection is null,
	 * than the type of the inputCollection will be used
	 * 
	 * @param inputCollection
	 * @param mapper
	 * @param outputCollection
	 * @param skipNulls
	 *            - do not map nulls
	 * @return
	 */
	public static <A extends Object, B extends Object, C extends Collection<B>> C map(
			Collection<A> inputCollection, IDataMapper<A, B> mapper,
			Class<C> outputCollection, boolean skipNulls) {
		C output = null;

		// A null input or mapper yields null rather than an empty collection.
		if (inputCollection == null || mapper == null)
			return null;

		try {
			// With no class given, the output mirrors the input's concrete type so a list stays a
			// list and a set stays a set.
			if (outputCollection == null) {
				// create a new collection of the same type as the input one
				Collection<?> created = createNewCollectionBasedOn(inputCollection);
				output = (C) created;
			} else {
				// The class needs an accessible no-argument constructor; otherwise the method
				// returns null instead of throwing.
				output = outputCollection.newInstance();
			}

			B dataToAdd = null;
			for (A data : inputCollection) {
				// Nulls are only skipped when asked; otherwise the mapper receives them and must
				// handle null.
				if (skipNulls && data == null)
					continue;
				dataToAdd = mapper.map(data);
				output.add(dataToAdd);
			}

		} catch (InstantiationException e) {
			return null;
		} catch (IllegalAccessException e) {
			return null;
		}
		return output;
	}

	/**
	 * Create a new instance of the Collection object based on the passed in one
	 * 
	 * @param collection
	 * @return
	 */
	private static Collection<?> createNewCollectionBasedOn(Collection<?> collection) {
		Class<?> ac = collection.getClass();
		String acName = ac.getName();

		// Wrapper and immutable types from java.util.Collections cannot take new elements, so they
		// are recognised by class name and replaced with a modifiable equivalent.
		if (acName.contains("Unmodifiable")) {
			if (acName.contains("UnmodifiableCollection")
					|| acName.contains("UnmodifiableList")
					|| acName.contains("UnmodifiableRandomAccessList")
					|| acName.contains("UnmodifiableSet")
					|| acName.contains("UnmodifiableSortedSet")) {
				try {
					Class<?> cCls = collection.getClass();
					// Walk up to the class that declares the wrapped field "c", since list and set
					// wrappers inherit it.
					while ((!cCls.getName().contains("UnmodifiableCollection"))
							&& (cCls.getSuperclass() != null)) {
						cCls = cCls.getSuperclass();
					}
					// Any reflection failure falls through to the ArrayList fallback, so the
					// result may lose set semantics.
					Field cFld = cCls.getDeclaredField("c");
					cFld.setAccessible(true);

					Collection<?> cCollection = (Collection<?>) cFld.get(collection);
					if (cCollection != null) {
						// the copy stays modifiable so that mapped values can be added
						return createNewCollectionBasedOn(cCollection);
					}
				} catch (InaccessibleObjectException e) {
					// java.util is closed to reflection since Java 9: rebuild from the wrapper's type
					return createModifiableLike(collection);
				} catch (SecurityException e) {
				} catch (NoSuchFieldException e) {
				} catch (IllegalArgumentException e) {
				} catch (IllegalAccessException e) {
				}
			}
		} else if (acName.contains("Synchronized")) {
			if (acName.contains("SynchronizedCollection")
					|| acName.contains("SynchronizedList")
					|| acName.contains("SynchronizedRandomAccessList")
					|| acName.contains("SynchronizedSet")
					|| acName.contains("SynchronizedSortedSet")) {
				try {
					Class<?> cCls = collection.getClass();
					while ((!cCls.getName().contains("SynchronizedCollection"))
							&& (cCls.getSuperclass() != null)) {
						cCls = cCls.getSuperclass();
					}

					Field cFld = cCls.getDeclaredField("c");
					cFld.setAccessible(true);

					Collection<?> cCollection = (Collection<?>) cFld.get(collection);
					if (cCollection != null) {
						Collection<?> c = createNewCollectionBasedOn(cCollection);
						// The copy keeps the synchronized wrapping, as a list, set or sorted set
						// view matching the copy.
						return synchronizedLike(c);
					}
				} catch (InaccessibleObjectException e) {
					return synchronizedLike(createModifiableLike(collection));
				} catch (SecurityException e) {
				} catch (NoSuchFieldException e) {
				} catch (IllegalArgumentException e) {
				} catch (IllegalAccessException e) {
				}
			}
		} else if (acName.contains("Empty")) {
			// Empty and singleton collections are immutable, so a matching modifiable list or set
			// is created instead.
			if (acName.contains("EmptyList"))
				return new ArrayList<Object>();
			else if (acName.contains("EmptySet"))
				return new HashSet<Object>();
		} else if (acName.contains("Singleton")) {
			if (acName.contains("SingletonList"))
				return new ArrayList<Object>();
			else if (acName.contains("SingletonSet"))
				return new HashSet<Object>();
		} else {
			try {
				// Needs a public no-argument constructor; arrays-backed lists and similar types
				// fail here and get a modifiable collection of the same kind.
				return (Collection<?>) ac.newInstance();
			} catch (Exception e) {
				return createModifiableLike(collection);
			}
		}
		// fallback to the default one
		return new ArrayList<Object>();
	}

	/**
	 * A modifiable collection of the same kind (sorted set, set or list) as a wrapper whose
	 * wrapped collection cannot be reached.
	 */
	private static Collection<Object> createModifiableLike(Collection<?> collection) {
		if (collection instanceof SortedSet)
			return new TreeSet<Object>((Comparator<Object>) ((SortedSet<?>) collection).comparator());
		return collection instanceof Set ? new HashSet<Object>() : new ArrayList<Object>();
	}

	/**
	 * A synchronized view matching the kind (sorted set, set, list) of the passed in collection.
	 */
	private static Collection<?> synchronizedLike(Collection<?> c) {
		if (c instanceof SortedSet)
			return Collections.synchronizedSortedSet((SortedSet<?>) c);
		if (c instanceof Set)
			return Collections.synchronizedSet((Set<?>) c);
		if (c instanceof List)
			return Collections.synchronizedList((List<?>) c);
		return Collections.synchronizedCollection(c);
	}
}
