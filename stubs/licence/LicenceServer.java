package licence;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the licence server of the access-code launcher (a remote service that cannot be had
 * here). A loopback HTTP server on 127.0.0.1 that refuses every request with 403 and an empty body,
 * and keeps each request it got. The system property PROPERTY, set to url(), points the launcher's
 * request queue (j3_2.O) at it.
 */
public final class LicenceServer {
    public static final String PROPERTY = "vtplib.licence.server";

    /** One request as received. */
    public static final class Received {
        public final String method;
        public final String body;

        Received(String method, String body) {
            this.method = method;
            this.body = body;
        }
    }

    public final List<Received> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public LicenceServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(new Received(exchange.getRequestMethod(), body));
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
