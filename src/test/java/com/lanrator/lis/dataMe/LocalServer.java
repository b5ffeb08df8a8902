package com.lanrator.lis.dataMe;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test helper: the JDK's HTTP server on 127.0.0.1:18080 (the port of stubs/app.properties). A request
 * gets the answer of the longest prefix of its "path?query" (else 404) and is logged with body and headers.
 */
class LocalServer implements AutoCloseable {
    final Map<String, String[]> answers = new HashMap<>();
    final List<String> requests = new ArrayList<>();
    final List<String> bodies = new ArrayList<>();
    final List<Headers> headers = new ArrayList<>();
    private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);

    LocalServer() throws IOException {
        server.createContext("/", this::handle);
        server.start();
    }

    /** For a 3xx status the body is the Location. */
    LocalServer answer(String prefix, int status, String body) {
        answers.put(prefix, new String[]{String.valueOf(status), body});
        return this;
    }

    LocalServer answer(String prefix, String body) {
        return answer(prefix, 200, body);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String uri = exchange.getRequestURI().toString();
        requests.add(exchange.getRequestMethod() + " " + uri);
        bodies.add(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
        headers.add(exchange.getRequestHeaders());
        String key = "";
        for (String prefix : answers.keySet()) {
            key = uri.startsWith(prefix) && prefix.length() > key.length() ? prefix : key;
        }
        String[] answer = answers.getOrDefault(key, new String[]{"404", ""});
        int status = Integer.parseInt(answer[0]);
        byte[] bytes = status / 100 == 3 ? new byte[0] : answer[1].getBytes("UTF-8");
        exchange.getResponseHeaders().add(status / 100 == 3 ? "Location" : "Content-Type", status / 100 == 3 ? answer[1] : "audio/mpeg");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
