package replacement;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Replacement server: stands in for the app's two back ends on this machine (the city back end
 * under ServerConfig and UserAgent's literal URLs, and the life-service back end under
 * GlobalConfig.serverUrl). The app reaches it as its HTTP proxy, so each request arrives with its
 * full URL; it is routed on the end of the URL's path, which is unique per endpoint. Each area of
 * the back end registers its routes and keeps its own state, seeded from the files in data/.
 */
public class ReplacementServer {

    /** One endpoint: computes the answer from the request and the area's state. */
    public interface Handler {
        void handle(Exchange ex) throws Exception;
    }

    private final HttpServer server;
    private final List<Object[]> routes = new CopyOnWriteArrayList<>();
    /** Every request received, newest last, for runs and tests to read. */
    public final List<Exchange> received = new CopyOnWriteArrayList<>();

    public ReplacementServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::dispatch);
        CityBackend.register(this);
    }

    /** Starts a server on a free loopback port and points this JVM's HTTP traffic at it. */
    public static ReplacementServer start() throws IOException {
        ReplacementServer s = new ReplacementServer();
        s.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(s.port()));
        System.setProperty("http.nonProxyHosts", "");
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Routes every request whose URL path ends with {@code pathEnd} to the handler (in place of an earlier one for it). */
    public void route(String pathEnd, Handler handler) {
        routes.add(new Object[]{pathEnd, handler});
    }

    /** The newest request whose path ends with {@code pathEnd}, or null. */
    public Exchange last(String pathEnd) {
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i).path.endsWith(pathEnd)) return received.get(i);
        }
        return null;
    }

    private void dispatch(HttpExchange he) throws IOException {
        Exchange ex = new Exchange(he);
        received.add(ex);
        Handler best = null;
        int bestLength = -1;
        for (Object[] r : routes) {
            String end = (String) r[0];
            if (ex.path.endsWith(end) && end.length() >= bestLength) {
                best = (Handler) r[1];
                bestLength = end.length();
            }
        }
        try {
            if (best == null) {
                ex.reply(404, "text/plain", "no such endpoint: " + ex.path);
            } else {
                best.handle(ex);
            }
        } catch (Exception e) {
            ex.reply(500, "text/plain", String.valueOf(e));
        }
    }

    /** Reads a seed file from data/ beside this class. */
    public static String data(String name) {
        try {
            return new String(Files.readAllBytes(Paths.get("stubs/replacement/data", name)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One request and its answer. */
    public static class Exchange {
        public final HttpExchange http;
        public final String method;
        public final String path;
        public final String body;
        public final Map<String, String> query;
        public int status;

        Exchange(HttpExchange he) throws IOException {
            http = he;
            method = he.getRequestMethod();
            path = he.getRequestURI().getPath() == null ? "" : he.getRequestURI().getPath();
            body = new String(readAll(he.getRequestBody()), StandardCharsets.UTF_8);
            query = parseForm(he.getRequestURI().getRawQuery());
        }

        public String header(String name) {
            return http.getRequestHeaders().getFirst(name);
        }

        /** Form fields of a url-encoded body, falling back to the query string. */
        public Map<String, String> form() {
            Map<String, String> m = new LinkedHashMap<>(query);
            m.putAll(parseForm(body));
            return m;
        }

        public void reply(int code, String contentType, String text) throws IOException {
            reply(code, contentType, text.getBytes(StandardCharsets.UTF_8));
        }

        public void reply(int code, String contentType, byte[] bytes) throws IOException {
            status = code;
            http.getResponseHeaders().set("Content-Type", contentType);
            http.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = http.getResponseBody()) {
                out.write(bytes);
            }
        }

        public void json(String text) throws IOException {
            reply(200, "application/json;charset=UTF-8", text);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty() || s.trim().startsWith("{")) return m;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }
}
