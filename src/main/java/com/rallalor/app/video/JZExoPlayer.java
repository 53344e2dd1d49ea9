/*
 * Bridges the Jzvd media interface to an ExoPlayer that prepare builds afresh on the main handler,
 * then listens to as its Player.Listener. Readiness, the end of playback, seeks, video size and
 * errors are forwarded to whichever Jzvd is current at that moment. While a player exists,
 * bufferUpdater reposts itself to report the buffered percentage. The player field is shared by
 * posted runnables and direct calls: start, pause, seekTo, setVolume and setSpeed do nothing until
 * the posted prepare has run, or after releasePlayer has cleared it.
 */
package com.rallalor.app.video;

import android.net.Uri;
import android.os.Handler;
import android.view.Surface;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoSize;

import timber.log.Timber;

/**
 * Media interface for the Jzvd player on ExoPlayer. JZMediaManager calls prepare, setSurface and
 * release on its own thread; the player lives on the main thread, so those calls are posted there.
 */
public class JZExoPlayer extends JZMediaInterface implements Player.Listener {

    /**
     * Delay between buffer reports, about three a second.
     */
    private static final int BUFFER_POLL_MS = 300;

    private SimpleExoPlayer player;
    private boolean prepared;
    /**
     * Stops on its own once releasePlayer has nulled the player, even if one run was already
     * queued before removeCallbacks.
     */
    private final Runnable bufferUpdater = new Runnable() {
        @Override
        public void run() {
            if (player == null) return;
            Jzvd jzvd = JzvdMgr.getCurrentJzvd();
            if (jzvd != null) jzvd.setBufferProgress(player.getBufferedPercentage());
            mainHandler().postDelayed(this, BUFFER_POLL_MS);
        }
    };

    private static Handler mainHandler() {
        return JZMediaManager.instance().mainThreadHandler;
    }

    @Override
    public void prepare() {
        // Read now, on the calling thread, so the posted runnable uses the source as it was at
        // this call, not as it is when the post runs.
        final Object url = jzDataSource.getCurrentUrl();
        final boolean looping = jzDataSource.looping;
        mainHandler().post(() -> {
            Jzvd jzvd = JzvdMgr.getCurrentJzvd();
            // With no current Jzvd no player is built, so every later call sees a null player and
            // does nothing.
            if (jzvd == null) return;
            // A repeated prepare would otherwise leave the old player playing and its buffer poll
            // queued; this also resets prepared, so onPrepared fires again for the new player.
            releasePlayer();
            player = new SimpleExoPlayer.Builder(jzvd.getContext()).build();
            player.addListener(this);
            // With REPEAT_MODE_ONE the item restarts instead of reaching STATE_ENDED, so
            // onAutoCompletion is not called while looping.
            player.setRepeatMode(looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
            player.setMediaItem(MediaItem.fromUri(Uri.parse(url.toString())));
            // Set before prepare, so playback begins as soon as the player is ready.
            player.setPlayWhenReady(true);
            player.prepare();
            mainHandler().post(bufferUpdater);
        });
    }

    @Override
    public void start() {
        if (player != null) player.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        if (player != null) player.setPlayWhenReady(false);
    }

    @Override
    public boolean isPlaying() {
        // Reports the play request, not actual playback, so it is true while buffering too.
        return player != null && player.getPlayWhenReady();
    }

    @Override
    public void seekTo(long time) {
        if (player != null) player.seekTo(time);
    }

    @Override
    public void release() {
        // Posted to the same handler as prepare, so it runs after any prepare that was posted
        // earlier.
        mainHandler().post(this::releasePlayer);
    }

    private void releasePlayer() {
        mainHandler().removeCallbacks(bufferUpdater);
        if (player != null) {
            player.removeListener(this);
            player.release();
            player = null;
        }
        prepared = false;
    }

    @Override
    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        // The player gives a negative duration while it is still unknown; this reports 0 instead.
        return player != null ? Math.max(0, player.getDuration()) : 0;
    }

    @Override
    public void setSurface(Surface surface) {
        mainHandler().post(() -> {
            if (player != null) player.setVideoSurface(surface);
        });
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // The player takes one volume, so the channels are averaged: 1.0 and 0.0 give 0.5.
        if (player != null) player.setVolume((leftVolume + rightVolume) / 2);
    }

    @Override
    public void setSpeed(float speed) {
        if (player != null) player.setPlaybackParameters(new PlaybackParameters(speed));
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        Jzvd jzvd = JzvdMgr.getCurrentJzvd();
        if (jzvd == null) return;
        // STATE_READY comes back after every rebuffer and seek; prepared lets onPrepared fire only
        // on the first one per player.
        if (state == Player.STATE_READY && !prepared) {
            prepared = true;
            jzvd.onPrepared();
        } else if (state == Player.STATE_ENDED) {
            jzvd.onAutoCompletion();
        }
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition,
                                        int reason) {
        Jzvd jzvd = JzvdMgr.getCurrentJzvd();
        // Only seeks count; other jumps, such as a loop restarting, are not reported as a
        // completed seek.
        if (reason == Player.DISCONTINUITY_REASON_SEEK && jzvd != null) {
            jzvd.onSeekComplete();
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        // Stored before notifying, so the Jzvd reads the new size when it handles
        // onVideoSizeChanged.
        JZMediaManager.instance().currentVideoWidth = videoSize.width;
        JZMediaManager.instance().currentVideoHeight = videoSize.height;
        Jzvd jzvd = JzvdMgr.getCurrentJzvd();
        if (jzvd != null) jzvd.onVideoSizeChanged();
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Timber.e(error);
        Jzvd jzvd = JzvdMgr.getCurrentJzvd();
        // The error's type is handed on as the second argument.
        if (jzvd != null) jzvd.onError(1000, error.type);
    }
}
