/*
 * Packages a call to a RemoteMachineRXA method together with the target machine, the context and
 * the arguments in serializable form. java.lang.reflect.Method is not serializable, so setMethod
 * stores the method name and parameter types in the nested Method class, and getMethod looks the
 * method up again on RemoteMachineRXA.
 */
package com.ibm.bpm.automation.tap.automationobjects;

import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.RemoteMachineRXA;

import java.io.Serializable;
import java.util.Arrays;

/**
 * The information needed to invoke a RemoteMachineRXA method for a remote machine.
 *
 */
public class RemoteInvokeObject implements Serializable{
	public static class Method implements Serializable{
		private String methodName = null;
		private Class[] params = null;
		
		public Class[] getParams() {
			return params;
		}
		public void setParams(Class[] params) {
			this.params = params;
		}
		public String getMethodName() {
			return methodName;
		}
		public void setMethodName(String methodName) {
			this.methodName = methodName;
		}
		
	}
	
	@Override
	public String toString(){
		return "RemoteInvokeObject [machine="+machine
				+", method="+method
				+", params="+Arrays.toString(params)+"]";
	}

	private AutomationContext context = null;
	private Machine machine = null;
	private static final long serialVersionUID = -1710347367238617245L;
	public java.lang.reflect.Method getMethod() {
		try{
			// getMethod finds only public methods; a missing method, or a method never set, is
			// rethrown as a RuntimeException.
			return RemoteMachineRXA.class.getMethod(this.method.methodName, method.params);
		}catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	public void setMethod(java.lang.reflect.Method method) {
		this.method = new Method();
		this.method.setMethodName(method.getName());
		// Keeps the parameter types so that overloads with the same name resolve to this exact
		// method.
		this.method.params = method.getParameterTypes();
	}
	public Object[] getParams() {
		return params;
	}
	public void setParams(Object... params) {
		this.params = params;
	}
	public AutomationContext getContext() {
		return context;
	}
	public void setContext(AutomationContext context) {
		this.context = context;
	}
	public Machine getMachine() {
		return machine;
	}
	public void setMachine(Machine machine) {
		this.machine = machine;
	}
	
	private Method method = null;
	/**
	 * Starts as an empty array so toString and getParams do not see null unless null is passed to
	 * setParams.
	 */
	private Object[] params = new Object[0];

}
