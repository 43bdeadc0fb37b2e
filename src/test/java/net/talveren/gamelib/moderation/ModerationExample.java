package net.talveren.gamelib.moderation;

import static com.unity3d.player.a.f$$ExternalSyntheticApiModelOutline0.m;

import android.window.OnBackInvokedCallback;
import androidx.activity.ComponentDialog;
import java.util.Map;
import java.util.concurrent.TimeUnit;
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
        Map<String, String> params = Map.of("url", System.getProperty("moderation.url"), "secret", System.getProperty("moderation.secret"));
        CommitFlushQueue queue = new CommitFlushQueue(new KeywordFilter(RuntimeEnvironment.getApplication(), params));
        long now = System.currentTimeMillis() / 1000;
        for (long timestamp : new long[] {now, now - 2 * 86400, now - 60}) {
            queue.enqueue(new CommitEntry(new JSONObject().put("timestamp", timestamp)));
        }
        queue.mExecutor.shutdown();
        queue.mExecutor.awaitTermination(5, TimeUnit.MINUTES);
        System.out.println("stored after flush: " + queue.mStorage.loadAll());
        System.out.println("GameState loading " + m(true, 4).isLoading() + ", quality " + m(false, 4, 1, 2).getQuality());
        System.out.println("cast " + m((Object) (OnBackInvokedCallback) () -> { }) + ", " + m((Object) null));
        System.out.println("dispatcher " + m(new ComponentDialog(RuntimeEnvironment.getApplication())));
        System.out.println("constructors " + ((Object[]) m(new ClassValueCtorCache$cache$1(), Thread.class)).length);
    }
}
