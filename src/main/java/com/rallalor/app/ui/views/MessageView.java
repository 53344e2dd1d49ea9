/*
 * Screen contract for one message: view, edit, delivered or received modes, and image, video or
 * audio playback driven through a seek bar.
 */
package com.rallalor.app.ui.views;

import android.view.View;

import com.rallalor.app.api.entities.Message;
import com.rallalor.app.ui.components.SeekBarView;

public interface MessageView extends IView {

    void configureViewMode(Message message);

    void configureEditMode(Message message);

    void configureDeliveredMode(Message message);

    void configureReceivedMessage();

    void hideContent();

    View getButton();

    void updateButtonState(int state);

    void showImage(String pic, boolean allowFullscreen);

    void showVideo(String fileName, String logo);

    void setProgress(float value, boolean animated);

    void prepareForAudio(int duration);

    void seekBarDelegate(SeekBarView.SeekBarViewDelegate delegate);

    boolean seekBarDragging();

    void seekNotDraggable(boolean b);

    void setPlayProgress(float progress);

    void updateTimeLabel(String label);

    void showDeleteButton(boolean show);

    /**
     * Lets a caller working off the UI thread hand a task to it.
     */
    void runOnUIThread(Runnable task);

    void closeView();
}
