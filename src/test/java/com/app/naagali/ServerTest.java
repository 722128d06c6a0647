package com.app.naagali;

import com.app.naagali.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Base of the test classes: the stand-in backend, started once per test class. */
public abstract class ServerTest {

    protected static StubServer server;
    private static int mobiles;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
        mobiles = 0;
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A mobile number no account of this class's server has yet, for a test's own user. */
    protected static String nextMobile() {
        return "98765300" + String.format("%02d", ++mobiles);
    }
}
