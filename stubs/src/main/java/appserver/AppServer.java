package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import jaltarex.fluidlivewallpaper.livevideowallpaper.AdApi.MCrypt;

/**
 * Stand-in for the app's servers, which cannot be had here: the wallpaper API, the config and
 * VPN-report API and the VPN server list, as one small HTTP server on 127.0.0.1. Every answer is
 * computed from the data files in its folder (stubs/server: config.json, categories.json,
 * servers.json, files/) and the request. The system properties wallpapers.url, config.url and
 * servers.url point the app's clients at it.
 */
public class AppServer {
    public final File dir;
    /** The config the app gets; a test may change it before the app asks. */
    public final JsonObject config;
    /** The VPN reports received, oldest first. */
    public final List<JsonObject> vpnReports = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;

    public AppServer(File dir) throws IOException {
        this.dir = dir;
        this.config = read("config.json").getAsJsonObject();
    }

    /** Starts on the port (0: any free one) and returns the base URL. */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/getResponseData", exchange -> answer(exchange, 200, encrypt(withFileUrls(config, exchange).toString())));
        http.createContext("/getVPNResponseData", exchange -> {
            vpnReports.add(JsonParser.parseString(body(exchange)).getAsJsonObject());
            answer(exchange, 200, "{\"flag\":true}");
        });
        http.createContext("/getCategoryWiseBanner", json(this::categories));
        http.createContext("/Paginate_category_record", json(this::page));
        http.createContext("/getServers", exchange -> {
            if (exchange.getRequestHeaders().getFirst("apikey") == null) {
                answer(exchange, 401, "{\"flag\":false}");
            } else {
                answer(exchange, 200, read("servers.json").toString());
            }
        });
        http.createContext("/files/", exchange -> {
            File file = new File(dir, "files/" + new File(exchange.getRequestURI().getPath()).getName());
            if (file.isFile()) {
                answer(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                answer(exchange, 404, "");
            }
        });
        http.start();
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Every category with its first page, in the order the app reads them (3D, live, 4K). */
    private JsonObject categories(Map<String, String> form, HttpExchange exchange) throws IOException {
        JsonObject catalogue = read("categories.json").getAsJsonObject();
        int perPage = catalogue.get("perpage").getAsInt();
        JsonArray data = new JsonArray();
        for (JsonElement element : catalogue.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            int count = category.getAsJsonArray("banners").size();
            JsonObject item = new JsonObject();
            item.addProperty("id", category.get("id").getAsInt());
            item.addProperty("app_id", Integer.parseInt(form.get("app_id")));
            item.addProperty("name", category.get("name").getAsString());
            item.add("banners", banners(category, 1, perPage, exchange));
            item.addProperty("banners_count", count);
            item.addProperty("page", 1);
            item.addProperty("perpage", perPage);
            item.addProperty("total_page", (count + perPage - 1) / perPage);
            data.add(item);
        }
        return reply(data.size() > 0, data);
    }

    /** One page of one category; flag false past its last page. */
    private JsonObject page(Map<String, String> form, HttpExchange exchange) throws IOException {
        JsonObject catalogue = read("categories.json").getAsJsonObject();
        int perPage = catalogue.get("perpage").getAsInt();
        int page = Integer.parseInt(form.get("page_count"));
        for (JsonElement element : catalogue.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            if (category.get("id").getAsString().equals(form.get("category_id"))) {
                JsonArray banners = banners(category, page, perPage, exchange);
                JsonObject data = new JsonObject();
                data.add("banners", banners);
                return reply(banners.size() > 0, data);
            }
        }
        return reply(false, null);
    }

    private JsonArray banners(JsonObject category, int page, int perPage, HttpExchange exchange) {
        JsonArray all = category.getAsJsonArray("banners");
        JsonArray banners = new JsonArray();
        for (int i = (page - 1) * perPage; page > 0 && i < Math.min(all.size(), page * perPage); i++) {
            JsonObject source = all.get(i).getAsJsonObject();
            JsonObject banner = new JsonObject();
            banner.addProperty("id", source.get("id").getAsInt());
            banner.addProperty("category_id", category.get("id").getAsString());
            for (String key : new String[]{"icon", "banner"}) {
                String name = source.get(key).getAsString();
                banner.addProperty(key, fileUrl(exchange, name));
                banner.addProperty(key + "_size", new File(dir, "files/" + name).length());
            }
            banners.add(banner);
        }
        return banners;
    }

    private static JsonObject reply(boolean flag, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("flag", flag);
        if (flag) {
            reply.add("data", data);
        }
        return reply;
    }

    /** The config with its more-apps icons named as this server's files. */
    private JsonObject withFileUrls(JsonObject config, HttpExchange exchange) {
        JsonObject copy = config.deepCopy();
        if (copy.has("CustomadsData")) {
            for (JsonElement app : copy.getAsJsonArray("CustomadsData")) {
                JsonObject entry = app.getAsJsonObject();
                entry.addProperty("Appicon", fileUrl(exchange, entry.get("Appicon").getAsString()));
            }
        }
        return copy;
    }

    private static String fileUrl(HttpExchange exchange, String name) {
        return name.startsWith("http") ? name : "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/" + name;
    }

    /** The text as MCrypt reads it: hex of AES/CBC/PKCS5 with the app's key and IV. */
    private static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MCrypt.KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(MCrypt.IV.getBytes(StandardCharsets.UTF_8)));
            StringBuilder hex = new StringBuilder();
            for (byte b : cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonElement read(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8));
    }

    private interface FormAnswer {
        JsonObject answer(Map<String, String> form, HttpExchange exchange) throws IOException;
    }

    /** A form POST answered with JSON; a request without app_id is refused. */
    private static HttpHandler json(FormAnswer handler) {
        return exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : body(exchange).split("&")) {
                String[] parts = pair.split("=", 2);
                if (parts.length == 2) {
                    form.put(URLDecoder.decode(parts[0], "UTF-8"), URLDecoder.decode(parts[1], "UTF-8"));
                }
            }
            if (!form.containsKey("app_id")) {
                answer(exchange, 400, "{\"flag\":false}");
            } else {
                answer(exchange, 200, handler.answer(form, exchange).toString());
            }
        };
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        answer(exchange, status, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
