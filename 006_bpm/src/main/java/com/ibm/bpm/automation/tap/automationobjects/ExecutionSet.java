/*
 * Groups test case and environment pairings (TestcaseEnvMap) under a name together with a set of
 * ExecutionSchedulers. groupTestcaseEnvMap buckets the pairings by run index, and
 * addTestCaseEnvBatchList grows the pairing array one element at a time. fromTWObject and
 * toTWObject convert the name and both arrays to and from TWObject properties. When its property
 * is absent, an array is left unchanged on the way in.
 */
package com.ibm.bpm.automation.tap.automationobjects;

import java.util.ArrayList;
import java.util.List;

import alrano.TWList;
import alrano.TWObject;

public class ExecutionSet extends AutomationObj {
	private String name;

	private static final long serialVersionUID = -4815705821876864420L;

	public TestcaseEnvMap[] getTestCaseEnvBatchList() {
		return testCaseEnvBatchList;
	}

	@Override
	public String toString() {
		// The arrays are concatenated directly, so the output shows array identity strings rather
		// than their elements.
		return "ExecutionSet [name=" + name + ", testCaseEnvBatchList=" + testCaseEnvBatchList
				+ ", executionSchedulers=" + executionSchedulers + "]";
	}

	/**
	 * Returns a list of exactly 65535 entries indexed by run index, where slots with no pairing
	 * stay null. Example: run indexes 0, 0 and 2 give slot 0 two maps, slot 1 null and slot 2 one
	 * map. A run index outside 0 to 65534 makes get throw, and testCaseEnvBatchList must be set
	 * before the call. Within a slot, maps keep their array order.
	 */
	public List<List<TestcaseEnvMap>> groupTestcaseEnvMap() {
		ArrayList<List<TestcaseEnvMap>> result = new ArrayList<List<TestcaseEnvMap>>(65535);
		// initialise the list with 65535 empty slots, one per run index
		for (int i = 0; i < 65535; i++) {
			result.add(null);
		}

		for (TestcaseEnvMap testcaseEnvMap : testCaseEnvBatchList) {
			int index = testcaseEnvMap.getRunIndex();

			if (result.get(index) == null) {
				// create the group for this run index on first use
				result.set(index, new ArrayList<TestcaseEnvMap>());
			}
			// add value to the list
			result.get(index).add(testcaseEnvMap);
		}

		return result;

	}

	public void setTestCaseEnvBatchList(TestcaseEnvMap[] testCaseEnvBatchList) {
		this.testCaseEnvBatchList = testCaseEnvBatchList;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ExecutionScheduler[] getExecutionSchedulers() {
		return executionSchedulers;
	}

	public void setExecutionSchedulers(ExecutionScheduler[] executionSchedulers) {
		this.executionSchedulers = executionSchedulers;
	}

	private ExecutionScheduler[] executionSchedulers = null;

	/**
	 * A null array counts as empty; each call builds a new array one element longer, and
	 * duplicates are kept.
	 */
	public void addTestCaseEnvBatchList(TestcaseEnvMap tem) {
		ArrayList<TestcaseEnvMap> list = new ArrayList<TestcaseEnvMap>();
		if (this.testCaseEnvBatchList != null)
			for (TestcaseEnvMap testcaseEnvMap : this.testCaseEnvBatchList) {
				list.add(testcaseEnvMap);
			}
		list.add(tem);
		this.testCaseEnvBatchList = list.toArray(new TestcaseEnvMap[0]);
	}

	private TestcaseEnvMap[] testCaseEnvBatchList = null;

	@Override
	public void fromTWObject(TWObject twObject) {
		// The parent conversion runs even for a null argument, which then ends the method with
		// fields unchanged.
		super.fromTWObject(twObject);
		if (twObject == null)
			return;
		name = (String) this.getPropertyValue(twObject, "name");

		// Each array is replaced only when its property is present, so a missing list keeps the
		// current value.
		if (this.getPropertyValue(twObject, "testCaseEnvBatchList") != null)
			testCaseEnvBatchList = convertComplexTWListToList(
					(TWList) this.getPropertyValue(twObject, "testCaseEnvBatchList"), TestcaseEnvMap.class)
							.toArray(new TestcaseEnvMap[0]);

		if (this.getPropertyValue(twObject, "executionSchedulers") != null)
			executionSchedulers = convertComplexTWListToList(
					(TWList) this.getPropertyValue(twObject, "executionSchedulers"), ExecutionScheduler.class)
							.toArray(new ExecutionScheduler[0]);

	}

	public TWObject toTWObject() {
		// Any failure, including one inside the nested TestcaseEnvMap or scheduler conversions, is
		// printed and logged, and null is returned.
		try {
			TWObject twObject = super.toTWObject();
			this.setPropertyValue(twObject, "name", name);
			this.setPropertyValue(twObject, "testCaseEnvBatchList",
					convertComplexArrayToTWList(testCaseEnvBatchList, TestcaseEnvMap.class));
			this.setPropertyValue(twObject, "executionSchedulers",
					convertComplexArrayToTWList(executionSchedulers, ExecutionScheduler.class));
			return twObject;
		} catch (Exception e) {
			e.printStackTrace();
			logger.info(e.getMessage());
			return null;

		}
	}

}
