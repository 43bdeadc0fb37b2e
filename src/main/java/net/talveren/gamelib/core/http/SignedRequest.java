package net.talveren.gamelib.core.http;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HexFormat;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignedRequest {

    public interface Handler {
        void onResponse(int status, String body);

        void onError(Exception e);
    }

    private String mSecret;
    private String mEntity = "";

    public SignedRequest(String secret) {
        mSecret = secret;
    }

    public void setEntity(String entity) {
        mEntity = entity;
    }

    /**
     * Sends the entity synchronously, with its hex HMAC-SHA256 under the secret in X-Signature.
     */
    public void request(String method, String url, Handler handler) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(mSecret.getBytes(UTF_8), "HmacSHA256"));
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setDoOutput(true);
            connection.setRequestProperty("X-Signature", HexFormat.of().formatHex(mac.doFinal(mEntity.getBytes(UTF_8))));
            connection.getOutputStream().write(mEntity.getBytes(UTF_8));
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            handler.onResponse(status, in == null ? "" : new String(in.readAllBytes(), UTF_8));
        } catch (Exception e) {
            handler.onError(e);
        }
    }
}
