/*
 * Stand-in for the transport API server, which can't be had here. It serves the paths of the app's
 * TransportApi under /mobile/argus/ on 127.0.0.1, keeps all state in memory and reads its cities,
 * operators, payment variants and texts from stubs/transport-data.json. A confirmation code is
 * printed on standard output instead of being e-mailed. Payments are a billing stand-in: an order
 * stays unpaid unless a test's own call marks it paid (markPaid).
 */
package transportapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Answers each request under one lock, since handle, codeFor and markPaid are all synchronized, so
 * the maps and counters they share need no further guarding. handle routes by path: images,
 * payment pages, code requests and sign-in by POST, and settings go through without a token, while
 * every other path needs an Argus-Auth-Token header that auth has issued, or it gets 401.
 * authorized then serves the cities list or one city's operator, and cityCall and cardCall handle
 * cards, keeping each token's cards per city under the key token/cityId. newOrder makes a top-up
 * order only when its amount fits the chosen variant, and that order's status reads success only
 * after markPaid. Any RuntimeException thrown while routing becomes a 500 carrying its message.
 */
public class TransportStandInServer {

    public static final String BASE_PATH = "/mobile/argus/";

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject data;
    private final HttpServer server;

    private final Map<String, String> codes = new HashMap<>();            // e-mail -> code
    private final Map<String, String> tokens = new HashMap<>();           // token -> e-mail
    private final Map<String, Integer> accounts = new HashMap<>();        // e-mail -> account id
    private final Map<String, List<JsonObject>> cards = new HashMap<>();  // token/city -> cards
    private final Map<Integer, JsonArray> replenishments = new HashMap<>(); // card id -> top-ups
    private final Map<String, JsonObject> orders = new HashMap<>();       // order number -> order
    private int nextCardId = 1;
    private int nextOrderNumber = 1001;

    public TransportStandInServer(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs", "transport-data.json"))) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(BASE_PATH, this::handle);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code made for the e-mail, as printed. */
    public synchronized String codeFor(String email) {
        return codes.get(email);
    }

    /** The payment provider's confirmation: the order is paid and its top-up is on the card. */
    public synchronized void markPaid(String orderNumber, Date paidAt) {
        JsonObject order = orders.get(orderNumber);
        order.addProperty("paid", true);
        JsonObject topUp = new JsonObject();
        topUp.addProperty("datetime", format(paidAt));
        topUp.add("amount", order.get("amount"));
        replenishments.get(order.get("card_id").getAsInt()).add(topUp);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(BASE_PATH.length());
            String method = exchange.getRequestMethod();
            JsonObject body = method.equals("POST") || method.equals("PUT") ? readBody(exchange) : new JsonObject();
            if (path.startsWith("images/")) {
                send(exchange, 200, "image/png", Files.readAllBytes(Paths.get("stubs", "card.png")));
            } else if (path.startsWith("payment/")) {
                paymentPage(exchange, path.substring("payment/".length()));
            } else if (path.equals("transport/confirmation") && method.equals("POST")) {
                requestCode(exchange, string(body, "email"));
            } else if (path.equals("transport/auth") && method.equals("POST")) {
                auth(exchange, string(body, "email"), string(body, "code"));
            } else if (path.equals("transport/settings")) {
                // Public: the sign-in form links the licence before anyone has a token.
                JsonObject settings = new JsonObject();
                settings.add("license_url", data.get("license_url"));
                sendJson(exchange, 200, settings);
            } else {
                String token = exchange.getRequestHeaders().getFirst("Argus-Auth-Token");
                if (token == null || !tokens.containsKey(token)) {
                    sendError(exchange, 401, "Unauthorized");
                } else {
                    authorized(exchange, method, path.split("/"), body, token);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendError(exchange, 500, String.valueOf(e.getMessage()));
        }
    }

    private void requestCode(HttpExchange exchange, String email) throws IOException {
        if (email == null || email.isEmpty()) {
            sendError(exchange, 400, "email is required");
            return;
        }
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        codes.put(email, code);
        System.out.println("Transport stand-in server: confirmation code for " + email + ": " + code);
        sendJson(exchange, 200, new JsonObject());
    }

    private void auth(HttpExchange exchange, String email, String code) throws IOException {
        if (code == null || !code.equals(codes.get(email))) {
            sendError(exchange, 403, "Wrong code");
            return;
        }
        codes.remove(email);
        String token = UUID.randomUUID().toString();
        tokens.put(token, email);
        accounts.putIfAbsent(email, accounts.size() + 1);
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        sendJson(exchange, 200, answer);
    }

    private void authorized(HttpExchange exchange, String method, String[] p, JsonObject body, String token)
            throws IOException {
        if (p.length < 2 || !p[0].equals("transport")) {
            sendError(exchange, 404, "Not found");
        } else if (p.length == 2 && p[1].equals("cities")) {
            JsonArray cities = new JsonArray();
            for (JsonElement city : data.getAsJsonArray("cities")) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"id", "title", "province"}) {
                    item.add(key, city.getAsJsonObject().get(key));
                }
                cities.add(item);
            }
            sendJson(exchange, 200, cities);
        } else if (p.length == 3 && p[1].equals("cities")) {
            JsonObject city = city(p[2]);
            if (city == null) {
                sendError(exchange, 404, "No such city");
            } else {
                JsonObject operator = city.getAsJsonObject("operator").deepCopy();
                operator.addProperty("card_image_url", getBaseUrl() + operator.get("card_image_url").getAsString());
                sendJson(exchange, 200, operator);
            }
        } else {
            JsonObject city = city(p[1]);
            if (city == null) {
                sendError(exchange, 404, "No such city");
                return;
            }
            List<JsonObject> list = cards.computeIfAbsent(token + "/" + p[1], key -> new ArrayList<>());
            cityCall(exchange, method, p, body, token, city, list);
        }
    }

    private void cityCall(HttpExchange exchange, String method, String[] p, JsonObject body, String token,
                          JsonObject city, List<JsonObject> list) throws IOException {
        String rest = String.join("/", Arrays.copyOfRange(p, 2, p.length));
        if (rest.equals("cards") && method.equals("GET")) {
            JsonArray array = new JsonArray();
            list.forEach(array::add);
            sendJson(exchange, 200, array);
        } else if (rest.equals("cards") && method.equals("POST")) {
            addCard(exchange, body, token, city, list);
        } else if (rest.equals("cards/new")) {
            JsonObject answer = new JsonObject();
            answer.add("card_image_description", data.get("card_image_description"));
            sendJson(exchange, 200, answer);
        } else if (rest.equals("acquiring/orders/status")) {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            JsonObject order = orders.get(query.get("order_id"));
            if (order == null || !order.get("token").getAsString().equals(query.get("token"))) {
                sendError(exchange, 404, "No such order");
            } else {
                JsonObject answer = new JsonObject();
                answer.addProperty("status", order.get("paid").getAsBoolean() ? "success" : "pending");
                sendJson(exchange, 200, answer);
            }
        } else if (p.length >= 4 && p[2].equals("cards")) {
            JsonObject card = null;
            for (JsonObject item : list) {
                if (item.get("id").getAsString().equals(p[3])) {
                    card = item;
                }
            }
            if (card == null) {
                sendError(exchange, 404, "No such card");
            } else {
                cardCall(exchange, method, rest.substring(("cards/" + p[3]).length()), body, card, list);
            }
        } else {
            sendError(exchange, 404, "Not found");
        }
    }

    private void addCard(HttpExchange exchange, JsonObject body, String token, JsonObject city,
                         List<JsonObject> list) throws IOException {
        String number = string(body, "number");
        String title = string(body, "title");
        for (JsonObject item : list) {
            if (item.get("number").getAsString().equals(number)) {
                sendError(exchange, 400, "Card is already added");
                return;
            }
        }
        if (number == null || number.isEmpty() || title == null || title.isEmpty()) {
            sendError(exchange, 400, "number and title are required");
            return;
        }
        JsonObject card = new JsonObject();
        card.addProperty("id", nextCardId++);
        card.add("operator_id", city.get("id"));
        card.addProperty("account_id", accounts.get(tokens.get(token)));
        card.addProperty("trips_amount", 0);
        card.addProperty("number", number);
        card.addProperty("title", title);
        card.addProperty("expires", LocalDate.now().plusYears(1).toString());
        card.addProperty("synced", format(new Date()));
        card.add("description", data.get("card_description"));
        card.addProperty("operator_logo_url", getBaseUrl() + city.getAsJsonObject("operator").get("card_image_url").getAsString());
        city.getAsJsonObject("contacts").entrySet().forEach(e -> card.add(e.getKey(), e.getValue()));
        city.getAsJsonObject("cards").entrySet().forEach(e -> card.add(e.getKey(), e.getValue()));
        list.add(card);
        replenishments.put(card.get("id").getAsInt(), new JsonArray());
        sendJson(exchange, 200, card);
    }

    private void cardCall(HttpExchange exchange, String method, String rest, JsonObject body, JsonObject card,
                          List<JsonObject> list) throws IOException {
        if (rest.isEmpty() && method.equals("PUT")) {
            card.addProperty("title", string(body, "title"));
            sendJson(exchange, 200, card);
        } else if (rest.isEmpty() && method.equals("DELETE")) {
            list.remove(card);
            sendJson(exchange, 200, new JsonObject());
        } else if (rest.equals("/replenishments") && method.equals("GET")) {
            sendJson(exchange, 200, replenishments.get(card.get("id").getAsInt()));
        } else if (rest.equals("/replenishments/new")) {
            JsonObject answer = new JsonObject();
            answer.add("variants", data.get("variants"));
            sendJson(exchange, 200, answer);
        } else if (rest.equals("/replenishments") && method.equals("POST")) {
            newOrder(exchange, body, card);
        } else {
            sendError(exchange, 404, "Not found");
        }
    }

    private void newOrder(HttpExchange exchange, JsonObject body, JsonObject card) throws IOException {
        JsonObject variant = null;
        for (JsonElement item : data.getAsJsonArray("variants")) {
            if (item.getAsJsonObject().get("id").getAsString().equals(string(body, "variant_id"))) {
                variant = item.getAsJsonObject();
            }
        }
        if (variant == null || !body.has("amount") || !body.get("amount").isJsonPrimitive()) {
            sendError(exchange, 400, "Unknown variant or no amount");
            return;
        }
        double amount = body.get("amount").getAsDouble();
        boolean fixedPriceKept = !variant.has("amount") || variant.get("amount").getAsDouble() == amount;
        boolean inRange = (!variant.has("amount_min") || amount >= variant.get("amount_min").getAsDouble())
                && (!variant.has("amount_max") || amount <= variant.get("amount_max").getAsDouble());
        if (!fixedPriceKept || !inRange) {
            sendError(exchange, 400, "Wrong amount");
            return;
        }
        String number = String.valueOf(nextOrderNumber++);
        JsonObject order = new JsonObject();
        order.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        order.add("card_id", card.get("id"));
        order.addProperty("amount", amount);
        order.addProperty("paid", false);
        orders.put(number, order);
        JsonObject answer = new JsonObject();
        answer.addProperty("pay_url", getBaseUrl() + "payment/" + number);
        sendJson(exchange, 200, answer);
    }

    /** The payment page of an order: its link leads to the "result" URL that the app watches for. */
    private void paymentPage(HttpExchange exchange, String number) throws IOException {
        JsonObject order = orders.get(number);
        String html;
        if (number.equals("result")) {
            html = "<p>Платеж обработан. Вернитесь в приложение.</p>";
        } else if (order == null) {
            sendError(exchange, 404, "No such order");
            return;
        } else {
            String base = getBaseUrl() + "payment/";
            html = "<p>Заказ " + number + " на сумму " + order.get("amount").getAsString() + " руб.</p>"
                    + "<p><a href=\"" + base + "result?orderNumber=" + number + "&token="
                    + order.get("token").getAsString() + "\">Оплатить</a></p>"
                    + "<p><a href=\"" + base + number + "?catch=me\">Вернуться в приложение</a></p>";
        }
        send(exchange, 200, "text/html; charset=utf-8",
                ("<html><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject city(String id) {
        for (JsonElement city : data.getAsJsonArray("cities")) {
            if (city.getAsJsonObject().get("id").getAsString().equals(id)) {
                return city.getAsJsonObject();
            }
        }
        return null;
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT).format(date);
    }

    private static String string(JsonObject body, String key) {
        return body.has(key) && body.get(key).isJsonPrimitive() ? body.get(key).getAsString() : null;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private JsonObject readBody(HttpExchange exchange) {
        JsonElement body = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    private void sendError(HttpExchange exchange, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        sendJson(exchange, code, error);
    }

    private void sendJson(HttpExchange exchange, int code, JsonElement json) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
