package com.ibm.bpm.test.toolkit.runtime;

import com.ibm.bpm.test.toolkit.execution.spi.Test;
import com.ibm.bpm.test.toolkit.execution.spi.TestFailure;
import com.ibm.bpm.test.toolkit.execution.spi.TestListener;

/**
 * Prints one character per event to standard output: "." for each finished test, "E" for each
 * failure and "I" for each ignored test. It prints a newline when the run ends.
 */
public class DefaultRunListener extends TestListener {
    @Override
    public void testFailure(TestFailure failure) throws Exception {
        System.out.print("E");
    }

    @Override
    public void testFinished(Test test) throws Exception {
        System.out.print(".");
    }

    @Override
    public void testIgnored(Test test) {
        System.out.print("I");
    }

    @Override
    public void testRunFinished() throws Exception {
        System.out.println();
    }
}
