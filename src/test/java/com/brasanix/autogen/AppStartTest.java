/*
 * Drives MultiplePanelActivtyGroup through its start state, a module tap, touch gestures on the
 * all_panel container and teardown. gesture() builds press, move and release events and dispatches
 * them, and settle() runs the resulting work. Tests then check infoBoxState (1 open, 0 closed, -1
 * dragging off) and the info panel's left margin. startApp runs before each test, and the gesture
 * tests tap the shade first so they start closed.
 */
package com.brasanix.autogen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brasanix.autogen.base.sys.receiver.NavigatorReceiver;
import com.brasanix.autogen.base.sys.service.UpdateInfoService;
import com.brasanix.autogen.music.service.MusicPlayerService;
import com.brasanix.autogen.music.ui.activity.MusicListActivity;
import com.brasanix.autogen.video.ui.activity.VideoListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.Arrays;

/** The start, the navigation's slide (MCAllPanelContainer) and leaving the app. */
public class AppStartTest extends AppTestBase {

    /** The navigation's width on the default 320 px screen: 0.8 of it. */
    private static final float NAV_WIDTH = 256;

    @Before
    public void start() {
        startApp();
    }

    private View nav() {
        return group.findViewById(R.id.nav_layout);
    }

    private int infoPanelLeft() {
        // The slide is read from the panel's left margin: 0 when closed, the navigation width when
        // open.
        return ((ViewGroup.MarginLayoutParams) group.findViewById(R.id.info_and_pulgin_panel).getLayoutParams()).leftMargin;
    }

    /** A slow drag of the info panel from one x to another, released there. */
    private void drag(float fromX, float toX) {
        // Three points, start, midway and end, 1000 ms apart, which is slow enough to count as a
        // drag rather than a flick.
        gesture(1000, new float[] {fromX, (fromX + toX) / 2, toX}, new float[] {200, 200, 200});
    }

    /** A press at the first point, a move to each next one every stepMillis, and a release at the last. */
    private void gesture(long stepMillis, float[] xs, float[] ys) {
        View container = group.findViewById(R.id.all_panel);
        long time = SystemClock.uptimeMillis();
        // The loop runs xs.length + 1 times; the extra step is the release.
        for (int i = 0; i <= xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The release repeats the last point, so it adds no movement.
            int point = Math.min(i, xs.length - 1);
            // With three points 10 ms apart, the press is at t, the moves at t+10 and t+20, and
            // the release at t+30, at the last point.
            container.dispatchTouchEvent(MotionEvent.obtain(time, time + stepMillis * i, action, xs[point], ys[point], 0));
        }
        settle();
    }

    @Test
    public void startListsTheModulesAndOpensTheTappedOne() {
        // In the start state the navigation lists two modules, the panel is open and shifted by
        // the navigation width, and the video list is shown.
        assertEquals(Arrays.asList("Videos", "Music"), texts(nav()));
        assertEquals(1, group.infoBoxState);
        assertEquals((int) NAV_WIDTH, infoPanelLeft());
        assertNotNull(screen(VideoListActivity.class));

        click(((ViewGroup) nav()).getChildAt(1));
        assertEquals("Music", ((android.widget.TextView) screen(MusicListActivity.class).findViewById(R.id.info_title)).getText());
        assertEquals(0, group.infoBoxState);
        // Tapping a module closes the panel: the margin is 0 and the shade is hidden.
        assertEquals(0, infoPanelLeft());
        assertEquals(View.INVISIBLE, group.infoShadeLayout.getVisibility());
    }

    @Test
    public void releaseOpensPastThirtyAndKeepsOpenPastSeventyPercent() {
        click(group.infoShadeLayout);
        assertEquals(0, group.infoBoxState);

        // 0.3 of 256 is 76.8. A drag released at 66.8 stays closed, and one released at 86.8
        // opens.
        drag(10, NAV_WIDTH * 0.3f - 10);
        assertEquals(0, group.infoBoxState);
        drag(10, NAV_WIDTH * 0.3f + 10);
        assertEquals(1, group.infoBoxState);
        assertEquals((int) NAV_WIDTH, infoPanelLeft());
        assertEquals(View.VISIBLE, group.infoShadeLayout.getVisibility());

        // 0.7 of 256 is 179.2. From open, a release at 189.2 stays open, and one at 169.2 closes.
        drag(300, NAV_WIDTH * 0.7f + 10);
        assertEquals(1, group.infoBoxState);
        drag(300, NAV_WIDTH * 0.7f - 10);
        assertEquals(0, group.infoBoxState);
        assertEquals(0, infoPanelLeft());
    }

    @Test
    public void flickOpensToTheRightAndClosesToTheLeft() {
        click(group.infoShadeLayout);
        float[] ys = {200, 200, 200};
        // 50 px in 20 ms counts as a rightward flick and opens the panel, although 60 is below the
        // 76.8 a drag needs.
        gesture(10, new float[] {10, 40, 60}, ys);
        assertEquals(1, group.infoBoxState);
        // A leftward flick closes the panel, although 230 is beyond the 179.2 that keeps a drag
        // open.
        gesture(10, new float[] {300, 250, 230}, ys);
        assertEquals(0, group.infoBoxState);
    }

    @Test
    public void slowVerticalSwipeWithSidewaysDriftMovesNoPanel() {
        click(group.infoShadeLayout);
        float[] xs = new float[20];
        float[] ys = new float[20];
        for (int i = 0; i < 20; i++) {
            // Each step moves 4 px right and 7 px down, 100 ms apart. The release is at x 86, past
            // 76.8, yet the mostly vertical motion must move nothing.
            xs[i] = 10 + 4 * i;
            ys[i] = 20 + 7 * i;
        }
        gesture(100, xs, ys);
        assertEquals(0, group.infoBoxState);
        assertEquals(0, infoPanelLeft());
    }

    @Test
    public void noDraggingWhileDraggingIsOff() {
        click(group.infoShadeLayout);
        // -1 is the state in which drags are ignored; the drag below must leave both the state and
        // the margin unchanged.
        group.infoBoxState = -1;
        drag(10, 200);
        assertEquals(-1, group.infoBoxState);
        assertEquals(0, infoPanelLeft());
    }

    @Test
    public void leavingStopsTheServicesAndTheReceiver() {
        // Taking the group through pause, stop and destroy must stop both services, in the order
        // asserted, and unregister NavigatorReceiver.
        controller.pause().stop().destroy();
        ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
        assertEquals(MusicPlayerService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        assertEquals(UpdateInfoService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        for (ShadowApplication.Wrapper wrapper : app.getRegisteredReceivers()) {
            BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
            assertFalse(receiver instanceof NavigatorReceiver);
        }
    }
}
