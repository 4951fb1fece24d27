package com.brasanix.autogen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brasanix.autogen.music.service.MusicPlayerService;
import com.brasanix.autogen.music.ui.activity.MusicListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** The music module's list and its player, from the app's start. */
public class MusicScreenTest extends AppTestBase {

    private final int marked = RuntimeEnvironment.getApplication().getColor(R.color.playing_row);

    private ListView list() {
        startApp();
        click(((ViewGroup) group.findViewById(R.id.nav_layout)).getChildAt(1));
        return (ListView) screen(MusicListActivity.class).findViewById(R.id.refresh_list);
    }

    private static boolean isMarked(ListView list, int row, int color) {
        View view = list.getAdapter().getView(row, null, list);
        return view.getBackground() instanceof ColorDrawable && ((ColorDrawable) view.getBackground()).getColor() == color;
    }

    @Test
    public void listsTheMusicAndMarksThePassedOne() {
        ListView list = list();
        assertEquals(Arrays.asList("Song 1", "Song 2", "Song 3"), texts(list));
        assertEquals(0, list.getFooterViewsCount());

        Intent intent = new Intent(group, MusicListActivity.class).putExtra("moduleId", 2L).putExtra("musicId", 102L);
        group.setInfoContentView(MusicListActivity.class.getName(), intent);
        settle();
        assertTrue(isMarked(list, 1, marked));
        assertFalse(isMarked(list, 0, marked));
    }

    @Test
    public void tappedRowIsPlayedAndMarked() {
        ListView list = list();
        click(list.getAdapter().getView(2, null, list));
        assertTrue(isMarked(list, 2, marked));

        Intent play = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MusicPlayerService.class.getName(), play.getComponent().getClassName());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.appserver.example/song3.mp3"),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        MusicPlayerService service = Robolectric.buildService(MusicPlayerService.class, play).create().startCommand(0, 1).get();
        settle();
        MediaPlayer player = (MediaPlayer) ReflectionHelpers.getField(service, "mediaPlayer");
        assertTrue(player.isPlaying());
    }
}
