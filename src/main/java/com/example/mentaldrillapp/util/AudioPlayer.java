/*
 * Process-wide singleton that plays sound files from the app's assets, keeping at most one
 * MediaPlayer alive. Each start releases the previous player before opening the new file. play
 * does nothing while a sound is playing, forcePlay and playLoop interrupt it, and stop releases
 * it. A one-shot sound releases its own player when it finishes.
 */
package com.example.mentaldrillapp.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays the asset sounds by file name, one at a time.
 */
public class AudioPlayer {
    private static AudioPlayer instance;
    private final Context context;
    private MediaPlayer player;

    private AudioPlayer(Context context) {
        this.context = context;
    }

    public static synchronized AudioPlayer getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the singleton holds no activity.
            instance = new AudioPlayer(context.getApplicationContext());
        }
        return instance;
    }

    /** Plays once, unless a sound is already playing. */
    public void play(String name) {
        if (player != null && player.isPlaying()) {
            return;
        }
        start(name, false);
    }

    /** Stops what is playing and plays once. */
    public void forcePlay(String name) {
        start(name, false);
    }

    public void playLoop(String name) {
        start(name, true);
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void start(String name, boolean loop) {
        stop();
        try {
            // If the asset cannot be opened or prepared, the error is logged and player stays
            // null, because stop already released the old player.
            AssetFileDescriptor fd = context.getAssets().openFd(name);
            final MediaPlayer mp = new MediaPlayer();
            mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mp.setLooping(loop);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer m) {
                    // Only the current one-shot player releases itself. A looping player never
                    // completes and stays until stop or the next start.
                    if (player == mp && !loop) {
                        stop();
                    }
                }
            });
            mp.prepare();
            mp.start();
            // Assigned only after start succeeds, so player never refers to an unprepared
            // instance.
            player = mp;
        } catch (Exception e) {
            Log.e("AudioPlayer", name, e);
        }
    }
}
