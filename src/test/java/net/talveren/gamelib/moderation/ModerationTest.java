package net.talveren.gamelib.moderation;

import static com.unity3d.player.a.f$$ExternalSyntheticApiModelOutline0.m;
import static org.junit.Assert.*;

import android.window.OnBackInvokedCallback;
import androidx.activity.ComponentDialog;
import java.util.*;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import kotlinx.coroutines.internal.ClassValueCtorCache$cache$1;
import net.talveren.gamelib.moderation.internal.*;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import server.CommitServer;

@RunWith(RobolectricTestRunner.class)
public class ModerationTest {

    private final long mNow = System.currentTimeMillis() / 1000;
    private final String mFresh = "{\"timestamp\":" + mNow + "}";
    private CommitServer mServer;

    private CommitFlushQueue queue(String secret) throws Exception {
        mServer = new CommitServer(0, "secret");
        String url = "http://127.0.0.1:" + mServer.mServer.getAddress().getPort();
        return new CommitFlushQueue(new KeywordFilter(RuntimeEnvironment.getApplication(), Map.of("url", url, "secret", secret)));
    }

    @Test
    public void threeEnqueuesStoreAllAndArmOneFlush() throws Exception {
        CommitFlushQueue queue = queue("secret");
        for (int i = 0; i < 3; i++) {
            queue.enqueue(new CommitEntry(new JSONObject(mFresh)));
        }
        for (int i = 0; i < 500 && queue.mStorage.loadAll().length() < 3; i++) {
            Thread.sleep(10);
        }
        assertEquals(3, queue.mStorage.loadAll().length());
        assertEquals(1, ((ScheduledThreadPoolExecutor) queue.mExecutor).getQueue().size());
        queue.mExecutor.shutdownNow();
    }

    @Test
    public void flushDropsExpiredItemsAndKeepsFreshOnesUntilAccepted() throws Exception {
        CommitFlushQueue queue = queue("wrong");
        queue.new FlushTask(queue).run();
        assertEquals(List.of(), mServer.mBodies);
        queue.appendToStorage(new CommitEntry(new JSONObject(mFresh)));
        queue.appendToStorage(new CommitEntry(new JSONObject().put("timestamp", mNow - 2 * 86400)));
        queue.new FlushTask(queue).run();
        assertEquals("[" + mFresh + "]", queue.mStorage.loadAll().toString());
        queue = queue("secret");
        queue.new FlushTask(queue).run();
        assertEquals(List.of("{\"results\":[" + mFresh + "]}"), mServer.mBodies);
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
        ClassValueCtorCache$cache$1 cache = new ClassValueCtorCache$cache$1();
        assertSame(cache.get(String.class), m(cache, String.class));
    }
}
