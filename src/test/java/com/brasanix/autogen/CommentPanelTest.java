/*
 * Opens a video's comments before each test: the app starts, the first video row is tapped, then
 * the detail page's comments button. Each test then works with CommentListActivity in the plugin
 * panel. One test checks the listed comments and sending one; the other checks that a blank
 * comment is refused.
 */
package com.brasanix.autogen;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brasanix.autogen.comment.ui.activity.CommentListActivity;
import com.brasanix.autogen.video.ui.activity.VideoInfoActivity;
import com.brasanix.autogen.video.ui.activity.VideoListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The comments of a video in the plugin panel, opened from its detail page. */
public class CommentPanelTest extends AppTestBase {

    private CommentListActivity comments;

    @Before
    public void openComments() {
        startApp();
        ListView videos = (ListView) screen(VideoListActivity.class).findViewById(R.id.refresh_list);
        // getView with a null row builds a new row for the first video, and clicking it runs the
        // row's listener, which opens the detail page.
        click(videos.getAdapter().getView(0, null, videos));
        click(screen(VideoInfoActivity.class).findViewById(R.id.videoComments));
        // The plugin panel must be visible before the comment screen is looked up.
        assertEquals(View.VISIBLE, group.findViewById(R.id.pulgin_panel).getVisibility());
        comments = screen(CommentListActivity.class);
    }

    private void send(String comment) {
        ((EditText) comments.findViewById(R.id.comment_input)).setText(comment);
        click(comments.findViewById(R.id.comment_send));
    }

    @Test
    public void listsTheVideosCommentsAndSendsOne() {
        assertEquals(Arrays.asList("Great video", "Watched it twice"), texts(comments.findViewById(R.id.comment_list)));
        send("Lovely");
        // The new comment comes last, after the reload that AddCommentTask starts.
        assertEquals(Arrays.asList("Great video", "Watched it twice", "Lovely"), texts(comments.findViewById(R.id.comment_list)));
    }

    @Test
    public void emptyCommentIsNotSent() {
        // Two spaces trim to empty, so only the toast appears.
        send("  ");
        assertEquals("Write a comment first", ShadowToast.getTextOfLatestToast());
        // A count that is still 2 shows that nothing was sent.
        assertEquals(2, ((ListView) comments.findViewById(R.id.comment_list)).getCount());
    }
}
