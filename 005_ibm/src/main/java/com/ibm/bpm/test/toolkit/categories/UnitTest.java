package com.ibm.bpm.test.toolkit.categories;

/**
 * Tests in the unit test category will involve a single subsystem and do not involve a server
 * runtime environment.
 * 
 */
public interface UnitTest {

}
