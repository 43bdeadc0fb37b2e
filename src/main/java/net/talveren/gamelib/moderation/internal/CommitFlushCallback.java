/*
 * After a successful send, removes the sent items from the queue's stored list; on failure nothing
 * changes, so the items stay stored.
 */
package net.talveren.gamelib.moderation.internal;

import org.json.JSONArray;

public class CommitFlushCallback {

    private CommitFlushQueue mQueue;
    private JSONArray mItems;

    public CommitFlushCallback(CommitFlushQueue queue, JSONArray items) {
        mQueue = queue;
        mItems = items;
    }

    public void onSuccess() {
        mQueue.mStorage.removeExpired(mItems);
    }

    public void onFailure() {
    }
}
