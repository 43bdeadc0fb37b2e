/*
 * Keeps the commit list as one JSON array string in private shared preferences, read and rewritten
 * whole on each change. All methods are synchronized on the instance, so the read, edit and write
 * in removeExpired cannot interleave with another call on the same instance.
 */
package net.talveren.gamelib.moderation.internal;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

public class CommitListStorage {

    private SharedPreferences mPrefs;

    public CommitListStorage(Context context) {
        mPrefs = context.getSharedPreferences("moderation_commits", Context.MODE_PRIVATE);
    }

    public synchronized JSONArray loadAll() {
        try {
            return new JSONArray(mPrefs.getString("commits", "[]"));
        } catch (JSONException e) {
            // Unparseable stored text counts as an empty list, and the next save overwrites it.
            return new JSONArray();
        }
    }

    public synchronized void saveAll(JSONArray list) {
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so a
        // following loadAll sees the new list.
        mPrefs.edit().putString("commits", list.toString()).apply();
    }

    public synchronized void removeExpired(JSONArray items) {
        JSONArray list = loadAll();
        for (int i = 0; i < items.length(); i++) {
            for (int j = 0; j < list.length(); j++) {
                // Items match by their string form, and the break removes only one list entry per
                // item, so list [a, a, b] with items [a] leaves [a, b].
                if (list.optString(j).equals(items.optString(i))) {
                    list.remove(j);
                    break;
                }
            }
        }
        saveAll(list);
    }
}
