/*
 * Describes selected public methods of BlueGroupClient to bean introspection, giving each
 * parameter a readable label. getMethodDescriptors builds seven descriptors by passing a method
 * name, a label array and a parameter-type array to getMethodDescription. That helper finds the
 * method by reflection and wraps each label in a ParameterDescriptor. If any lookup throws, the
 * whole set is replaced by the superclass result.
 */
package com.ibm.bpm.bluegroup;

import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

import alrano.TWList;

public class BlueGroupClientBeanInfo extends SimpleBeanInfo {

	/**
	 * Every lookup uses this class; getMethod searches its public methods, including inherited
	 * ones.
	 */
	private Class beanClass = BlueGroupClient.class;
	
	public MethodDescriptor[] getMethodDescriptors(){
		try
		{
			// Labels and classes are positional, so the i-th label describes the i-th parameter
			// type.
			MethodDescriptor md_addMember = 
				getMethodDescription("addMember", new String[]{"blueGroupName (String)", "username (String)", "password (String)", "member (String)" }, 
	                    new Class[]{String.class, String.class, String.class, String.class});
			MethodDescriptor md_addMembers = 
				getMethodDescription("addMembers", new String[]{"blueGroupName (String)", "username (String)", "password (String)", "members (String)" }, 
	                    new Class[]{String.class, String.class, String.class, String.class});
			// getMethod matches exact parameter types, so int.class is needed here even though the
			// labels say Integer.
			MethodDescriptor md_createBlueGroup = 
				getMethodDescription("createBlueGroup", new String[]{"blueGroupName (String)", "description (String)", "username (String)", "password (String)", "accessMode (Integer)", "expirationLength (Integer)" }, 
	                    new Class[]{String.class, String.class, String.class, String.class, int.class, int.class});
			MethodDescriptor md_deleteBlueGroup = 
				getMethodDescription("deleteBlueGroup", new String[]{"blueGroupName (String)", "username (String)", "password (String)"}, 
	                    new Class[]{String.class, String.class, String.class});
			MethodDescriptor md_getMembers = 
				getMethodDescription("getMembers", new String[]{"blueGroupName (String)"}, 
	                    new Class[]{String.class});
			MethodDescriptor md_groupExists = 
				getMethodDescription("groupExists", new String[]{"blueGroupName (String)"}, 
	                    new Class[]{String.class});
			// Shares its name with md_addMembers; the TWList last parameter type selects the other
			// overload.
			MethodDescriptor md_addMembersTW = 
				getMethodDescription("addMembers", new String[]{"blueGroupName (String)", "username (String)", "password (String)", "members (TWList)" }, 
	                    new Class[]{String.class, String.class, String.class, TWList.class});

			return new MethodDescriptor[]{md_addMember, md_addMembers, md_createBlueGroup,
					md_deleteBlueGroup, md_getMembers, md_groupExists, md_addMembersTW};
		}
		catch (Exception e)
		{
			// One failed lookup discards all seven descriptors; SimpleBeanInfo returns null, so
			// the introspector derives methods by reflection instead.
			return super.getMethodDescriptors();
		}
	}
	
	private MethodDescriptor getMethodDescription(String methodName, String[] descriptions, Class[] classes) throws NoSuchMethodException{
		MethodDescriptor returnMethodDescriptor = null;
		Method method = beanClass.getMethod(methodName, classes);

		if (method != null)
		{
			ParameterDescriptor[] paramDescriptors = new ParameterDescriptor[descriptions.length];
			// Each label becomes both short description and display name, e.g. "member (String)".
			for (int i = 0 ; i<descriptions.length ; i++)
			{
				ParameterDescriptor param = new ParameterDescriptor();
				param.setShortDescription(descriptions[i]);
				param.setDisplayName(descriptions[i]);
				paramDescriptors[i] = param;
			}
			
			returnMethodDescriptor = new MethodDescriptor(method, paramDescriptors);
		}	
		return returnMethodDescriptor;
	}

}
