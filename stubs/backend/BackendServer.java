/*
 * Stand-in for the app's backend servers (the hosts named *.example in the code), which can't be
 * had. One small HTTP server on 127.0.0.1 that answers from the data files beside it
 * (stubs/backend/data) and stores what is uploaded under the folder it is given.
 *
 * Endpoints:
 *   POST /config/query          remote config: answers data/config/<bssCode>.json
 *   GET  /ads/info?platform=N   ads config: answers data/ads/<platform>.json
 *   GET  /files/<name>          file download from data/files/<name>, with "Range: bytes=N-[M]"
 *   GET  /gfx/recommend         recommended graphics profiles: answers data/gfx/recommend.json
 *   POST /upload/<anything>     multipart upload (files and log zips): each file part is stored
 *                               under the upload folder, each text field in <file>.fields
 *   GET  /assist/list?gameId=   game-assist plugins: answers data/assist/list-<gameId>.json
 *   GET  /assist/banners?gameId= banners: answers data/assist/banners-<gameId>.json
 *   GET  /assist/detail?id=     one plugin: answers data/assist/detail-<id>.json
 *   GET  /help/list?lang=       help list: answers data/help/list-<lang>.json, else data/help/list.json
 *   GET  /notice/fetch?appId=   the app's activity notice: answers data/notice/<appId>.json
 *   GET  /task/queryTask?act=   a reward task's state for the device: answers data/task/<act>.json
 *   GET  /task/eventReport?act=&type= a finished task step: kept in memory, answered with status 200
 *   POST /push/api/getAppTemplatesInfo  push notification templates: answers data/push/templates.json
 *   POST /push/api/getUnreadMsg  unread push messages: an empty list
 *   POST /push/api/<report>     push reports (register, reportDeviceInfo, ...): the body kept in
 *                               memory, answered with code 0
 *
 * The app reads the base URL from the system property "lanvivan.backend" (see
 * tv.athena.util.BackendUrl). Start: java -cp target/classes:<deps> backend.BackendServer [port]
 * [dataDir] [uploadDir]; it prints its base URL.
 */
package backend;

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
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    /** The system property the app reads its backend base URL from. */
    public static final String PROPERTY = "lanvivan.backend";

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final HttpServer server;
    private final File dataDir;
    private final File uploadDir;

    private BackendServer(int port, File dataDir, File uploadDir) throws IOException {
        this.dataDir = dataDir;
        this.uploadDir = uploadDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/config/query", this::handleConfig);
        server.createContext("/files/", this::handleDownload);
        server.createContext("/ads/info", this::handleAdsInfo);
        server.createContext("/upload/", this::handleUpload);
        server.createContext("/assist/", this::handleAssist);
        server.createContext("/gfx/recommend", this::handleGfxRecommend);
        server.createContext("/help/list", this::handleHelpList);
        server.createContext("/notice/fetch", this::handleNotice);
        server.createContext("/task/", this::handleTask);
        server.createContext("/push/api/", this::handlePush);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts a server on port (0 picks a free one) serving dataDir and storing into uploadDir. */
    public static BackendServer start(int port, File dataDir, File uploadDir) throws IOException {
        BackendServer backend = new BackendServer(port, dataDir, uploadDir);
        backend.server.start();
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File data = new File(args.length > 1 ? args[1] : "stubs/backend/data");
        File uploads = new File(args.length > 2 ? args[2] : "target/backend-uploads");
        BackendServer backend = start(port, data, uploads);
        System.out.println(backend.baseUrl());
    }

    // ---- config ----

    private void handleConfig(HttpExchange exchange) throws IOException {
        Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            JsonElement json = new JsonParser().parse(body);
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : ((JsonObject) json).entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        params.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        } else {
            params.putAll(parseQuery(body));
        }
        String bss = params.get("bssCode");
        File file = bss == null ? null : new File(new File(dataDir, "config"), new File(bss).getName() + ".json");
        if (file == null || !file.isFile()) {
            send(exchange, 404, "{\"error\":\"no config for bssCode " + bss + "\"}");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    // ---- assist ----

    private void handleAssist(HttpExchange exchange) throws IOException {
        String kind = exchange.getRequestURI().getPath().substring("/assist/".length());
        Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
        String key = "detail".equals(kind) ? params.get("id") : params.get("gameId");
        File file = key == null ? null
                : new File(new File(dataDir, "assist"), new File(kind).getName() + "-" + new File(key).getName() + ".json");
        if (file == null || !file.isFile()) {
            send(exchange, 404, "{\"error\":\"no " + kind + " for " + key + "\"}");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    // ---- ads config ----

    private void handleAdsInfo(HttpExchange exchange) throws IOException {
        String platform = parseQuery(exchange.getRequestURI().getRawQuery()).get("platform");
        File file = platform == null ? null : new File(new File(dataDir, "ads"), new File(platform).getName() + ".json");
        if (file == null || !file.isFile()) {
            send(exchange, 404, "{\"error\":\"no ads config for platform " + platform + "\"}");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    // ---- activity notice ----

    private void handleNotice(HttpExchange exchange) throws IOException {
        String appId = parseQuery(exchange.getRequestURI().getRawQuery()).get("appId");
        File file = appId == null ? null : new File(new File(dataDir, "notice"), new File(appId).getName() + ".json");
        if (file == null || !file.isFile()) {
            send(exchange, 404, "{\"error\":\"no notice for " + appId + "\"}");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    // ---- reward tasks ----

    /** The task steps reported, "act/type" each, in order. */
    private final List<String> taskEvents = new ArrayList<>();

    public synchronized List<String> taskEvents() {
        return new ArrayList<>(taskEvents);
    }

    private void handleTask(HttpExchange exchange) throws IOException {
        String kind = exchange.getRequestURI().getPath().substring("/task/".length());
        Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
        String act = params.get("act");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if ("eventReport".equals(kind) && act != null) {
            synchronized (this) {
                taskEvents.add(act + "/" + params.get("type"));
            }
            send(exchange, 200, "{\"code\":0,\"status\":200,\"message\":\"ok\",\"msg\":\"ok\",\"data\":null}");
            return;
        }
        File file = act == null ? null : new File(new File(dataDir, "task"), new File(act).getName() + ".json");
        if (!"queryTask".equals(kind) || file == null || !file.isFile()) {
            send(exchange, 404, "{\"error\":\"no task " + act + "\"}");
            return;
        }
        send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    // ---- push server ----

    /** The push reports received, "report body" each, in order. */
    private final List<String> pushReports = new ArrayList<>();

    public synchronized List<String> pushReports() {
        return new ArrayList<>(pushReports);
    }

    private void handlePush(HttpExchange exchange) throws IOException {
        String kind = exchange.getRequestURI().getPath().substring("/push/api/".length());
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if ("getAppTemplatesInfo".equals(kind)) {
            send(exchange, 200, Files.readAllBytes(new File(new File(dataDir, "push"), "templates.json").toPath()));
        } else if ("getUnreadMsg".equals(kind)) {
            send(exchange, 200, "{\"code\":0,\"msg\":\"ok\",\"data\":{\"msgs\":[]}}");
        } else {
            synchronized (this) {
                pushReports.add(kind + " " + body);
            }
            send(exchange, 200, "{\"code\":0,\"msg\":\"ok\"}");
        }
    }

    // ---- graphics recommendations ----

    private void handleGfxRecommend(HttpExchange exchange) throws IOException {
        File file = new File(new File(dataDir, "gfx"), "recommend.json");
        if (!file.isFile()) {
            send(exchange, 404, "{\"error\":\"no recommendations\"}");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    // ---- help list ----

    private void handleHelpList(HttpExchange exchange) throws IOException {
        String lang = parseQuery(exchange.getRequestURI().getRawQuery()).get("lang");
        File dir = new File(dataDir, "help");
        File file = lang == null ? null : new File(dir, "list-" + new File(lang).getName() + ".json");
        if (file == null || !file.isFile()) {
            file = new File(dir, "list.json");
        }
        if (!file.isFile()) {
            send(exchange, 404, "{\"error\":\"no help list\"}");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    // ---- download ----

    private void handleDownload(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        File file = new File(new File(dataDir, "files"), new File(name).getName());
        if (!file.isFile()) {
            send(exchange, 404, "no file " + name);
            return;
        }
        long length = file.length();
        long from = 0;
        long to = length - 1;
        int status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null) {
            Matcher m = RANGE.matcher(range.trim());
            if (m.matches()) {
                from = Long.parseLong(m.group(1));
                if (!m.group(2).isEmpty()) {
                    to = Math.min(to, Long.parseLong(m.group(2)));
                }
                if (from >= length || from > to) {
                    exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                    send(exchange, 416, new byte[0]);
                    return;
                }
                status = 206;
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        long count = to - from + 1;
        exchange.sendResponseHeaders(status, count);
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
            in.seek(from);
            byte[] buf = new byte[8192];
            long left = count;
            int read;
            while (left > 0 && (read = in.read(buf, 0, (int) Math.min(buf.length, left))) != -1) {
                out.write(buf, 0, read);
                left -= read;
            }
        }
    }

    // ---- upload ----

    private void handleUpload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        Matcher m = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (m == null || !m.find()) {
            send(exchange, 400, "{\"error\":\"multipart/form-data expected\"}");
            return;
        }
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new LinkedHashMap<>();
        List<String> stored = new ArrayList<>();
        uploadDir.mkdirs();
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int contentStart = headerEnd + 4;
            int contentEnd = next - 2; // CRLF before the next delimiter
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                File out = new File(uploadDir, new File(fileName).getName());
                Files.write(out.toPath(), java.util.Arrays.copyOfRange(body, contentStart, contentEnd));
                stored.add(out.getName());
            } else if (name != null) {
                fields.put(name, new String(body, contentStart, contentEnd - contentStart, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        if (stored.isEmpty()) {
            send(exchange, 400, "{\"error\":\"no file part\"}");
            return;
        }
        StringBuilder fieldText = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            fieldText.append(e.getKey()).append('=').append(e.getValue()).append('\n');
        }
        for (String name : stored) {
            Files.write(new File(uploadDir, name + ".fields").toPath(), fieldText.toString().getBytes(StandardCharsets.UTF_8));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("files", new com.google.gson.Gson().toJsonTree(stored));
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, answer.toString());
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    // ---- helpers ----

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int read;
        while ((read = in.read(buf)) != -1) {
            out.write(buf, 0, read);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        send(exchange, status, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
