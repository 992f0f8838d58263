package com.ibm.bpm.automation.tap.automationobjects;

import com.github.jmkgreen.morphia.annotations.Id;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

import org.bson.types.ObjectId;

import alrano.TWList;
import alrano.TWObject;
import alrano.TWObjectFactory;

/**
 * Base of every stored automation object: store id, configuration id, creator, users, free-form
 * props and the soft-delete flag, copied to and from a TWObject named after the class.
 */
public abstract class AutomationObj implements Serializable {
	private static final long serialVersionUID = 1L;

	protected static Logger logger = Logger.getLogger(AutomationObj.class.getName());

	@Id
	private ObjectId oid = null;
	private String id = null;
	private String creator = null;
	private String[] users = null;
	private boolean deleted = false;
	private HashMap<String, String> props = new HashMap<String, String>();

	public ObjectId getOid() {
		return oid;
	}

	public void setOid(ObjectId oid) {
		this.oid = oid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String[] getUsers() {
		return users;
	}

	public void setUsers(String[] users) {
		this.users = users;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public String getProp(String name) {
		return props.get(name);
	}

	public void setProp(String name, String value) {
		props.put(name, value);
	}

	public void fromTWObject(TWObject twObject) {
		fromBaseTWObject(twObject);
	}

	/**
	 * The older object shape: the same base fields; a subclass read this way reads its own fields,
	 * and its nested objects through their legacy form, in its override.
	 */
	public void fromTWObjectLegcy(TWObject twObject) {
		fromBaseTWObject(twObject);
	}

	private void fromBaseTWObject(TWObject twObject) {
		if (twObject == null)
			return;
		String o = (String) getPropertyValue(twObject, "oid");
		oid = o == null || o.length() == 0 ? null : new ObjectId(o);
		id = (String) getPropertyValue(twObject, "id");
		creator = (String) getPropertyValue(twObject, "creator");
		if (getPropertyValue(twObject, "users") != null)
			users = convertSimpleTWListToList((TWList) getPropertyValue(twObject, "users")).toArray(new String[0]);
		if (getPropertyValue(twObject, "deleted") != null)
			deleted = (Boolean) getPropertyValue(twObject, "deleted");
		for (AutomationProp prop : convertComplexTWListToList((TWList) getPropertyValue(twObject, "props"), AutomationProp.class))
			setProp(prop.getName(), prop.getValue());
	}

	public TWObject toTWObject() {
		TWObject twObject = TWObjectFactory.createObject(getClass().getSimpleName());
		setPropertyValue(twObject, "oid", oid == null ? null : oid.toString());
		setPropertyValue(twObject, "id", id);
		setPropertyValue(twObject, "creator", creator);
		setPropertyValue(twObject, "users", convertSimpleArrayToTWList(users, String.class));
		setPropertyValue(twObject, "deleted", deleted);
		ArrayList<AutomationProp> p = new ArrayList<AutomationProp>();
		for (String name : props.keySet()) {
			AutomationProp prop = new AutomationProp();
			prop.setName(name);
			prop.setValue(props.get(name));
			p.add(prop);
		}
		setPropertyValue(twObject, "props", convertComplexArrayToTWList(p.toArray(new AutomationProp[0]), AutomationProp.class));
		return twObject;
	}

	protected Object getPropertyValue(TWObject twObject, String name) {
		return twObject == null ? null : twObject.getPropertyValue(name);
	}

	/**
	 * Dates are handed to the platform as Calendar, the type fromTWObject reads back.
	 */
	protected void setPropertyValue(TWObject twObject, String name, Object value) {
		if (value instanceof Date) {
			Calendar c = Calendar.getInstance();
			c.setTime((Date) value);
			value = c;
		}
		twObject.setPropertyValue(name, value);
	}

	protected <T extends AutomationObj> List<T> convertComplexTWListToList(TWList list, Class<T> c) {
		return convertTWList(list, c, false);
	}

	protected <T extends AutomationObj> List<T> convertComplexTWListToListLegcy(TWList list, Class<T> c) {
		return convertTWList(list, c, true);
	}

	private <T extends AutomationObj> List<T> convertTWList(TWList list, Class<T> c, boolean legacy) {
		List<T> result = new ArrayList<T>();
		for (int i = 0; list != null && i < list.getArraySize(); i++) {
			try {
				T o = c.newInstance();
				if (legacy)
					o.fromTWObjectLegcy((TWObject) list.getArrayData(i));
				else
					o.fromTWObject((TWObject) list.getArrayData(i));
				result.add(o);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}
		return result;
	}

	protected List<Object> convertSimpleTWListToList(TWList list) {
		List<Object> result = new ArrayList<Object>();
		for (int i = 0; list != null && i < list.getArraySize(); i++)
			result.add(list.getArrayData(i));
		return result;
	}

	protected <T extends AutomationObj> TWList convertComplexArrayToTWList(T[] array, Class<T> c) {
		TWList list = TWObjectFactory.createList(c.getSimpleName());
		for (int i = 0; array != null && i < array.length; i++)
			list.addArrayData(array[i] == null ? null : array[i].toTWObject());
		return list;
	}

	protected <T> TWList convertSimpleArrayToTWList(T[] array, Class<T> c) {
		TWList list = TWObjectFactory.createList(c.getSimpleName());
		for (int i = 0; array != null && i < array.length; i++)
			list.addArrayData(array[i]);
		return list;
	}

	@SuppressWarnings("unchecked")
	protected <T> T[] addObjectToArray(T[] array, T o) {
		int n = array == null ? 0 : array.length;
		T[] result = (T[]) Array.newInstance(o.getClass(), n + 1);
		for (int i = 0; i < n; i++)
			result[i] = array[i];
		result[n] = o;
		return result;
	}
}
