/*
 * Stand-in servers (test code): starts and stops the stand-ins of the game's servers together:
 * the HTTP API (StubHttp) over TLS on port 443 of the address api.example (and api.host.example)
 * resolves to, with the key store at System.getProperty("stub.keystore", "target/tls/stub.p12")
 * (PKCS12, password "changeit", alias stub), and over plain HTTP on port 9080 of dev-api.example's
 * address; and the game socket (StubSocket), one port on 127.0.0.1 per room. The host names come
 * from the run's jdk.net.hosts.file. start() is idempotent; state() gives the shared state to tests.
 */
package com.cyvaza.stub;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.mockwebserver.MockWebServer;

public final class StubServers {

    private static final Logger LOG = Logger.getLogger(MockWebServer.class.getName());
    private static StubState sState;
    private static StubSocket sSocket;
    private static final List<MockWebServer> sServers = new ArrayList<>();

    private StubServers() {
    }

    public static synchronized void start() {
        if (sState != null) return;
        try {
            LOG.setLevel(Level.WARNING);
            StubState state = new StubState(StubState.defaultCatalogue());
            StubSocket socket = new StubSocket(state);
            socket.start();
            StubHttp http = new StubHttp(state);
            sState = state;
            sSocket = socket;

            SSLContext tls = tls();
            Set<InetAddress> secure = new LinkedHashSet<>();
            secure.add(InetAddress.getByName("api.example"));
            secure.add(InetAddress.getByName("api.host.example"));
            for (InetAddress address : secure) {
                MockWebServer server = new MockWebServer();
                server.setDispatcher(http);
                server.useHttps(tls.getSocketFactory(), false);
                server.start(address, Integer.getInteger("stub.httpsPort", 443));
                sServers.add(server);
            }
            MockWebServer plain = new MockWebServer();
            plain.setDispatcher(http);
            plain.start(InetAddress.getByName("dev-api.example"), Integer.getInteger("stub.httpPort", 9080));
            sServers.add(plain);
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("stand-in servers did not start", e);
        }
    }

    public static synchronized void stop() {
        for (MockWebServer server : sServers) {
            try {
                server.shutdown();
            } catch (IOException ignored) {
            }
        }
        sServers.clear();
        if (sSocket != null) sSocket.stop();
        sSocket = null;
        sState = null;
    }

    /** The shared state of the running stand-ins (null when stopped). */
    public static synchronized StubState state() {
        return sState;
    }

    public static synchronized StubSocket socket() {
        return sSocket;
    }

    private static SSLContext tls() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        char[] password = "changeit".toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/tls/stub.p12"))) {
            store.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }
}
