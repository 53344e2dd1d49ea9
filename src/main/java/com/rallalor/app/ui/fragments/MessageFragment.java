/*
 * Shows one message (text, delivery date or event, recipients, trustees and an image, voice or
 * video attachment) and lets the user edit those fields while the presenter is in edit mode and
 * the message is undelivered. onCreate reads the mode flags and the message from the arguments and
 * passes them to the injected MessagePresenter. The presenter then calls back through the
 * MessageView methods to set up the screen, drive the round progress button and report audio
 * playback. Each editor opens a dialog seeded with the current values. Its callback rebuilds the
 * presenter's message through toBuilder, sets the matching edited flag and refreshes the visible
 * text; onBackPressed checks those flags before leaving.
 */
package com.rallalor.app.ui.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.rallalor.app.AndroidUtilities;
import com.rallalor.app.Constants;
import com.rallalor.app.GlideApp;
import com.rallalor.app.RallalorApp;
import com.rallalor.app.R;
import com.rallalor.app.api.entities.Message;
import com.rallalor.app.api.entities.Recipient;
import com.rallalor.app.api.entities.Trustee;
import com.rallalor.app.models.MessagesRepository;
import com.rallalor.app.other.SettingsStorage;
import com.rallalor.app.ui.activities.MainFragmentActivity;
import com.rallalor.app.ui.components.RadialProgressView_new;
import com.rallalor.app.ui.components.SeekBarView;
import com.rallalor.app.ui.dialog.ChangeContentDialog;
import com.rallalor.app.ui.dialog.DatePickerDialog;
import com.rallalor.app.ui.dialog.EditMessageTextDialog;
import com.rallalor.app.ui.dialog.SelectRecipientsDialog;
import com.rallalor.app.ui.dialog.SelectTrusteesDialog;
import com.rallalor.app.ui.dialog.TimeSelectDialog;
import com.rallalor.app.ui.presenters.MessagePresenter;
import com.rallalor.app.ui.views.MessageView;
import com.rallalor.app.video.JZExoPlayer;

import dagger.Provides;
import dagger.Subcomponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Acts as the presenter's view and as the delegate of ChangeContentDialog. The presenter holds the
 * current Message, and every edit replaces it with a rebuilt copy instead of changing fields here.
 */
public class MessageFragment extends BaseFragmentNew implements MessageView, ChangeContentDialog.Delegate {

    @BindView(R.id.frame_trustees)
    FrameLayout frame_trustees;

    @BindView(R.id.fl_delivery_time)
    View fl_delivery_time;

    @BindView(R.id.frame_created_at)
    FrameLayout frame_created_at;

    @BindView(R.id.radial_progress)
    RadialProgressView_new load_progress;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_title_created_at)
    TextView tv_title_created_at;

    @BindView(R.id.view_content)
    PhotoView view_content;

    @BindView(R.id.tv_title_time)
    TextView tv_title_time;

    @BindView(R.id.tv_current_time)
    TextView tv_current_time;

    @BindView(R.id.tv_duration_time)
    TextView tv_duration;

    @BindView(R.id.button_save)
    Button btn_save;

    @BindView(R.id.btn_delete)
    ImageView btn_delete;

    @BindView(R.id.message_content)
    FrameLayout message_content;

    @BindView(R.id.tv_message_title)
    TextView tv_message_title;

    @BindView(R.id.tv_message_text)
    TextView tv_message_text;

    @BindView(R.id.tv_message_type_title)
    TextView tv_message_type_title;

    @BindView(R.id.tv_date_or_event)
    TextView tv_date_or_event;

    @BindView(R.id.tv_delivery_time)
    TextView tv_delivery_time;

    @BindView(R.id.tv_message_recipients)
    TextView tv_message_recipients;

    @BindView(R.id.tv_recipients_title)
    View tv_recipients_title;

    @BindView(R.id.btn_edit_text)
    View btn_edit_text;

    @BindView(R.id.btn_edit_date_or_event)
    View btn_edit_date_or_event;

    @BindView(R.id.btn_edit_time)
    View btn_edit_time;

    @BindView(R.id.btn_edit_recipients)
    View btn_edit_recipients;

    @BindView(R.id.btn_edit_trustees)
    View btn_edit_trustees;

    @BindView(R.id.fl_recipients)
    View fl_recipients;

    @BindView(R.id.tv_message_trustees_title)
    TextView tv_message_trustees_title;

    @BindView(R.id.tv_message_created_at)
    TextView tv_message_created_at;

    @BindView(R.id.btn_edit_content)
    View btn_edit_content;

    @BindView(R.id.tv_message_trustees)
    TextView tv_message_trustees;

    /**
     * Round button backgrounds built in onViewCreated. They stay null until the view exists, so
     * updateButtonState can only show icons after that point.
     */
    private Drawable load, cancel;
    private Drawable play, pause;

    @BindView(R.id.seek_bar)
    SeekBarView seekBarView;

    // full screen
    @BindView(R.id.bg)
    View fullscreenBg;

    @BindView(R.id.imgFullscreen)
    PhotoView fullscreenPic;

    @BindView(R.id.frameFullscreen)
    View fullscreenParent;

    /**
     * Set by the Dagger subcomponent in onCreate. It is null before injection, so nothing may
     * touch it earlier.
     */
    @Inject MessagePresenter mPresenter;

    /**
     * Fades for the full-screen backdrop. Both get a 300 ms duration in onCreate and are reused
     * for every open and close.
     */
    private final AlphaAnimation animIn = new AlphaAnimation(0f, 1f);
    private final AlphaAnimation animOut = new AlphaAnimation(1f, 0f);

    @BindView(R.id.videoplayer)
    JzvdStd videoplayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        animIn.setDuration(300);
        animOut.setDuration(300);
        // Injection has to come first, because the lines below call into mPresenter.
        RallalorApp.appComponent().plus(new MessageModule()).inject(this);

        Bundle args = getArguments();
        // The fragment can't run without arguments. A missing bundle fails at once here instead of
        // failing later inside the presenter.
        if (args == null) throw new IllegalStateException("getArguments() == null");

        boolean editMode = args.getBoolean("rallalor.arg.message_edit", false);
        boolean isReceivedMessage = args.getBoolean("rallalor.arg.b_received_message", false);

        Message message = args.getParcelable("rallalor.arg.message");
        // Both mode flags reach the presenter before the message does. Either flag defaults to
        // false when its key is absent.
        mPresenter.setEditMode(editMode);
        mPresenter.setReceivedMessage(isReceivedMessage);
        mPresenter.setMessage(message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before anything below or the presenter uses them.
        bindViews(view);
        contentView = view.findViewById(R.id.frame_content);
        view_content.disenable();
        // The 2000f rotation time is passed to the custom progress view unchanged.
        load_progress.setRotationTime(2000f);

        MainFragmentActivity.showWizardProgress(false);

        Context context = requireContext();

        load = AndroidUtilities.createCircleDrawableWithIcon(
                context,
                AndroidUtilities.dp2px(48),
                R.drawable.msg_round_load_m);

        cancel = AndroidUtilities.createCircleDrawableWithIcon(
                context,
                AndroidUtilities.dp2px(48),
                R.drawable.msg_round_cancel_m);

        play = AndroidUtilities.createCircleDrawableWithIcon(
                context,
                AndroidUtilities.dp2px(48),
                R.drawable.msg_round_play_m);

        pause = AndroidUtilities.createCircleDrawableWithIcon(
                context,
                AndroidUtilities.dp2px(48),
                R.drawable.msg_round_pause_m);

        // 0x66000000 is an ARGB colour, black at alpha 0x66, so all four round buttons share the
        // same semi-transparent dark fill.
        AndroidUtilities.setCombinedDrawableColor(load, 0x66000000, false);
        AndroidUtilities.setCombinedDrawableColor(cancel, 0x66000000, false);
        AndroidUtilities.setCombinedDrawableColor(play, 0x66000000, false);
        AndroidUtilities.setCombinedDrawableColor(pause, 0x66000000, false);

        // The presenter is bound last. Any callback it makes at once, such as updateButtonState or
        // showImage, then finds the views bound and the four drawables built.
        mPresenter.bindView(this);
    }

    @Override
    public void onDestroyView() {
        // The presenter is unbound before the base class tears the view down, so it stops calling
        // view methods first.
        mPresenter.unbindView(this);

        super.onDestroyView();
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // Child fragments are attached again when the fragment manager restores them. Setting the
        // delegate here, rather than where the dialog is created, keeps changeContent wired after
        // recreation too.
        if (childFragment instanceof ChangeContentDialog) {
            ((ChangeContentDialog) childFragment).setDelegate(this);
        }
    }

    @Override
    public void changeContent(String contentPath) {
        // Checks the new path against the current attachment. The identity test covers two nulls,
        // and equals covers matching text, so picking the same file again leaves the message
        // untouched.
        String oldPath = mPresenter.getMessage().getAttachFileName(true);
        boolean isEqual = (oldPath == contentPath)
                || (oldPath != null && oldPath.equals(contentPath));
        if (!isEqual) {
            // The message is rebuilt with the new file and contentEdited set. That flag makes
            // onBackPressed ask before leaving.
            mPresenter.setMessage(mPresenter.getMessage().toBuilder()
                    .attachFileName(contentPath)
                    .contentEdited(true).build());
            Message.eMessageType messageType = mPresenter.getMessage().messageType();

            // The view and the presenter get the same button state so they stay in step. Images
            // and videos use state 3, which hides the progress button. Voice uses state 2 (play),
            // reloads audio and rewinds the seek bar. A TEXT message only gets the flag.
            if (messageType == Message.eMessageType.IMAGE) {
                updateButtonState(3);
                mPresenter.setButtonState(3);
                showImage(contentPath, true);
            } else if (messageType == Message.eMessageType.VIDEO) {
                updateButtonState(3);
                mPresenter.setButtonState(3);
                showVideo(contentPath);
            } else if (messageType == Message.eMessageType.VOICE) {
                updateButtonState(2);
                mPresenter.setButtonState(2);
                mPresenter.configureAudio(contentPath);
                seekBarView.setProgress(0f);
            }
        }
    }

    @OnClick(R.id.button_save)
    void saveMessage() {
        mPresenter.updateMessage();
    }

    @OnClick(R.id.btn_edit_content)
    void editMessageContent() {
        // The same guard opens every editor: nothing happens unless the presenter is in edit mode
        // and the message is undelivered.
        if (!mPresenter.isEditMode() || mPresenter.isDelivered()) {
            return;
        }

        // Video and audio playback are stopped before the picker opens, so neither keeps playing
        // behind it.
        Jzvd.releaseAllVideos();
        mPresenter.stopRxPlay();
        ChangeContentDialog dialog = new ChangeContentDialog();
        if (!dialog.isVisible()) {
            dialog.show(getChildFragmentManager(), "changeContentDialog");
        }
        // The content type is set after show() is called, so the dialog gets it after its
        // transaction has been queued.
        dialog.setContentType(mPresenter.getMessage().messageType());

    }

    @OnClick(R.id.btn_edit_text)
    void editMessageText() {
        if (!mPresenter.isEditMode() || mPresenter.isDelivered()) {
            return;
        }

        // This snapshot is taken when the editor opens. The callback below still reads
        // deliveryType from it, which edits here never change.
        Message message = mPresenter.getMessage();

        Bundle args = new Bundle();
        args.putString("rallalor.arg.message_title", message.title());
        args.putString("rallalor.arg.message_text", message.text());
        args.putString("rallalor.arg.message_event_name", message.eventName());

        EditMessageTextDialog f = new EditMessageTextDialog();
        // The callback takes title, text and event name together and sets textEdited, whichever of
        // them changed.
        f.setCallback((title, text, event) -> {
            mPresenter.setMessage(mPresenter.getMessage().toBuilder()
                    .title(title)
                    .text(text)
                    .eventName(event)
                    .textEdited(true)
                    .build());
            Message newMessage = mPresenter.getMessage();
            // The null check skips the screen refresh when the bound field is not set. The message
            // update above happens either way.
            if (tv_message_title != null) {
                tv_message_title.setText(newMessage.title());
                tv_message_text.setText(newMessage.text());
                boolean isEventName = message.deliveryType() == Message.eEventType.EVENT
                        || message.deliveryType() == Message.eEventType.TRUSTEELESS;
                // Only event-style messages show the event name in the date/event row. For DATE
                // messages that row holds the delivery date, which stays as it is.
                if (isEventName) {
                    tv_date_or_event.setText(newMessage.eventName());
                }
            }
        });
        MainFragmentActivity.replaceViewWith(f, getFragmentManager(), true, args);
    }

    @OnClick(R.id.btn_edit_date_or_event)
    void editMessageDateOrEventName() {
        if (!mPresenter.isEditMode() || mPresenter.isDelivered()) {
            return;
        }

        Message message = mPresenter.getMessage();

        // For EVENT and TRUSTEELESS messages this row shows the event name, which the text editor
        // edits, so the tap is handed to it.
        if (message.deliveryType() == Message.eEventType.EVENT
                || message.deliveryType() == Message.eEventType.TRUSTEELESS) {
            editMessageText();
            return;
        }
        Bundle args = new Bundle();
        String date = message.deliveryDate();
        // The date is stored day-first with dots and split on "\\.". For a string whose day part
        // is 05 and month part is 03, the dialog gets day 5 and month 2, because it counts months
        // from zero. With no stored date, the dialog gets no preset values.
        if (!TextUtils.isEmpty(date)) {
            String parts[] = date.split("\\.");
            args.putInt("rallalor.arg.date_year", Integer.valueOf(parts[2]));
            args.putInt("rallalor.arg.date_month", Integer.valueOf(parts[1]) - 1);
            args.putInt("rallalor.arg.date_day", Integer.valueOf(parts[0]));
        }
        args.putInt("rallalor.arg.date_type", Constants.DATE_TYPE_MIN);

        DatePickerDialog f = new DatePickerDialog();
        // The reverse of the parsing above. Month is raised by one again, and day and month are
        // padded to two digits, so day 5 and month index 2 give "05.03." followed by the year.
        f.setCallback((year, month, day) -> {
            String _day = day < 10 ? "0" + day : "" + day;
            month++;
            String _month = month < 10 ? "0" + month : "" + month;
            StringBuilder builder = new StringBuilder(14);
            builder.append(_day);
            builder.append('.');
            builder.append(_month);
            builder.append('.');
            builder.append(year);
            String dateStr = builder.toString();
            // A new date marks dateEdited, which onBackPressed checks for unsaved changes.
            mPresenter.setMessage(mPresenter.getMessage().toBuilder()
                    .deliveryDate(dateStr)
                    .dateEdited(true)
                    .build());
            if (tv_date_or_event != null) {
                tv_date_or_event.setText(dateStr);
            }
        });
        MainFragmentActivity.replaceViewWith(f, getFragmentManager(), true, args);
    }

    @OnClick(R.id.btn_edit_time)
    void editDeliveryTime() {
        Message message = mPresenter.getMessage();
        // Apart from the usual edit guard, delivery time exists only for DATE-type messages. For
        // event-style messages the tap does nothing.
        if (!mPresenter.isEditMode() || mPresenter.isDelivered()
                || message.deliveryType() == Message.eEventType.EVENT
                || message.deliveryType() == Message.eEventType.TRUSTEELESS) {
            return;
        }


        Bundle args = new Bundle();

        String time = message.deliveryTime();
        // Stored time is "HH:mm". "09:05" gives hour 9 and minute 5, because Integer.valueOf drops
        // the leading zero.
        if (!TextUtils.isEmpty(time)) {
            String parts[] = time.split(":");
            args.putInt("rallalor.arg.time_hour", Integer.valueOf(parts[0]));
            args.putInt("rallalor.arg.time_minute", Integer.valueOf(parts[1]));
        }

        TimeSelectDialog f = new TimeSelectDialog();
        // Rebuilds "HH:mm" with two-digit padding, so hour 9 and minute 5 become "09:05".
        f.setCallback((hour, minute) -> {
            String _minute = minute < 10 ? "0" + minute : "" + minute;
            String _hour = hour < 10 ? "0" + hour : "" + hour;
            StringBuilder builder = new StringBuilder(14);
            builder.append(_hour);
            builder.append(':');
            builder.append(_minute);
            String timeStr = builder.toString();

            // A time change sets the same dateEdited flag as a date change, so either one triggers
            // the exit prompt.
            mPresenter.setMessage(mPresenter.getMessage().toBuilder()
                    .deliveryTime(timeStr)
                    .dateEdited(true)
                    .build());
            if (tv_delivery_time != null) {
                tv_delivery_time.setText(timeStr);
            }
        });
        MainFragmentActivity.replaceViewWith(f, getFragmentManager(), true, args);
    }

    @OnClick(R.id.btn_edit_recipients)
    void editMessageRecipients() {
        if (!mPresenter.isEditMode() || mPresenter.isDelivered()) {
            return;
        }

        List<Recipient> recipients = mPresenter.getMessage().recipients();
        // When the message has no recipients, the bundle stays null and the dialog opens without a
        // preselection.
        Bundle args = null;

        if (recipients != null && !recipients.isEmpty()) {
            args = new Bundle();
            // Only ids go to the dialog, in the same order as the message's list.
            long[] ids = new long[recipients.size()];
            for (int i = 0; i < recipients.size(); i++) {
                ids[i] = recipients.get(i)._id();
            }
            args.putLongArray("rallalor.arg.message_recipient_ids",
                    ids);
        }

        SelectRecipientsDialog f = new SelectRecipientsDialog();
        // The dialog's list replaces the recipients outright and marks recipientsEdited.
        f.setCallback(newRecipients -> {
            mPresenter.setMessage(mPresenter.getMessage().toBuilder()
                    .recipients(newRecipients)
                    .recipientsEdited(true)
                    .build());
            List<Recipient> newRec = mPresenter.getMessage().recipients();
            if (tv_message_recipients != null && newRec != null) {
                // Names are joined with commas and the trailing comma is dropped, so two
                // recipients show as "Ann,Bob". With an empty list the text becomes empty.
                StringBuilder sb = new StringBuilder();
                for (Recipient r : newRec) {
                    sb.append(r.name());
                    sb.append(",");
                }
                if (sb.length() > 1) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                tv_message_recipients.setText(sb);
            }
        });
        MainFragmentActivity.replaceViewWith(f, getFragmentManager(), true, args);
    }

    @OnClick(R.id.btn_edit_trustees)
    void editMessageTrustees() {
        if (!mPresenter.isEditMode() || mPresenter.isDelivered()) {
            return;
        }

        Message message = mPresenter.getMessage();
        // The current trustees are passed so the dialog opens with them preselected, as the
        // recipients editor does.
        Bundle args = null;
        List<Trustee> trustees = message.trustees();
        if (trustees != null && !trustees.isEmpty()) {
            args = new Bundle();
            long[] ids = new long[trustees.size()];
            for (int i = 0; i < trustees.size(); i++) {
                ids[i] = trustees.get(i)._id();
            }
            args.putLongArray("rallalor.arg.message_trustee_ids", ids);
        }

        SelectTrusteesDialog f = new SelectTrusteesDialog();
        f.setCallback(trusteesFromDialog -> {
            // before comes from the message captured when the editor opened, not from the
            // presenter's current copy.
            List<Trustee> before = message.trustees();
            // after follows the dialog's order. Say the trustee with id 1 had already accepted,
            // and the dialog returns ids 1 and 2. Then after holds the old object for 1, which is
            // still accepted, and the dialog's object for 2.
            List<Trustee> after = new ArrayList<>();
            // keep the existing trustee objects for ids that were already selected
            for (Trustee trusteeFromDialog : trusteesFromDialog) {
                boolean in = false;
                long id = trusteeFromDialog._id();
                for (Trustee trusteeBefore : before) {
                    if (id == trusteeBefore._id()) {
                        in = true;
                        after.add(trusteeBefore);
                        break;
                    }
                }
                if (!in) {
                    after.add(trusteeFromDialog);
                }
            }
            mPresenter.setMessage(mPresenter.getMessage().toBuilder()
                    .trustees(after)
                    .trusteesEdited(true)
                    .build());
            Message newMessage = mPresenter.getMessage();
            if (tv_message_trustees != null) {
                StringBuilder trusteesBuilder = new StringBuilder();
                // Each trustee becomes one line of the formatted string with its accepted or
                // pending label. The final newline is trimmed, as showTrustees does.
                for (Trustee trustee : newMessage.trustees()) {
                    String accept = getString(trustee.isAcceptedMessage()
                            ? R.string.message_trustee_accepted
                            : R.string.message_trustee_pending);
                    trusteesBuilder.append(getString(
                            R.string.message_trustee_confirmed_unconfirmed,
                            trustee.name(), accept));
                    trusteesBuilder.append("\n");
                }
                if (trusteesBuilder.length() > 1) {
                    trusteesBuilder.deleteCharAt(trusteesBuilder.length() - 1);
                }
                tv_message_trustees.setText(trusteesBuilder);
            }
        });
        MainFragmentActivity.replaceViewWith(f, getFragmentManager(), true, args);
    }

    @Override
    public void configureViewMode(Message message) {
        tv_title.setText(R.string.title_fragment_message_view);

        // Bottom padding is set to match the top padding on the text and date rows, giving them
        // even spacing in read-only layouts.
        setBottomPadding(tv_message_text, tv_message_text.getPaddingTop());
        setBottomPadding(tv_date_or_event, tv_date_or_event.getPaddingTop());

        configureFromMessage(message);
    }

    @Override
    public void configureEditMode(Message message) {
        tv_title.setText(R.string.title_fragment_message_edit);

        // Changing the attachment is offered only for editable, undelivered messages that have an
        // attachment type. Plain TEXT messages never show the button.
        if (mPresenter.isEditMode() && !mPresenter.isDelivered()
                && message.messageType() != Message.eMessageType.TEXT) {
            btn_edit_content.setVisibility(View.VISIBLE);
        } else {
            btn_edit_content.setVisibility(View.GONE);
        }
        btn_edit_time.setVisibility(View.VISIBLE);
        btn_save.setVisibility(View.VISIBLE);
        btn_delete.setVisibility(View.VISIBLE);
        // Delete asks for confirmation first and closes the soft keyboard so the dialog isn't
        // covered. Only the positive answer reaches the presenter.
        btn_delete.setOnClickListener(v -> {
            AndroidUtilities.hideSoftKeyboard(requireActivity());
            newDialog()
                    .title(R.string.dialog_title_delete_message)
                    .content(R.string.dialog_content_delete_message)
                    .positiveText(R.string.action_yes)
                    .negativeText(R.string.action_cancel)
                    .onPositive((dialog, which) -> mPresenter.deleteMessage()).show();
        });


        btn_edit_text.setVisibility(View.VISIBLE);
        btn_edit_date_or_event.setVisibility(View.VISIBLE);
        btn_edit_recipients.setVisibility(View.VISIBLE);
        // Only EVENT messages get a trustees editor. The button's visibility is not changed for
        // other types.
        if (message.deliveryType() == Message.eEventType.EVENT) {
            btn_edit_trustees.setVisibility(View.VISIBLE);
        }

        showTrustees(message);

        // Fields are filled after the buttons are shown. Recipients come last, listed as plain
        // names or with read status depending on delivery.
        configureFromMessage(message);
        showRecipients(message);
    }

    @Override
    public void configureReceivedMessage() {

        // The creation time row appears only when the message has a non-empty createdAt. Otherwise
        // the row keeps its layout visibility.
        if (!TextUtils.isEmpty(mPresenter.getMessage().createdAt())) {
            tv_title_created_at.setVisibility(View.VISIBLE);
            frame_created_at.setVisibility(View.VISIBLE);
            tv_message_created_at.setText(mPresenter.getMessage().createdAt());
        }

    }

    @Override
    public void configureDeliveredMode(Message message) {
        tv_title.setText(R.string.title_fragment_message_view);

        setBottomPadding(tv_message_text, tv_message_text.getPaddingTop());
        setBottomPadding(tv_date_or_event, tv_date_or_event.getPaddingTop());

        // Delivered mode evens out the padding on the time and recipients rows as well, because
        // their edit buttons stay hidden.
        setBottomPadding(tv_delivery_time, tv_delivery_time.getPaddingTop());
        setBottomPadding(tv_message_recipients, tv_message_recipients.getPaddingTop());

        configureFromMessage(message);
        showRecipients(message);
    }

    private void configureFromMessage(Message message) {
        tv_message_title.setText(message.title());
        // The icon comes from the message and goes in the left drawable slot. The zeros leave the
        // other three slots empty.
        tv_message_title.setCompoundDrawablesWithIntrinsicBounds(
                message.getIconDrawable(),
                0, 0, 0);
        tv_message_text.setText(message.text());
        // Only DATE messages show a delivery date and time. Every other delivery type uses the
        // event-name label, and the time rows are never shown for them here.
        if (message.deliveryType() == Message.eEventType.DATE) {
            tv_message_type_title.setText(R.string.field_title_delivery_date);
            tv_date_or_event.setText(message.deliveryDate());
            tv_delivery_time.setText(message.deliveryTime());
            tv_title_time.setVisibility(View.VISIBLE);
            fl_delivery_time.setVisibility(View.VISIBLE);
        } else {
            tv_message_type_title.setText(R.string.field_title_event_name);
            tv_date_or_event.setText(message.eventName());
        }
    }

    private void showTrustees(Message message) {
        // Trustees are listed only for EVENT messages. For other types the section keeps its
        // layout visibility.
        if (message.deliveryType() == Message.eEventType.EVENT) {
            frame_trustees.setVisibility(View.VISIBLE);
            tv_message_trustees_title.setVisibility(View.VISIBLE);

            StringBuilder trusteesBuilder = new StringBuilder();
            for (Trustee trustee : message.trustees()) {
                String accept = getString(trustee.isAcceptedMessage()
                        ? R.string.message_trustee_accepted
                        : R.string.message_trustee_pending);
                trusteesBuilder.append(getString(
                        R.string.message_trustee_confirmed_unconfirmed,
                        trustee.name(), accept));
                trusteesBuilder.append("\n");
            }
            // Removes the final newline. Two trustees give two lines with no blank line after
            // them.
            if (trusteesBuilder.length() > 1) {
                trusteesBuilder.deleteCharAt(trusteesBuilder.length() - 1);
            }

            tv_message_trustees.setText(trusteesBuilder);
        }
    }

    private void showRecipients(Message message) {
        fl_recipients.setVisibility(View.VISIBLE);
        tv_message_recipients.setVisibility(View.VISIBLE);
        tv_recipients_title.setVisibility(View.VISIBLE);

        // Delivered messages show each name with a read or not-read label. Any value of
        // hasReadMessage other than Boolean.TRUE, including null, counts as not read.
        boolean isDelivered = message.isDelivered();
        StringBuilder namesBuilder = new StringBuilder();
        for (Recipient recipient : message.recipients()) {
            if (isDelivered) {
                int resId = recipient.hasReadMessage() == Boolean.TRUE
                        ? R.string.RecipientRead
                        : R.string.RecipientNotRead;
                namesBuilder.append(getString(resId, recipient.name()));
            } else {
                namesBuilder.append(recipient.name());
            }
            namesBuilder.append("\n");
        }
        // Names are newline-separated, and the trailing newline is dropped as in showTrustees.
        if (namesBuilder.length() > 1) {
            namesBuilder.deleteCharAt(namesBuilder.length() - 1);
        }

        tv_message_recipients.setText(namesBuilder);
    }

    private void setBottomPadding(View v, int padding) {
        // Replaces only the bottom padding and keeps the other three sides as they are.
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), padding);
    }

    @Override
    public void seekBarDelegate(SeekBarView.SeekBarViewDelegate delegate) {
        // The presenter supplies the seek bar's delegate, so drag events go straight to it and
        // never through the fragment.
        seekBarView.setDelegate(delegate);
    }

    @Override
    public boolean seekBarDragging() {
        return seekBarView.isDragging();
    }

    @Override
    public void updateTimeLabel(String label) {
        tv_current_time.setText(label);
    }

    @Override
    public void updateButtonState(int state) {
        // Maps the presenter's state codes to the round button. 0 is load, 1 is cancel, 2 is play,
        // 4 is pause, and 3 removes the icon and hides the button entirely. Any other code falls
        // back to the load icon. Only state 3 changes visibility, and nothing here shows the
        // button again.
        switch (state) {
            case 0:
                load_progress.setBackground(load, false, false);
                break;
            case 1:
                load_progress.setBackground(cancel, true, false);
                break;
            case 2:
                load_progress.setBackground(play, false, true);
                break;
            case 3:
                load_progress.setBackground(null, false, true);
                load_progress.setVisibility(View.GONE);
                break;
            case 4:
                load_progress.setBackground(pause, false, true);
                break;
            default:
                load_progress.setBackground(load, false, false);
                break;
        }
    }

    @Override
    public void hideContent() {
        message_content.setVisibility(View.GONE);
    }

    @Override
    public View getButton() {
        // Exposes the round progress view, so the presenter can attach its own click handling.
        // showVideo clears that listener.
        return load_progress;
    }

    /**
     * Position snapshot of the inline image, taken when full screen opens. Both closing paths
     * animate back to it. It is set only by that click, and the full-screen frame becomes visible
     * only through it.
     */
    private Info rectF = null;

    // shows the image; with allowFullscreen it can also be opened full screen by a click
    @Override
    public void showImage(String pic, boolean allowFullscreen) {
        if (allowFullscreen) {
            // When the fade-out ends, the backdrop becomes invisible. Both the picture click and
            // onBackPressed rely on this to finish the close.
            animOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    fullscreenBg.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            // The full-size picture loads without the crop used for the inline image, so the
            // full-screen view shows the whole picture.
            Glide.with(requireActivity()).load(pic).into(fullscreenPic);
            fullscreenPic.enable();


            // Opening: hide the inline image, record where it was, fade in the backdrop, then
            // animate the full-screen picture out from the recorded spot.
            view_content.setOnClickListener(view -> {
                view_content.setVisibility(View.INVISIBLE);
                rectF = view_content.getInfo();

                fullscreenBg.startAnimation(animIn);
                fullscreenBg.setVisibility(View.VISIBLE);
                fullscreenParent.setVisibility(View.VISIBLE);

                fullscreenPic.animaFrom(rectF);
            });

            // Closing runs in reverse. The inline image becomes visible again and the full-screen
            // frame is removed only once the animation back to rectF is done.
            fullscreenPic.setOnClickListener(view -> {
                fullscreenBg.startAnimation(animOut);

                fullscreenPic.animaTo(rectF,
                        () -> {

                            view_content.setVisibility(View.VISIBLE);
                            fullscreenParent.setVisibility(View.GONE);
                        });
            });
        }

        // The inline thumbnail is loaded every time; the full-screen setup above runs only when
        // allowFullscreen is true.
        Glide.with(requireActivity())
                .load(pic)
                .apply(RequestOptions.centerCropTransform())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(view_content);
    }

    @Override
    public void setProgress(float value, boolean animated) {
        // The null check lets progress updates that arrive without a bound progress view be
        // ignored.
        if (load_progress != null) load_progress.setProgress(value, animated);
    }

    @Override
    public void closeView() {
        super.closeFragment();
    }

    @Override
    public void runOnUIThread(Runnable task) {
        // Passes the presenter's UI tasks through to the base fragment's main-thread runner.
        super.runOnUIThread(task);
    }

    @Override
    public void seekNotDraggable(boolean b) {
        seekBarView.setNotDraggable(b);
    }

    @Override
    public void setPlayProgress(float progress) {
        seekBarView.setProgress(progress);
    }

    @Override
    public void prepareForAudio(int duration) {
        // Voice messages have no picture, so the content area gets a light grey fill. Both time
        // labels start at zero_time, and the seek bar starts locked.
        view_content.setBackgroundColor(0xfff9f9f9);
        tv_current_time.setVisibility(View.VISIBLE);
        tv_duration.setVisibility(View.VISIBLE);
        tv_duration.setText(R.string.zero_time);
        tv_current_time.setText(R.string.zero_time);
        seekBarView.setNotDraggable(true);
        seekBarView.setVisibility(View.VISIBLE);
        // The duration is read as seconds and shown as minutes and two-digit seconds: 125 becomes
        // "2:05". Locale.US keeps the digits Western whatever the device locale.
        tv_duration.setText(String.format(Locale.US,  "%d:%02d", duration / 60, duration % 60));

    }

    private void showVideo(String fileName) {
        // For a newly picked local file, the thumbnail is taken from the video itself. The call
        // then passes a null logo, so no remote thumbnail is loaded.
        Bitmap img = ThumbnailUtils.createVideoThumbnail(fileName, MediaStore.Images.Thumbnails.MINI_KIND);
        videoplayer.thumbImageView.setImageBitmap(img);
        showVideo(fileName,null);
    }

    @Override
    public void showVideo(String fileName,String logo) {
        // Video replaces both image views, and the progress button's click handling is cleared so
        // taps go to the player.
        view_content.setVisibility(View.GONE);
        fullscreenParent.setVisibility(View.GONE);
        videoplayer.setVisibility(View.VISIBLE);
        load_progress.setOnClickListener(null);

        // Releasing first stops any player that is still active before this one is set up.
        Jzvd.releaseAllVideos();
        // the media interface has to be set before setUp
        Jzvd.setMediaInterface(new JZExoPlayer());
        videoplayer.setUp(fileName, "", Jzvd.SCREEN_WINDOW_NORMAL);

        // A non-empty logo is loaded over the player's thumbnail with the same crop and cross-fade
        // as inline images.
        if (!TextUtils.isEmpty(logo)) {
            GlideApp.with(requireActivity())
                    .load(logo)
                    .apply(RequestOptions.centerCropTransform())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(videoplayer.thumbImageView);
        }
    }

    @Override
    public void showDeleteButton(boolean show) {
        btn_delete.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Video stops whenever the fragment leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public boolean onBackPressed() {
        // Returns false in two cases: when it closes the full-screen picture, or when it shows the
        // unsaved-changes prompt. It returns true otherwise.
        boolean isFull = fullscreenParent.getVisibility() == View.VISIBLE;
        if (isFull) {
            fullscreenBg.startAnimation(animOut);

            fullscreenPic.animaTo(rectF,
                    () -> {
                        view_content.setVisibility(View.VISIBLE);
                        fullscreenParent.setVisibility(View.GONE);
                    });
            return false;
        }

        Message message = mPresenter.getMessage();

        // The prompt appears only for editable, undelivered messages with at least one edited
        // flag. Say only the recipients were changed: the user is asked before leaving.
        if (mPresenter.isEditMode() && !mPresenter.isDelivered()
                && (message.recipientsEdited() || message.trusteesEdited()
                || message.dateEdited() || message.textEdited()
                || message.contentEdited())) {
            newDialog()
                    .positiveText(R.string.action_yes)
                    .negativeText(R.string.action_cancel)
                    .onPositive((dialog, which) -> {
                        // Edit mode is switched off before closing when the user confirms leaving
                        // without saving.
                        mPresenter.setEditMode(false);
                        closeFragment();
                    })
                    .content(R.string.dialog_content_exit_save)
                    .show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void showErrorUi(Throwable th) {
        super.showErrorUi(th);
        // After the base class's error handling, the network error dialog is shown as well.
        showNetworkErrorDialog(th);
    }

    /**
     * Dagger module for the fragment's subcomponent. The provider has no scope, so each injection
     * gets a new presenter built from the shared repository and settings storage.
     */
    @dagger.Module
    public static class MessageModule {

        @Provides
        public MessagePresenter provideMessagePresenter(MessagesRepository messagesRepository,
                                                        SettingsStorage settingsStorage) {
            return new MessagePresenter(
                    messagesRepository,
                    settingsStorage);
        }

    }

    /**
     * Subcomponent used in onCreate through appComponent().plus(new MessageModule()). Its only job
     * is to inject this fragment's presenter.
     */
    @Subcomponent(modules = {MessageModule.class})
    public interface MessageComponent {
        void inject(MessageFragment messageFragment);
    }

}
