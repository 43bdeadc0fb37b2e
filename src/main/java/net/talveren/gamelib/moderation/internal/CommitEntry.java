/*
 * Wraps one commit's JSON object, which the constructor stores without copying.
 */
package net.talveren.gamelib.moderation.internal;

import org.json.JSONObject;

public class CommitEntry {

    public JSONObject mJson;

    public CommitEntry(JSONObject json) {
        mJson = json;
    }
}
