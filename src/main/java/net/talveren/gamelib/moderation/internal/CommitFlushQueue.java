/*
 * Stores moderation commit entries as JSON and posts them in batches to the commit endpoint.
 * enqueue appends an entry on a background thread and arms one delayed flush; the AtomicBoolean
 * keeps at most one flush waiting. When the flush runs, it clears that flag first, loads the
 * stored list, and splits the items on a one-day timestamp cutoff. It removes expired items from
 * storage and sends the rest under "results" in a signed POST.
 */
package net.talveren.gamelib.moderation.internal;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import net.talveren.gamelib.core.BackgroundThreadInvoker;
import net.talveren.gamelib.core.http.SignedRequest;
import net.talveren.gamelib.moderation.KeywordFilter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommitFlushQueue {

    public static final String TAG = "CommitFlushQueue";
    /**
     * Delay between the enqueue that arms a flush and that flush: 180000 ms is 180 s.
     */
    private static final long FLUSH_INTERVAL = 180000;      // 3minutes

    public KeywordFilter mFilter;
    public CommitListStorage mStorage;
    /**
     * A single thread, so flush tasks run one after another.
     */
    public ScheduledExecutorService mExecutor = Executors.newScheduledThreadPool(1);
    public AtomicBoolean mScheduled = new AtomicBoolean();

    public CommitFlushQueue(KeywordFilter filter) {
        mFilter = filter;
        mStorage = new CommitListStorage(filter.getContext());
    }

    public void appendToStorage(CommitEntry entry) {
        // The whole list is loaded, extended and saved, and the lock keeps concurrent appends from
        // losing each other's items.
        synchronized (mStorage) {
            if (entry == null) {
                return;
            }

            JSONArray list = mStorage.loadAll();
            try {
                // Reparses the text of mJson into a new object before adding it to the list.
                JSONObject item = new JSONObject(entry.mJson.toString());
                list.put(item);
                mStorage.saveAll(list);
            } catch (JSONException e) {
                // On a parse failure the entry is dropped and nothing is saved.
                e.printStackTrace();
            }
        }
    }

    public void schedule() {
        // getAndSet returns the old value, so only the caller that flips the flag from false to
        // true submits a task; three quick enqueues give one flush.
        if (mScheduled.getAndSet(true)) {
            return;
        }
        mExecutor.schedule(new FlushTask(this), FLUSH_INTERVAL, TimeUnit.MILLISECONDS);
    }

    public void enqueue(final CommitEntry entry) {
        // The storage write runs off the caller's thread, while schedule runs at once on it.
        BackgroundThreadInvoker.runAsync(new Runnable()
        {
            public void run()
            {
                appendToStorage(entry);
            }
        });
        
        schedule();
    }

    public void markUnscheduled() {
        mScheduled.set(false);
    }

    public class FlushTask implements Runnable {

        public final CommitFlushQueue mOuter;

        public FlushTask(CommitFlushQueue outer) {
            mOuter = outer;
        }

        @Override
        public void run() {
            // Cleared before any work, so entries enqueued during this flush arm a new one.
            mOuter.markUnscheduled();

            if (mOuter.mStorage == null) {
                return;
            }

            JSONArray list = mOuter.mStorage.loadAll();
            // An empty list sends no request.
            if (list.length() <= 0) {
                mOuter.markUnscheduled();
                return;
            }

            if (mOuter.mFilter == null) {
                return;
            }

            SignedRequest request = mOuter.mFilter.getSignedRequest();
            JSONObject body = new JSONObject();

            JSONArray validatedItems = list;
            try {
                // entries older than one day (in seconds) are dropped
                long timeLimit = System.currentTimeMillis() / 1000 - 86400L;
                validatedItems = new JSONArray();
                JSONArray expiredItems = new JSONArray();
                int listLength = list.length();
                for (int i = 0; i < listLength; i++) {
                    JSONObject item = list.getJSONObject(i);
                    // Compared in seconds: at a current time of 1,000,000 the limit is 913,600, so
                    // an item stamped 913,600 is kept and one stamped 913,599 is expired.
                    if (timeLimit <= item.getLong("timestamp")) {
                        validatedItems.put(item);
                    } else {
                        expiredItems.put(item);
                    }
                }

                if (expiredItems.length() > 0) {
                    mOuter.mStorage.removeExpired(expiredItems);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                body.put("results", validatedItems);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            request.setEntity(body.toString());
            ModerationRequestUrl url = new ModerationRequestUrl(mOuter.mFilter.getParams());
            String requestURL = url.getCommitUrl("v1.0");
            // The kept items go to the callback together with the response adapter.
            request.request("POST", requestURL, new CommitResponseAdapter(mOuter, TAG, new CommitFlushCallback(mOuter, validatedItems)));
        }
    }
}
