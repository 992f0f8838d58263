package com.ibm.bpm.index.store.internal;

import com.ibm.bpm.index.internal.ErrorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A map that allows for multiple entries for a single object key.
 * The internal map entries will be single objects or lists of objects. Adding objects that are already
 * in the map will be ignored, so this collection is intended to be used for hashing
 * and fast reference look ups or traversal.
 */
public class MultiTargetMap<E> {


  /**
   * Map to store objects using a key/value pair as input. The value will either be the object added using the key
   * or a list of objects added using the key.
   */
  private Map<Integer, Object> fStoreMap = new HashMap<Integer, Object>();


  /**
   * Tracks the total number of objects stored in this map.
   */
  private int fObjectCount = 0;


  //Private instance variables
  //-----------------------------

  
    private IKeyGenerator  fKeyGenerator;
  
  
  /**
   * Constructs a new MultiTargetMap.
   */
  public MultiTargetMap() {
    // The cast picks the IKeyGenerator constructor over the copy constructor, since a bare null
    // would be ambiguous.
    this((IKeyGenerator)null);
  }


  /**
   * Constructs a new MultiTargetMap.
   *
   * @param pKeyGenerator that generates keys for objects,
   *  or null to use the objects' hashcodes.
   */
  public MultiTargetMap(IKeyGenerator pKeyGenerator) {
    super();
    fKeyGenerator = pKeyGenerator;
  }


  /**
   * Creates a new MultiTargetMap containing the contents of the specified
   * map.
   *
   * @param pMap a MultiTargetMap, not null.
   */

  public MultiTargetMap(MultiTargetMap<E> pMap) {
    this();
    // The outer map and each list value are copied, so changes to one map do not affect the other.
    fStoreMap = new HashMap<Integer, Object>(pMap.fStoreMap);
    for (Map.Entry<Integer, Object> entry : fStoreMap.entrySet()) {
      if (entry.getValue() instanceof List) {
        entry.setValue(new ArrayList<Object>((List) entry.getValue()));
      }
    }
    fObjectCount = pMap.fObjectCount;
    fKeyGenerator = pMap.fKeyGenerator;
  }


  /**
   * Adds an object to the map. The key returned by getKeyFor(Object) for the given object
   * will be used as the key when storing the object in the map. The object
   * must not be a List or null when using the add(Object) method.
   *
   * @param objectToAdd
   * @return true if the object was added successfully to the collection
   * @see #add(Object, Integer)
   */
  public boolean add(E objectToAdd) {
    // Ignore Lists when using this method. Adding a List is ambiguous since a List
    // can be thought of as both an actual object being added to store in
    // the store map or as a collection of objects to add
    if ((objectToAdd == null) || (objectToAdd instanceof List)) {
      return false;
    }

    boolean bAdded = false;
    // Objects only share a key when the generator or hashCode collides, so one key may hold
    // several unequal objects.
    Integer key = getKeyFor(objectToAdd);
    Object value = fStoreMap.get(key);

    if (value == null) {
      value = objectToAdd;
      bAdded = true;
    } else {
      // To avoid duplicates, do not add the same object
      if (value instanceof List) {
        List target = (List) value;
        if (!target.contains(objectToAdd)) {
          target.add(objectToAdd);
          bAdded = true;
        }
        // Setting value to null skips the put below, because the existing list was changed in
        // place.
        value = null;
      } else {
        // A single stored value that is not equal becomes a two-element list; an equal one is
        // ignored and not counted again.
        if (!value.equals(objectToAdd)) {
          List<E> target = new ArrayList<E>();
          target.add((E) value);
          target.add(objectToAdd);
          value = target;
          bAdded = true;
        } else {
          value = null;
        }
      }
    }

    if (value != null) {
      fStoreMap.put(key, value);
    }

    if (bAdded) {
      fObjectCount++;
    }

    return (bAdded);
  }


  /**
   * Generates a key for the provided object. This will be the provided <code>fKeyGenerator</code>'s
   * value if one was provided, or the objects hashcode, or 0 if the object is null.
   */

  public Integer getKeyFor(Object pObject) {
    Integer key = null;

    if (pObject == null) {
      // Null always maps to key 0, so it shares a bucket with any object whose key is 0.
      key = new Integer(0);
    } else if (fKeyGenerator == null) {
      key = new Integer(pObject.hashCode());
    } else {
      key = fKeyGenerator.keyFor(pObject);
    }
    
    return (key);
  }


  /**
   * Adds an object to the map. The key specified will be used as the key when
   * storing the object in the map. If the specified object is not a List, then
   * it can be added multiple times with diferent keys.
   * <p>
   * If the object added is a List, this method will actually treat the list
   * as a collection of objects to add to the Store by iterating over the list.
   * It will ignore duplicates and null objects.
   *
   * @param objectToAdd
   * @param key         cannot be null
   * @return true if the object was added successfully to the collection
   * @see #add(Object)
   */
  public boolean add(E objectToAdd, Integer key) {
    ErrorUtils.assertNotNull(objectToAdd, "objectToAdd");
    ErrorUtils.assertNotNull(key, "key");
    boolean bAdded = false;

    // A List is expanded through add(List), so its elements are stored under their own generated
    // keys, not under the given key.
    if (objectToAdd instanceof List) {
      // If the list had elements, then this means something was added
      return add((List) objectToAdd);
    } else if (objectToAdd == null) {
      return false;
    } else {
      Object value = fStoreMap.get(key);

      if (value == null) {
        value = objectToAdd;
        bAdded = true;
      } else {
        // To avoid duplicates, do not add the same object
        if (value instanceof List) {
          List target = (List) value;
          if (!target.contains(objectToAdd)) {
            target.add(objectToAdd);
            bAdded = true;
          }
          value = null;
        } else {
          if (!value.equals(objectToAdd)) {
            List<E> target = new ArrayList<E>();
            target.add((E) value);
            target.add(objectToAdd);
            value = target;
            bAdded = true;
          } else {
            value = null;
          }
        }
      }

      if (value != null) {
        fStoreMap.put(key, value);
      }
    }

    if (bAdded) {
      fObjectCount++;
    }

    return (bAdded);
  }


  /**
   * Adds a collection of objects
   *
   * @param objectsToAdd
   * @return true only if anything was added successfully to the collection
   * @see #add(Object, Integer)
   */
  public boolean add(E[] objectsToAdd) {
    boolean elementsAdded = false;
    for (E e : objectsToAdd) {
      // Uses bitwise OR so every element is attempted even after one has already been added.
      elementsAdded |= add(e);
    }

    return (elementsAdded);
  }


  /**
   * Adds each member of the list, not the list itself.
   *
   * @param objectsToAdd
   * @return true only if anything was added successfully to the collection
   * @see #add(Object, Integer)
   */
  public boolean add(List<E> objectsToAdd) {
    boolean elementsAdded = false;
    for (E e : objectsToAdd) {
      elementsAdded |= add(e);
    }

    return (elementsAdded);
  }


  /**
   * Removes the object from the map. The key will be generated for this object
   * using getKeyFor(Object).
   *
   * @param objectToRemove
   * @return a reference to the object that was removed from the map, null if it couldn't be removed
   */
  public Object remove(E objectToRemove) {
    return remove(objectToRemove, getKeyFor(objectToRemove));
  }


  /**
   * Removes the object from the map. If the objectToRemove was not found, then nothing happens and
   * null is returned.
   *
   * @param objectToRemove
   * @param key            the key the object is stored under, cannot be null
   * @return a reference to the object that was removed from the map, null if the objectToRemove
   *         could not be found.
   */
  public Object remove(E objectToRemove, Integer key) {
    ErrorUtils.assertNotNull(key, "key");
    Object removedObject = null;

    if ((objectToRemove != null) && !(objectToRemove instanceof List)) {
      Object storedValue = fStoreMap.get(key);

      // A single stored value is removed when it is equal; this also handles a key that holds
      // nothing, since equals(null) is false.
      if (objectToRemove.equals(storedValue)) {
        removedObject = fStoreMap.remove(key);
      } else {
        if (storedValue instanceof List) {
          // There are multiple objects that the key maps to
          List storedValueList = (List) storedValue;
          Iterator i = storedValueList.iterator();
          while (i.hasNext()) {
            Object o = i.next();
            if (objectToRemove.equals(o)) {
              removedObject = o;
              i.remove();
              break;
            }
          }

          // Keeps the rule that a key holds either one object or a list of at least two,
          // collapsing or removing the list.
          int remaining = storedValueList.size();
          if (remaining == 1) {
            fStoreMap.put(key, storedValueList.get(0));
          } else if (remaining == 0) {
            fStoreMap.remove(key);
          }
        }
      }
    }

    // Only a successful removal lowers the count, so removing something that is not present leaves
    // it unchanged.
    if (removedObject != null) {
      fObjectCount--;
    }

    return (removedObject);
  }


  /**
   * Removes all objects from the map. This just clears the internal map
   */
  public void removeAll() {
    if (fObjectCount > 0) {
      fStoreMap.clear();
      fObjectCount = 0;
    }
  }


  /**
   * Returns the number of objects stored inside the map
   *
   * @return number of objects in the map
   */
  public int getCount() {
    return (fObjectCount);
  }


  /**
   * Returns the list of objects stored under the specified key. If only a single object
   * is stored under the key, a new list containing it is returned.
   *
   * @param pKey
   * @return a list of objects matching the specified key, empty list if no objects
   *         are found with this key
   */
  public List<E> get(Integer pKey) {
    List<E> list = null;
    Object value = fStoreMap.get(pKey);
    if (value instanceof List) {
      // The stored list itself is returned, so a caller who changes it also changes the map
      // without updating the count.
      list = (List<E>) value;
    } else {
      list = new ArrayList<E>();
      if (value != null) {
        list.add((E) value);
      }
    }

    return (list);
  }


  /**
   * Returns a List copy of all the object references stored in this Map.
   * 
   * @return List of objects referenced in this Map, can be empty, not null.
   */
  public List<E> asList() {
    // Convert all map entries into a single list
    List<E> entries = new ArrayList<E>();

    // Values come out in HashMap iteration order, which is not the order they were added.
    for (Object o : fStoreMap.values()) {
      // Add list or single objects
      if (o instanceof List) {
        List l = (List) o;
        entries.addAll(l);
      } else {
        entries.add((E) o);
      }
    }

    return entries;
  }
}
