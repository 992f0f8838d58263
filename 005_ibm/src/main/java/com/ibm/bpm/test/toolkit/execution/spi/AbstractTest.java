package com.ibm.bpm.test.toolkit.execution.spi;

/**
 * The lightest possible implementation of a Test. It cannot be executed.
 * 
 */
public class AbstractTest extends AbstractTestable implements Test {

	private static final long serialVersionUID = 4272095344463959219L;

	/**
	 * No parent is set; addChild must attach it later.
	 */
	public AbstractTest(String name) {
		super(name);
	}

	public boolean isSuite() {
		return false;
	}

	public boolean isTest() {
		return true;
	}

	/**
	 * Overrides the base default, so plain tests are never run directly.
	 */
	public boolean isExecutable() {
		return false;
	}

	public void execute(Notifier notifier) throws Throwable {
		throw new RuntimeException("Test is not executable");
	}

}
