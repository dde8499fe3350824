/*
 * Stand-in for the lecture API server (not part of the app; the real server can't be had here).
 * A small JDK HttpServer + Gson program: its in-memory state is seeded from the JSON files in
 * stubs/server/data (one file a table), and each area's routes do the real work on that state.
 * Start it with start(port) (0 = a free port); tests start it in-process, and `main` runs it alone.
 */
package lectureapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LectureApiServer {

    /** One HTTP call as the routes see it. */
    public static class Request {
        public String method;
        public String path;
        public final Map<String, String> params = new HashMap<>();
        public JsonObject user;
        public String body;

        public String param(String name) {
            return params.get(name);
        }
    }

    /** What a route answers: a status and a JSON body (null for none). */
    public static class Response {
        public final int status;
        public final Object body;

        public Response(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuffer regex = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(regex, "([^/]+)");
            }
            m.appendTail(regex);
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    public static final File ROOT = new File("stubs/server");

    public final Gson gson = new Gson();
    /** The tables, by name: each data/NAME.json file is a JSON array of objects. */
    public final Map<String, JsonArray> tables = new HashMap<>();
    /** Signed-in sessions: token to user id. */
    public final Map<String, Integer> sessions = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;

    public static LectureApiServer start(int port) throws IOException {
        LectureApiServer server = new LectureApiServer();
        server.load(new File(ROOT, "data"));
        AccountRoutes.register(server);
        HomeRoutes.register(server);
        VideoRoutes.register(server);
        CategoryRoutes.register(server);
        NotificationRoutes.register(server);
        PlaylistRoutes.register(server);
        ProfileRoutes.register(server);
        VideoScreenRoutes.register(server);
        CommunityRoutes.register(server);
        SubscriptionRoutes.register(server);
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        LectureApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Lecture API stand-in on " + server.rootUri());
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The address the app's server-root setting points at, with the trailing slash. */
    public String rootUri() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void load(File dir) throws IOException {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        for (File file : files) {
            String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            tables.put(file.getName().replace(".json", ""), JsonParser.parseString(json).getAsJsonArray());
        }
    }

    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    /** A route for a signed-in user only: without a session it answers 401. */
    public void signedInRoute(String method, String path, final Handler handler) {
        route(method, path, request -> request.user == null ? error(401, "Not signed in") : handler.handle(request));
    }

    public JsonArray table(String name) {
        return tables.computeIfAbsent(name, n -> new JsonArray());
    }

    /** The row of a table whose field equals value (compared as text), or null. */
    public JsonObject find(String table, String field, Object value) {
        for (JsonElement row : table(table)) {
            JsonElement v = row.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(value))) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** The next free id of a table. */
    public int nextId(String table) {
        int max = 0;
        for (JsonElement row : table(table)) {
            max = Math.max(max, row.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    /** Starts a session for the user and returns its token. */
    public String signIn(JsonObject user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user.get("id").getAsInt());
        return token;
    }

    public static Response ok(Object body) {
        return new Response(200, body);
    }

    public static Response error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        return new Response(status, body);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request();
            request.method = exchange.getRequestMethod();
            request.path = exchange.getRequestURI().getPath();
            request.body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            parseForm(exchange.getRequestURI().getRawQuery(), request.params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(request.body, request.params);
            }
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) {
                Integer userId = sessions.get(auth.substring(7));
                request.user = userId == null ? null : find("users", "id", userId);
            }
            if (request.path.startsWith("/files/")) {
                serveFile(exchange, new File(ROOT, request.path.substring(1)));
                return;
            }
            Response response = null;
            synchronized (this) {
                for (Route route : routes) {
                    Matcher m = route.pattern.matcher(request.path.substring(1));
                    if (route.method.equals(request.method) && m.matches()) {
                        for (int i = 0; i < route.names.size(); i++) {
                            request.params.put(route.names.get(i), URLDecoder.decode(m.group(i + 1), "UTF-8"));
                        }
                        response = route.handler.handle(request);
                        break;
                    }
                }
            }
            if (response == null) {
                response = error(404, "Not found");
            }
            byte[] bytes = response.body == null ? new byte[0]
                    : gson.toJson(response.body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        } catch (Exception e) {
            byte[] bytes = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    private static void serveFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
