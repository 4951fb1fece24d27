package com.brasanix.autogen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brasanix.autogen.base.model.VideoInfoModel;
import com.brasanix.autogen.base.service.impl.VideoServiceImpl;
import com.brasanix.autogen.util.AutogenErrorUtil;
import com.brasanix.autogen.video.ui.activity.VideoInfoActivity;
import com.brasanix.autogen.video.ui.activity.VideoListActivity;

import contentserver.ContentServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The video list and the video's detail page, from the app's start. */
public class VideoScreensTest extends AppTestBase {

    private ListView list() {
        return (ListView) screen(VideoListActivity.class).findViewById(R.id.refresh_list);
    }

    /** The list's rows, the footer left out. */
    private int rows() {
        return list().getCount() - list().getFooterViewsCount();
    }

    private void pullDown() {
        long time = SystemClock.uptimeMillis();
        float[] ys = {10, 40, 60, 300};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            list().dispatchTouchEvent(MotionEvent.obtain(time, time + 100 * i, actions[i], 100, ys[i], 0));
        }
    }

    private VideoInfoActivity openVideo(int row) {
        click(list().getAdapter().getView(row, null, list()));
        return screen(VideoInfoActivity.class);
    }

    private static Intent nextStartedActivity() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void listPagesWithMorePullDownReloadsPageOneAndScrollFadesTheTitle() {
        startApp();
        assertEquals(25, rows());
        View footer = list().getAdapter().getView(25, null, list());
        assertEquals("More", ((TextView) footer).getText());

        click(footer);
        assertEquals(30, rows());
        assertEquals(0, list().getFooterViewsCount());

        pullDown();
        settle();
        assertEquals(25, rows());
        assertEquals(1, list().getFooterViewsCount());

        pullDown();
        list().getAdapter().getView(25, null, list()).performClick();
        settle();
        assertEquals(30, rows());
        assertEquals(View.GONE, screen(VideoListActivity.class).findViewById(R.id.pull_down_header).getVisibility());

        View titleBar = screen(VideoListActivity.class).findViewById(R.id.title_bar);
        assertEquals(1f, titleBar.getAlpha(), 0);
        list().setSelection(10);
        settle();
        assertEquals(0.7f, titleBar.getAlpha(), 0);
    }

    @Test
    public void laterStartShowsTheCachedRows() {
        startApp();
        controller.pause().stop().destroy();
        ContentServer.stop();
        startApp();
        assertEquals(25, rows());
    }

    @Test
    public void unreachableServerIsToasted() {
        startApp();
        ContentServer.stop();
        pullDown();
        settle();
        assertEquals("The server cannot be reached", ShadowToast.getTextOfLatestToast());
        assertEquals(25, rows());
    }

    @Test
    public void detailPageShowsPlaysSharesAndGoesBackToTheList() {
        startApp();
        click(list().getAdapter().getView(25, null, list()));
        VideoInfoActivity video = openVideo(1);
        assertEquals("Video 2", ((TextView) video.findViewById(R.id.info_title)).getText());
        assertEquals("The full story of video 2", ((TextView) video.findViewById(R.id.videoDescription)).getText());
        assertNotNull(((ImageView) video.findViewById(R.id.videoPlayBg)).getDrawable());

        click(video.findViewById(R.id.videoPlay));
        Intent play = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("http://media.appserver.example/v2.mp4", play.getDataString());

        click(video.findViewById(R.id.videoShareto));
        Intent share = nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Watch this video: Video 2 http://media.appserver.example/v2.mp4", share.getStringExtra(Intent.EXTRA_TEXT));

        click(video.findViewById(R.id.title_back));
        assertEquals(screen(VideoListActivity.class).getWindow().getDecorView(),
                ((ViewGroup) group.findViewById(R.id.info_panel)).getChildAt(0));
        assertEquals(30, rows());
    }

    @Test
    public void favoriteIsRememberedAndRemoved() {
        startApp();
        VideoInfoActivity video = openVideo(0);
        View add = video.findViewById(R.id.videoAddfavor);
        View remove = video.findViewById(R.id.videoRemovefavor);
        click(add);
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, remove.getVisibility());

        group.onBackPressed();
        settle();
        video = openVideo(0);
        assertEquals(View.VISIBLE, video.findViewById(R.id.videoRemovefavor).getVisibility());
        click(video.findViewById(R.id.videoRemovefavor));
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, video.findViewById(R.id.videoAddfavor).getVisibility());
    }

    @Test
    public void pageOneReplacesTheCacheAndLaterPagesAddToIt() {
        VideoServiceImpl service = new VideoServiceImpl(RuntimeEnvironment.getApplication());
        assertEquals(25, service.getIntentVideoInfoList(1, 0, 1, 25).size());
        ArrayList<VideoInfoModel> page2 = service.getIntentVideoInfoList(1, 0, 2, 25);
        assertEquals("Video 26", page2.get(0).getTitle());
        assertEquals(30, page2.get(0).getTotalNum());
        assertEquals(30, service.getDataBaseVideoInfoList(1, 0).size());
        service.getIntentVideoInfoList(1, 0, 1, 25);
        assertEquals(25, service.getDataBaseVideoInfoList(1, 0).size());

        ContentServer.stop();
        ArrayList<VideoInfoModel> failed = service.getIntentVideoInfoList(1, 0, 1, 25);
        assertEquals(1, failed.size());
        assertEquals(AutogenErrorUtil.CONNECTION_FAIL, failed.get(0).getErrorCode());
        assertEquals(25, service.getDataBaseVideoInfoList(1, 0).size());
    }
}
