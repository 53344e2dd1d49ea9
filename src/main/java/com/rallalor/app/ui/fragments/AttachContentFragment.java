/*
 * Attaches one item (a voice recording, an image or a video) to the message being composed, as one
 * step of a wizard. The layout shown depends on the content type read from the fragment arguments.
 * The presenter is injected in onCreate and bound in onViewCreated, and it works through the
 * AttachContentView callbacks that configure each mode, set the title and timer, and check
 * permissions. Picked or captured files come back through onActivityResult and are checked for a
 * path, payload size and free storage. They are then stored in the presenter's message builder,
 * which the previews and the Next button read.
 */
package com.rallalor.app.ui.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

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
import com.rallalor.app.models.NewMessageBuilder;
import com.rallalor.app.network.exceptions.OutOfStorageException;
import com.rallalor.app.network.exceptions.PayloadTooLargeException;
import com.rallalor.app.other.SettingsStorage;
import com.rallalor.app.ui.activities.MainFragmentActivity;
import com.rallalor.app.ui.components.RadialProgressView;
import com.rallalor.app.ui.presenters.AttachContentPresenter;
import com.rallalor.app.ui.views.AttachContentView;
import com.rallalor.app.video.JZExoPlayer;

import dagger.Provides;
import dagger.Subcomponent;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class AttachContentFragment extends BaseFragmentNew implements AttachContentView {

    /**
     * Built through AttachContentModule in onCreate, so it is set before onViewCreated binds it.
     */
    @Inject AttachContentPresenter mPresenter;

    @BindView(R.id.button_record) ImageButton btn_record;
    @BindView(R.id.tv_record_timer) TextView tv_timer;
    @BindView(R.id.frame_record_attach) View recorderFrame;
    @BindView(R.id.frame_media_attach) View mediaFrame;
    @BindView(R.id.img_preview) PhotoView iv_preview;
    @BindView(R.id.imgFullscreen) PhotoView fullscreenPic;
    @BindView(R.id.bg) View fullscreenBg;
    @BindView(R.id.frameFullscreen) View fullscreenParent;
    @BindView(R.id.tv_choose_media) TextView tv_choose_media;
    @BindView(R.id.videoplayer) JzvdStd videoplayer;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.recording_progress) RadialProgressView progressView;

    /**
     * Fades for the fullscreen backdrop, each set to 300 ms in onCreate; animOut gets its end
     * listener in configureImageAttach.
     */
    private final AlphaAnimation animIn = new AlphaAnimation(0,1);
    private final AlphaAnimation animOut = new AlphaAnimation(1,0);

    /**
     * Geometry of the small preview, captured when fullscreen opens; the closing animation returns
     * the picture to it. It is null until the preview has been opened once.
     */
    private Info rectF = null;

    /**
     * Absolute path of the file the camera app was told to write. It is set just before capture
     * starts and read and cleared in onActivityResult; it stays null when no output file could be
     * generated.
     */
    private String recordedAttachPath = null;
    /**
     * -1 means no type was passed.
     */
    private int mContentType = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        animIn.setDuration(300);
        animOut.setDuration(300);
        mContentType = -1;
        final Bundle args = getArguments();
        if (args != null)
            mContentType = args.getInt("rallalor.arg.attach_type", -1);
        // The module's @Provides method is unscoped, so each onCreate injects a newly built
        // presenter.
        RallalorApp.appComponent().plus(new AttachContentModule()).inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the existing root view if getView() still has one; otherwise it inflates the
        // layout without attaching it, because the fragment manager adds the returned view to
        // container.
        return getView() != null ? getView() : inflater.inflate(R.layout.fragment_attach_content, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any capture path left from an earlier view is dropped here.
        recordedAttachPath = null;
        // Fills the @BindView fields; the view callbacks the presenter may call use them, so this
        // runs before mPresenter.bindView.
        bindViews(view);

        // Each view creation shows the wizard progress and advances its step.
        MainFragmentActivity.showWizardProgress(true);
        MainFragmentActivity.doWizardStep();
        view.findViewById(R.id.button_back).setOnClickListener(v -> closeFragment());
        view.findViewById(R.id.button_next).setOnClickListener(v -> onNext());

        mPresenter.bindView(this);
    }

    //Close

    @Override
    public void onDestroyView() {
        // Unbinds before the superclass tears the view down, so the presenter is detached while
        // the bound views still exist.
        mPresenter.unbindView(this);
        super.onDestroyView();
    }

    //Setters

    @Override
    public void setTitle(@StringRes int title) {
        tv_title.setText(title);
    }

    //Getters

    @Override
    public int getContentType() {
        return mContentType;
    }

    //Permissions

    @Override
    public void checkPermissions(String[] permissions) {
        // Asks only when some permission is missing. Because the request goes through the
        // activity, the result is delivered to the activity, not to this fragment's
        // onRequestPermissionsResult.
        if (!AndroidUtilities.IsPermissionsEnabled(requireContext(), permissions))
            ActivityCompat.requestPermissions(requireActivity(), permissions, Constants.REQUEST_PERMISSIONS);

    }

    //Voice

    @Override
    public void setTimerText(int s) {
        // This overload passes s to TextView.setText(int), which treats it as a string resource
        // id, not as a number to show.
        tv_timer.setText(s);
    }

    @Override
    public void setTimerText(String s) {
        tv_timer.setText(s);
    }

    @Override
    public void setTimerClickListener(View.OnClickListener listener) {
        tv_timer.setOnClickListener(listener);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void configureVoiceAttach() {
        // Only the recorder frame stays visible in voice mode.
        mediaFrame.setVisibility(View.GONE);
        fullscreenParent.setVisibility(View.GONE);
        recorderFrame.setVisibility(View.VISIBLE);
        progressView.setProgressColor(0xFFF37575);
        // Starts unselected, matching the not-recording state that ACTION_UP and ACTION_CANCEL
        // restore.
        btn_record.setSelected(false);
        // Press-and-hold recording: ACTION_DOWN starts and ACTION_UP or ACTION_CANCEL stops. Both
        // call toggleRecord, so the presenter sees strictly alternating calls. Returning true
        // consumes the gesture, so no click event follows.
        btn_record.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Vibrator vibrator = (Vibrator)requireContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    // A 50 ms pulse; older releases only take a duration.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
                    else
                        vibrator.vibrate(50);
                }
                mPresenter.toggleRecord();
                // The button stays selected and the radial progress stays visible while the finger
                // is down.
                v.setSelected(true);
                progressView.setVisibility(View.VISIBLE);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                mPresenter.toggleRecord();
                v.setSelected(false);
                progressView.setVisibility(View.GONE);
            }
            return true;
        });
    }

    //Image

    @Override
    public void configureImageAttach() {
        iv_preview.disenable();
        tv_choose_media.setText(R.string.action_choose_image);
        // Tapping the prompt opens a bottom sheet, built in code, with two rows: pick from the
        // gallery or take a photo.
        tv_choose_media.setOnClickListener(v -> {
            final Context ctx = requireContext();
            // 12 dp converted to pixels for the screen density and truncated by the int cast, e.g.
            // 12 × 3.0 = 36 px.
            int dp12 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, ctx.getResources().getDisplayMetrics());

            Typeface type = TypefaceUtils.load(ctx.getAssets(), "fonts/roboto_condensed-light.ttf");
            int textColor = ResourcesCompat.getColor(getResources(), R.color.colorGroupsList, ctx.getTheme());
            TextView[] tvButtons = new TextView[2];
            LinearLayout layout = new LinearLayout(ctx);
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(0, dp12, 0, dp12);

            // Both rows are built the same way and tagged 1 and 2; the text and click handler of
            // each are set after the loop.
            for (int i = 0; i < 2; i++) {
                TextView tvButton = new TextView(ctx);
                tvButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tvButton.setClickable(true);
                tvButton.setFocusable(true);
                tvButton.setTypeface(type);
                tvButton.setTextColor(textColor);
                tvButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                tvButton.setGravity(Gravity.CENTER_HORIZONTAL);
                tvButton.setPadding(dp12, dp12, dp12, dp12);
                tvButton.setTag(i + 1);
                // Resolves the theme's selectableItemBackground to a drawable id for touch
                // feedback; the TypedArray is recycled once read.
                TypedArray attrbutes = ctx.obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
                tvButton.setBackgroundResource(attrbutes.getResourceId(0,0));
                attrbutes.recycle();
                tvButtons[i] = tvButton;
                layout.addView(tvButton, i);
            }

            // Created before the row listeners so that each of them can dismiss it.
            final BottomSheetDialog dialog = new BottomSheetDialog(ctx);

            tvButtons[0].setOnClickListener(v12 -> {
                // The chosen content uri comes back in data under REQUEST_CODE_ATTACH_IMAGE.
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, Constants.REQUEST_CODE_ATTACH_IMAGE);
                dialog.dismiss();
            });
            tvButtons[0].setText(R.string.ChooseFromGallery);

            tvButtons[1].setOnClickListener(v1 -> {
                capturePicFromCamera();
                dialog.dismiss();
            });
            tvButtons[1].setText(R.string.CapturePictureFromCamera);

            dialog.setContentView(layout);
            dialog.show();
        });
        // Hides the backdrop only once the fade-out ends, so the fade stays visible.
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
        // If the builder already holds a file, e.g. when the user returns to this step, the
        // previews show it again.
        showImagePreview();
        fullscreenPic.enable();
        iv_preview.setOnClickListener(v -> {
            // Fullscreen opens only after a file is attached.
            if (TextUtils.isEmpty(mPresenter.messageBuilder().get().getAttachFileName(false)))
                return;

            // The wizard progress is hidden while fullscreen and shown again in the close
            // callback.
            MainFragmentActivity.showWizardProgress(false);
            iv_preview.setVisibility(View.INVISIBLE);
            // The fullscreen picture animates from this geometry, and tapping it animates back to
            // the same rectF.
            rectF = iv_preview.getInfo();
            fullscreenBg.startAnimation(animIn);
            fullscreenBg.setVisibility(View.VISIBLE);
            fullscreenParent.setVisibility(View.VISIBLE);
            fullscreenPic.animaFrom(rectF);

        });
        fullscreenPic.setOnClickListener(v -> {
            fullscreenBg.startAnimation(animOut);
            // Runs after the shrink animation ends and restores the small preview and the wizard
            // progress.
            fullscreenPic.animaTo(rectF, () -> {
                MainFragmentActivity.showWizardProgress(true);
                iv_preview.setVisibility(View.VISIBLE);
                fullscreenParent.setVisibility(View.GONE);
            });
        });
    }

    private void capturePicFromCamera() {
        // Without CAMERA it only requests the permission; onRequestPermissionsResult calls this
        // method again if it is granted under REQUEST_PERMISSION_CAMERA_PICTURE.
        if (!AndroidUtilities.isPermissionEnabled(requireContext(), Manifest.permission.CAMERA)) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, Constants.REQUEST_PERMISSION_CAMERA_PICTURE);
        } else {
            try {
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // When no path can be generated, capture still starts, but without EXTRA_OUTPUT,
                // and recordedAttachPath keeps its previous value.
                File f = AndroidUtilities.generatePicturePath();
                if (f != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        i.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(requireContext(), "com.rallalor.app.provider", f));
                        i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
                    }
                    // The photo branch of onActivityResult reads only this path, because the
                    // camera writes the image to EXTRA_OUTPUT.
                    recordedAttachPath = f.getAbsolutePath();
                }
                startActivityForResult(i, Constants.REQUEST_CODE_CAPTURE_PICTURE);
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    //Video

    @Override
    public void configureVideoAttach() {
        // Video mode hides both the fullscreen layer and the image preview; the player takes their
        // place.
        fullscreenParent.setVisibility(View.GONE);
        iv_preview.disenable();
        iv_preview.setVisibility(View.GONE);
        tv_choose_media.setText(R.string.action_choose_video);
        tv_choose_media.setOnClickListener(v -> {
            final Context ctx = requireContext();
            int dp12 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, ctx.getResources().getDisplayMetrics());

            Typeface type = TypefaceUtils.load(ctx.getAssets(), "fonts/roboto_condensed-light.ttf");
            int textColor = ResourcesCompat.getColor(getResources(), R.color.colorGroupsList, ctx.getTheme());
            TextView[] tvButtons = new TextView[2];
            LinearLayout layout = new LinearLayout(ctx);
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(0, dp12, 0, dp12);

            for (int i = 0; i < 2; i++) {
                TextView tvButton = new TextView(ctx);
                tvButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tvButton.setClickable(true);
                tvButton.setFocusable(true);
                tvButton.setTypeface(type);
                tvButton.setTextColor(textColor);
                tvButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                tvButton.setGravity(Gravity.CENTER_HORIZONTAL);
                tvButton.setPadding(dp12, dp12, dp12, dp12);
                tvButton.setTag(i + 1);
                TypedArray attrs = ctx.obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
                tvButton.setBackgroundResource(attrs.getResourceId(0,0));
                attrs.recycle();
                tvButtons[i] = tvButton;
                layout.addView(tvButton, i);
            }

            final BottomSheetDialog dialog = new BottomSheetDialog(ctx);

            tvButtons[0].setOnClickListener(v12 -> {
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, Constants.REQUEST_CODE_ATTACH_VIDEO);
                dialog.dismiss();
            });
            tvButtons[0].setText(R.string.ChooseFromGallery);

            tvButtons[1].setOnClickListener(v1 -> {
                recordVideoOnClick();
                dialog.dismiss();
            });
            tvButtons[1].setText(R.string.RecordVideo);

            dialog.setContentView(layout);
            dialog.show();
        });
        showVideoPreview();
    }

    private void recordVideoOnClick() {
        // Same flow as photo capture, but with request code REQUEST_PERMISSION_CAMERA, so a grant
        // resumes video recording.
        if (!AndroidUtilities.isPermissionEnabled(requireContext(), Manifest.permission.CAMERA)) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, Constants.REQUEST_PERMISSION_CAMERA);
        } else {
            try {
                Intent i = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                File f = AndroidUtilities.generateVideoPath();
                if (f != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        i.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(requireContext(), "com.rallalor.app.provider", f));
                        i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
                    }

                    // Size cap handed to the recorder: 1024 × 1024 × 510 = 534,773,760 bytes (510
                    // MiB). The L makes it a long extra.
                    i.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024 * 1024 * 510L);
                    recordedAttachPath = f.getAbsolutePath();
                }
                startActivityForResult(i, Constants.REQUEST_CODE_RECORD_VIDEO);
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    //Previews

    private void showImagePreview() {
        // When nothing is attached it returns early and leaves both views as they were.
        Message.Builder message = mPresenter.messageBuilder().get();
        if (TextUtils.isEmpty(message.getAttachFileName(false)))
            return;
        // The fullscreen view gets the image uncropped and the small preview gets it
        // center-cropped to fill its bounds; both cross-fade in.
        Glide.with(this).load(message.getAttachFileName(true)).transition(DrawableTransitionOptions.withCrossFade()).into(fullscreenPic);
        Glide.with(this).load(message.getAttachFileName(true)).apply(RequestOptions.centerCropTransform()).transition(DrawableTransitionOptions.withCrossFade()).into(iv_preview);
    }

    private void showVideoPreview() {
        Message.Builder message = mPresenter.messageBuilder().get();
        if (TextUtils.isEmpty(message.getAttachFileName(false)))
            return;
        // MINI_KIND frame shown in the player before playback starts; it is null if the video
        // can't be decoded.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(message.getAttachFileName(true), MediaStore.Images.Thumbnails.MINI_KIND);

        // Jzvd keeps player state statically, so any earlier playback is released and the global
        // media interface set before setUp.
        Jzvd.releaseAllVideos();

        Jzvd.setMediaInterface(new JZExoPlayer());
        videoplayer.setVisibility(View.VISIBLE);
        // The title is empty; the player shows only the file.
        videoplayer.setUp(
                message.getAttachFileName(true), "", Jzvd.SCREEN_WINDOW_NORMAL);
        videoplayer.thumbImageView.setImageBitmap(bitmap);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen releases every Jzvd player, not only this one.
        Jzvd.releaseAllVideos();
    }

    /**
     * Request codes: 0 is a gallery video, 1 a gallery image, 2 a camera video, 3 a camera photo.
     * Each branch checks the path, then the payload size, then the free storage, and only then
     * attaches the file and refreshes the preview.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick or capture leaves the attachment
        // unchanged and a pending recordedAttachPath still set.
        if (requestCode == Constants.REQUEST_CODE_ATTACH_IMAGE && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String pathPhoto = getPathImages(uri);
            if (TextUtils.isEmpty(pathPhoto)) {
                alert(R.string.dialog_title_failed, R.string.dialog_content_choose_local_file, null);
                return;
            } else if (!AndroidUtilities.checkPayload(pathPhoto)) {
                showNetworkErrorDialog(PayloadTooLargeException.create());
                return;
            }
            // The file's current size in bytes is checked against free storage.
            if (!mPresenter.checkFreeStorage(new File(pathPhoto).length())) {
                showNetworkErrorDialog(OutOfStorageException.create());
                return;
            }
            // The path goes into the shared message builder, where the previews and onNext find
            // it.
            mPresenter.messageBuilder().get().attachFileName(pathPhoto);
            showImagePreview();
        } else if (requestCode == Constants.REQUEST_CODE_ATTACH_VIDEO && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String pathVideo = getPathVideo(uri);
            if (TextUtils.isEmpty(pathVideo)) {
                alert(R.string.dialog_title_failed, R.string.dialog_content_choose_local_file, null);
                return;
            } else if (!AndroidUtilities.checkPayload(pathVideo)) {
                showNetworkErrorDialog(PayloadTooLargeException.create());
                return;
            }
            if (!mPresenter.checkFreeStorage(new File(pathVideo).length())) {
                showNetworkErrorDialog(OutOfStorageException.create());
                return;
            }
            mPresenter.messageBuilder().get().attachFileName(pathVideo);
            showVideoPreview();
        } else if (requestCode == Constants.REQUEST_CODE_RECORD_VIDEO && resultCode == Activity.RESULT_OK) {
            String videoPath = null;
            // Prefer the file the camera app wrote to our own output path over the returned uri
            if (data != null && recordedAttachPath != null && new File(recordedAttachPath).exists())
                data = null;
            // Reached only when no own output file exists. It resolves the returned uri and falls
            // back to recordedAttachPath when the uri is missing or its path does not exist.
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    videoPath = AndroidUtilities.getPath(uri);
                    if (videoPath == null || !new File(videoPath).exists()) {
                        videoPath = recordedAttachPath;
                    }

                } else {
                    videoPath = recordedAttachPath;
                }
                recordedAttachPath = null;
            }

            // Example: the camera wrote to recordedAttachPath, so data was set to null above,
            // videoPath is still null here, and this line takes the own file.
            if (videoPath == null && !TextUtils.isEmpty(recordedAttachPath) && new File(recordedAttachPath).exists())
                videoPath = recordedAttachPath;
            // Cleared on every path past this point, so the next capture starts without an old
            // path.
            recordedAttachPath = null;
            if (TextUtils.isEmpty(videoPath)) {
                alert(R.string.dialog_title_failed, R.string.dialog_content_choose_local_file, null);
                return;
            }
            if (!AndroidUtilities.checkPayload(videoPath)) {
                showNetworkErrorDialog(PayloadTooLargeException.create());
                return;
            }
            if (!mPresenter.checkFreeStorage(new File(videoPath).length())) {
                showNetworkErrorDialog(OutOfStorageException.create());
                return;
            }
            mPresenter.messageBuilder().get().attachFileName(videoPath);
            showVideoPreview();
        } else if (requestCode == Constants.REQUEST_CODE_CAPTURE_PICTURE && resultCode == Activity.RESULT_OK) {
            // A captured photo is found through recordedAttachPath alone; data is not read.
            if (TextUtils.isEmpty(recordedAttachPath)) {
                alert(R.string.dialog_title_failed, R.string.dialog_content_choose_local_file, null);
                return;
            }
            if (!AndroidUtilities.checkPayload(recordedAttachPath)) {
                showNetworkErrorDialog(PayloadTooLargeException.create());
                return;
            }
            if (!mPresenter.checkFreeStorage(new File(recordedAttachPath).length())) {
                showNetworkErrorDialog(OutOfStorageException.create());
                return;
            }
            mPresenter.messageBuilder().get().attachFileName(recordedAttachPath);
            showImagePreview();
            // Cleared only after success; each early return above leaves the path set.
            recordedAttachPath = null;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted, so its length is checked
        // before indexing. A grant retries the capture; a denial shows a toast.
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
     * Maps a content URI to a filesystem path through the DATA column and reads the first row
     * only. Returns null when the query yields no cursor, no row or no DATA column.
     */
    public String getPathImages(Uri uri) {
        return AndroidUtilities.queryColumn(requireContext(), uri, MediaStore.Images.Media.DATA);
    }

    /**
     * Same lookup as getPathImages, but reading the video DATA column.
     */
    public String getPathVideo(Uri uri) {
        return AndroidUtilities.queryColumn(requireContext(), uri, MediaStore.Video.Media.DATA);
    }

    //Actions

    private void onNext() {
        // With any attached file, the wizard moves to step 1 and this screen is replaced by the
        // write-message fragment. Otherwise the alert names what is missing for the voice, image
        // or video type.
        if (!TextUtils.isEmpty(mPresenter.messageBuilder().get().getAttachFileName(true))) {
            MainFragmentActivity.setWizardCurStep(1, true);
            MainFragmentActivity.replaceView(FragmentType.FRAGMENT_TYPE_WRITE_MESSAGE, getFragmentManager(), true, null);
        } else if (Message.eMessageType.VOICE.equals(mPresenter.messageBuilder().get().messageTypeSafe())) {
            alert(R.string.dialog_content_voice_not_recorded);
        } else if (Message.eMessageType.IMAGE.equals(mPresenter.messageBuilder().get().messageTypeSafe())) {
            alert(R.string.dialog_content_file_not_selected_photo);
        } else if (Message.eMessageType.VIDEO.equals(mPresenter.messageBuilder().get().messageTypeSafe())) {
            alert(R.string.dialog_content_file_not_selected_video);
        }
    }

    @Override
    public boolean onBackPressed() {
        // While the fullscreen picture is open, back closes it with the same animation as a tap
        // and returns false; otherwise it returns true.
        if (fullscreenParent.getVisibility() == View.VISIBLE) {
            fullscreenBg.startAnimation(animOut);
            fullscreenPic.animaTo(rectF, () -> {
                MainFragmentActivity.showWizardProgress(true);
                iv_preview.setVisibility(View.VISIBLE);
                fullscreenParent.setVisibility(View.GONE);
            });
            return false;
        }
        return true;
    }


    //DI
    @dagger.Module
    public static class AttachContentModule {
        /**
         * Builds the presenter from the main-thread handler, the message builder and the settings
         * storage supplied by the parent component.
         */
        @Provides public AttachContentPresenter provideAttachContentPresenter(
                @Named("main_thread_handler") Handler handler,
                NewMessageBuilder messageBuilder,
                SettingsStorage settingsStorage
        ) {
            return new AttachContentPresenter(handler, messageBuilder, settingsStorage);
        }
    }

    /**
     * Created in onCreate by appComponent().plus with a new module; inject fills mPresenter.
     */
    @Subcomponent(modules = AttachContentModule.class)
    public interface AttachContentComponent {
        void inject(AttachContentFragment f);

    }
}
