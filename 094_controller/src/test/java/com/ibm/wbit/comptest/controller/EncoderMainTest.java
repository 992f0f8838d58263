package com.ibm.wbit.comptest.controller;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class EncoderMainTest {

    private static String run(String... args) {
        PrintStream out = System.out;
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        System.setOut(new PrintStream(o));
        try {
            EncoderMain.main(args);
        } finally {
            System.setOut(out);
        }
        return o.toString();
    }

    @Test
    public void printsTheEncodedPasswordForOneArgumentOnly() {
        assertEquals("{xor}LDo8LTor", run("secret").trim());
        assertEquals("", run());
        assertEquals("", run("a", "b"));
    }
}
