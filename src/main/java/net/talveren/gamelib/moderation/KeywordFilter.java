/*
 * Holds an Android context and a parameter map, and builds a new SignedRequest keyed by the map's
 * "secret" entry on each call.
 */
package net.talveren.gamelib.moderation;

import android.content.Context;

import java.util.Map;

import net.talveren.gamelib.core.http.SignedRequest;

public class KeywordFilter {

    private Context mContext;
    private Map<String, String> mParams;

    public KeywordFilter(Context context, Map<String, String> params) {
        mContext = context;
        mParams = params;
    }

    public Context getContext() {
        return mContext;
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    public SignedRequest getSignedRequest() {
        // A missing "secret" entry gives null, and the failure then shows up only when request
        // runs, as status 0 with the exception.
        return new SignedRequest(mParams.get("secret"));
    }
}
