package iapserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game's IAP server, which no machine here reaches. It listens on 127.0.0.1.
 * POST iap/upload keeps the posted purchases (a JSON array of LgPurchase) by purchase token;
 * POST iap/check answers {"orders":[...]} with the posted purchases that it has kept, or an empty
 * body when it has none of them.
 */
public class IapServer {
    private final HttpServer server;
    private final Map<String, JSONObject> kept = new ConcurrentHashMap<>();
    /** Every request, as its path, a space and its body, in the order they came. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public IapServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/iap/upload", exchange -> handle(exchange, true));
        server.createContext("/iap/check", exchange -> handle(exchange, false));
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange, boolean upload) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(exchange.getRequestURI().getPath() + " " + body);
        JSONArray posted = JSONArray.parseArray(body);
        JSONArray orders = new JSONArray();
        for (int i = 0; i < posted.size(); i++) {
            String token = posted.getJSONObject(i).getString("purchaseToken");
            if (upload) {
                kept.put(token, posted.getJSONObject(i));
            } else if (kept.containsKey(token)) {
                orders.add(kept.get(token));
            }
        }
        byte[] answer = orders.isEmpty() ? new byte[0]
                : new JSONObject().fluentPut("orders", orders).toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        IapServer server = new IapServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("IAP server stand-in on http://127.0.0.1:" + server.getPort() + "/");
    }
}
