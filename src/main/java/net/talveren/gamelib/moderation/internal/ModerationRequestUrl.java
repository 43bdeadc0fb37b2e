/*
 * Builds the commit endpoint from the "url" parameter, so base B with version v1.0 gives
 * B/v1.0/commit.
 */
package net.talveren.gamelib.moderation.internal;

import java.util.Map;

public class ModerationRequestUrl {

    private Map<String, String> mParams;

    public ModerationRequestUrl(Map<String, String> params) {
        mParams = params;
    }

    public String getCommitUrl(String version) {
        return mParams.get("url") + "/" + version + "/commit";
    }
}
