package com.allenor.network.client;

import com.google.mockwebserver.MockWebServer;

/**
 * Holds the one local mock server of the offline mode (LSApp.getUrl).
 */
public class LTMockWebServer {
    private static MockWebServer sServer;

    public static synchronized MockWebServer getMockWebServer() {
        if (sServer == null) {
            sServer = new MockWebServer();
        }
        return sServer;
    }
}
