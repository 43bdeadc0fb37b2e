/*
 * Sends one HTTP request whose body is the stored entity, signed with HMAC-SHA256 under the secret
 * given at construction, and reports the outcome to a Handler on the calling thread. The hex
 * digest goes in the X-Signature header, so a receiver can recompute it over the same UTF-8 bytes.
 * Any exception, including the IOException that getInputStream throws for statuses of 400 and
 * above, is reported as status 0 with a null body.
 */
package net.talveren.gamelib.core.http;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.net.*;
import java.util.HexFormat;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignedRequest {

    public interface Handler {
        /**
         * Gets either a status and body with a null error, or status 0, a null body and the
         * exception.
         */
        void onResponse(int status, String body, Exception error);
    }

    private String mSecret;
    private String mEntity = "";

    public SignedRequest(String secret) {
        mSecret = secret;
    }

    public void setEntity(String entity) {
        mEntity = entity;
    }

    public void request(String method, String url, Handler handler) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(mSecret.getBytes(UTF_8), "HmacSHA256"));
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setDoOutput(true);
            // The digest covers exactly the bytes written on the next line; changing the encoding
            // or the entity between the two breaks verification.
            connection.setRequestProperty("X-Signature", HexFormat.of().formatHex(mac.doFinal(mEntity.getBytes(UTF_8))));
            connection.getOutputStream().write(mEntity.getBytes(UTF_8));
            String body = new String(connection.getInputStream().readAllBytes(), UTF_8);
            handler.onResponse(connection.getResponseCode(), body, null);
        } catch (Exception e) {
            handler.onResponse(0, null, e);
        }
    }
}
