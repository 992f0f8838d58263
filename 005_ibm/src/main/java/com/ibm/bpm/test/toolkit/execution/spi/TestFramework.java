package com.ibm.bpm.test.toolkit.execution.spi;

import com.ibm.bpm.test.toolkit.runtime.AssetArchiveImpl;

public interface TestFramework {

	/**
	 * Describe the tests of an archive and return the root suite.
	 */
	Suite describeTests(AssetArchiveImpl archive);

}
