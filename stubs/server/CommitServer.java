/*
 * Stand-in for the moderation service, not available here: POST /v1.0/commit on loopback, 401
 * unless X-Signature is the hex HMAC-SHA256 of the body. Run: java stubs/server/CommitServer.java PORT SECRET
 */
package server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.*;
import java.io.IOException;
import java.net.*;
import java.util.*;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CommitServer {

    public final List<String> mBodies = new ArrayList<>();
    public final HttpServer mServer;
    private final Mac mMac;

    public CommitServer(int port, String secret) throws Exception {
        mMac = Mac.getInstance("HmacSHA256");
        mMac.init(new SecretKeySpec(secret.getBytes(UTF_8), "HmacSHA256"));
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/v1.0/commit", this::handle);
        mServer.start();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        String signature = HexFormat.of().formatHex(mMac.doFinal(body.getBytes(UTF_8)));
        mBodies.add(body);
        int status = signature.equals(exchange.getRequestHeaders().getFirst("X-Signature")) ? 200 : 401;
        System.out.println(exchange.getRequestMethod() + " " + status + " " + body);
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    public static void main(String[] args) throws Exception {
        new CommitServer(Integer.parseInt(args[0]), args[1]);
    }
}
