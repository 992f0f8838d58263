// Stand-in for the group directory client's constants.
package com.ibm.swat.password;

public class cwaapi {

	public static final ReturnCode SUCCESS = new ReturnCode("Success");
}
