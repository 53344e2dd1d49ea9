/*
 * Controls one message screen: it picks view, edit or delivered mode, shows text, image, video or
 * voice content, downloads missing media with PRDownloader, plays voice files through
 * RxAudioPlayer and sends update, delete and read-receipt requests through MessagesRepository.
 * Call setReceivedMessage before setMessage, and call both setMessage and setEditMode before
 * bindView, which throws when no message is set. buttonState is the state machine shared by the
 * click handlers, download callbacks and player callbacks: 0 not downloaded, 1 downloading, 2
 * audio ready or paused, 3 image or video shown, 4 playing. While audio plays, a Timer polls the
 * MediaPlayer every 17 ms to move the seek bar and time label.
 */
package com.rallalor.app.ui.presenters;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.Toast;

import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.Priority;
import com.rallalor.app.AndroidUtilities;
import com.rallalor.app.R;
import com.rallalor.app.api.entities.Message;
import com.rallalor.app.audio.PlayConfig;
import com.rallalor.app.audio.RxAudioPlayer;
import com.rallalor.app.models.MessagesRepository;
import com.rallalor.app.other.SettingsStorage;
import com.rallalor.app.ui.views.MessageView;
import com.rallalor.app.utils.CacheUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

public class MessagePresenter extends Presenter<MessageView> {

    /**
     * Guards creating and cancelling progressTimer, so starting a new timer always replaces the
     * old one instead of running two.
     */
    private final Object progressTimerSync = new Object();
    /**
     * Held by each timer tick while it posts its update to the UI thread.
     */
    private final Object sync = new Object();
    private final MessagesRepository messagesRepository;
    private final SettingsStorage settingsStorage;

    private Message mMessage;
    private int downloadId;
    /**
     * Written from click handlers, download callbacks and player callbacks. The audio click
     * handler reads it to choose between play or resume and pause.
     */
    private int buttonState;
    private MediaPlayer audioPlayer;
    private float audioProgress;
    private int audioProgressSec;
    /**
     * Last accepted playback position. The timer ignores positions not past it, and seekToProgress
     * resets it to the seek target.
     */
    private long lastProgress;
    private Timer progressTimer = null;
    private RxAudioPlayer mRxAudioPlayer;
    private boolean editMode;
    /**
     * Whole second last written to the time label, so the label is redrawn once per second rather
     * than on every tick.
     */
    private int lastTime = 0;
    /**
     * Set only by a successful pause. It makes the next audio click resume the existing player
     * instead of starting a new play.
     */
    private boolean isPaused;
    private boolean isDelivered;
    private boolean isReceivedMessage;

    public MessagePresenter(MessagesRepository messagesRepository, SettingsStorage settingsStorage) {
        this.messagesRepository = messagesRepository;
        this.settingsStorage = settingsStorage;
    }

    /**
     * Mode comes from two flags: edit plus delivered gives delivered mode, edit alone gives edit
     * mode, and anything else gives view mode. For example, editMode true with isDelivered false
     * lands in configureEditMode. Received-message styling is then applied on top of whichever
     * mode was chosen.
     */
    @Override
    public void bindView(MessageView view) {
        super.bindView(view);
        if (mMessage == null) {
            throw new IllegalArgumentException("message must be set before configure");
        }
        if (editMode && isDelivered) {
            view.configureDeliveredMode(mMessage);
        } else if (editMode) {
            view.configureEditMode(mMessage);
        } else {
            view.configureViewMode(mMessage);
        }
        if (isReceivedMessage) {
            view.configureReceivedMessage();
        }

        // Media lives under the app cache dir in files/, the same folder downloadMedia writes to,
        // so a finished download is found here on the next bind.
        String path = view.context().getApplicationContext().getCacheDir().getAbsolutePath() + "/files/";
        String fileName = mMessage.fileName();
        String imagePath = path + fileName;
        Message.eMessageType type = mMessage.messageType();
        if (type == Message.eMessageType.TEXT) {
            view.hideContent();
        } else {
            // A thumbnail URL is used only when the message says one exists; otherwise it stays
            // null.
            String thumbUrl = mMessage.isThumbExits() ? mMessage.thumbUrl() : null;
            // Without a local file the button starts in state 0. A click in state 0 moves to state
            // 1 and starts the download. A click in any other state pauses the download and
            // returns to state 0 with the progress bar cleared.
            if (!mMessage.isLocalFileExits(view.context())) {
                if (!TextUtils.isEmpty(thumbUrl)) {
                    view.showImage(thumbUrl, false);
                }
                buttonState = 0;
                view.updateButtonState(0);
                view.getButton().setOnClickListener(v -> {
                    if (buttonState == 0) {
                        buttonState = 1;
                        view.updateButtonState(1);
                        downloadMedia(mMessage.messageType());
                    } else {
                        PRDownloader.pause(downloadId);
                        buttonState = 0;
                        view.updateButtonState(0);
                        view.setProgress(0, false);
                    }
                });
            } else {
                // With the file present, images and videos show at once in state 3. Voice goes to
                // state 2 and gets its playback click handler from configureAudio. TEXT messages
                // never reach this switch.
                switch (type) {
                    case IMAGE:
                        buttonState = 3;
                        view.updateButtonState(3);
                        view.showImage(imagePath, true);
                        break;
                    case VIDEO:
                        buttonState = 3;
                        view.updateButtonState(3);
                        view.showVideo(imagePath, thumbUrl);
                        break;
                    case VOICE:
                        buttonState = 2;
                        view.updateButtonState(2);
                        configureAudio(imagePath);
                        break;
                }
            }
        }
    }

    public void setButtonState(int buttonState) {
        this.buttonState = buttonState;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Rejects null. For a received message whose read flag is FALSE, the id is first queued in
     * settings and then sent, and it leaves the queue only on success. A failure therefore leaves
     * the id for MainPresenter.sendReceivedReadMessages to resend. isReceivedMessage must already
     * be set when this runs.
     */
    public void setMessage(Message message) {
        if (message == null) {
            throw new IllegalArgumentException("getArguments().getParcelable(Constants.ARG_MESSAGE) == null");
        }
        this.mMessage = message;
        isDelivered = message.isDelivered();
        if((isReceivedMessage && message.isRead() == Boolean.FALSE)) {
            settingsStorage.markReceivedMessageAsRead(message._id());
            unsubscribeOnUnbindView(
                    messagesRepository.markReceivedMessageAsRead(message)
                            .subscribe(
                                    () -> {
                                        settingsStorage.removeMarkReceivedMessageAsRead(message._id());
                                    },
                                    throwable -> {

                                    }
                            )
            );
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public boolean isDelivered(){
        return isDelivered;
    }

    public Message getMessage() {
        return mMessage;
    }

    /**
     * Only an undelivered message in edit mode can be deleted; otherwise the call does nothing.
     * After the server deletes it, the cached media file with the message's file name is removed
     * and the view closes with a toast. Errors go to onNetworkError.
     */
    public void deleteMessage() {
        if (editMode && !isDelivered) {
            if (!checkConnection()) return;
            getViewOrThrow().setLoadingMessage(R.string.loading_deleting_message);
            unsubscribeOnUnbindView(
                    messagesRepository.delete(mMessage)
                            .subscribe(
                                    () -> {
                                        CacheUtils.delete(mMessage.fileName());
                                        MessageView view = view();
                                        if (view != null) {
                                            Toast.makeText(view.context(), R.string.toast_message_deleted, Toast.LENGTH_SHORT).show();
                                            view.showLoadingUi(false);
                                            view.closeView();
                                        }
                                    },
                                    this::onNetworkError
                            )
            );
        }
    }

    /**
     * Downloads the message file into the folder bindView checks and keeps the request id, so a
     * later click, stopRxPlay or unbindView can pause the download. Progress is the byte ratio:
     * for example, 512 of 2048 bytes gives 0.25.
     */
    private void downloadMedia(final Message.eMessageType mediaType) {
        final MessageView viewOrThrow = getViewOrThrow();
        String dirPath = viewOrThrow.context().getApplicationContext().getCacheDir().getAbsolutePath() + "/files/";
        String fileName = mMessage.fileName();
        downloadId = PRDownloader.download(mMessage.fileUrl(), dirPath, fileName)
                .setPriority(Priority.MEDIUM)
                .build()
                .setOnProgressListener(progress -> viewOrThrow.setProgress((float) progress.currentBytes / progress.totalBytes, true))
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        final MessageView mView = view();
                        String imagePath = dirPath + fileName;
                        switch (mediaType) {
                            case IMAGE:
                                buttonState = 3;
                                if (mView != null) {
                                    mView.showImage(imagePath, true);
                                }
                                break;
                            case VIDEO:
                                String thumbUrl = mMessage.isThumbExits() ? mMessage.thumbUrl() : null;
                                buttonState = 3;
                                if (mView != null) {
                                    mView.showVideo(imagePath, thumbUrl);
                                }
                                break;
                            case VOICE:
                                buttonState = 2;
                                configureAudio(imagePath);
                                break;
                        }
                        if (mView != null) {
                            mView.updateButtonState(buttonState);
                        }
                    }

                    @Override
                    public void onError(com.downloader.Error e) {
                        final MessageView mView = view();
                        if (mView != null) {
                            buttonState = 0;
                            mView.updateButtonState(buttonState);
                            mView.setProgress(0, false);
                            Toast.makeText(mView.context(), R.string.toast_something_wrong, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Prepares the view with the file's duration integer-divided by 1000, so 65400 becomes 65. It
     * then replaces the button's click handler with play control: in state 2 it starts a new play,
     * or resumes when paused; in any other state it pauses.
     */
    public void configureAudio(final String pathToFile) {
        mRxAudioPlayer = RxAudioPlayer.getInstance();

        int duration = AndroidUtilities.getAudioDuration(new File(pathToFile));
        duration /= 1000;
        MessageView viewOrThrow = getViewOrThrow();
        viewOrThrow.prepareForAudio(duration);

        viewOrThrow.getButton().setOnClickListener(v -> {
            if (buttonState == 2) {
                if (!isPaused) {
                    startPlay(new File(pathToFile));
                } else {
                    resumePlay();
                }
            } else {
                pausePlay();
            }
            // Reads buttonState after the branch has run. A resume has set state 4 and unlocks
            // seeking; a pause has set state 2 and locks it.
            viewOrThrow.seekNotDraggable(buttonState != 2);
        });

    }


    /**
     * Plays the file on the music stream, subscribing on io and observing on the main thread. The
     * first emission caches the underlying MediaPlayer, resets the progress baseline, starts the
     * timer, moves to state 4 and routes seek bar drags to seekToProgress. An error resets the bar
     * to 0 and completion fills it to 1. Both stop the timer and return to state 2 with isPaused
     * false, so the next click starts a fresh play.
     */
    private void startPlay(File file) {
        unsubscribeOnUnbindView(
                mRxAudioPlayer.play(PlayConfig.file(file)
                        .streamType(AudioManager.STREAM_MUSIC)
                        .build()
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(b -> {
                                    audioPlayer = mRxAudioPlayer.getMediaPlayer();
                                    isPaused = false;
                                    lastProgress = 0;
                                    startProgressTimer();
                                    MessageView viewOrThrow = getViewOrThrow();
                                    buttonState = 4;
                                    viewOrThrow.updateButtonState(buttonState);
                                    viewOrThrow.seekBarDelegate(progress -> seekToProgress(progress));

                                },
                                error -> {
                                    stopProgressTimer();
                                    isPaused = false;
                                    MessageView viewOrThrow = getViewOrThrow();
                                    viewOrThrow.seekNotDraggable(true);
                                    viewOrThrow.setPlayProgress(0);
                                    buttonState = 2;
                                    viewOrThrow.updateButtonState(buttonState);
                                }, () -> {
                                    stopProgressTimer();
                                    isPaused = false;
                                    MessageView viewOrThrow = getViewOrThrow();
                                    viewOrThrow.seekNotDraggable(true);
                                    viewOrThrow.setPlayProgress(1);
                                    buttonState = 2;
                                    viewOrThrow.updateButtonState(buttonState);
                                }
                        )
        );
    }

    /**
     * Does nothing until configureAudio has created the player. Otherwise it stops playback and
     * the timer, then locks and zeroes the seek bar. It also settles the state: a running download
     * (1) is paused back to 0, and playback (4) drops to 2.
     */
    public void stopRxPlay() {
        if (mRxAudioPlayer != null) {
            mRxAudioPlayer.stopPlay();
            stopProgressTimer();
            isPaused = false;
            MessageView viewOrThrow = getViewOrThrow();
            viewOrThrow.seekNotDraggable(true);
            viewOrThrow.setPlayProgress(0);
            if (buttonState == 1) {
                PRDownloader.pause(downloadId);
                buttonState = 0;
                viewOrThrow.updateButtonState(buttonState);
                viewOrThrow.setProgress(0, false);
            }
            if (buttonState == 4) {
                buttonState = 2;
                viewOrThrow.updateButtonState(buttonState);
            }
        }
    }
    /**
     * Replaces any running timer, then ticks immediately and every 17 ms after that. Each tick
     * posts to the UI thread and updates only while a player exists, is not paused and has moved
     * forward. Example: at 45000 of 90000 ms the bar gets 0.5 unless the user is dragging it, and
     * the label reads 0:45; at 125 seconds the label reads 2:05.
     */
    private void startProgressTimer() {
        synchronized (progressTimerSync) {
            if (progressTimer != null) {
                try {
                    progressTimer.cancel();
                    progressTimer = null;
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
            progressTimer = new Timer();
            progressTimer.schedule(new TimerTask() {
                @Override
                public void run() {synchronized (sync) {
                    MessageView viewOrThrow = getViewOrThrow();
                    viewOrThrow.runOnUIThread(() -> {
                        if (audioPlayer != null && !isPaused) {
                            try {
                                long position = audioPlayer.getCurrentPosition();

                                final float progress = position / (float) audioPlayer.getDuration();

                                // Skips ticks where the player has not advanced past the last
                                // accepted position, so the bar is never moved backwards by a
                                // poll.
                                if (position <= lastProgress) {
                                    return;
                                }
                                lastProgress = position;
                                audioProgress = progress;
                                audioProgressSec = (int) (lastProgress / 1000);
                                if (!viewOrThrow.seekBarDragging()) {
                                    viewOrThrow.setPlayProgress(audioProgress);
                                }
                                if (lastTime != audioProgressSec) {
                                    lastTime = audioProgressSec;

                                    viewOrThrow.updateTimeLabel(String.format(Locale.US, "%d:%02d", audioProgressSec / 60, audioProgressSec % 60));
                                }

                            } catch (Exception e) {
                                Timber.e(e);
                            }
                        }
                    });
                }
                }
            }, 0, 17);
        }
    }

    /**
     * Cancels and drops the timer under the same lock used to create it, and does nothing when no
     * timer is running.
     */
    private void stopProgressTimer() {
        synchronized (progressTimerSync) {
            if (progressTimer != null) {
                try {
                    progressTimer.cancel();
                    progressTimer = null;
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        }
    }

    /**
     * Maps a 0 to 1 fraction onto a millisecond position: for example, 0.25 of a 90000 ms track
     * seeks to 22500. Storing that as lastProgress lets the timer accept positions after a
     * backwards seek.
     */
    private void seekToProgress(float playProgress) {
        if (audioPlayer == null) {
            return;
        }
        try {
            int position = (int) (audioPlayer.getDuration() * playProgress);
            audioPlayer.seekTo(position);
            lastProgress = position;
        } catch (Exception e) {
            Timber.e(e);
        }
    }
    /**
     * Moves to state 2 and stops the timer before pausing. isPaused becomes true only if pause
     * succeeds; if pause throws, the next click goes through startPlay instead of resumePlay.
     */
    private void pausePlay() {
        if (audioPlayer == null) {
            return;
        }
        MessageView viewOrThrow = getViewOrThrow();
        buttonState = 2;
        viewOrThrow.updateButtonState(buttonState);
        stopProgressTimer();
        try {
            audioPlayer.pause();
            isPaused = true;
        } catch (Exception e) {
            isPaused = false;
            Timber.e(e);
        }
    }

    /**
     * Moves to state 4 before restarting the cached player, then starts the timer. If start
     * throws, the timer is not started and isPaused keeps its previous value.
     */
    private void resumePlay() {
        if (audioPlayer == null) {
            return;
        }
        MessageView viewOrThrow = getViewOrThrow();
        buttonState = 4;
        viewOrThrow.updateButtonState(buttonState);
        try {
            audioPlayer.start();
            startProgressTimer();
            isPaused = false;
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Sends an update only when at least one of the recipients, trustees, date, text or content
     * edited flags is set and checkConnection passes. The delete button is hidden during the
     * request and shown again on both success and failure. Success also leaves edit mode and
     * closes the view with a toast.
     */
    public void updateMessage() {
        if (!mMessage.recipientsEdited() && !mMessage.trusteesEdited() && !mMessage.dateEdited()
                && !mMessage.textEdited() && !mMessage.contentEdited()) return;
        if (!checkConnection()) return;
        getViewOrThrow().showDeleteButton(false);
        getViewOrThrow().setLoadingMessage(R.string.loading_updating_message);
        unsubscribeOnUnbindView(
                messagesRepository.update(mMessage._id(), mMessage)
                        .subscribe(
                                message -> {
                                    setEditMode(false);
                                    MessageView view = view();
                                    if (view != null) {
                                        view.showDeleteButton(true);
                                        view.showLoadingUi(false);
                                        Toast.makeText(view.context(), R.string.toast_message_updated, Toast.LENGTH_SHORT).show();
                                        view.closeView();
                                    }
                                },
                                throwable -> {
                                    onNetworkError(throwable);
                                    MessageView view = view();
                                    if (view != null) {
                                        view.showDeleteButton(true);

                                    }
                                }
                        )
        );
    }

    /**
     * Stops the timer, pauses any download and stops playback before the base unbind, so the timer
     * and audio stop together with this view.
     */
    @Override
    public void unbindView(MessageView view) {
        stopProgressTimer();
        PRDownloader.pause(downloadId);
        if (mRxAudioPlayer != null) {
            mRxAudioPlayer.stopPlay();
        }
        super.unbindView(view);
    }

    /**
     * Set this before setMessage, which reads the flag to decide whether to send a read receipt;
     * bindView reads it again to apply received-message styling.
     */
    public void setReceivedMessage(boolean receivedMessage) {
        isReceivedMessage = receivedMessage;
    }
}
