/*
 * Robolectric tests for the commit queue against a local CommitServer that accepts only bodies
 * signed with "secret". Each queue call starts a new server on a free port and points the url
 * parameter at it, so the secret passed in decides whether the server accepts or rejects the
 * requests. The tests cover storing on enqueue, flushes under a rejected and an accepted
 * signature, and the m helper calls.
 */
package net.talveren.gamelib.moderation;

import static com.unity3d.player.a.f$$ExternalSyntheticApiModelOutline0.m;
import static org.junit.Assert.*;

import android.window.OnBackInvokedCallback;
import androidx.activity.ComponentDialog;
import java.util.*;
import kotlinx.coroutines.internal.ClassValueCtorCache$cache$1;
import net.talveren.gamelib.moderation.internal.*;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import server.CommitServer;

@RunWith(RobolectricTestRunner.class)
public class ModerationTest {

    /**
     * Holds the server from the latest queue call, whose mBodies the assertions read.
     */
    private CommitServer mServer;

    private CommitFlushQueue queue(String secret) throws Exception {
        // Port 0 lets the system pick a free port, which the next line reads back from the bound
        // address.
        mServer = new CommitServer(0, "secret");
        Map<String, String> params = Map.of("url", "http://127.0.0.1:" + mServer.mServer.getAddress().getPort(), "secret", secret);
        return new CommitFlushQueue(new KeywordFilter(RuntimeEnvironment.getApplication(), params));
    }

    @Test
    public void threeEnqueuesStoreAllAndArmOneFlush() throws Exception {
        CommitFlushQueue queue = queue("secret");
        for (int i = 0; i < 3; i++) {
            queue.enqueue(new CommitEntry(new JSONObject()));
        }
        Thread.sleep(1000);
        assertEquals(3, queue.mStorage.loadAll().length());
        // shutdownNow returns the tasks that never started, so one pending task means the three
        // enqueues armed a single flush.
        assertEquals(1, queue.mExecutor.shutdownNow().size());
    }

    @Test
    public void flushDropsExpiredItemsAndKeepsFreshOnesUntilAccepted() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        CommitFlushQueue queue = queue("secret");
        queue.new FlushTask(queue).run();
        // Flushing an empty store sends nothing, so the server records no body.
        assertEquals(List.of(), mServer.mBodies);
        for (long timestamp : new long[] {now, now - 2 * 86400}) {
            queue.appendToStorage(new CommitEntry(new JSONObject().put("timestamp", timestamp)));
        }
        // Stored entries carry over to the new queue, as the assertions rely on. The wrong secret
        // draws a 401, yet the two-day-old entry is gone, so expired entries are dropped during
        // the flush even when the send is rejected.
        queue = queue("wrong");
        queue.new FlushTask(queue).run();
        String fresh = "[{\"timestamp\":" + now + "}]";
        assertEquals(fresh, queue.mStorage.loadAll().toString());
        // The fresh server starts with an empty mBodies, so the expected list holds only this
        // flush's body.
        queue = queue("secret");
        queue.new FlushTask(queue).run();
        // The accepted body wraps the remaining fresh entries as {"results": [...]}.
        assertEquals(List.of("{\"results\":" + fresh + "}"), mServer.mBodies);
        // After the 200, onSuccess removed the sent items from storage.
        assertEquals("[]", queue.mStorage.loadAll().toString());
    }

    @Test
    public void helpersForwardTheirCalls() {
        assertEquals(3, m(false, 4, 2, 3).getQuality());
        assertTrue(m(true, 4).isLoading());
        OnBackInvokedCallback callback = () -> { };
        assertSame(callback, m((Object) callback));
        assertNull(m((Object) null));
        assertThrows(ClassCastException.class, () -> m("text"));
        ComponentDialog dialog = new ComponentDialog(RuntimeEnvironment.getApplication());
        assertSame(dialog.getOnBackInvokedDispatcher(), m(dialog));
        assertEquals(1, ((Object[]) m(new ClassValueCtorCache$cache$1(), Object.class)).length);
    }
}
