/*
 * Stand-in for the pay server, a billing service that is not rebuilt here: a small HTTP server on
 * loopback that answers PayApi. createOrder stores the order and returns it as JSON with a new
 * outTradeNo; queryOrder returns that order's state, which is always unpaid; an unknown
 * outTradeNo gets 404. Start: java -cp target/classes payserver.PayServer PORT
 */
package payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps orders in a concurrent map keyed by outTradeNo. createOrder() parses the form-encoded body
 * into the order, adds outTradeNo and state, and sends back every field. queryOrder() reads
 * outTradeNo from the raw query string and sends back just outTradeNo and state. Each response is
 * a flat JSON object of strings built by reply().
 */
public class PayServer {
    private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Pay server stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Port 0 takes a free port; getAddress() tells which. */
    public static HttpServer start(int port) throws IOException {
        PayServer pay = new PayServer();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/pay/createOrder", pay::createOrder);
        server.createContext("/pay/queryOrder", pay::queryOrder);
        server.start();
        return server;
    }

    private void createOrder(HttpExchange exchange) throws IOException {
        Map<String, String> order = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        order.put("outTradeNo", UUID.randomUUID().toString().replace("-", ""));
        order.put("state", "unpaid");
        orders.put(order.get("outTradeNo"), order);
        reply(exchange, 200, order);
    }

    private void queryOrder(HttpExchange exchange) throws IOException {
        Map<String, String> order = orders.get(parse(exchange.getRequestURI().getRawQuery()).get("outTradeNo"));
        if (order == null) {
            reply(exchange, 404, Map.of("message", "order not found"));
        } else {
            reply(exchange, 200, Map.of("outTradeNo", order.get("outTradeNo"), "state", order.get("state")));
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> values = new LinkedHashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                String[] keyValue = pair.split("=", 2);
                values.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    private static void reply(HttpExchange exchange, int status, Map<String, String> values) throws IOException {
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, String> entry : values.entrySet()) {
            json.append(json.length() > 1 ? "," : "").append(quote(entry.getKey())).append(':').append(quote(entry.getValue()));
        }
        byte[] body = json.append('}').toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
