// Stand-in for the app's backend, which can't be had here. A small HTTP server on the JDK's
// com.sun.net.httpserver that serves the paths the app's API interfaces declare. Users, tokens,
// classes, credits and progress live in memory; content is read from stubs/server/data.
// It answers HTTPS on the same port as HTTP (as the app turns some media URLs into https://): the
// port is a small front that sends each connection opening with a TLS handshake to an HttpsServer
// (a self-signed certificate for 127.0.0.1 and localhost, made once with the JDK's keytool) and
// the rest to the HttpServer; both serve the same routes. Clients trust it through sslContext().
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class StubServer {
    /** One request as a handler sees it. */
    public static final class Request {
        public final String method;
        public final List<String> params = new ArrayList<>();
        public final Map<String, String> query = new HashMap<>();
        public final String body;
        public final JsonObject user;

        Request(String method, String body, JsonObject user) {
            this.method = method;
            this.body = body;
            this.user = user;
        }

        public JsonObject json() {
            if (body == null || body.isEmpty()) return new JsonObject();
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** A value of a JSON or form-encoded body. */
        public String field(String name) {
            if (body != null && body.trim().startsWith("{")) {
                JsonElement e = json().get(name);
                return e == null || e.isJsonNull() ? null : e.getAsString();
            }
            return parseForm(body).get(name);
        }

        public int userId() {
            return user.get("id").getAsInt();
        }
    }

    /** What a handler answers: a status and a body, JSON unless another type is given. */
    public static final class Response {
        final int status;
        final String body;
        final String type;
        byte[] bytes;

        Response(int status, String body) {
            this(status, body, "application/json; charset=utf-8");
        }

        Response(int status, String body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }
    }

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final boolean open;
        final Handler handler;

        Route(String method, Pattern path, boolean open, Handler handler) {
            this.method = method;
            this.path = path;
            this.open = open;
            this.handler = handler;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    final File dataDir;
    final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    private final List<Route> routes = new ArrayList<>();
    /** Milliseconds each answer is held back, as over a slow link; tests set it. */
    public volatile long latency;
    private static SSLContext ssl;
    private HttpServer http;
    private HttpsServer https;
    private ServerSocket front;

    public StubServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        for (JsonElement e : readData("users.json").getAsJsonArray()) {
            JsonObject u = e.getAsJsonObject();
            users.put(u.get("id").getAsInt(), u);
        }
        Routes.register(this);
    }

    /** Starts on the loopback address; port 0 takes a free one. */
    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer s : List.of(http, https)) {
            s.createContext("/", this::serve);
            s.start();
        }
        front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        daemon(() -> {
            try {
                while (true) {
                    Socket client = front.accept();
                    daemon(() -> forward(client));
                }
            } catch (IOException e) {
                // stop() closed the port
            }
        });
        return this;
    }

    /** The certificate's key and trust, made once per JVM; a client that uses it trusts this server's HTTPS. */
    public static synchronized SSLContext sslContext() throws IOException {
        if (ssl != null) return ssl;
        char[] password = "stubserver".toCharArray();
        File file = File.createTempFile("stub-server", ".p12");
        file.delete();
        file.deleteOnExit();
        try {
            new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA", "-alias", "server",
                    "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-validity", "3650", "-storetype", "PKCS12",
                    "-keystore", file.getPath(), "-storepass", new String(password))
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(file)) {
                keys.load(in, password);
            }
            keys.setCertificateEntry("trusted", keys.getCertificate("server"));
            KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            km.init(keys, password);
            TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tm.init(keys);
            ssl = SSLContext.getInstance("TLS");
            ssl.init(km.getKeyManagers(), tm.getTrustManagers(), null);
            return ssl;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        t.start();
    }

    /** Pipes a connection both ways to the HTTPS server if it opens with a TLS handshake record (0x16), else to the HTTP one. */
    private void forward(Socket client) {
        try (client) {
            PushbackInputStream in = new PushbackInputStream(client.getInputStream());
            int first = in.read();
            if (first < 0) return;
            in.unread(first);
            try (Socket server = new Socket("127.0.0.1", (first == 0x16 ? https : http).getAddress().getPort())) {
                daemon(() -> {
                    try {
                        in.transferTo(server.getOutputStream());
                        server.shutdownOutput();
                    } catch (IOException e) {
                        // the client's side closed
                    }
                });
                server.getInputStream().transferTo(client.getOutputStream());
            }
        } catch (IOException e) {
            // either side closed
        }
    }

    public int port() {
        return front.getLocalPort();
    }

    /** The base URL the app stores in place of Vars.BASE_URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException e) {
            // already closed
        }
        http.stop(0);
        https.stop(0);
    }

    /** Issues a new token for the user, as a sign-in does. */
    public String issueToken(int userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    public JsonElement readData(String name) throws IOException {
        // Data files name this server's own address as "{base}/" (the served clip: "{base}/files/clip.wav").
        String text = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(http == null ? text : text.replace("{base}/", baseUrl()));
    }

    /** A route that needs a valid token; the path is a regex whose groups become params. */
    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), false, handler));
    }

    /** A route that answers without a token (sign-in and the like). */
    void openRoute(String method, String path, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), true, handler));
    }

    static Response ok(Object body) {
        return new Response(200, body instanceof JsonElement ? body.toString() : GSON.toJson(body));
    }

    static Response error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        o.addProperty("detail", message);
        return new Response(status, o.toString());
    }

    /** A file of the data folder's files/, as it is (the served audio clip and placeholder image). */
    Response file(String name, String type) throws IOException {
        Response r = new Response(200, "", type);
        r.bytes = Files.readAllBytes(new File(new File(dataDir, "files"), name).toPath());
        return r;
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            // A repeated key (Retrofit's array queries) keeps all its values, joined by commas.
            m.merge(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8), (a, b) -> a + "," + b);
        }
        return m;
    }

    private JsonObject userOf(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        // The oldest screens' API sends the token as the session cookie.
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (auth == null && cookie != null && cookie.startsWith("sessionid=")) auth = cookie.substring(10);
        if (auth == null) return null;
        String token = auth.contains(" ") ? auth.substring(auth.lastIndexOf(' ') + 1) : auth;
        Integer id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    private void serve(HttpExchange ex) throws IOException {
        Response response;
        try {
            Thread.sleep(latency);
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            String body;
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            response = error(404, "no such path: " + path);
            for (Route r : routes) {
                Matcher m = r.path.matcher(path);
                if (!r.method.equals(ex.getRequestMethod()) || !m.matches()) continue;
                JsonObject user = userOf(ex);
                if (!r.open && user == null) {
                    response = error(401, "invalid token");
                    break;
                }
                Request req = new Request(r.method, body, user);
                for (int i = 1; i <= m.groupCount(); i++) req.params.add(m.group(i));
                req.query.putAll(parseForm(ex.getRequestURI().getRawQuery()));
                response = r.handler.handle(req);
                break;
            }
        } catch (Exception e) {
            response = error(500, String.valueOf(e));
        }
        byte[] bytes = response.bytes != null ? response.bytes : response.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", response.type);
        ex.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Starts the server on the given port (default 8080) with the data beside this file. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = new StubServer(new File(args.length > 1 ? args[1] : "stubs/server/data")).start(port);
        System.out.println("stub server on " + s.baseUrl());
    }
}
