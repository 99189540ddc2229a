/*
 * Stand-in for the app's sign-in service behind User.login_user_url (user_login.php), which can't be
 * reached here. A small HTTP server on loopback: it checks the posted email and password against
 * users.txt beside it and answers with that user as JSON, or refuses with a message. The app reaches
 * it through the JDK's http.proxyHost and http.proxyPort settings, not through a code change.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class LoginServer {

    public static HttpServer start(int port, Path users) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/user_login.php", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            String reply = "{\"success\":0,\"message\":\"Wrong email or password\"}";
            for (String line : Files.readAllLines(users)) {
                String[] u = line.split("\\|"); // id|name|last name|email|password|phone|type
                if (u.length == 7 && u[3].equals(form.get("email")) && u[4].equals(form.get("password"))) {
                    reply = String.format("{\"success\":1,\"user\":{\"id\":%s,\"name\":\"%s\",\"last_name\":\"%s\","
                            + "\"email\":\"%s\",\"phone\":\"%s\",\"type\":%s}}", u[0], u[1], u[2], u[3], u[5], u[6]);
                }
            }
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

}
