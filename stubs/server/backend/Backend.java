/*
 * Backend replacement (stand-in): one small HTTP server that replaces the servers this app talks to
 * and that cannot be had here - the city portal's API, the usage agent's report servers and the
 * location lookup. Each area of the API sits in its own class and registers its paths here; the
 * seed data are plain files in stubs/server/data, and what the app sends is kept in memory.
 *
 * Run: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=backend.Backend
 * Tests call Backend.start() (once per JVM; later calls do nothing).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class Backend {
    /** The portal's port; BaseConfig names http://localhost:8090/ as the server root. */
    public static final int PORTAL_PORT = 8090;

    /** One request: its path, its query and form fields, and its raw body. */
    public static final class Req {
        public final String path;
        public final String body;
        public final byte[] raw;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            path = ex.getRequestURI().getPath();
            raw = readAll(ex.getRequestBody());
            body = new String(raw, StandardCharsets.UTF_8);
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            parse(ex.getRequestURI().getRawQuery());
            String type = headers.getOrDefault("content-type", "");
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parse(body);
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    /** A reply: status, content type and bytes. */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] data;

        public Reply(int status, String type, byte[] data) {
            this.status = status;
            this.type = type;
            this.data = data;
        }

        public static Reply json(Object json) {
            return new Reply(200, "application/json; charset=UTF-8", String.valueOf(json).getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Api {
        Reply handle(Req req) throws Exception;
    }

    private static final Map<Integer, HttpServer> servers = new HashMap<>();

    private Backend() {
    }

    /** Registers a path (a prefix) on a port. */
    static synchronized void on(int port, String path, Api api) throws IOException {
        HttpServer server = servers.get(port);
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            servers.put(port, server);
        }
        server.createContext(path, ex -> serve(ex, api));
    }

    private static void serve(HttpExchange ex, Api api) throws IOException {
        Reply reply;
        try {
            reply = api.handle(new Req(ex));
        } catch (Exception e) {
            reply = new Reply(500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.data.length == 0 ? -1 : reply.data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.data);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** A seed data file from stubs/server/data (or the folder named by -Dbackend.data). */
    public static String data(String name) throws IOException {
        File dir = new File(System.getProperty("backend.data", "stubs/server/data"));
        return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
    }

    /** Starts every part of the backend once per JVM; true when this call started it. */
    public static synchronized boolean start() throws IOException {
        if (System.getProperty("backend.running") != null) {
            return false;
        }
        System.setProperty("backend.running", "true");
        PayApi.register();
        TourismApi.register();
        AgentApi.register();
        PortalApi.register();
        VideoApi.register();
        HomeApi.register();
        return true;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Backend replacement listening on " + servers.keySet());
    }
}
