package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for the app's REST API server (not reachable here): answers every call of the app's
 * ApiService from a JSON data file (see stubs/api-data.json), on a loopback port. The app reaches
 * it as its HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=port), so any host is served;
 * paths are read after the data file's "basePath". A "limit" is the window "offset,count".
 * Unknown paths answer 404.
 *
 * Run alone: java -cp target/test-classes:gson.jar apistub.ApiServer [data file] [port]
 */
public class ApiServer {

    private final JsonObject data;
    private final HttpServer server;
    /**
     * Each call under the base path, as path and query after it, in order.
     */
    public final List<String> requests = java.util.Collections.synchronizedList(new ArrayList<>());

    public ApiServer(String dataFile, int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ApiServer apiServer = new ApiServer(args.length > 0 ? args[0] : "stubs/api-data.json",
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("API stand-in on 127.0.0.1:" + apiServer.getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String basePath = data.has("basePath") ? data.get("basePath").getAsString() : "/";
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JsonElement body = null;
        if (path.startsWith(basePath)) {
            requests.add(path.substring(basePath.length()) + "?" + exchange.getRequestURI().getQuery());
            body = answer(path.substring(basePath.length()), query);
        }
        byte[] bytes = (body == null ? "{\"error\":\"not found\"}" : new Gson().toJson(body)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The answer to one call, or null for an unknown one.
     */
    JsonElement answer(String call, Map<String, String> query) {
        String limit = query.get("limit");
        switch (call) {
            case "appinfo":
                return data.get("appInfo");
            case "categories":
                return data.get("categories");
            case "channels":
                return data.get("channels");
            case "series":
                return window(list("series", x -> true, null), limit);
            case "channel/series":
                return window(list("series", field("channelId", query.get("channel_id")), null), limit);
            case "videos":
                return window(list("videos", field("categoryId", query.get("category_id")), "releaseDate"), limit);
            case "series/videos":
                return window(list("videos", field("seriesId", query.get("series_id")), "releaseDate"), limit);
            case "channel/videos":
                return window(list("videos", field("channelId", query.get("channel_id")), "releaseDate"), limit);
            case "videos/latest":
                return window(list("videos", x -> true, "releaseDate"), limit);
            case "videos/featured":
                return window(list("videos", x -> x.has("featured") && x.get("featured").getAsBoolean(), "releaseDate"), limit);
            case "videos/popular":
                return window(list("videos", x -> true, "likes"), limit);
            case "videos/mostviewed":
                return window(list("videos", x -> true, "views"), limit);
            case "videos/related":
                return window(related(query.get("entry_id")), limit);
            case "search":
                return window(list("videos", matches(query.get("q")), "releaseDate"), limit);
            case "metadata":
                JsonArray metadata = new JsonArray();
                JsonObject all = data.getAsJsonObject("metadata");
                String mediaId = query.get("media_id");
                if (all != null && mediaId != null && all.has(mediaId)) metadata.add(all.get(mediaId));
                return metadata;
            default:
                return null;
        }
    }

    /**
     * The entries of a list that pass the filter, by the given field from the highest (or in file
     * order without one).
     */
    private List<JsonObject> list(String name, Predicate<JsonObject> filter, final String sortField) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(name)) {
            if (filter.test(element.getAsJsonObject())) result.add(element.getAsJsonObject());
        }
        if (sortField != null) {
            result.sort(Comparator.comparing((JsonObject x) -> x.has(sortField) ? x.get(sortField).getAsString() : "",
                    (a, b) -> isNumber(a) && isNumber(b) ? Double.compare(Double.parseDouble(a), Double.parseDouble(b))
                            : a.compareTo(b)).reversed());
        }
        return result;
    }

    /**
     * Videos of the same category as the entry, the entry left out; none for an unknown entry.
     */
    private List<JsonObject> related(String entryId) {
        for (JsonObject video : list("videos", field("entryId", entryId), null)) {
            String categoryId = video.get("categoryId").getAsString();
            return list("videos", x -> field("categoryId", categoryId).test(x) && !field("entryId", entryId).test(x), "releaseDate");
        }
        return new ArrayList<>();
    }

    private static Predicate<JsonObject> field(String name, String value) {
        return x -> value != null && x.has(name) && value.equals(x.get(name).getAsString());
    }

    /**
     * Every word of the query is in the title or the description, ignoring case.
     */
    private static Predicate<JsonObject> matches(String query) {
        return x -> {
            if (query == null || query.trim().isEmpty()) return false;
            String text = (x.has("title") ? x.get("title").getAsString() : "") + " "
                    + (x.has("description") ? x.get("description").getAsString() : "");
            for (String word : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
                if (!text.toLowerCase(Locale.ROOT).contains(word)) return false;
            }
            return true;
        };
    }

    private static JsonArray window(List<JsonObject> items, String limit) {
        int offset = 0;
        int count = items.size();
        if (limit != null && limit.matches("\\d+,\\d+")) {
            offset = Integer.parseInt(limit.split(",")[0]);
            count = Integer.parseInt(limit.split(",")[1]);
        }
        JsonArray result = new JsonArray();
        for (int i = offset; i < items.size() && i < offset + count; i++) result.add(items.get(i));
        return result;
    }

    private static boolean isNumber(String value) {
        return value.matches("-?\\d+(\\.\\d+)?");
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            }
        }
        return query;
    }
}
