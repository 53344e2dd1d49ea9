/*
 * Full-screen dialog fragment that lets the user replace a message's content with a new voice
 * recording, image or video, and passes the chosen file path to its Delegate on Save. The host
 * calls setContentType, and updateView then shows either the hold-to-record frame or the media
 * frame. Media comes from a gallery pick or a camera capture launched with startActivityForResult;
 * onActivityResult resolves a file path, checks payload size and storage quota, then stores it in
 * attachFilePath and previews it. attachFilePath is the shared state that Save, the close
 * confirmation and voice playback all read, and it is kept across recreation together with
 * contentType. Voice recording runs while the record button is held, with a 100 ms timer tick, and
 * the timer label later doubles as a play/pause toggle driven by RxAudioPlayer.
 */
package com.rallalor.app.ui.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.rallalor.app.AndroidUtilities;
import com.rallalor.app.Constants;
import com.rallalor.app.RallalorApp;
import com.rallalor.app.R;
import com.rallalor.app.api.entities.Message;
import com.rallalor.app.api.entities.Message.eMessageType;
import com.rallalor.app.audio.AudioRecorder;
import com.rallalor.app.audio.PlayConfig;
import com.rallalor.app.audio.RecorderConfig;
import com.rallalor.app.audio.RxAudioPlayer;
import com.rallalor.app.network.exceptions.OutOfStorageException;
import com.rallalor.app.network.exceptions.PayloadTooLargeException;
import com.rallalor.app.other.SettingsStorage;
import com.rallalor.app.ui.activities.MainFragmentActivity;
import com.rallalor.app.ui.components.RadialProgressView;
import com.rallalor.app.video.JZExoPlayer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Locale;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class ChangeContentDialog extends DialogFragment {

    /**
     * Callback for the result; Save invokes it only when attachFilePath is non-null and non-empty,
     * and otherwise just dismisses.
     */
    public interface Delegate {
        void changeContent(String contentPath);
    }

    private Delegate delegate;

    /**
     * Fades for the fullscreen image background; both get a 300 ms duration in onCreate.
     */
    private final AlphaAnimation animIn = new AlphaAnimation(0.0f, 1.0f);
    private final AlphaAnimation animOut = new AlphaAnimation(1.0f, 0.0f);
    /**
     * Preview geometry captured when the fullscreen image opens, reused by animaTo to shrink the
     * image back onto the preview.
     */
    private Info rectF = null; //store rectF for image preview
    /**
     * Set by the confirmation's Yes button so that the repeated onBackPressed passes canSafeClose
     * even though a file is attached.
     */
    private boolean forceClose = false;

    /**
     * Path of the chosen or recorded file; null or empty means there is nothing to save and the
     * dialog may close without asking.
     */
    private String attachFilePath = null;
    /**
     * Output file handed to the camera app; onActivityResult reads it because a capture result may
     * not carry a usable URI.
     */
    private String recordedFilePath = null;

    /**
     * Null until setContentType is called; once set, setContentType rejects any different type.
     */
    private Message.eMessageType contentType = null;

    private View frameRecordAttach;
    private ImageButton btnRecord;
    private RadialProgressView progressRecording;
    private TextView tvRecordTimer;

    /**
     * Playback flags: isPlaying is true from the first player emission until completion or error,
     * and isPaused only while isPlaying holds.
     */
    private boolean isPaused = false;
    private boolean isPlaying = false;

    private View frameMediaAttach;
    private PhotoView imgPreview;
    private JzvdStd videoplayer;
    private View tvChooseMedia;
    private View frameFullscreen;
    private View fullscreenBg;
    private PhotoView imgFullscreen;
    private TextView tvCancel;
    private TextView tvSave;

    public ChangeContentDialog() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme given here is what getTheme() returns when onCreateDialog builds the window.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_FullScreenDialogStyle);

        animIn.setDuration(300);
        animOut.setDuration(300);
        // AlphaAnimation does not keep its end state by default, so hiding the background when the
        // fade-out ends keeps it from snapping back to full opacity.
        animOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (fullscreenBg != null) {
                    fullscreenBg.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back is intercepted: with the fullscreen image open it only closes that image; otherwise
        // the dialog closes directly when nothing is attached, or asks first.
        return new Dialog(getActivity(), getTheme(
        )) {
            @Override
            public void onBackPressed() {
                // The getView() check keeps the view fields from being read before onViewCreated
                // has bound them.
                if (getView() != null && frameFullscreen.getVisibility() == View.VISIBLE) {
                    fullscreenBg.startAnimation(animOut);

                    // After the image shrinks back into rectF, the preview is shown again and the
                    // fullscreen frame removed.
                    imgFullscreen.animaTo(rectF, () -> {
                        MainFragmentActivity.showWizardProgress(true);
                        imgPreview.setVisibility(View.VISIBLE);
                        frameFullscreen.setVisibility(View.GONE);
                    });
                } else {
                    if (canSafeClose()) {
                        super.onBackPressed();
                    } else {
                        showCloseWithoutSave();
                    }
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_change_content, container, false);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        frameRecordAttach = view.findViewById(R.id.frameRecordAttach);
        btnRecord = view.findViewById(R.id.btnRecord);
        progressRecording = view.findViewById(R.id.progressRecording);
        tvRecordTimer = view.findViewById(R.id.tvRecordTimer);
        frameMediaAttach = view.findViewById(R.id.frameMediaAttach);
        imgPreview = view.findViewById(R.id.imgPreview);
        videoplayer = view.findViewById(R.id.videoplayer);
        tvChooseMedia = view.findViewById(R.id.tvChooseMedia);
        frameFullscreen = view.findViewById(R.id.frameFullscreen);
        fullscreenBg = view.findViewById(R.id.bg);
        imgFullscreen = view.findViewById(R.id.imgFullscreen);
        tvCancel = view.findViewById(R.id.tvCancel);
        tvSave = view.findViewById(R.id.tvSave);

        progressRecording.setProgressColor(0xFFF37575);

        btnRecord.setSelected(false);
        // Hold-to-record: ACTION_DOWN starts and ACTION_UP or ACTION_CANCEL stops, since
        // toggleAudioRecord flips state and the two calls must pair. Returning true consumes every
        // event, so the button never gets a click.
        btnRecord.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Vibrator vibrator = (Vibrator) requireContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    // VibrationEffect exists from API 26; older versions use the plain duration
                    // overload. Both give a 50 ms pulse.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        vibrator.vibrate(50);
                    }
                }
                toggleAudioRecord();
                v.setSelected(true);
                progressRecording.setVisibility(View.VISIBLE);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                toggleAudioRecord();
                v.setSelected(false);
                progressRecording.setVisibility(View.GONE);
            }
            return true;
        });

        videoplayer.fullscreenButton.setVisibility(View.GONE);

        // The preview stays non-zoomable while the fullscreen copy can be zoomed, and the preview
        // opens the fullscreen copy only for an image with a path.
        imgPreview.disenable();
        imgFullscreen.enable();
        imgPreview.setOnClickListener(v -> {
            if (contentType == eMessageType.IMAGE && attachFilePath != null && attachFilePath.length() != 0) {
                // INVISIBLE rather than GONE keeps the preview laid out, so the rectangle taken
                // next matches where the image should return.
                imgPreview.setVisibility(View.INVISIBLE);

                rectF = imgPreview.getInfo();
                fullscreenBg.startAnimation(animIn);
                fullscreenBg.setVisibility(View.VISIBLE);
                frameFullscreen.setVisibility(View.VISIBLE);
                imgFullscreen.animaFrom(rectF);
            }
        });
        // The picker offers gallery or camera for the current contentType.
        tvChooseMedia.setOnClickListener(v -> chooseMediaFile(contentType));

        imgFullscreen.setOnClickListener(v -> {
            fullscreenBg.startAnimation(animOut);

            imgFullscreen.animaTo(rectF, () -> {
                MainFragmentActivity.showWizardProgress(true);
                imgPreview.setVisibility(View.VISIBLE);
                frameFullscreen.setVisibility(View.GONE);
            });
        });

        // Cancel goes through the dialog's onBackPressed, so it follows the same fullscreen and
        // confirmation logic as the back key.
        tvCancel.setOnClickListener(v -> getDialog().onBackPressed());
        tvSave.setOnClickListener(v -> {
            if (delegate != null && attachFilePath != null && attachFilePath.length() > 0) {
                delegate.changeContent(attachFilePath);
            }
            dismiss();
        });

        // Restores the two fields saved in onSaveInstanceState; contentType may come back null if
        // it was never set.
        if (savedInstanceState != null) {
            contentType = (Message.eMessageType) savedInstanceState.getSerializable("contentType");
            attachFilePath = savedInstanceState.getString("attachFilePath");
        }
        // Must run after the findViewById calls, because updateView changes the bound views.
        updateView();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must match the ones read back in onViewCreated.
        outState.putSerializable("contentType", this.contentType);
        outState.putString("attachFilePath", this.attachFilePath);
    }

    /**
     * Asks through the activity, so the result goes to the activity rather than to this fragment's
     * onRequestPermissionsResult; nothing here reacts to it.
     */
    private void checkPermissions(String[] permissions) {
        if (!AndroidUtilities.IsPermissionsEnabled(requireContext(), permissions)) {
            ActivityCompat.requestPermissions(requireActivity(), permissions, Constants.REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // safety check
        if (dialog != null) {
            // The layout is widened once the dialog window exists, making the dialog fill the
            // screen.
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any video player when the fragment leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    private boolean canSafeClose() {
        // Closing is allowed after confirmation or when nothing is attached; an empty path counts
        // as nothing.
        return forceClose || attachFilePath == null || attachFilePath.length() == 0;
    }

    /**
     * Cancel just closes the alert; Yes sets forceClose and sends back again, which now closes the
     * dialog.
     */
    private void showCloseWithoutSave() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.dialog_content_exit_save));
        builder.setNegativeButton(getString(R.string.action_cancel), null);
        builder.setPositiveButton(getString(R.string.action_yes), (dialog, which) -> {
            forceClose = true;
            getDialog().onBackPressed();
        });
        builder.show();
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * TEXT is rejected, and a different type than one already set throws. Repeating the same type
     * clears attachFilePath. Before the view exists, onViewCreated applies the type later.
     */
    public void setContentType(@NonNull eMessageType type) {
        if (type == eMessageType.TEXT) throw new IllegalArgumentException();
        if (contentType != null && contentType != type) throw new IllegalStateException();

        attachFilePath = null;
        contentType = type;

        if (getView() != null) {
            updateView();
        }
    }

    /**
     * Chooses the frame for contentType. For VOICE with a restored path the timer label becomes a
     * play button. Media types request storage permission and preview any existing file.
     */
    private void updateView() {
        if (contentType == null) {
            frameRecordAttach.setVisibility(View.GONE);
            frameMediaAttach.setVisibility(View.GONE);
        } else if (contentType == eMessageType.VOICE) {
            frameRecordAttach.setVisibility(View.VISIBLE);
            frameMediaAttach.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(attachFilePath)) {
                tvRecordTimer.setOnClickListener(playClick);
                tvRecordTimer.setText(R.string.action_play);
            }
            // Permission requests are made on every updateView call; checkPermissions skips the
            // request when it is already granted.
            checkPermissions(new String[]{Manifest.permission.RECORD_AUDIO});
        } else {
            frameRecordAttach.setVisibility(View.GONE);
            frameMediaAttach.setVisibility(View.VISIBLE);
            checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            showMediaPreview();
        }
    }

    /**
     * Non-cancelable alert with one OK button, used for each rejected file in onActivityResult.
     */
    private void alert(@StringRes int titleId, @StringRes int contentId) {
        new MaterialDialog.Builder(requireContext()).positiveText("OK").cancelable(false)
                .typeface(TypefaceUtils.load(requireContext().getAssets(), "fonts/roboto_condensed-bold.ttf"),
                        TypefaceUtils.load(requireContext().getAssets(), "fonts/roboto_condensed-regular.ttf"))
                .title(titleId).content(contentId).show();
    }

    /**
     * Without camera permission, the fragment asks and onRequestPermissionsResult calls this again
     * after a grant. On API 24 and up a FileProvider content URI with read and write grants is
     * passed, because file URIs given to other apps throw there.
     */
    private void capturePicFromCamera() {
        if (!AndroidUtilities.isPermissionEnabled(requireContext(), Manifest.permission.CAMERA)) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, Constants.REQUEST_PERMISSION_CAMERA_PICTURE);
            return;
        }
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File image = AndroidUtilities.generatePicturePath();
            // If no picture path is generated, the camera starts without EXTRA_OUTPUT and
            // recordedFilePath keeps its old value.
            if (image != null) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri outputUri = FileProvider.getUriForFile(requireContext(), "com.rallalor.app.provider", image);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(image));
                }
                recordedFilePath = image.getAbsolutePath();
            }
            startActivityForResult(takePictureIntent, Constants.REQUEST_CODE_CAPTURE_PICTURE);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Same flow as the picture capture, but below API 18 no output URI is added.
     */
    private void recordVideoOnClick() {
        if (!AndroidUtilities.isPermissionEnabled(requireContext(), Manifest.permission.CAMERA)) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, Constants.REQUEST_PERMISSION_CAMERA);
            return;
        }
        try {
            Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            File video = AndroidUtilities.generateVideoPath();
            if (video != null) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri outputUri = FileProvider.getUriForFile(requireContext(), "com.rallalor.app.provider", video);
                    takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                    takeVideoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    takeVideoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(video));
                }
                // Caps the recording at 510 MB, which is 534,773,760 bytes.
                takeVideoIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 510L * 1024L * 1024L);
                recordedFilePath = video.getAbsolutePath();
            }
            startActivityForResult(takeVideoIntent, Constants.REQUEST_CODE_RECORD_VIDEO);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Does nothing without a path. An image is loaded twice, as-is into the fullscreen view and
     * center-cropped into the preview. A video gets a thumbnail and a player set up for the file.
     */
    private void showMediaPreview() {
        if (attachFilePath == null || attachFilePath.length() == 0) return;

        if (contentType == eMessageType.IMAGE) {
            Glide.with(ChangeContentDialog.this).load(attachFilePath)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imgFullscreen);
            Glide.with(ChangeContentDialog.this).load(attachFilePath).apply(RequestOptions.centerCropTransform())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imgPreview);
        } else if (contentType == eMessageType.VIDEO) {
            Bitmap b = ThumbnailUtils.createVideoThumbnail(attachFilePath, MediaStore.Images.Thumbnails.MINI_KIND);

            // Releases any running player before the shared media interface is switched to
            // ExoPlayer and this player is set up.
            Jzvd.releaseAllVideos();

            Jzvd.setMediaInterface(new JZExoPlayer());
            videoplayer.setVisibility(View.VISIBLE);
            videoplayer.setUp(attachFilePath, "", Jzvd.SCREEN_WINDOW_NORMAL);
            videoplayer.thumbImageView.setImageBitmap(b);
        }
    }

    /**
     * Builds a bottom sheet with two rows padded 12 dp: row 0 picks from the gallery and row 1
     * uses the camera. For any type other than IMAGE or VIDEO both rows only dismiss, and row 1
     * has no text.
     */
    private void chooseMediaFile(eMessageType selectMode) {
        Context context = requireContext();
        final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        Typeface font = TypefaceUtils.load(context.getAssets(), "fonts/roboto_condensed-light.ttf");
        int color = ResourcesCompat.getColor(getResources(), R.color.colorGroupsList, context.getTheme());

        LinearLayout l = new LinearLayout(context);
        l.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        l.setOrientation(LinearLayout.VERTICAL);
        l.setPadding(0, padding, 0, padding);

        TextView[] tvViews = new TextView[2];
        for (int a = 0; a < tvViews.length; a++) {
            TextView tv = new TextView(context);
            tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setClickable(true);
            tv.setFocusable(true);
            tv.setTypeface(font);
            tv.setTextColor(color);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            tv.setPadding(padding, padding, padding, padding);
            tv.setTag(a + 1);
            // Gives each row the theme's touch-feedback background; the TypedArray is recycled
            // once the resource id is read.
            TypedArray tvRes = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
            tv.setBackgroundResource(tvRes.getResourceId(0, 0));
            tvRes.recycle();

            tvViews[a] = tv;
            l.addView(tv, a);
        }

        BottomSheetDialog dlg = new BottomSheetDialog(context);
        tvViews[0].setOnClickListener(v -> {
            if (selectMode == eMessageType.IMAGE) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, Constants.REQUEST_CODE_ATTACH_IMAGE);
            } else if (selectMode == eMessageType.VIDEO) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, Constants.REQUEST_CODE_ATTACH_VIDEO);
            }
            dlg.dismiss();
        });
        tvViews[0].setText(R.string.ChooseFromGallery);
        tvViews[1].setOnClickListener(v -> {
            if (selectMode == eMessageType.IMAGE) {
                capturePicFromCamera();
            } else if (selectMode == eMessageType.VIDEO) {
                recordVideoOnClick();
            }
            dlg.dismiss();
        });
        if (selectMode == eMessageType.IMAGE) {
            tvViews[1].setText(R.string.CapturePictureFromCamera);
        } else if (selectMode == eMessageType.VIDEO) {
            tvViews[1].setText(R.string.RecordVideo);
        }
        dlg.setContentView(l);
        dlg.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String path = null;
        if (requestCode == Constants.REQUEST_CODE_ATTACH_IMAGE && resultCode == Activity.RESULT_OK) {
            // The picked URI is resolved through its DATA column, so an empty result means no
            // local file path was found.
            path = getPathImages(data.getData());
            if (TextUtils.isEmpty(path)) {
                alert(R.string.dialog_title_failed, R.string.dialog_content_choose_local_file);
            } else if (!AndroidUtilities.checkPayload(path)) {
                PayloadTooLargeException e = PayloadTooLargeException.create();
                alert(e.getTitleResId(), e.getMessageResId());
            } else if (!checkFreeStorage(new File(path).length())) {
                OutOfStorageException e = OutOfStorageException.create();
                alert(e.getTitleResId(), e.getMessageResId());
            } else {
                attachFilePath = path;
                showMediaPreview();
            }
        } else if (requestCode == Constants.REQUEST_CODE_ATTACH_VIDEO && resultCode == Activity.RESULT_OK) {
            path = getPathVideo(data.getData());
            if (TextUtils.isEmpty(path)) {
                alert(R.string.dialog_title_failed, R.string.dialog_content_choose_local_file);
            } else if (!AndroidUtilities.checkPayload(path)) {
                PayloadTooLargeException e = PayloadTooLargeException.create();
                alert(e.getTitleResId(), e.getMessageResId());
            } else if (!checkFreeStorage(new File(path).length())) {
                OutOfStorageException e = OutOfStorageException.create();
                alert(e.getTitleResId(), e.getMessageResId());
            } else {
                attachFilePath = path;
                showMediaPreview();
            }
        } else if (requestCode == Constants.REQUEST_CODE_RECORD_VIDEO && resultCode == Activity.RESULT_OK) {
            // When the file requested from the camera exists, the returned intent is ignored.
            // Otherwise its URI is tried, falling back to recordedFilePath when the URI is
            // missing, does not resolve or points to no file.
            if (data != null && recordedFilePath != null && new File(recordedFilePath).exists()) {
                data = null;
            }
            if (data != null) {
                Uri pathFromCamera = data.getData();
                if (pathFromCamera != null) {
                    path = AndroidUtilities.getPath(pathFromCamera);
                    if (path != null) {
                        if (!new File(path).exists()) {
                            path = recordedFilePath;
                        }
                    } else {
                        path = recordedFilePath;
                    }
                } else {
                    path = recordedFilePath;
                }
                recordedFilePath = null;
            }
            // Covers a result with no intent data, where the requested file is used only if it was
            // actually written.
            if (path == null && recordedFilePath != null && new File(recordedFilePath).exists()) {
                path = recordedFilePath;
            }
            recordedFilePath = null;
            if (!AndroidUtilities.checkPayload(path)) {
                PayloadTooLargeException e = PayloadTooLargeException.create();
                alert(e.getTitleResId(), e.getMessageResId());
            } else if (!checkFreeStorage(new File(path).length())) {
                OutOfStorageException e = OutOfStorageException.create();
                alert(e.getTitleResId(), e.getMessageResId());
            } else {
                attachFilePath = path;
                showMediaPreview();
            }
        } else if (requestCode == Constants.REQUEST_CODE_CAPTURE_PICTURE && resultCode == Activity.RESULT_OK) {
            // Picture capture relies only on recordedFilePath set by capturePicFromCamera, and
            // clears it only once the file is accepted.
            if (!AndroidUtilities.checkPayload(recordedFilePath)) {
                PayloadTooLargeException e = PayloadTooLargeException.create();
                alert(e.getTitleResId(), e.getMessageResId());
            } else if (!checkFreeStorage(new File(recordedFilePath).length())) {
                OutOfStorageException e = OutOfStorageException.create();
                alert(e.getTitleResId(), e.getMessageResId());
            } else {
                attachFilePath = recordedFilePath;
                showMediaPreview();
                recordedFilePath = null;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == Constants.REQUEST_PERMISSION_CAMERA && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                recordVideoOnClick();
            } else {
                Toast.makeText(requireContext(), R.string.PermissionNoCamera, Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == Constants.REQUEST_PERMISSION_CAMERA_PICTURE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                capturePicFromCamera();
            } else {
                Toast.makeText(requireContext(), R.string.PermissionNoCamera, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Resolves the picked content URI to a file path through the DATA column; returns null when
     * the query yields no cursor, no row or no DATA column.
     */
    private String getPathImages(Uri _uri) {
        return AndroidUtilities.queryColumn(requireContext(), _uri, MediaStore.Images.Media.DATA);
    }

    /**
     * Same DATA-column lookup as getPathImages, for a picked video.
     */
    private String getPathVideo(Uri _uri) {
        return AndroidUtilities.queryColumn(requireContext(), _uri, MediaStore.Video.Media.DATA);
    }

    /**
     * Recording start time from elapsedRealtime. It is -1 after a discarded recording so tick
     * shows zero, and 0 once recording stops.
     */
    private long startTime;

    /**
     * Player taken from RxAudioPlayer after playback begins and used directly for pause and
     * resume.
     */
    private MediaPlayer audioPlayer;
    private Disposable audioPlayDisposable;
    private final SettingsStorage settingsStorage = RallalorApp.appComponent().settingsStorage();
    private final RxAudioPlayer rxAudioPlayer = RxAudioPlayer.getInstance();
    private AudioRecorder mRecorder;

    /**
     * Ignored while recording, since mRecorder is non-null then.
     */
    private final View.OnClickListener playClick = v -> {
        if (mRecorder == null && !TextUtils.isEmpty(attachFilePath))
            toggleAudioPlay();
    };

    /**
     * Three states: idle starts playback of attachFilePath, playing pauses, and paused resumes.
     */
    private void toggleAudioPlay() {
        if (isPlaying) {
            if (!isPaused) pauseAudioPlay();
            else resumeAudioPlay();
            return;
        }

        startAudioPlay(new File(attachFilePath));
    }

    /**
     * Playback is subscribed on the io scheduler and observed on the main thread. The first
     * emission marks it playing and shows Stop, while error or completion resets both flags and
     * shows Play. The Disposable is kept so onDestroyView can end it.
     */
    private void startAudioPlay(File file) {
        audioPlayDisposable = rxAudioPlayer.play(PlayConfig.file(file)
                .streamType(AudioManager.STREAM_MUSIC)
                .build()
        ).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(complete -> {
                    if (tvRecordTimer != null)
                        tvRecordTimer.setText(R.string.action_stop);

                    audioPlayer = rxAudioPlayer.getMediaPlayer();
                    isPlaying = true;
                    isPaused = false;
                }, e -> {
                    isPlaying = false;
                    isPaused = false;

                    if (tvRecordTimer != null)
                        tvRecordTimer.setText(R.string.action_play);
                }, () -> {
                    isPlaying = false;
                    isPaused = false;

                    if (tvRecordTimer != null)
                        tvRecordTimer.setText(R.string.action_play);
                });
    }

    @Override
    public void onDestroyView() {
        // A recording still running when the view goes is stopped through the toggle, so it
        // finishes before the views are released.
        if (mRecorder != null) toggleAudioRecord();

        if (audioPlayDisposable != null) {
            audioPlayDisposable.dispose();
            audioPlayDisposable = null;
        }

        super.onDestroyView();
    }

    /**
     * With a quota of 1000 MB and 990 MB used, a 70 MB file passes (1060 < 1064) but an 80 MB file
     * fails. Once usage reaches the quota, every file fails.
     */
    public boolean checkFreeStorage(long newFileSize) {
        long usedQuotaSize = settingsStorage.getUsedStorage();
        long totalQuotaSize = settingsStorage.getTotalStorage();
        // the new file may exceed the quota by up to 64 MB
        return usedQuotaSize < totalQuotaSize && (usedQuotaSize + newFileSize) < totalQuotaSize + 64L * 1024L * 1024L;
    }

    /**
     * Switches the label to Play before pausing; if pause throws, both flags reset so the next tap
     * starts playback anew.
     */
    private void pauseAudioPlay() {
        if (audioPlayer == null) return;
        if (tvRecordTimer != null) tvRecordTimer.setText(R.string.action_play);
        try {
            audioPlayer.pause();
            isPaused = true;
        } catch (Exception e) {
            isPlaying = false;
            isPaused = false;
            Timber.e(e);
        }
    }

    /**
     * If start throws, both flags reset so the next tap starts playback from the beginning.
     */
    private void resumeAudioPlay() {
        if (audioPlayer == null) return;
        try {
            audioPlayer.start();
            isPaused = false;
            if (tvRecordTimer != null) tvRecordTimer.setText(R.string.action_stop);
        } catch (Exception e) {
            isPlaying = false;
            isPaused = false;
            Timber.e(e);
        }
    }

    @SuppressLint("DefaultLocale")
    private void tick() {
        long duration = 0;
        // A negative startTime marks a discarded recording, which leaves duration at 0 and shows
        // 0:00.0.
        if (startTime >= 0L) {
            duration = SystemClock.elapsedRealtime() - startTime;
        }
        // For 75,340 ms elapsed: 1 minute, 15 s, tenth
        // 3, shown as "1:15.3"; 65,200 ms pads seconds to "1:05.2".
        int minutes = (int) (duration / 60000);
        int sec = (int) (duration / 1000) % 60;
        int msDec = (int) (duration / 100) % 10;
        if (tvRecordTimer != null)
            tvRecordTimer.setText(String.format(Locale.US, "%d:%s.%d", minutes, sec < 10 ? "0" + sec : sec, msDec));
    }

    /**
     * Repaints the timer and reschedules itself every 100 ms until toggleAudioRecord cancels it.
     */
    private final Runnable tickExecutor = new Runnable() {
        @Override
        public void run() {
            tick();
            AndroidUtilities.runOnUIThread(tickExecutor, 100);
        }
    };

    /**
     * When idle, it stops playback, clears the play handler, passes the files directory to
     * deleteRecursive, recreates the directory if missing and starts an MP4 recorder and the
     * timer. When recording, it stops and keeps the file only if it ran long enough.
     */
    public void toggleAudioRecord() {
        if (mRecorder == null) {
            rxAudioPlayer.stopPlay();
            tvRecordTimer.setOnClickListener(null);
            final File audioStorageDir = getContext().getApplicationContext().getFilesDir();
            AndroidUtilities.deleteRecursive(audioStorageDir);
            if (!audioStorageDir.exists()) {
                //noinspection ResultOfMethodCallIgnored
                audioStorageDir.mkdirs();
            }
            mRecorder = new AudioRecorder(audioStorageDir.getAbsolutePath(), RecorderConfig.mp4Config());
            startTime = SystemClock.elapsedRealtime();
            AndroidUtilities.runOnUIThread(tickExecutor, 100);
            mRecorder.start();
        } else {
            try {
                mRecorder.stop();
            } catch (Exception e) {
                // A failed stop resets startTime to now, so the elapsed check below fails and the
                // recording is discarded.
                startTime = SystemClock.elapsedRealtime();
            }
            // recordings of 1.2 s or less are discarded
            if (SystemClock.elapsedRealtime() - startTime > 1200) {
                attachFilePath = mRecorder.getAudioFilePath();
                tvRecordTimer.setOnClickListener(playClick);
                tvRecordTimer.setText(R.string.action_play);

            } else {
                attachFilePath = null;

                // -1 makes the following tick reset the label to 0:00.0 instead of a stale time.
                startTime = -1;
                tvRecordTimer.setOnClickListener(null);
                tick();
            }
            // Resetting mRecorder to null marks recording as ended, which lets playClick start
            // playback again.
            startTime = 0;
            AndroidUtilities.cancelRunOnUIThread(tickExecutor);
            mRecorder = null;
        }
    }
}
