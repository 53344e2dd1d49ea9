package com.rallalor.app.audio;

import android.media.MediaPlayer;

import io.reactivex.Observable;

import timber.log.Timber;

/**
 * Plays one audio file at a time on a MediaPlayer. Starting a new play stops the previous one.
 */
public final class RxAudioPlayer {

    private static final RxAudioPlayer INSTANCE = new RxAudioPlayer();

    private MediaPlayer mPlayer;

    private RxAudioPlayer() {
    }

    public static RxAudioPlayer getInstance() {
        return INSTANCE;
    }

    /**
     * Emits true once playback has started and completes when the file has played to its end.
     * Disposing stops the playback.
     */
    public Observable<Boolean> play(PlayConfig config) {
        return Observable.create(emitter -> {
            stopPlay();
            final MediaPlayer player = new MediaPlayer();
            synchronized (this) {
                mPlayer = player;
            }
            emitter.setCancellable(() -> {
                synchronized (this) {
                    if (mPlayer != player) return;
                }
                stopPlay();
            });

            player.setOnCompletionListener(mp -> emitter.onComplete());
            player.setOnErrorListener((mp, what, extra) -> {
                emitter.tryOnError(new IllegalStateException("MediaPlayer error " + what + ", " + extra));
                return true;
            });
            player.setAudioStreamType(config.streamType());
            player.setDataSource(config.file().getAbsolutePath());
            player.prepare();
            player.start();
            emitter.onNext(true);
        });
    }

    public synchronized MediaPlayer getMediaPlayer() {
        return mPlayer;
    }

    public void stopPlay() {
        final MediaPlayer player;
        synchronized (this) {
            player = mPlayer;
            mPlayer = null;
        }
        if (player == null) return;
        player.setOnCompletionListener(null);
        player.setOnErrorListener(null);
        try {
            player.stop();
        } catch (IllegalStateException e) {
            // Not started yet, or already stopped.
            Timber.w(e);
        }
        player.release();
    }
}
