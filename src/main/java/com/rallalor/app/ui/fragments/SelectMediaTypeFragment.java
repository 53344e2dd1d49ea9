/*
 * Lets the user choose what the message carries: video, voice, image or text only. One shared
 * click listener maps the tapped button to a Message.eMessageType and records it in
 * NewMessageBuilder. It then branches: text goes straight to the write-message step, and the other
 * types go to the attach-content step with an attach-type argument. The listener field is set when
 * the fragment is constructed, so it already exists when configureDialog hands it to the buttons.
 */
package com.rallalor.app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallalor.app.Constants;
import com.rallalor.app.RallalorApp;
import com.rallalor.app.R;
import com.rallalor.app.api.entities.Message;
import com.rallalor.app.models.NewMessageBuilder;
import com.rallalor.app.ui.activities.MainFragmentActivity;
import com.rallalor.app.ui.views.SelectMediaTypeView;

import javax.inject.Inject;

public class SelectMediaTypeFragment extends BaseFragmentNew implements SelectMediaTypeView {

    @Inject NewMessageBuilder messageBuilder;

    /**
     * Holds the type from the last tap; onViewCreated resets it to null so a choice from an
     * earlier view is not reused.
     */
    private Message.eMessageType attachType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RallalorApp.appComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_media_type, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);

        attachType = null;

        MainFragmentActivity.showWizardProgress(true);
        MainFragmentActivity.doWizardStep();

        configureDialog(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @SuppressWarnings("ConstantConditions")
    private void configureDialog(@NonNull View view) {
        ImageView ib_video = view.findViewById(R.id.btn_video_media_type);
        ImageView ib_voice = view.findViewById(R.id.btn_voice_media_type);
        ImageView ib_none = view.findViewById(R.id.btn_none_media_type);
        ImageView ib_image = view.findViewById(R.id.btn_image_media_type);

        ib_video.setOnClickListener(clickListener);
        ib_voice.setOnClickListener(clickListener);
        ib_none.setOnClickListener(clickListener);
        ib_image.setOnClickListener(clickListener);

        view.findViewById(R.id.tv_back_button).setOnClickListener(v -> closeFragment());
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An id with no matching case leaves attachType as it was, which is null if nothing
            // has been chosen yet.
            switch (v.getId()) {
                case R.id.btn_video_media_type:
                    attachType = Message.eMessageType.VIDEO;
                    break;

                case R.id.btn_voice_media_type:
                    attachType = Message.eMessageType.VOICE;
                    break;

                case R.id.btn_none_media_type:
                    attachType = Message.eMessageType.TEXT;
                    break;

                case R.id.btn_image_media_type:
                    attachType = Message.eMessageType.IMAGE;
                    break;
            }
            if(attachType != null) {
                Message.eMessageType prevAttacheType = messageBuilder.get().messageTypeSafe();

                // A different type makes any earlier attachment file name meaningless, so it is
                // cleared; picking the same type again keeps it.
                if(attachType != prevAttacheType) {
                    messageBuilder.get().attachFileName(null);
                }

                messageBuilder.get().messageType(attachType);

                Bundle params = new Bundle();
                // The attach-content step learns which kind of media to collect from the constant
                // stored under "rallalor.arg.attach_type".
                switch (attachType) {
                    case VIDEO:
                        params.putInt("rallalor.arg.attach_type", Constants.ATTACH_TYPE_VIDEO);
                        break;
                    case VOICE:
                        params.putInt("rallalor.arg.attach_type", Constants.ATTACH_TYPE_VOICE);
                        break;
                    case IMAGE:
                        params.putInt("rallalor.arg.attach_type", Constants.ATTACH_TYPE_IMAGE);
                        break;
                    case TEXT:
                        MainFragmentActivity.setWizardCurStep(2, true);
                        MainFragmentActivity.replaceView(FragmentType.FRAGMENT_TYPE_WRITE_MESSAGE, getFragmentManager(), true, null);
                        // Returning here skips the attach-content navigation below, and the text
                        // path sets wizard step 2 instead of 1.
                        return;
                }
                MainFragmentActivity.setWizardCurStep(1, true);
                MainFragmentActivity.replaceView(FragmentType.FRAGMENT_TYPE_DO_ATTACH_CONTENT, getFragmentManager(), true, params);
            }
        }
    };
}
