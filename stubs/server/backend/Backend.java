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

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

import org.json.JSONException;
import org.json.JSONObject;

public final class Backend {
    /** The portal's port; BaseConfig names http://localhost:8090/ as the server root. */
    public static final int PORTAL_PORT = 8090;

    /** One request: its path, its query and form fields, its raw body and the caller's address. */
    public static final class Req {
        public final String path;
        public final String remoteAddress;
        public final String body;
        public final byte[] raw;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            path = ex.getRequestURI().getPath();
            remoteAddress = ex.getRemoteAddress().getAddress().getHostAddress();
            raw = ex.getRequestBody().readAllBytes();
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

        /** The server's root as the client reached it, e.g. http://localhost:8090/. */
        public String base() {
            return "http://" + headers.getOrDefault("host", "localhost:" + PORTAL_PORT) + "/";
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

    /** A seed data file from stubs/server/data. */
    public static String data(String name) throws IOException {
        return Files.readString(Path.of("stubs/server/data", name));
    }

    /** The reply {"status","desc","data"}; data is left out when null. */
    static JSONObject envelope(String status, String desc, Object data) throws JSONException {
        return new JSONObject().put("status", status).put("desc", desc).putOpt("data", data);
    }

    static Reply reply(String status, String desc, Object data) throws JSONException {
        return Reply.json(envelope(status, desc, data));
    }

    /** A width x height PNG in one colour taken from the name. */
    static Reply png(String name, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() * 31 & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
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
