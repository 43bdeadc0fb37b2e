/*
 * Manual run that enqueues three commits to a service named by the system properties
 * moderation.url and moderation.secret, waits, and then prints what is still stored. The
 * timestamps are now, two days ago and one minute ago, so the printout shows which entries survive
 * background sending. The final line prints results of the m helper calls without asserting
 * anything.
 */
package net.talveren.gamelib.moderation;

import static com.unity3d.player.a.f$$ExternalSyntheticApiModelOutline0.m;

import android.window.OnBackInvokedCallback;
import androidx.activity.ComponentDialog;
import java.util.Map;
import kotlinx.coroutines.internal.ClassValueCtorCache$cache$1;
import net.talveren.gamelib.moderation.internal.*;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ModerationExample {

    @Test
    public void run() throws Exception {
        CommitFlushQueue queue = new CommitFlushQueue(new KeywordFilter(RuntimeEnvironment.getApplication(),
                Map.of("url", System.getProperty("moderation.url"), "secret", System.getProperty("moderation.secret"))));
        long now = System.currentTimeMillis() / 1000;
        // Timestamps are in seconds, matching the division by 1000 above, so 2 * 86400 is two
        // days.
        for (long timestamp : new long[] {now, now - 2 * 86400, now - 60}) {
            queue.enqueue(new CommitEntry(new JSONObject().put("timestamp", timestamp)));
        }
        // Waits 185 seconds so background sending can happen before the stored list is printed.
        Thread.sleep(185000);
        System.out.println("stored after flush: " + queue.mStorage.loadAll());
        System.out.println("GameStates: " + m(true, 4).isLoading() + ", " + m(false, 4, 1, 2).getQuality()
                + "; casts: " + m((Object) (OnBackInvokedCallback) () -> { }) + ", " + m((Object) null)
                + "; dispatcher: " + m(new ComponentDialog(RuntimeEnvironment.getApplication()))
                + "; cache: " + ((Object[]) m(new ClassValueCtorCache$cache$1(), Thread.class)).length);
    }
}
