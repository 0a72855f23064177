/*
 * Stand-in for the listings server (listings.example) and the cities server (directory.example)
 * that the app calls, which can't be had here. One handler answers both, over plain HTTP and over
 * TLS, from the categories and listings in a JSON data file, and serves placeholder.png (beside
 * that file) for every image URL. Profile updates carry personal data and are taken over TLS only.
 * The TLS listener uses the JVM's default SSLContext, so javax.net.ssl.keyStore names its key
 * (stubs/listings.p12). Run it alone with main(port, tlsPort, dataFile); the tests call start.
 */
package listings;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListingsServer {
    final JSONObject data;
    final Path image;

    ListingsServer(Path dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
        image = dataFile.resolveSibling("placeholder.png");
    }

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), Integer.parseInt(args[1]), args[2]);
    }

    /** The plain and the TLS listener, both started. */
    public static HttpServer[] start(int port, int tlsPort, String dataFile) throws Exception {
        ListingsServer listings = new ListingsServer(Paths.get(dataFile));
        HttpsServer tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", tlsPort), 0);
        tls.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        HttpServer[] servers = {HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), tls};
        for (HttpServer server : servers) {
            server.createContext("/", exchange -> {
                try {
                    listings.handle(exchange);
                } catch (Exception e) {
                    send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                }
            });
            server.start();
        }
        return servers;
    }

    void handle(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/images/")) {
            send(exchange, 200, "image/png", Files.readAllBytes(image));
            return;
        }
        if (path.equals("/api/getaboutusdata")) {
            send(exchange, 200, "text/html", data.getString("about_us").getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JSONObject found = new JSONObject();
        JSONObject packer = packer(form.get("packer_id"));
        switch (path) {
            case "/api/home":
                found.put("categories", children("0"));
                break;
            case "/api/get_category":
                found.put("categories", children(form.get("category_id")));
                break;
            case "/api/get_listing":
                found.put("packers", listings(form.get("category_id"), form.get("city_name")));
                break;
            case "/api/getcities":
                found.put("cities", cities());
                break;
            case "/api/get_listing_details":
                if (packer == null) {
                    reply(exchange, "No Record Found", null);
                    return;
                }
                found.put("packers", packer);
                break;
            case "/api/updateprofile":
                if (!(exchange instanceof HttpsExchange)) {
                    send(exchange, 403, "text/plain", "TLS only".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                if (packer == null) {
                    reply(exchange, "No Record Found", null);
                    return;
                }
                for (Map.Entry<String, String> field : form.entrySet()) {
                    if (!field.getKey().equals("packer_id") && packer.has(field.getKey())) {
                        packer.put(field.getKey(), field.getValue());
                    }
                }
                reply(exchange, "Profile Updated Successfully", null);
                return;
            default:
                send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
                return;
        }
        reply(exchange, "Success", found);
    }

    /** The form's fields; one with no '=' or an empty value counts as not sent. */
    static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && eq < pair.length() - 1) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    JSONArray children(String parentId) throws JSONException {
        JSONArray found = new JSONArray();
        JSONArray categories = data.getJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            if (categories.getJSONObject(i).getString("parent_id").equals(parentId)) {
                found.put(categories.getJSONObject(i));
            }
        }
        return found;
    }

    JSONArray listings(String categoryId, String city) throws JSONException {
        JSONArray found = new JSONArray();
        JSONArray packers = data.getJSONArray("packers");
        for (int i = 0; i < packers.length(); i++) {
            JSONObject packer = packers.getJSONObject(i);
            if (packer.getString("category_id").equals(categoryId)
                    && (city == null || packer.getString("city_name").equals(city))) {
                found.put(packer);
            }
        }
        return found;
    }

    JSONArray cities() throws JSONException {
        Set<String> names = new LinkedHashSet<>();
        JSONArray packers = data.getJSONArray("packers");
        for (int i = 0; i < packers.length(); i++) {
            names.add(packers.getJSONObject(i).getString("city_name"));
        }
        JSONArray found = new JSONArray();
        for (String name : names) {
            found.put(new JSONObject().put("city_name", name));
        }
        return found;
    }

    JSONObject packer(String packerId) throws JSONException {
        JSONArray packers = data.getJSONArray("packers");
        for (int i = 0; i < packers.length(); i++) {
            if (packers.getJSONObject(i).getString("packer_id").equals(packerId)) {
                return packers.getJSONObject(i);
            }
        }
        return null;
    }

    static void reply(HttpExchange exchange, String message, JSONObject found) throws IOException, JSONException {
        JSONObject body = new JSONObject().put("message", message);
        if (found != null) {
            body.put("data", found);
        }
        send(exchange, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
