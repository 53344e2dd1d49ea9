/*
 * Shows the message-entry step of a wizard. It fills the event name, title and text fields from a
 * Message.Builder held by WriteMessagePresenter, validates them on Next, and then either moves
 * EVENT and TRUSTEELESS messages to trustee selection or sends the message. Dagger injects the
 * presenter in onCreate through WriteMessageModule, before onViewCreated binds the views and
 * attaches this fragment to the presenter. Image attachments are recompressed off the main thread
 * before sending. onDestroyView cancels that work before it unbinds from the presenter, which
 * reports back through setPercent and showErrorUi.
 */
package com.rallalor.app.ui.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallalor.app.RallalorApp;
import com.rallalor.app.R;
import com.rallalor.app.api.entities.Message;
import com.rallalor.app.models.MessagesRepository;
import com.rallalor.app.models.NewMessageBuilder;
import com.rallalor.app.network.exceptions.NoErrorException;
import com.rallalor.app.ui.activities.MainFragmentActivity;
import com.rallalor.app.ui.components.LineProgressView;
import com.rallalor.app.ui.presenters.WriteMessagePresenter;
import com.rallalor.app.ui.views.WriteMessageView;
import com.rallalor.app.utils.TextValidator;
import com.rengwuxian.materialedittext.MaterialEditText;

import dagger.Provides;
import dagger.Subcomponent;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import javax.inject.Inject;

import timber.log.Timber;

public class WriteMessageFragment extends BaseFragmentNew implements WriteMessageView {

  @Inject
  WriteMessagePresenter mPresenter;

  @BindView(R.id.edit_event_name)
  MaterialEditText et_event_name;

  @BindView(R.id.edit_title)
  MaterialEditText et_title;

  @BindView(R.id.et_message)
  EditText et_message;

  private TextView tvPercent;
  /**
   * Stays null until an image compression starts, and is set back to null when the view is
   * destroyed.
   */
  private Disposable compressorDisposable;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injects mPresenter here so it already exists when onViewCreated calls bindView on it; each
    // fragment instance gets its own WriteMessageModule.
    RallalorApp.appComponent()
        .plus(new WriteMessageModule())
        .inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_write_message, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    bindViews(view);
    mPresenter.bindView(this);

    // The percent label sits inside the base class's loading view, which may be absent; tvPercent
    // then stays null and setPercent ignores updates.
    if(loadingView != null) {
      tvPercent = loadingView.findViewById(R.id.tv_percent);
      if(tvPercent != null) {
        tvPercent.setVisibility(View.VISIBLE);
        tvPercent.setText("0%");
      }
    }

    ((LineProgressView)view.findViewById(R.id.line_kostyl)).setProgress(0.99f, false);
    // Shows the wizard progress and advances it one step, then hides it again 300 ms later through
    // a Handler on the current thread's looper.
    MainFragmentActivity.showWizardProgress(true);
    MainFragmentActivity.doWizardStep();
    new Handler().postDelayed(() -> MainFragmentActivity.showWizardProgress(false), 300);

    contentView = view.findViewById(R.id.frame_write_message);
    // Values already in the builder are copied into the fields, so anything entered earlier shows
    // up again.
    Message.Builder messageBuilder = mPresenter.messageBuilder().get();
    // Only EVENT and TRUSTEELESS deliveries use the event name field; for other types it keeps
    // whatever visibility the layout gives it.
    if(messageBuilder.deliveryTypeSafe() == Message.eEventType.EVENT ||
            messageBuilder.deliveryTypeSafe() == Message.eEventType.TRUSTEELESS) {
      et_event_name.setVisibility(View.VISIBLE);
      et_event_name.setText(messageBuilder.eventName());
    }
    if(!TextUtils.isEmpty(messageBuilder.titleSafe())) {
      et_title.setText(messageBuilder.titleSafe());
    }
    if(!TextUtils.isEmpty(messageBuilder.textSafe())) {
      et_message.setText(messageBuilder.textSafe());
    }
    // Keep the parent from stealing scroll gestures from the message field until the finger is lifted
    et_message.setOnTouchListener((v, ev) -> {
      if (v.getId() == R.id.et_message) {
        v.getParent().requestDisallowInterceptTouchEvent(true);
        if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
          v.getParent().requestDisallowInterceptTouchEvent(false);
        }
      }
      // Returning false lets the EditText still handle the touch itself, so typing, cursor
      // placement and scrolling keep working.
      return false;
    });
  }

  @Override
  public void onDestroyView() {
    // Cancels a running compression so its callbacks cannot reach the views or the presenter after
    // the view is gone.
    if(compressorDisposable != null) {
      compressorDisposable.dispose();
      compressorDisposable = null;
    }
    mPresenter.unbindView(this);
    super.onDestroyView();
  }

  @OnClick(R.id.button_back)
  void backOnClick() {
    closeFragment();
  }

  /**
   * The title is always required, the text only for TEXT messages, and the event name only for
   * EVENT and TRUSTEELESS deliveries. A non-empty event name is written to the builder before the
   * other checks run, so it is kept even when a missing title then triggers the alert. For
   * example, an IMAGE message with title "Hi" and empty text passes and stores its text as "".
   */
  @OnClick(R.id.button_next)
  void nextOnClick() {
    String title = TextValidator.safeGetText(et_title);
    String text = TextValidator.safeGetText(et_message);

    Message.Builder messageBuilder = mPresenter.messageBuilder().get();

    boolean eventOk = true;
    if((messageBuilder.deliveryTypeSafe() == Message.eEventType.EVENT) ||
            (messageBuilder.deliveryTypeSafe() == Message.eEventType.TRUSTEELESS)) {
      String eventName = TextValidator.safeGetText(et_event_name);
      if(!TextUtils.isEmpty(eventName)) {
        mPresenter.messageBuilder().get().eventName(eventName);
      } else {
        eventOk = false;
      }
    }

    boolean textOk = true;
    if(messageBuilder.messageTypeSafe() == Message.eMessageType.TEXT) {
      textOk = !TextUtils.isEmpty(text);
    }

    if(TextUtils.isEmpty(title) || !textOk || !eventOk) {
      alert(R.string.dialog_content_fill_required_fields);
    } else {
      mPresenter.messageBuilder().get().title(title);
      // TextUtils.isEmpty covers both null and "", so the builder always receives a non-null text.
      mPresenter.messageBuilder().get().text(TextUtils.isEmpty(text) ? "" : text);

      if(messageBuilder.deliveryTypeSafe() == Message.eEventType.EVENT ||
              messageBuilder.deliveryTypeSafe() == Message.eEventType.TRUSTEELESS) {
        // Event-style messages go on to the trustee selection screen instead of being sent here;
        // the wizard position is set before the screen is replaced.
        MainFragmentActivity.setWizardCurStep(1 , true);
        MainFragmentActivity.replaceView(FragmentType.FRAGMENT_TYPE_SELECT_TRUSTEES,
                getFragmentManager(), true, null);
      } else {
        sendMessage();
      }
    }
  }

  /**
   * Builds the message from the presenter's builder; a non-TEXT message without an attachment file
   * name stops here with an alert and nothing is sent.
   */
  private void sendMessage() {
    Message message = mPresenter.messageBuilder().get().build();
    if(message.messageType() != Message.eMessageType.TEXT && TextUtils.isEmpty(message.getAttachFileName(false))) {
      alert(R.string.dialog_title_failed, R.string.dialog_content_file_not_found, null);
      return;
    }

    switch (message.messageType()) {
      // Images are shrunk to at most 1920 px per side and re-encoded as JPEG at quality 80 on the
      // io scheduler, then sent from the main thread.
      case IMAGE:
        showLoadingUi(true);
        String fileName = message.getAttachFileName(true);
        File file = new File(fileName);
        compressorDisposable = new Compressor(requireContext())
            .setMaxWidth(1920)
            .setMaxHeight(1920)
            .setQuality(80)
            .setCompressFormat(Bitmap.CompressFormat.JPEG)
            .compressToFileAsFlowable(file)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(compressedFile -> {
                  // The compressed file's path is set on the builder returned by toBuilder, not
                  // through mPresenter.messageBuilder(), before the message is sent.
                  Message compressedMessage = mPresenter.messageBuilder().get().build().toBuilder()
                      .attachFileName(compressedFile.getAbsolutePath())
                      .build();
                  mPresenter.sendMessage(compressedMessage);
                }, throwable -> {
                  // Only the failure path hides the loading UI here; on success it stays visible
                  // after sendMessage is called.
                  showLoadingUi(false);
                  Timber.e(throwable);
                  alert(R.string.dialog_title_failed, R.string.dialog_content_something_wrong, null);
                });
            break;
      case VIDEO:
      // Video, voice and text messages go to the presenter as built, without compression.
      case VOICE:
      case TEXT:
        mPresenter.sendMessage(message);
        break;
    }
  }

  @Override
  public void showErrorUi(Throwable throwable) {
    super.showErrorUi(throwable);
    // A NoErrorException is passed only to the base class and raises no network error dialog.
    if (throwable instanceof NoErrorException) {
      return;
    }
    showNetworkErrorDialog(throwable);
  }

  @Override
  public void finishActivity() {
    requireActivity().finish();
  }

  @Override
  public void setPercent(int percent) {
    if(tvPercent != null) {
      // A negative percent clears the label: -1 shows empty text, while 42 shows "42%".
      String percentText = percent < 0 ? "" : percent + "%";
      tvPercent.setText(percentText);
    }
  }

  /**
   * Builds a new WriteMessagePresenter from the MessagesRepository and NewMessageBuilder that the
   * parent component supplies.
   */
  @dagger.Module
  public static class WriteMessageModule {
    @Provides
    public WriteMessagePresenter providesWriteMessagePresenter(MessagesRepository messagesRepository,
                                                               NewMessageBuilder newMessageBuilder) {
      return new WriteMessagePresenter(messagesRepository, newMessageBuilder);
    }
  }

  /**
   * Reached through appComponent().plus(...) in onCreate, and used only to inject this fragment.
   */
  @Subcomponent(modules = WriteMessageModule.class)
  public interface WriteMessageComponent {
    void inject(WriteMessageFragment fragment);
  }
}
