package com.ibm.bpm.test.toolkit.execution.spi;

import com.ibm.bpm.test.toolkit.runtime.AssetArchiveImpl;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Represents a test class or any class that can be broken down into constituent tests (it can't
 * itself be executed).
 * 
 */
public class AbstractSuite extends AbstractTestable implements Suite {

	/**
	 * Suites are serialized with their children and cached count.
	 */
	private static final long serialVersionUID = 3394902070366019354L;

	/**
	 * Minus one means the count is not yet computed; it is cached on first call.
	 */
	protected int testCount = -1;

	protected List<Test> children = new ArrayList<Test>();

	public AbstractSuite(String name, Suite parent) {
		super(name, parent);
	}

	public AbstractSuite(String name, Suite parent, AssetArchiveImpl archive) {
		super(name, parent, archive);
	}

	public Collection<Test> children() {
		return Collections.unmodifiableCollection(children);
	}

	public void execute(Notifier notifier) throws Throwable {
		throw new RuntimeException("Not executable");
	}

	public AssetArchiveImpl getAssetArchive() {
		return this.archive;
	}

	public boolean isSuite() {
		return true;
	}

	public boolean isTest() {
		return false;
	}

	/**
	 * Return the total number of tests that are reachable from this suite.
	 */
	public int testCount() {
		// The cache is never reset, so children added after the first call are not counted.
		if (testCount == -1) {
			int count = 0;
			for (Test testable : children()) {
				// Suites recurse; children that are neither suite nor test add nothing.
				if (testable.isSuite()) {
					Suite suite = (Suite) testable;
					count += suite.testCount();
				} else if (testable.isTest()) {
					count++;
				}
			}
			testCount = count;
		}
		return testCount;
	}

	/**
	 * Add a test (either a test or a sub-suite) to this suite.
	 */
	public void addChild(Test testOrSuite) {
		// Reparents the child, replacing any parent given at its construction.
		this.children.add(testOrSuite);
		testOrSuite.setParent(this);
	}

	/**
	 * Display the contents of this suite to an out.
	 */
	public void display(PrintStream out) {
		display(out, 0);
	}

	/**
	 * Each level nests four more spaces; the flag printed is true when not ignored.
	 */
	protected void display(PrintStream out, int tab) {
		int columnSize = 60;
		int maxCharsPerColumn = 20;

		String name = this.truncate(getName(), maxCharsPerColumn);
		// Name padded to 60 columns, e.g. "MySuite" then spaces, then " = true".
		out.format("%1$-" + columnSize + "s = %2$b%n", this.indent(name, tab, columnSize),
				!this.isIgnored());
		for (Test test : children()) {
			if (test.isTest()) {
				String testName = this.truncate(test.getName(), maxCharsPerColumn);
				out.format("%1$-" + columnSize + "s = %2$b%n", this.indent(testName, tab,
						columnSize), !test.isIgnored());
			} else if (test instanceof AbstractSuite) {
				((AbstractSuite) test).display(out, tab + 4);
			}
		}
	}

	private final String indent(String string, int tab, int columnSize) {
		String indentedString = "";
		for (int i = 0; i < tab; i++) {
			indentedString += " ";
		}
		indentedString += string;
		// Pads to columnSize; a longer string is left as is.
		for (int i = indentedString.length(); i < columnSize; i++) {
			indentedString += " ";
		}
		return indentedString;
	}

	/**
	 * Shorten the string to at most max characters, keeping its start and end.
	 */
	private final String truncate(String string, int max) {
		String newString;
		// Keeps 3 leading chars, "..." and the last 14; a 25-char name becomes 20 chars.
		if (string.length() > max) {
			newString = string.substring(0, 3);
			newString += "...";
			newString += string.substring(string.length() - (max - newString.length()), string.length());
		} else {
			newString = string;
		}
		return newString;
	}

	@Override
	public void ignore() {
		super.ignore();
		// Ignoring a suite cascades to every descendant.
		for (Test child : children()) {
			child.ignore();
		}

	}

	/**
	 * Collect the executable tests of this suite. A child suite is expanded into its executable
	 * tests if all of them are executable; otherwise the child suite itself is included.
	 */
	public Collection<Test> getAllExecutableTests() {
		List<Test> tests = new ArrayList<Test>();
		for (Test test : children()) {
			boolean includeCurrentTest = false;
			if (test.isExecutable()) {
				if (test.isSuite()) {
					Collection<Test> _executableTests = ((Suite) test).getAllExecutableTests();
					boolean areAllExecutable = true;
					for (Test _test : _executableTests) {
						if (!_test.isExecutable()) {
							areAllExecutable = false;
							break;
						}
					}
					// An empty child suite is kept whole rather than vanishing from the list.
					if (areAllExecutable && _executableTests.size() > 0) {
						tests.addAll(_executableTests);
					} else {
						includeCurrentTest = true;
					}
				} else {
					includeCurrentTest = true;
				}
			}
			if (includeCurrentTest) {
				tests.add(test);
			}
		}
		return tests;
	}

}
