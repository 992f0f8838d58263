/*
 * Copies state between two automation object classes by reflection. Each readable property of the
 * source class is either written into a fresh instance of the target class or, lacking a match,
 * stored through setProp. The target class needs an accessible no-argument constructor for
 * newInstance.
 */
package com.ibm.bpm.qa.automation.newobject;

import com.ibm.bpm.automation.tap.automationobjects.AutomationObj;

import java.beans.BeanInfo;
import java.beans.Expression;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.Statement;

/**
 * Maps the bean properties of an automation object onto a new instance of another
 * automation object class, matching them by property name and type through reflection.
 * Properties without a match are stored through setProp.
 */
public class ConvertHelper
{
	private ConvertHelper()
	{
	}

	/**
	 * oldc should be old's class or a supertype, since its read methods are invoked on old. Each
	 * writable target property that matches receives the value, and a match without a setter still
	 * counts as found. Example: the class property from getClass matches in both classes and has
	 * no setter, so it is neither written nor passed to setProp.
	 */
	public static AutomationObj convert(AutomationObj old, Class oldc, Class newc)
			throws Exception
	{
		BeanInfo biOld = Introspector.getBeanInfo(oldc);
		PropertyDescriptor[] pdOld = biOld.getPropertyDescriptors();

		BeanInfo biNew = Introspector.getBeanInfo(newc);
		PropertyDescriptor[] pdNew = biNew.getPropertyDescriptors();

		AutomationObj result = (AutomationObj) newc.newInstance();
		for (PropertyDescriptor propertyDescriptorOld : pdOld)
		{
			boolean found = false;
			for (PropertyDescriptor propertyDescriptorNew : pdNew)
			{
				if (propertyDescriptorOld.getName().equalsIgnoreCase(propertyDescriptorNew.getName()) && propertyDescriptorOld.getPropertyType().equals(propertyDescriptorNew.getPropertyType()))
				{
					Expression e = new Expression(old, propertyDescriptorOld.getReadMethod().getName(), new Object[] {});
					Object value = e.getValue();
					if (propertyDescriptorNew.getWriteMethod() != null)
					{
						Statement e2 = new Statement(result, propertyDescriptorNew.getWriteMethod().getName(), new Object[] {value});
						e2.execute();
					}
					found = true;
				}
			}
			Expression e = new Expression(old, propertyDescriptorOld.getReadMethod().getName(), new Object[] {});
			Object value = e.getValue();
			if (!found)
			{
				// The value is cast to String, so an unmatched non-null property of another type
				// throws ClassCastException.
				result.setProp(propertyDescriptorOld.getName(), (String) value);
			}
		}

		return result;
	}
}
