package com.ibm.bpm.test.toolkit.categories;

/**
 * Tests in the acceptance test category are typically involved on a server runtime environment with
 * a UI, if existing. The tests typically validate the documented output of a function/task.
 * 
 */
public interface AcceptanceTest {

}
