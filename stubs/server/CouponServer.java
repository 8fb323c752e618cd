/*
 * A local HTTP server: the miniprogramnew path records each query map in reports, and
 * InsertUserTicket accepts a userid/ticketId pair once, answering code 201 on repeats; every reply
 * is JSON with HTTP status 200.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/** Replacement for the coupon and pay servers on 127.0.0.1, reached through http.proxyHost/http.proxyPort. */
public class CouponServer {
    public final HttpServer http;
    public final List<Map<String, String>> reports = new Vector<>();
    private final Set<String> claims = new HashSet<>();

    public CouponServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/te/tk/miniprogramnew", exchange -> {
            reports.add(query(exchange));
            reply(exchange, 200, "ok");
        });
        http.createContext("/ticket/InsertUserTicket", exchange -> {
            Map<String, String> query = query(exchange);
            if (claims.add(query.get("userid") + "/" + query.get("ticketId"))) {
                reply(exchange, 200, "领取成功");
            } else {
                reply(exchange, 201, "已领取过该优惠券");
            }
        });
        http.start();
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] nameValue = (pair + "=").split("=", -1);
            query.put(URLDecoder.decode(nameValue[0], "UTF-8"), URLDecoder.decode(nameValue[1], "UTF-8"));
        }
        return query;
    }

    private static void reply(HttpExchange exchange, int code, String msg) throws IOException {
        byte[] body = ("{\"code\":" + code + ",\"msg\":\"" + msg + "\"}").getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
