/*
 * Base for the Robolectric tests. Before each test it installs a fresh paused executor for
 * AsyncTasks and starts ContentServer. startApp builds the group, runs the update service it asked
 * for and settles. settle alternates idling the main looper with running queued background tasks
 * until none remain, so each test step ends with all its work done. The small helpers click, look
 * up panel activities and collect visible texts.
 */
package com.brasanix.autogen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasanix.autogen.base.activity.MultiplePanelActivtyGroup;
import com.brasanix.autogen.base.sys.service.UpdateInfoService;

import contentserver.ContentServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** Starts the content server stand-in and the app the way its host does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Runs the app's background tasks only when settle() lets them, so their order is the same each run. */
    private static PausedExecutorService background;

    protected ActivityController<MultiplePanelActivtyGroup> controller;
    protected MultiplePanelActivtyGroup group;

    /** Starts the server, or restores its data and restarts it where the last test stopped it. */
    @Before
    public void startServer() throws Exception {
        // A new executor for each test, so tasks left over from one test never run in the next.
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        ContentServer.start();
    }

    /** Launches the group and runs the service that it starts, as the host would. */
    protected MultiplePanelActivtyGroup startApp() {
        // setup takes the activity through creation, start, resume and becoming visible.
        controller = Robolectric.buildActivity(MultiplePanelActivtyGroup.class).setup();
        group = controller.get();
        // Robolectric records the group's start request instead of starting the service, so the
        // test starts it here from the recorded intent.
        Intent started = shadowOf(group).getNextStartedService();
        // startCommand(0, 1) reaches onStartCommand with flags 0 and start id 1, which queues the
        // config task.
        Robolectric.buildService(UpdateInfoService.class, started).create().startCommand(0, 1);
        settle();
        return group;
    }

    /** Runs the main looper and the background tasks until neither has anything left. */
    protected static void settle() {
        do {
            // Idling runs main-thread messages such as onPostExecute, and these may queue more
            // background work.
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.runAll() > 0);
    }

    /** The activity shown in the group's panel under that id. */
    protected <T extends Activity> T screen(Class<T> screenClass) {
        // A missing activity gives null; one of another class throws ClassCastException.
        return screenClass.cast(group.getLocalActivityManager().getActivity(screenClass.getName()));
    }

    protected static void click(View view) {
        view.performClick();
        settle();
    }

    /** The texts of the shown text views under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        // A hidden or gone view drops its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are skipped, so blank labels are left out of the lists the tests compare.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth first, in child order.
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
