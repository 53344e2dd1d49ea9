/*
 * Drives the attachment step of composing a message. bindView picks image, video or voice mode
 * from the view's content type. In voice mode the presenter records, times and plays back a single
 * audio clip. toggleRecord alternates between starting an AudioRecorder and stopping it, while
 * tickExecutor reposts itself through the handler every 100 ms to refresh the timer text. A kept
 * recording's path is stored in audioPath and written to the message builder, and playClick then
 * plays it through RxAudioPlayer, with isPlaying and isPaused tracking start, pause and resume.
 */
package com.rallalor.app.ui.presenters;

import android.Manifest;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.rallalor.app.AndroidUtilities;
import com.rallalor.app.Constants;
import com.rallalor.app.R;
import com.rallalor.app.audio.AudioRecorder;
import com.rallalor.app.audio.PlayConfig;
import com.rallalor.app.audio.RecorderConfig;
import com.rallalor.app.audio.RxAudioPlayer;
import com.rallalor.app.models.NewMessageBuilder;
import com.rallalor.app.other.SettingsStorage;
import com.rallalor.app.ui.views.AttachContentView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Locale;

import timber.log.Timber;

public class AttachContentPresenter extends Presenter<AttachContentView> {

  private final Handler handler;
  private final SettingsStorage settingsStorage;
  private final NewMessageBuilder messageBuilder;

  /**
   * Non-null only while a recording is in progress; playClick and unbindView test it to tell
   * whether recording is active.
   */
  private AudioRecorder mRecorder;
  private RxAudioPlayer mRxAudioPlayer;
  private MediaPlayer audioPlayer;
  private String audioPath;
  private boolean isPaused = false;
  private boolean isPlaying = false;
  /**
   * Elapsed-realtime at which recording started; it is set to -1 so that tick shows 0:00.0, and to
   * 0 after a recording stops.
   */
  private long startTime;

  public AttachContentPresenter(Handler handler, NewMessageBuilder messageBuilder, SettingsStorage settingsStorage) {
    this.handler = handler;
    this.messageBuilder = messageBuilder;
    this.settingsStorage = settingsStorage;
  }

  @Override
  public void bindView(AttachContentView view) {
    super.bindView(view);
    final int contentType = view.getContentType();
    switch (contentType) {
      case Constants.ATTACH_TYPE_IMAGE:
        view.setTitle(R.string.wizard_title_select_picture);
        view.configureImageAttach();
        view.checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        break;
      case Constants.ATTACH_TYPE_VIDEO:
        view.setTitle(R.string.wizard_title_select_video);
        view.configureVideoAttach();
        view.checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        break;
      case Constants.ATTACH_TYPE_VOICE:
        // mRxAudioPlayer is only assigned here, so toggleRecord and playback need the view to be
        // bound in voice mode first.
        mRxAudioPlayer = RxAudioPlayer.getInstance();
        final String fileName = messageBuilder.get().getAttachFileName(true);
        if (!TextUtils.isEmpty(fileName)) {
          // A previously attached file is reused only when its extension is m4a. For example,
          // "clip.m4a" gives index 4 and ext "m4a", while a name whose only dot is at index 0 gets
          // an empty extension.
          final int index = fileName.lastIndexOf('.');
          final String ext = index > 0 ? fileName.substring(index + 1) : "";
          if (ext.equalsIgnoreCase("m4a")) {
            audioPath = fileName;
          }
        }
        view.setTitle(R.string.wizard_title_record_voice);
        // With a reusable file, the timer text acts as a play button from the start.
        if (!TextUtils.isEmpty(audioPath)) {
          view.setTimerClickListener(playClick);
          view.setTimerText(R.string.action_play);
        }
        view.configureVoiceAttach();
        view.checkPermissions(new String[]{Manifest.permission.RECORD_AUDIO});
        break;
      default:
        throw new IllegalStateException("Attach unknown contentType = " + contentType);
    }
  }

  /**
   * Three-way toggle: if playing and not paused it pauses, if paused it resumes, and otherwise it
   * starts a new playback of audioPath.
   */
  private void togglePlay() {
    if (isPlaying) {
      if (!isPaused) {
        pausePlay();
      } else {
        resumePlay();
      }
    } else {
      startPlay(new File(audioPath));
    }
  }

  private void startPlay(File file) {
    // The play stream runs on the io scheduler and reports on the main thread. Each emission grabs
    // the underlying MediaPlayer so pause and resume can act on it. Both error and completion
    // return the label to Play and clear both flags.
    unsubscribeOnUnbindView(mRxAudioPlayer.play(PlayConfig
            .file(file)
            .streamType(AudioManager.STREAM_MUSIC)
            .build()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        .subscribe(success -> {
                  getViewOrThrow().setTimerText(R.string.action_stop);
                  audioPlayer = mRxAudioPlayer.getMediaPlayer();
                  isPlaying = true;
                  isPaused = false;
                }, error -> {
                  error.printStackTrace();
                  isPlaying = false;
                  isPaused = false;
                  getViewOrThrow().setTimerText(R.string.action_play);
                },
                () -> {
                  isPlaying = false;
                  isPaused = false;
                  getViewOrThrow().setTimerText(R.string.action_play);
                }
        ));
  }

  private void pausePlay() {
    // audioPlayer stays null until startPlay's first emission, so a pause before then does
    // nothing.
    if (audioPlayer == null) return;
    getViewOrThrow().setTimerText(R.string.action_play);
    try {
      audioPlayer.pause();
      isPaused = true;
    } catch (Exception e) {
      isPlaying = false;
      isPaused = false;
      Timber.e(e);
    }
  }

  private void resumePlay() {
    if (audioPlayer == null) return;
    try {
      audioPlayer.start();
      isPaused = false;
      getViewOrThrow().setTimerText(R.string.action_stop);
    } catch (Exception e) {
      isPlaying = false;
      isPaused = false;
      Timber.e(e);
    }
  }

  private final View.OnClickListener playClick = view -> {
    // Clicks are ignored while recording or when there is no clip.
    if (mRecorder != null || TextUtils.isEmpty(audioPath)) return;
    togglePlay();
  };

  private final Runnable tickExecutor = new Runnable() {

    @Override
    public void run() {
      tick();

      // Reposts itself, so ticks continue every 100 ms until toggleRecord removes the callback.
      handler.postDelayed(this, 100L);
    }
  };

  private void tick() {
    final long localStartTime = startTime;
    long timeElapsed = 0L;
    // A negative startTime yields zero elapsed time, so the timer reads 0:00.0.
    if (localStartTime >= 0) {
      timeElapsed = SystemClock.elapsedRealtime() - startTime;
    }
    // Example: 75,300 ms gives 1 minute, 75 % 60 = 15 seconds and 753 % 10 = 3 tenths, formatted
    // as "1:15.3". Seconds below 10 get a leading zero, as in "0:05.0".
    int minutes = (int) (timeElapsed / 60_000L);
    int sec = (int) (timeElapsed / 1000) % 60;
    int tenths = (int) (timeElapsed / 100) % 10;
    String formatStr = String.format(Locale.US, "%d:%s.%d", minutes, sec < 10 ? "0" + sec : sec, tenths);

    getViewOrThrow().setTimerText(formatStr);
  }

  public void toggleRecord() {
    AttachContentView view = getViewOrThrow();

    if (mRecorder == null) {
      // Starting a recording stops any playback and removes the play listener, so the timer cannot
      // be clicked mid-recording.
      mRxAudioPlayer.stopPlay();

      view.setTimerClickListener(null);
      final Context context = view.context().getApplicationContext();
      final File dir = context.getFilesDir();
      // The app's files directory is wiped and recreated, so only the new recording is left there.
      AndroidUtilities.deleteRecursive(dir);
      if (!dir.exists()) {
        dir.mkdirs();
      }

      mRecorder = new AudioRecorder(dir.getAbsolutePath(), RecorderConfig.mp4Config());
      startTime = SystemClock.elapsedRealtime();
      // The first tick is posted before the recorder starts, 100 ms after startTime.
      handler.postDelayed(tickExecutor, 100);
      mRecorder.start();
    } else {
      try {
        mRecorder.stop();
      } catch (Exception e) {
        // If stop throws, startTime is moved to now, so the length check below fails and the clip
        // is discarded.
        startTime = SystemClock.elapsedRealtime();
      }

      final long pauseTime = SystemClock.elapsedRealtime();
      // Only clips longer than 1.2 s are kept. For example, a 900 ms recording clears audioPath,
      // sets startTime to -1 and runs one tick, so the timer shows 0:00.0.
      if (pauseTime - startTime > 1200L) {
        audioPath = mRecorder.getAudioFilePath();
        view.setTimerClickListener(playClick);
        view.setTimerText(R.string.action_play);
      } else {
        audioPath = null;
        startTime = -1L;
        view.setTimerClickListener(null);

        tick();
      }
      startTime = 0;

      handler.removeCallbacks(tickExecutor);

      // Writes the kept path, or null for a discarded clip, into the message being built.
      messageBuilder.get().attachFileName(audioPath);

      mRecorder = null;
    }
  }

  @Override
  public void unbindView(AttachContentView view) {
    // Recording is stopped here while the view is still bound, because toggleRecord needs
    // getViewOrThrow; super.unbindView comes last.
    if (mRecorder != null) {
      toggleRecord();
    }

    if (mRxAudioPlayer != null) {
      mRxAudioPlayer.stopPlay();

      mRxAudioPlayer = null;
    }

    super.unbindView(view);
  }

  public NewMessageBuilder messageBuilder() {
    return messageBuilder;
  }

  /**
   * Returns false when used storage already reaches the total. Otherwise a file fits if it
   * overshoots the total by less than the margin: total 100 MiB, used 90 MiB and a 70 MiB file
   * give 164 MiB > 160 MiB, so the result is true.
   */
  public boolean checkFreeStorage(long fileSize) {
    final long usedStorage = settingsStorage.getUsedStorage();
    final long totalStorage = settingsStorage.getTotalStorage();

    // allows up to 64 MiB beyond the total storage
    return totalStorage > usedStorage && (totalStorage + 67108864L) > usedStorage + fileSize;
  }

}
