package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The local stand-in for the app's servers (every host the app names, see stubs/server/hosts):
 * HTTPS on 127.0.0.1:443 and HTTP on 127.0.0.1:80, routed by path whatever the host. The routes
 * of each area are in AccountRoutes, InfoRoutes, ServiceRoutes and DesaRoutes, their lists in the
 * JSON file of that area beside this source tree; what the app posts is kept for the run.
 */
public class LocalServer {

    /** One path's answer: a Map/JsonElement (sent as JSON) or a String (sent as it is). */
    public interface Route {
        Object answer(Req q) throws Exception;
    }

    /** A request's parameters (query and body, urlencoded or multipart) and its file parts. */
    public static class Req {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();

        Req(String path) {
            this.path = path;
        }

        public String p(String name) {
            return params.get(name);
        }

        public int page() {
            return Math.max(1, num(p("page"), 1));
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Map<String, Route> ROUTES = new HashMap<>();
    /** Files the app uploaded, served back at their path. */
    static final Map<String, byte[]> FILES = new HashMap<>();
    static boolean verbose;
    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService pool;

    public static void main(String[] args) throws Exception {
        verbose = true;
        start();
        System.out.println("Local server on https://127.0.0.1:443 and http://127.0.0.1:80 (stubs/server/hosts)");
        Thread.currentThread().join();
    }

    /** Starts both listeners with fresh data, unless they already run. */
    public static synchronized void start() throws Exception {
        if (http != null) return;
        ROUTES.clear();
        FILES.clear();
        AccountRoutes.add(data("account"));
        InfoRoutes.add(data("info"));
        ServiceRoutes.add(data("service"));
        DesaRoutes.add(data("desa"));

        char[] pass = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("JKS");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "target/server.jks"))) {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        InetAddress local = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        });
        https = HttpsServer.create(new InetSocketAddress(local, 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http = HttpServer.create(new InetSocketAddress(local, 80), 50);
        for (HttpServer s : new HttpServer[]{https, http}) {
            s.createContext("/", LocalServer::handle);
            s.setExecutor(pool);
            s.start();
        }
    }

    public static synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        https.stop(0);
        pool.shutdownNow();
        http = null;
        https = null;
    }

    static void route(String path, Route r) {
        ROUTES.put(path, r);
    }

    private static void handle(HttpExchange ex) {
        int status = 200;
        Object out;
        String path = ex.getRequestURI().getPath().replace("/index.php", "");
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        if (path.isEmpty()) path = "/";
        try {
            Req q = read(ex, path);
            if (verbose) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + q.params.keySet());
            Route r = ROUTES.get(path);
            if (r != null) {
                synchronized (ROUTES) {
                    out = r.answer(q);
                }
            } else if (FILES.containsKey(path)) {
                out = FILES.get(path);
            } else {
                status = 404;
                out = obj("response", false, "success", false, "message", "Tidak ditemukan: " + path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = obj("response", false, "success", false, "message", String.valueOf(e));
        }
        try {
            byte[] body;
            String type;
            if (out instanceof byte[]) {
                body = (byte[]) out;
                type = "image/jpeg";
            } else if (out instanceof String) {
                String s = (String) out;
                body = s.getBytes(StandardCharsets.UTF_8);
                type = s.startsWith("<?xml") ? "text/xml" : s.startsWith("<") ? "text/html" : "text/plain";
            } else {
                body = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
                type = "application/json";
            }
            ex.getResponseHeaders().set("Content-Type", type + (out instanceof byte[] ? "" : "; charset=utf-8"));
            ex.sendResponseHeaders(status, body.length);
            ex.getResponseBody().write(body);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static Req read(HttpExchange ex, String path) throws Exception {
        Req q = new Req(path);
        form(ex.getRequestURI().getRawQuery(), q);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && m.find()) {
            multipart(body, m.group(1), q);
        } else {
            form(new String(body, StandardCharsets.UTF_8), q);
        }
        return q;
    }

    private static void form(String text, Req q) throws Exception {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) continue;
            q.params.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] b, String boundary, Req q) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] gap = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("\\bname=\"([^\"]*)\"");
        int at = indexOf(b, delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2;
            int next = indexOf(b, delim, start);
            int head = indexOf(b, gap, start);
            if (next < 0 || head < 0) break;
            String headers = new String(b, start, head - start, StandardCharsets.UTF_8);
            byte[] value = Arrays.copyOfRange(b, head + gap.length, next - 2);
            Matcher m = name.matcher(headers);
            if (m.find()) {
                if (headers.contains("filename=")) q.files.put(m.group(1), value);
                else q.params.put(m.group(1), new String(value, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] b, byte[] part, int from) {
        outer:
        for (int i = from; i <= b.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (b[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- helpers for the route classes ----

    static JsonObject data(String area) throws Exception {
        String dir = System.getProperty("server.dir", "stubs/server");
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(dir + "/" + area + ".json"), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** A JSON object from key, value pairs, in order. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The items whose key holds the value ("0", null or "null" as value keeps them all). */
    static List<JsonObject> where(List<JsonObject> items, String key, String value) {
        if (value == null || value.equals("0") || value.equals("null")) return items;
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : items) if (value.equals(s(o, key))) l.add(o);
        return l;
    }

    /** The posted position: lat/long, else the latitude/longitude of the query; null if unknown. */
    static double[] here(Req q) {
        try {
            String lat = q.p("lat") != null ? q.p("lat") : q.p("latitude");
            String lon = q.p("lat") != null ? q.p("long") : q.p("longitude");
            return new double[]{Double.parseDouble(lat), Double.parseDouble(lon)};
        } catch (Exception e) {
            return null;
        }
    }

    /** Great-circle distance in km from a position to an item's "lat"/"long". */
    static double km(double[] at, JsonObject o) {
        double la1 = Math.toRadians(at[0]), la2 = Math.toRadians(Double.parseDouble(s(o, "lat")));
        double dLa = la2 - la1, dLo = Math.toRadians(Double.parseDouble(s(o, "long")) - at[1]);
        double h = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** Nearest first from the posted position (order kept when it is unknown). */
    static List<JsonObject> nearest(List<JsonObject> items, Req q) {
        double[] at = here(q);
        List<JsonObject> l = new ArrayList<>(items);
        if (at != null) l.sort(Comparator.comparingDouble(o -> km(at, o)));
        return l;
    }

    static String distance(Req q, JsonObject o) {
        double[] at = here(q);
        return at == null ? "0" : String.format(java.util.Locale.US, "%.1f", km(at, o));
    }

    /** One page (1-based) of the list; empty past the end. */
    static <T> List<T> page(List<T> items, int page, int size) {
        int from = Math.min(items.size(), (page - 1) * size);
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    static int num(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return otherwise;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String sha1(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.ISO_8859_1))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Keeps an uploaded file and gives its address on the given host. */
    static String keep(String host, String path, byte[] file) {
        FILES.put(path, file);
        return "https://" + host + path;
    }
}
