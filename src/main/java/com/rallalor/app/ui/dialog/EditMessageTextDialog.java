/*
 * Fragment that lets the user edit a message title and text, plus an event name when one is
 * supplied, and returns them to a parcelable callback on save. onCreateView inflates and binds the
 * views, restores the callback, prepares a non-cancelable error dialog and fills the fields from
 * the arguments. onPositive checks the input: an empty title or text, or a visible but empty event
 * name, shows the error dialog and keeps the fragment open. Otherwise the callback receives the
 * values and the fragment closes.
 */
package com.rallalor.app.ui.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallalor.app.R;
import com.rallalor.app.ui.fragments.BaseFragment;
import com.rallalor.app.utils.TextValidator;
import com.rengwuxian.materialedittext.MaterialEditText;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class EditMessageTextDialog extends BaseFragment {

    private static final String CALLBACK_STATE = "callback_state";
    /**
     * Built once per view creation and shown again on each failed save.
     */
    private MaterialDialog.Builder dialogBuilder;
    private IEditMessageCallback callback;

    @BindView(R.id.edit_title)
    MaterialEditText et_title;

    @BindView(R.id.edit_event_name)
    MaterialEditText et_event_name;

    @BindView(R.id.et_message)
    EditText et_message;

    public EditMessageTextDialog() {
    }

    public void restoreInstanceState(Bundle save) {
        if (save != null) {
            callback = save.getParcelable(CALLBACK_STATE);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(CALLBACK_STATE, callback);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.dialog_message_text, container, false);
        onViewInflated(root);

        restoreInstanceState(savedInstanceState);

        // The bold face is used for the dialog title and the regular face for its content.
        Typeface tf = TypefaceUtils.load(requireActivity().getAssets(), "fonts/roboto_condensed-regular.ttf");
        Typeface tf_bold = TypefaceUtils.load(requireActivity().getAssets(), "fonts/roboto_condensed-bold.ttf");

        // cancelable(false) means only the OK button dismisses this error dialog.
        dialogBuilder = new MaterialDialog.Builder(requireContext())
                .cancelable(false)
                .typeface(tf_bold, tf)
                .title(R.string.dialog_title_failed)
                .content(R.string.dialog_content_fill_required_fields)
                .positiveText(R.string.action_ok);

        Bundle args = getArguments();
        if (args != null) {
            String title = args.getString("rallalor.arg.message_title", "");
            String text = args.getString("rallalor.arg.message_text", "");
            String eventName = args.getString("rallalor.arg.message_event_name", "");
            // The event name field becomes visible only for a non-empty name, and that visibility
            // later decides whether onPositive requires a name.
            if (!TextUtils.isEmpty(eventName)) {
                et_event_name.setVisibility(View.VISIBLE);
                et_event_name.setText(eventName);
            }

            et_title.setText(title);
            et_message.setText(text);
        }

        // Let the message field scroll on its own inside a scrolling parent
        et_message.setOnTouchListener((v, event) -> {
            if (v.getId() == R.id.et_message) {
                // While a gesture is on the message field, the parent is asked not to intercept
                // it, and the request is released on ACTION_UP. ACTION_MASK strips the
                // pointer-index bits before comparing. Returning false lets the EditText still
                // handle the touch itself.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        });

        return root;
    }

    @OnClick(R.id.tv_cancel)
    void onCancel() {
        closeFragment();
    }

    @OnClick(R.id.tv_save)
    void onPositive() {
        String title = TextValidator.safeGetText(et_title);
        String text = TextValidator.safeGetText(et_message);

        // Stays null while the event name field is hidden, so the callback then receives null
        // rather than an empty string.
        String eventName = null;

        // True by default, so a hidden event name field never blocks saving.
        boolean hasName = true;
        if (et_event_name.getVisibility() == View.VISIBLE) {
            eventName = TextValidator.safeGetText(et_event_name);
            hasName = !TextUtils.isEmpty(eventName);
        }

        if (TextUtils.isEmpty(title)
                || TextUtils.isEmpty(text)
                || !hasName) {
            dialogBuilder.show();
        } else {
            if (callback != null) {
                callback.onResult(title, text, eventName);
            }
            closeFragment();
        }
    }

    public void setCallback(IEditMessageCallback callback) {
        this.callback = callback;
    }

    /**
     * Parcelable so that it can be stored in the saved Bundle; the default writeToParcel writes
     * nothing, so any data an implementation keeps depends on its own overrides.
     */
    public interface IEditMessageCallback extends Parcelable {
        @Override
        default int describeContents() {
            return 0;
        }

        void onResult(String title, String text, String eventName);

        @Override
        default void writeToParcel(Parcel parcel, int flags) {}
    }
}
