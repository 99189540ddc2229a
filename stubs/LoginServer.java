/*
 * Stand-in for the app's sign-in service behind User.login_user_url (user_login.php), which can't be
 * reached here. A small HTTPS server on loopback: it checks the posted email and password against
 * users.txt beside it and answers with that user as JSON, or refuses with a message. The app reaches
 * it through the JDK's https.proxyHost and https.proxyPort settings, not through a code change: the
 * stand-in accepts the proxy's CONNECT and then speaks TLS itself, with the key for api.example that
 * the build makes (target/stub-tls.p12), which the tests' JVM trusts through javax.net.ssl.trustStore.
 */
package stubs;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class LoginServer {

    public static ServerSocket start(int port, Path users) throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("javax.net.ssl.trustStore")))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        ServerSocket proxy = new ServerSocket(port, 0, InetAddress.getLoopbackAddress());
        Thread serve = new Thread(() -> {
            while (!proxy.isClosed()) {
                try (Socket client = proxy.accept()) {
                    // taken per connection: Robolectric puts its own TLS provider first once a test starts
                    SSLContext tls = SSLContext.getInstance("TLS");
                    tls.init(keyManagers.getKeyManagers(), null, null);
                    head(client.getInputStream()); // CONNECT api.example:443
                    client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, null, client.getPort(), false);
                    secure.setUseClientMode(false);
                    answer(secure.getInputStream(), secure.getOutputStream(), users);
                    secure.close();
                } catch (IOException | GeneralSecurityException e) {
                    // a refused handshake or a closed server ends only this connection
                }
            }
        });
        serve.setDaemon(true);
        serve.start();
        return proxy;
    }

    private static void answer(InputStream in, OutputStream out, Path users) throws IOException {
        String head = head(in);
        Matcher length = Pattern.compile("(?i)content-length: *(\\d+)").matcher(head);
        byte[] posted = in.readNBytes(length.find() ? Integer.parseInt(length.group(1)) : 0);
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(posted, StandardCharsets.UTF_8).split("&")) {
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
        String status = head.startsWith("POST /user_login.php ") ? "200 OK" : "404 Not Found";
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    private static String head(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        while (head.indexOf("\r\n\r\n") < 0) {
            int c = in.read();
            if (c < 0) {
                throw new EOFException();
            }
            head.append((char) c);
        }
        return head.toString();
    }
}
