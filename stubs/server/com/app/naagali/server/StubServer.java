// Stand-in for the app's backend (and the two outside APIs it calls, weather and market prices):
// a small in-process HTTP server that tests and AppRunner start, with all state in memory.
package com.app.naagali.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One context "/" dispatching by path (without the leading "/") to the handlers the area classes
 * register, e.g. "api/login", "weather/forecast.json", "market/9ef84268-…". A handler returns a
 * Gson-serialisable object, written as JSON with HTTP status 200: the app reads the outcome from
 * the body's httpCode. An unknown path gets HTTP 404. Uploaded files are kept in memory and served
 * back under "files/<name>"; names not uploaded are looked up among the data files' "files/".
 */
public class StubServer {

    /** What the app's string resources point at (base_url and the weather and market URLs). */
    static final String HOST = "127.0.0.1";
    static final int PORT = 8089;

    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    /**
     * Thrown by a handler to reply with the envelope {httpCode, status: false, Message}, e.g. 400
     * for a refused request or 401 for a bad token.
     */
    public static class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int httpCode;

        public Refusal(int httpCode, String message) {
            super(message);
            this.httpCode = httpCode;
        }
    }

    /**
     * Thrown by a handler of an outside API (weather) to reply with that HTTP status and body,
     * e.g. 400 and the API's error object, as those APIs do.
     */
    public static class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int status;
        public final transient Object body;

        public HttpError(int status, Object body) {
            super("HTTP " + status);
            this.status = status;
            this.body = body;
        }
    }

    private static final class StoredFile {
        final String contentType;
        final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    private int fileCounter;
    private HttpServer http;
    private ExecutorService executor;

    final Accounts accounts;
    final Catalogue catalogue;
    final Info info;
    final Ads ads;
    final Farming farming;
    final Fertilizers fertilizers;

    private StubServer() {
        accounts = new Accounts(this);
        catalogue = new Catalogue(this);
        new AdForms(this);
        info = new Info(this);
        ads = new Ads(this);
        farming = new Farming(this);
        new Weather(this);
        new Market(this);
        new Blog(this);
        fertilizers = new Fertilizers(this);
    }

    /** Binds 127.0.0.1:8089 and starts serving with fresh, empty state. */
    public static StubServer start() {
        StubServer server = new StubServer();
        try {
            server.http = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stub server: cannot bind " + HOST + ":" + PORT, e);
        }
        server.executor = Executors.newCachedThreadPool(runnable -> {
            Thread t = new Thread(runnable, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.executor);
        server.http.createContext("/", server::exchange);
        server.http.start();
        log("listening on " + server.baseUrl());
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        log("stopped");
    }

    /** "http://127.0.0.1:8089/": the root that "api/", "weather/", "market/" and "files/" hang off. */
    public String baseUrl() {
        return "http://" + HOST + ":" + PORT + "/";
    }

    /** Registers the handler of one path, e.g. "api/login". */
    public void handle(String path, Handler handler) {
        handlers.put(path, handler);
    }

    // ---- test helpers (read-only views of what the app did) ----

    /** The last one-time code "sent by SMS" to this mobile number, or null. */
    public synchronized String lastOtp(String mobile) {
        return accounts.lastOtp(mobile);
    }

    /** The text of the last "SMS" sent to this mobile number (OTP or new password), or null. */
    public synchronized String lastSms(String mobile) {
        return accounts.lastSms(mobile);
    }

    /** The push token the backend holds for this mobile number's account, or null. */
    public synchronized String deviceToken(String mobile) {
        return accounts.deviceToken(mobile);
    }

    /** Server setting read by GET api/volunteers; enabled by default. */
    public synchronized void setVolunteersEnabled(boolean enabled) {
        info.setVolunteersEnabled(enabled);
    }

    /** The contact and volunteer posts received, oldest first (copies of their fields). */
    public synchronized java.util.List<Map<String, String>> contactPosts() {
        return info.contactPosts();
    }

    // ---- helpers for the area classes ----

    /** {"httpCode": code, "status": code == 200, "Message": message}. */
    public static JsonObject envelope(int httpCode, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("httpCode", httpCode);
        o.addProperty("status", httpCode == 200);
        o.addProperty("Message", message);
        return o;
    }

    /**
     * For models that read everything inside {"response": {...}}: the handler's reply, and any
     * Refusal it throws, go inside that wrapper.
     */
    public static Handler inResponse(Handler inner) {
        return r -> {
            Object reply;
            try {
                reply = inner.handle(r);
            } catch (Refusal refusal) {
                reply = envelope(refusal.httpCode, refusal.getMessage());
            }
            JsonObject o = new JsonObject();
            o.add("response", GSON.toJsonTree(reply));
            return o;
        };
    }

    /** A data file from stubs/server/data, parsed as JSON. */
    public static JsonElement loadJson(String file) {
        try (InputStream in = StubServer.class.getResourceAsStream("/server-data/" + file)) {
            if (in == null) {
                throw new IllegalStateException("stub server: missing data file " + file);
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("stub server: cannot read data file " + file, e);
        }
    }

    /** Keeps an uploaded file in memory and returns the URL it is served back at. */
    public synchronized String storeFile(Request.FilePart part) {
        String safe = part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String name = "upload-" + (++fileCounter) + "-" + safe;
        files.put(name, new StoredFile(fileType(part), part.bytes));
        log("stored file " + name + " (" + part.bytes.length + " bytes)");
        return fileUrl(name);
    }

    /** The URL of a served file, uploaded or under the data files' "files/". */
    public String fileUrl(String name) {
        return baseUrl() + "files/" + name;
    }

    static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("files/") && "GET".equals(ex.getRequestMethod())) {
                serveFile(ex, path.substring("files/".length()));
                return;
            }
            Handler handler = handlers.get(path);
            if (handler == null) {
                log(ex.getRequestMethod() + " " + path + " -> 404");
                send(ex, 404, "application/json; charset=utf-8",
                        GSON.toJson(envelope(404, "Not found: " + path)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Request request = new Request(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), body);
            Object reply;
            int status = 200;
            synchronized (this) {
                try {
                    reply = handler.handle(request);
                } catch (Refusal refusal) {
                    reply = envelope(refusal.httpCode, refusal.getMessage());
                } catch (HttpError error) {
                    status = error.status;
                    reply = error.body;
                }
            }
            JsonElement json = GSON.toJsonTree(reply);
            log(request.method + " " + path + " -> " + status + httpCodeNote(json));
            send(ex, status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            log("error: " + e);
            e.printStackTrace(System.out);
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static String httpCodeNote(JsonElement json) {
        if (!json.isJsonObject()) {
            return "";
        }
        JsonObject o = json.getAsJsonObject();
        if (o.has("response") && o.get("response").isJsonObject()) {
            o = o.getAsJsonObject("response");
        }
        return o.has("httpCode") ? " (httpCode " + o.get("httpCode") + ")" : "";
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        StoredFile file;
        synchronized (this) {
            file = files.get(name);
        }
        if (file == null && !name.contains("..")) {
            try (InputStream in = StubServer.class.getResourceAsStream("/server-data/files/" + name)) {
                if (in != null) {
                    String type = URLConnection.guessContentTypeFromName(name);
                    file = new StoredFile(type == null ? "application/octet-stream" : type, readAll(in));
                }
            }
        }
        if (file == null) {
            log("GET files/" + name + " -> 404");
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        log("GET files/" + name + " -> 200 (" + file.bytes.length + " bytes)");
        send(ex, 200, file.contentType, file.bytes);
    }

    /** The part's type if it names a media type; else from the file name; else from the bytes. */
    private static String fileType(Request.FilePart part) {
        String type = part.contentType == null ? "" : part.contentType.toLowerCase(Locale.ROOT);
        if (type.startsWith("image/") || type.startsWith("video/")) {
            return part.contentType;
        }
        String guess = URLConnection.guessContentTypeFromName(part.filename);
        if (guess == null) {
            try {
                guess = URLConnection.guessContentTypeFromStream(new java.io.ByteArrayInputStream(part.bytes));
            } catch (IOException ignored) {
                guess = null;
            }
        }
        return guess == null ? "application/octet-stream" : guess;
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
