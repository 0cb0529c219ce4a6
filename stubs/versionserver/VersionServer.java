// Stand-in for the app's own version server (/api/get_version.php), which can't be had here.
// Run with a port and the latest versionCode; it listens on 127.0.0.1 and answers a multipart POST
// whose app_version is below the latest with result_code "97", else "00"; a missing or
// non-numeric app_version gets HTTP 400.
package versionserver;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VersionServer {
    private static final Pattern APP_VERSION =
            Pattern.compile("name=\"app_version\"[^\\r\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(-?\\d{1,9})\\r\\n");

    public static HttpServer start(int port, final int latest) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/get_version.php", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Matcher m = APP_VERSION.matcher(body);
            byte[] reply = new byte[0];
            int status = 400;
            if ("POST".equals(exchange.getRequestMethod()) && m.find()) {
                String code = Integer.parseInt(m.group(1)) < latest ? "97" : "00";
                reply = ("{\"result_code\":\"" + code + "\"}").getBytes(StandardCharsets.UTF_8);
                status = 200;
                exchange.getResponseHeaders().set("Content-Type", "application/json");
            }
            exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
        System.out.println("version server on 127.0.0.1:" + args[0] + ", latest " + args[1]);
    }
}
