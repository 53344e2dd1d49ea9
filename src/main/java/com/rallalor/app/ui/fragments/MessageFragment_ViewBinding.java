/*
 * Connects a MessageFragment's view fields and click handlers to the views under a given root
 * view, and undoes that on unbind. The constructor looks up each view by resource id, casts it
 * where the field type needs it, and writes it straight into the fragment. A missing id or a wrong
 * view type stops construction with an exception naming the field. Seven views get debounced click
 * listeners that call back into the fragment, and each of those views is also kept in a private
 * field. unbind() may run only once: it nulls every fragment field, then detaches and drops the
 * seven listeners.
 */
package com.rallalor.app.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.bm.library.PhotoView;
import com.rallalor.app.R;
import com.rallalor.app.ui.components.RadialProgressView_new;
import com.rallalor.app.ui.components.SeekBarView;

public class MessageFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind() sets it to null, and that null is how a second unbind() call is
   * detected.
   */
  private MessageFragment target;

  /**
   * Holds the btn_edit_trustees view, not frame_trustees; its listener calls editMessageTrustees.
   */
  private View clickFrameTrustees;

  private View clickBtnEditContent;

  /**
   * Holds the btn_edit_recipients view, not fl_recipients; its listener calls
   * editMessageRecipients.
   */
  private View clickFlRecipients;

  private View clickBtnSave;

  /**
   * Holds the btn_edit_time view, not fl_delivery_time; its listener calls editDeliveryTime.
   */
  private View clickFlDeliveryTime;

  /**
   * Holds the btn_edit_text view, whose listener calls editMessageText.
   */
  private View clickFlText;

  /**
   * Holds the btn_edit_date_or_event view, whose listener calls editMessageDateOrEventName.
   */
  private View clickFlDateOrEvent;

  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    // Scratch variable for lookups that need a later cast or a click listener before the view is
    // stored.
    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id is
    // absent under source or the view is not of the given class.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_message_title = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'tv_message_title'", TextView.class);
    target.tv_message_text = Utils.findRequiredViewAsType(source, R.id.tv_message_text, "field 'tv_message_text'", TextView.class);
    target.tv_message_type_title = Utils.findRequiredViewAsType(source, R.id.tv_message_type_title, "field 'tv_message_type_title'", TextView.class);
    target.tv_date_or_event = Utils.findRequiredViewAsType(source, R.id.tv_date_or_event, "field 'tv_date_or_event'", TextView.class);
    target.tv_message_recipients = Utils.findRequiredViewAsType(source, R.id.tv_message_recipients, "field 'tv_message_recipients'", TextView.class);
    target.tv_message_trustees = Utils.findRequiredViewAsType(source, R.id.tv_message_trustees, "field 'tv_message_trustees'", TextView.class);
    // Each click view is also kept in a click field so unbind() can detach its listener after the
    // fragment's fields are nulled.
    view = Utils.findRequiredView(source, R.id.frame_trustees, "field 'frame_trustees'");
    // frame_trustees only gets the cast; the listener below goes on btn_edit_trustees, which is
    // looked up by its own id.
    target.frame_trustees = Utils.castView(view, R.id.frame_trustees, "field 'frame_trustees'", FrameLayout.class);
    clickFrameTrustees = view = Utils.findRequiredView(source, R.id.btn_edit_trustees, "method 'editMessageTrustees'");
    // The listener uses the constructor's target parameter, not this.target, so only removing it
    // in unbind() stops clicks from reaching the fragment; the debouncing base class drops further
    // clicks until the current one has been handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editMessageTrustees();
      }
    });
    target.tv_message_trustees_title = Utils.findRequiredViewAsType(source, R.id.tv_message_trustees_title, "field 'tv_message_trustees_title'", TextView.class);
    target.message_content = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'message_content'", FrameLayout.class);
    target.view_content = Utils.findRequiredViewAsType(source, R.id.view_content, "field 'view_content'", PhotoView.class);
    target.fullscreenPic = Utils.findRequiredViewAsType(source, R.id.imgFullscreen, "field 'fullscreenPic'", PhotoView.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", ImageView.class);
    // Stored as a plain View, so no cast is checked; the same id is fetched again near the end to
    // attach editMessageText.
    target.btn_edit_text = Utils.findRequiredView(source, R.id.btn_edit_text, "field 'btn_edit_text'");
    target.btn_edit_date_or_event = Utils.findRequiredView(source, R.id.btn_edit_date_or_event, "field 'btn_edit_date_or_event'");
    target.btn_edit_recipients = Utils.findRequiredView(source, R.id.btn_edit_recipients, "field 'btn_edit_recipients'");
    // Returns the same view already fetched for the editMessageTrustees listener.
    target.btn_edit_trustees = Utils.findRequiredView(source, R.id.btn_edit_trustees, "field 'btn_edit_trustees'");
    // One lookup serves both the field and the listener, so the description names both uses in any
    // failure message.
    view = Utils.findRequiredView(source, R.id.btn_edit_content, "field 'btn_edit_content' and method 'editMessageContent'");
    target.btn_edit_content = view;
    clickBtnEditContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editMessageContent();
      }
    });
    target.load_progress = Utils.findRequiredViewAsType(source, R.id.radial_progress, "field 'load_progress'", RadialProgressView_new.class);
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JzvdStd.class);
    // fl_recipients keeps the container, while the listener goes on btn_edit_recipients, which was
    // already bound as a field above.
    view = Utils.findRequiredView(source, R.id.fl_recipients, "field 'fl_recipients'");
    target.fl_recipients = view;
    clickFlRecipients = view = Utils.findRequiredView(source, R.id.btn_edit_recipients, "method 'editMessageRecipients'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editMessageRecipients();
      }
    });
    target.tv_recipients_title = Utils.findRequiredView(source, R.id.tv_recipients_title, "field 'tv_recipients_title'");
    // The id is button_save but the field is btn_save; the cast to Button fails construction if
    // the layout uses another view type.
    view = Utils.findRequiredView(source, R.id.button_save, "field 'btn_save' and method 'saveMessage'");
    target.btn_save = Utils.castView(view, R.id.button_save, "field 'btn_save'", Button.class);
    clickBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveMessage();
      }
    });
    target.tv_title_time = Utils.findRequiredViewAsType(source, R.id.tv_title_time, "field 'tv_title_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_delivery_time, "field 'fl_delivery_time'");
    target.fl_delivery_time = view;
    // Listener goes on btn_edit_time, which is fetched again below for the field of that name.
    clickFlDeliveryTime = view = Utils.findRequiredView(source, R.id.btn_edit_time, "method 'editDeliveryTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editDeliveryTime();
      }
    });
    target.tv_delivery_time = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'tv_delivery_time'", TextView.class);
    target.btn_edit_time = Utils.findRequiredView(source, R.id.btn_edit_time, "field 'btn_edit_time'");
    target.seekBarView = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBarView'", SeekBarView.class);
    target.tv_current_time = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tv_current_time'", TextView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration_time, "field 'tv_duration'", TextView.class);
    // fullscreenParent and fullscreenBg are plain Views, unlike the PhotoView fullscreenPic bound
    // above.
    target.fullscreenParent = Utils.findRequiredView(source, R.id.frameFullscreen, "field 'fullscreenParent'");
    target.fullscreenBg = Utils.findRequiredView(source, R.id.bg, "field 'fullscreenBg'");
    target.tv_title_created_at = Utils.findRequiredViewAsType(source, R.id.tv_title_created_at, "field 'tv_title_created_at'", TextView.class);
    target.frame_created_at = Utils.findRequiredViewAsType(source, R.id.frame_created_at, "field 'frame_created_at'", FrameLayout.class);
    target.tv_message_created_at = Utils.findRequiredViewAsType(source, R.id.tv_message_created_at, "field 'tv_message_created_at'", TextView.class);
    // These click views are held only so unbind() can clear the listener.
    view = Utils.findRequiredView(source, R.id.btn_edit_text, "method 'editMessageText'");
    clickFlText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editMessageText();
      }
    });
    // Same view as the btn_edit_date_or_event field bound earlier; this lookup only attaches its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_edit_date_or_event, "method 'editMessageDateOrEventName'");
    clickFlDateOrEvent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editMessageDateOrEventName();
      }
    });
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so a later failure in this method still leaves the binding
    // marked as released.
    this.target = null;

    // Nulling each view reference lets the fragment outlive its views without holding on to them.
    target.tv_title = null;
    target.tv_message_title = null;
    target.tv_message_text = null;
    target.tv_message_type_title = null;
    target.tv_date_or_event = null;
    target.tv_message_recipients = null;
    target.tv_message_trustees = null;
    target.frame_trustees = null;
    target.tv_message_trustees_title = null;
    target.message_content = null;
    target.view_content = null;
    target.fullscreenPic = null;
    target.btn_delete = null;
    target.btn_edit_text = null;
    target.btn_edit_date_or_event = null;
    target.btn_edit_recipients = null;
    target.btn_edit_trustees = null;
    target.btn_edit_content = null;
    target.load_progress = null;
    target.videoplayer = null;
    target.fl_recipients = null;
    target.tv_recipients_title = null;
    target.btn_save = null;
    target.tv_title_time = null;
    target.fl_delivery_time = null;
    target.tv_delivery_time = null;
    target.btn_edit_time = null;
    target.seekBarView = null;
    target.tv_current_time = null;
    target.tv_duration = null;
    target.fullscreenParent = null;
    target.fullscreenBg = null;
    target.tv_title_created_at = null;
    target.frame_created_at = null;
    target.tv_message_created_at = null;

    // A null listener releases the anonymous listener and the fragment it captured; without this,
    // a click after unbind would still reach the fragment.
    clickFrameTrustees.setOnClickListener(null);
    clickFrameTrustees = null;
    clickBtnEditContent.setOnClickListener(null);
    clickBtnEditContent = null;
    clickFlRecipients.setOnClickListener(null);
    clickFlRecipients = null;
    clickBtnSave.setOnClickListener(null);
    clickBtnSave = null;
    clickFlDeliveryTime.setOnClickListener(null);
    clickFlDeliveryTime = null;
    clickFlText.setOnClickListener(null);
    clickFlText = null;
    clickFlDateOrEvent.setOnClickListener(null);
    clickFlDateOrEvent = null;
  }
}
