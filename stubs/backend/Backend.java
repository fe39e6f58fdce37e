// The replacement backend's server (stand-in for the app's own backend, which can't be had): see the class comment.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own backend, which can't be had: the HTTP API (POST
 * /cgi-bin/&lt;method&gt;.cgi, JSON in and out, multipart uploads), the files it hands out under
 * /upload/ and its HTML pages, all held in memory by {@link Api}; the UDP relay of the fleet link
 * ({@link Relay}) shares that state. {@link #start()} runs both in-process on free ports of 127.0.0.1 and points the
 * app's address setting (system property {@value #SETTING}) there; {@link #main} runs them alone.
 */
public class Backend {
    public static final String SETTING = "gottago.server";

    public final Api api;
    public final Relay relay;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public Backend(String host, int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        api = new Api("http://" + host + ":" + port());
        http.createContext("/", this::serve);
        http.setExecutor(executor);
        try {
            relay = new Relay(api, host, port());
        } catch (IOException e) {
            http.stop(0);
            executor.shutdownNow();
            throw e;
        }
        http.start();
    }

    /**
     * A backend on a free port of 127.0.0.1 (HTTP on TCP, the relay on UDP with the same number),
     * with the app's address setting pointed at it.
     */
    public static Backend start() throws IOException {
        for (int attempt = 1; ; attempt++) {
            try {
                Backend backend = new Backend("127.0.0.1", 0);
                System.setProperty(SETTING, "127.0.0.1:" + backend.port());
                return backend;
            } catch (java.net.BindException e) {
                if (attempt == 5) {
                    throw e;
                }
            }
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        relay.stop();
        http.stop(0);
        executor.shutdownNow();
    }

    /** Runs the backend alone: {@code [port [host]]}, by default 8080 on 127.0.0.1. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String host = args.length > 1 ? args[1] : "127.0.0.1";
        new Backend(host, port);
        System.out.println("backend on " + host + ":" + port + "; start the app with -D" + SETTING + "=" + host + ":" + port);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] reply;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            if (path.startsWith("/cgi-bin/") && path.endsWith(".cgi")) {
                String method = path.substring(9, path.length() - 4);
                JSONObject out = contentType != null && contentType.startsWith("multipart/form-data")
                        ? upload(method, contentType, body)
                        : api.call(method, requestJson(exchange.getRequestURI().getRawQuery(), body));
                reply = out.toString().getBytes(StandardCharsets.UTF_8);
            } else {
                reply = api.file(path);
                type = path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
                if (reply == null) {
                    status = 404;
                    reply = new byte[0];
                }
            }
        } catch (Exception e) {
            status = 400;
            reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }

    /** The JSON of a request: a raw JSON body, or {@code <key>=<json>} in the body or the query. */
    static JSONObject requestJson(String query, byte[] body) throws Exception {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty() && query != null) {
            text = query;
        }
        if (!text.startsWith("{") && text.indexOf('=') >= 0) {
            text = text.substring(text.indexOf('=') + 1);
            if (!text.startsWith("{")) {
                text = URLDecoder.decode(text, "UTF-8");
            }
        }
        return new JSONObject(text.isEmpty() ? "{}" : text);
    }

    /** Splits a multipart body into its JSON part and its file part, and hands both to the API. */
    private JSONObject upload(String method, String contentType, byte[] body) throws Exception {
        byte[] delimiter = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9).trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        JSONObject json = null;
        String fileName = null;
        byte[] data = null;
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int next = indexOf(body, delimiter, at + delimiter.length);
            if (next < 0) {
                break;
            }
            int start = at + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            int name = headers.indexOf("filename=\"");
            if (name >= 0) {
                fileName = URLDecoder.decode(headers.substring(name + 10, headers.indexOf('"', name + 10)), "UTF-8");
                data = content;
            } else {
                json = new JSONObject(new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
        return api.upload(method, json == null ? new JSONObject() : json, fileName, data);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
