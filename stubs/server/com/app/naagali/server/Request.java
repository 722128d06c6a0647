// Stand-in for the app's backend (and the two outside APIs it calls, weather and market prices):
// one request as the stub server's handlers see it.
package com.app.naagali.server;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MultipartReader;
import okio.Buffer;

/**
 * A parsed request: method, path (without the leading "/", e.g. "api/login"), query parameters,
 * url-encoded form fields, multipart fields and files, and the raw body.
 */
public class Request {

    /** A file sent as a multipart part with a filename. */
    public static class FilePart {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        FilePart(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    public final String path;
    public final Map<String, String> query;
    public final Map<String, String> form;
    public final Map<String, String> multipart;
    /** Every file part, in the order sent (several may share a name, e.g. an ad's images). */
    public final List<FilePart> files;
    public final byte[] body;

    Request(String method, String path, String rawQuery, String contentType, byte[] body) throws IOException {
        this.method = method;
        this.path = path;
        this.body = body;
        this.query = parseUrlEncoded(rawQuery);
        Map<String, String> formFields = Collections.emptyMap();
        Map<String, String> multipartFields = new LinkedHashMap<>();
        List<FilePart> fileParts = new ArrayList<>();
        String type = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            formFields = parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            readMultipart(contentType, body, multipartFields, fileParts);
        }
        this.form = formFields;
        this.multipart = multipartFields;
        this.files = fileParts;
    }

    /** The named value from the form, the multipart fields or the query, in that order; else null. */
    public String field(String name) {
        if (form.containsKey(name)) {
            return form.get(name);
        }
        if (multipart.containsKey(name)) {
            return multipart.get(name);
        }
        return query.get(name);
    }

    /** The field trimmed, or "" when it is absent. */
    public String text(String name) {
        String value = field(name);
        return value == null ? "" : value.trim();
    }

    /** The first file sent under that part name, or null. */
    public FilePart file(String name) {
        for (FilePart f : files) {
            if (f.name.equals(name)) {
                return f;
            }
        }
        return null;
    }

    private static Map<String, String> parseUrlEncoded(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void readMultipart(String contentType, byte[] body, Map<String, String> fields,
                                      List<FilePart> fileParts) throws IOException {
        String boundary = headerParam(contentType, "boundary");
        if (boundary == null) {
            throw new IOException("multipart body without a boundary");
        }
        try (MultipartReader reader = new MultipartReader(new Buffer().write(body), boundary)) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                Headers headers = part.headers();
                String disposition = headers.get("Content-Disposition");
                String name = headerParam(disposition, "name");
                String filename = headerParam(disposition, "filename");
                byte[] bytes = part.body().readByteArray();
                if (name == null) {
                    continue;
                }
                if (filename == null) {
                    fields.put(name, new String(bytes, StandardCharsets.UTF_8));
                } else {
                    fileParts.add(new FilePart(name, filename, headers.get("Content-Type"), bytes));
                }
            }
        }
    }

    /** A parameter of a header value such as {@code form-data; name="x"; filename="y.jpg"}. */
    private static String headerParam(String header, String param) {
        if (header == null) {
            return null;
        }
        for (String piece : header.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(param)) {
                String value = p.substring(eq + 1).trim();
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1).replace("\\\"", "\"");
                }
                return value;
            }
        }
        return null;
    }
}
