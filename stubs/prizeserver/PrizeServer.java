/*
 * Stand-in for the lucky draw's prize server, which this program names but does not hold: a small
 * HTTP server (JDK only). See README.
 */
package prizeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers GET /coupon/draw?userId=ID with {"status":"ok","code":CODE}, CODE a coupon it issues to
 * that user once and keeps; a request without a user id gets {"status":"error","msg":...}.
 */
public class PrizeServer {
    public static final String PATH = "/coupon/draw";
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> coupons = new ConcurrentHashMap<>();
    private final HttpServer server;

    public PrizeServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, this::handle);
    }

    public static void main(String[] args) throws IOException {
        PrizeServer server = new PrizeServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("Prize server on " + server.url());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The address the app takes as its prize.server.url setting: the user id is appended to it.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH + "?userId=";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String userId = query(exchange.getRequestURI().getRawQuery(), "userId");
        String body;
        int status;
        if (!"GET".equals(exchange.getRequestMethod())) {
            status = 405;
            body = "{\"status\":\"error\",\"msg\":\"GET only\"}";
        } else if (userId == null || userId.isEmpty()) {
            status = 400;
            body = "{\"status\":\"error\",\"msg\":\"userId missing\"}";
        } else {
            status = 200;
            body = "{\"status\":\"ok\",\"code\":\"" + coupons.computeIfAbsent(userId, id -> newCode()) + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String newCode() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        }
        return code.toString();
    }

    private static String query(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
