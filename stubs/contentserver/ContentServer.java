package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's content server (stubs/). It listens on 127.0.0.1 at the JVM's
 * http.proxyPort, so every request that the app sends to the hosts in its code arrives here, and
 * answers from data.json: each path lists the records whose fields equal the posted params, paged
 * by page and pageSize; the search path matches the keyword within titles. The add, comment and
 * upload paths store the posted params as a record, and the delete path removes the favorite.
 * Answers are {"rs":1,"total_num":N,"list":[...]} or {"rs":0,"errcode":"..."}.
 */
public class ContentServer {

    private static final String DATA_FOLDER = "stubs/contentserver/";

    private static final String FAVORITES = "/content/addFavorite";

    /** Write paths and the path whose records they add to. */
    private static final Map<String, String> ADD_PATHS = Map.of(
            FAVORITES, FAVORITES,
            "/sdk/action/commentForum.do", "/sdk/action/queryComment.do",
            "/uld/action/uploadPicShare.do", "/content/sharePicture/clientlists");

    private static final String DELETE_PATH = "/content/delFavorite";

    private static final String[] DELETE_KEYS = {"userId", "moduleId", "objectId"};

    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private static HttpServer server;

    private static JSONObject data;

    /** Starts the server, or restores its data when it runs already. */
    public static synchronized void start() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA_FOLDER + "data.json")),
                StandardCharsets.UTF_8));
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1",
                    Integer.getInteger("http.proxyPort")), 0);
            server.createContext("/", ContentServer::handle);
            server.start();
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] answer;
        String contentType = "application/json; charset=UTF-8";
        if (path.endsWith(".png")) {
            answer = Files.readAllBytes(Paths.get(DATA_FOLDER + path.substring(path.lastIndexOf('/') + 1)));
            contentType = "image/png";
        } else {
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            String bodyText = new String(body, StandardCharsets.UTF_8);
            String requestType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (requestType != null && requestType.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parse(bodyText));
            }
            Matcher fileName = FILE_NAME.matcher(bodyText);
            if (fileName.find()) {
                params.put("fileName", fileName.group(1));
            }
            try {
                JSONObject json = answer(path, params);
                answer = json == null ? null : json.toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                answer = null;
            }
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
        }
        exchange.close();
    }

    private static synchronized JSONObject answer(String path, Map<String, String> params)
            throws JSONException {
        if (path.equals(DELETE_PATH)) {
            JSONArray favorites = data.getJSONArray(FAVORITES);
            JSONArray kept = new JSONArray();
            for (int i = 0; i < favorites.length(); i++) {
                JSONObject favorite = favorites.getJSONObject(i);
                boolean same = true;
                for (String key : DELETE_KEYS) {
                    same &= favorite.optString(key).equals(params.get(key));
                }
                if (!same) {
                    kept.put(favorite);
                }
            }
            if (kept.length() == favorites.length()) {
                return new JSONObject().put("rs", 0).put("errcode", "not_found");
            }
            data.put(FAVORITES, kept);
            return new JSONObject().put("rs", 1).put("total_num", favorites.length() - kept.length())
                    .put("list", new JSONArray());
        }
        if (ADD_PATHS.containsKey(path)) {
            JSONObject record = new JSONObject(params);
            data.getJSONArray(ADD_PATHS.get(path)).put(record);
            return new JSONObject().put("rs", 1).put("total_num", 1).put("list", new JSONArray().put(record));
        }
        JSONArray records = data.optJSONArray(path);
        if (records == null) {
            return null;
        }
        JSONArray found = new JSONArray();
        for (int i = 0; i < records.length(); i++) {
            if (matches(records.getJSONObject(i), params)) {
                found.put(records.get(i));
            }
        }
        int pageSize = params.containsKey("pageSize") ? Integer.parseInt(params.get("pageSize")) : found.length();
        int first = params.containsKey("page") ? (Integer.parseInt(params.get("page")) - 1) * pageSize : 0;
        JSONArray page = new JSONArray();
        for (int i = first; i < found.length() && i < first + pageSize; i++) {
            page.put(found.get(i));
        }
        return new JSONObject().put("rs", 1).put("total_num", found.length()).put("list", page);
    }

    private static boolean matches(JSONObject record, Map<String, String> params) {
        for (Map.Entry<String, String> param : params.entrySet()) {
            String key = param.getKey();
            if (key.equals("keyword")) {
                if (!record.optString("title").contains(param.getValue())) {
                    return false;
                }
            } else if (!key.equals("page") && !key.equals("pageSize") && record.has(key)
                    && !record.optString(key).equals(param.getValue())) {
                return false;
            }
        }
        return true;
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<String, String>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int equals = pair.indexOf('=');
                params.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8),
                        equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
