// Stand-in for the test-automation framework's (STAF) request result: return code and result text.
package com.ibm.staf;

public class STAFResult {
	public int rc;
	public String result;

	public STAFResult(int rc, String result) {
		this.rc = rc;
		this.result = result;
	}
}
