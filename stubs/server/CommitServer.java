/*
 * Stand-in for the moderation service, not available here: keeps each correctly signed commit.
 */
package server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;
import java.net.*;
import java.util.*;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CommitServer {

    public final List<String> mBodies = new Vector<>();
    public final HttpServer mServer;

    public CommitServer(int port, String secret) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(UTF_8), "HmacSHA256"));
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/v1.0/commit", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            boolean signed = HexFormat.of().formatHex(mac.doFinal(body.getBytes(UTF_8))).equals(exchange.getRequestHeaders().getFirst("X-Signature"));
            if (signed) {
                System.out.println(body);
                mBodies.add(body);
            }
            exchange.sendResponseHeaders(signed ? 200 : 401, -1);
            exchange.close();
        });
        mServer.start();
    }

    public static void main(String[] args) throws Exception {
        new CommitServer(Integer.parseInt(args[0]), args[1]);
    }
}
