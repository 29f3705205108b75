// Stand-in for the firmware-check and download servers, which cannot be had here (see the class comment).
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

/**
 * Stand-in for the firmware-check and download servers, which can't be had here: a small HTTP
 * server on 127.0.0.1 (a free port). GET serves the files of its folder. A POST to
 * /SmartPen/API/v1/firmwareCheck is answered from the folder's catalogue.properties, whose lines
 * read "PEN_NAME_PREFIX=NEWEST_VERSION FILE": the entry with the longest prefix of the posted
 * penName gives the newest version and the file's URL; a pen with no entry gets code 404.
 */
public class ServerStandIn {
    private final HttpServer server;
    private final File folder;

    public ServerStandIn(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * The server's address, ending in "/".
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // the SDK's URL has a double slash before SmartPen, which URI reads as an authority
        if ("POST".equals(exchange.getRequestMethod()) && exchange.getRequestURI().toString().endsWith("/SmartPen/API/v1/firmwareCheck")) {
            JsonObject request;
            try (InputStream in = exchange.getRequestBody()) {
                request = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            reply(exchange, 200, firmwareCheck(request.get("penName").getAsString()).toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        File file = new File(folder, path);
        if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath()) || !file.isFile()) {
            reply(exchange, 404, new byte[0]);
            return;
        }
        reply(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    private JsonObject firmwareCheck(String penName) throws IOException {
        Properties catalogue = new Properties();
        try (InputStream in = new FileInputStream(new File(folder, "catalogue.properties"))) {
            catalogue.load(in);
        }
        String match = null;
        for (String prefix : catalogue.stringPropertyNames()) {
            if (penName.startsWith(prefix) && (match == null || prefix.length() > match.length())) {
                match = prefix;
            }
        }
        JsonObject answer = new JsonObject();
        if (match == null) {
            answer.addProperty("code", "404");
            answer.addProperty("response", "no firmware for " + penName);
            return answer;
        }
        String[] entry = catalogue.getProperty(match).trim().split("\\s+");
        JsonObject firmware = new JsonObject();
        firmware.addProperty("newstFirmware", entry[0]);
        firmware.addProperty("fileurl", url() + entry[1]);
        answer.addProperty("code", "200");
        answer.add("response", firmware);
        return answer;
    }

    private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
