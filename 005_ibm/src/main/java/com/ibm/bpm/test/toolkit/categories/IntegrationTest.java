package com.ibm.bpm.test.toolkit.categories;

/**
 * Tests in the integration category will involve a server runtime environment. More than one
 * subsystem may be tested.
 * 
 */
public interface IntegrationTest {

}
