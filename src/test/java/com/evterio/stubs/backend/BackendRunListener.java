package com.evterio.stubs.backend;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the backend stand-in once before the tests (surefire's listener), on a free loopback
 * port, and points the app's server setting at it.
 */
public class BackendRunListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        System.setProperty("akenuo.server", new BackendServer(0).url());
    }
}
