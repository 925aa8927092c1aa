package com.zalvilia.xiakexing.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;

/**
 * The program's start: runs the app in Robolectric, its host, and reads commands from a file (first argument) or
 * from standard input. See README.md, "Start".
 */
public class Start {
    public static void main(String[] args) {
        // "-" means standard input. The property carries the argument into StartSession, which
        // JUnit builds itself.
        System.setProperty("start.commands", args.length > 0 ? args[0] : "-");
        Result result = new JUnitCore().run(Request.method(StartSession.class, "run"));
        result.getFailures().forEach(f -> f.getException().printStackTrace());
        // Exit code 0 only when the session ran without a failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
