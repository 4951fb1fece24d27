/*
 * Plays music from the link in the "music_item" extra of each start intent, using one MediaPlayer
 * that lives as long as the service. Each start resets the player and prepares the new source
 * asynchronously, and onPrepared starts playback. A later start therefore replaces the current
 * song. onDestroy releases the player.
 */
package com.brasanix.autogen.music.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.brasanix.autogen.base.model.MusicInfoModel;

import java.io.IOException;

/** Plays the link of the music that it is started with, one at a time. */
public class MusicPlayerService extends Service implements MediaPlayer.OnPreparedListener {

    private MediaPlayer mediaPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MusicInfoModel musicInfoModel = (MusicInfoModel) intent.getSerializableExtra("music_item");
        // The player is created on the first start and reused for every later one.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
        }
        // reset stops any current song and returns the player to the idle state that setDataSource
        // requires.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(musicInfoModel.getLink());
            // prepareAsync returns at once; playback begins in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        player.start();
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            // release frees the player's resources. Setting the field to null makes a later start
            // build a new player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
