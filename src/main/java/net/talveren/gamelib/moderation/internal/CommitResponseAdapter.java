/*
 * Turns a SignedRequest result into a flush callback call: logs status and body, then calls
 * onSuccess for a 2xx status and onFailure otherwise.
 */
package net.talveren.gamelib.moderation.internal;

import android.util.Log;

import net.talveren.gamelib.core.http.SignedRequest;

public class CommitResponseAdapter implements SignedRequest.Handler {

    private String mTag;
    private CommitFlushCallback mCallback;

    public CommitResponseAdapter(CommitFlushQueue queue, String tag, CommitFlushCallback callback) {
        mTag = tag;
        mCallback = callback;
    }

    @Override
    public void onResponse(int status, String body, Exception error) {
        Log.i(mTag, status + " " + body, error);
        // Integer division maps 200 to 299 onto 2; the status 0 of a failed request gives 0 and
        // goes to onFailure.
        if (status / 100 == 2) {
            mCallback.onSuccess();
        } else {
            mCallback.onFailure();
        }
    }
}
