package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the game's server, on a free loopback port. start() points the JVM's http.proxyHost and
 * http.proxyPort at it, so the app's URLs reach it unchanged. It issues codes, tokens and orders, and
 * sums the purchases reported for each uid. A request that lacks a value, or names one it never issued,
 * gets {"status":0}.
 */
public class GameServer implements HttpHandler {
    private static GameServer running;

    /** The last parameters each path received. */
    public final Map<String, Map<String, String>> received = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new HashMap<>(), tokens = new HashMap<>(), orders = new HashMap<>();
    private final Map<String, Integer> reports = new HashMap<>();
    private int issued;

    public static synchronized GameServer start() throws IOException {
        if (running == null) {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            running = new GameServer();
            http.createContext("/", running);
            http.start();
            System.setProperty("http.proxyHost", http.getAddress().getHostString());
            System.setProperty("http.proxyPort", "" + http.getAddress().getPort());
        }
        return running;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        String form = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        for (String pair : (exchange.getRequestURI().getRawQuery() + "&" + form).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && !kv[1].isEmpty()) p.put(URLDecoder.decode(kv[0], UTF_8), URLDecoder.decode(kv[1], UTF_8));
        }
        String name = exchange.getRequestURI().getPath().replaceAll(".*/|\\.php$", "");
        received.put(name, p);
        JSONObject answer;
        try {
            answer = answer(name, p, exchange.getRequestHeaders().getFirst("Host"));
        } catch (JSONException | NumberFormatException e) {
            answer = null;
        }
        byte[] body = (answer == null ? "{\"status\":0}" : answer.toString()).getBytes(UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JSONObject answer(String name, Map<String, String> p, String host) throws JSONException {
        JSONObject data = new JSONObject();
        String uid = p.get("uid"), code = p.get("code"), token = p.get("token"), ext = p.get("ext");
        switch (name) {
            case "cfg":
                for (String path : new String[]{"create_order", "get_code", "get_token_and_ts",
                        "android_huantv_callback", "get_goods_report", "android_google_callback"}) {
                    data.put(path, "http://" + host + "/m/" + path + ".php");
                }
                return data;
            case "get_code":
                if (!p.keySet().containsAll(List.of("uid", "time", "channel_id", "game_id"))) return null;
                codes.put(code = "code" + ++issued, uid);
                data.put("code", code);
                break;
            case "get_token_and_ts":
                if (!p.keySet().containsAll(List.of("channel_id", "time"))) return null;
                String ts = "" + System.currentTimeMillis() / 1000;
                tokens.put(token = "token" + ++issued, ts);
                data.put("token", token).put("ts", ts);
                break;
            case "create_order":
                if (!p.keySet().containsAll(List.of("goods_num", "ip_addr", "ts")) || !codes.containsKey(code)
                        || !p.get("ts").equals(tokens.get(token))) return null;
                int num = Integer.parseInt(p.get("goods_num"));
                String order = "order" + ++issued;
                orders.put(order, codes.remove(code));
                data.put("order", order).put("price", "" + num * 100).put("goods_name", "鲜花x" + num);
                break;
            case "android_google_callback":
                if (ext == null || !ext.equals(codes.get(code)) || !ext.equals(orders.get(p.get("cg_order_id")))
                        || !tokens.containsKey(token) || !p.containsKey("trade_no")) return null;
                codes.remove(code);
                reports.merge(ext, Integer.parseInt(p.get("total_fee")), Integer::sum);
                return new JSONObject().put("status", 1);
            case "get_goods_report":
                if (uid == null) return null;
                return new JSONObject().put("status", 1).put("data", new JSONArray().put("" + reports.getOrDefault(uid, 0)));
            default:
                return null;
        }
        return new JSONObject().put("status", 1).put("data", data);
    }
}
