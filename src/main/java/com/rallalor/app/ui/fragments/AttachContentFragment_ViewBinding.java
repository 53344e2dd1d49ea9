/*
 * Butter Knife unbinder that looks up the views of an AttachContentFragment layout by id, stores
 * them in the fragment's fields, and clears those fields again on unbind. The constructor does
 * every lookup at once, so binding fails if any listed id is missing from source or has the wrong
 * view type. unbind works only once per binding.
 */
package com.rallalor.app.ui.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.bm.library.PhotoView;
import com.rallalor.app.R;
import com.rallalor.app.ui.components.RadialProgressView;

public class AttachContentFragment_ViewBinding implements Unbinder {
  private AttachContentFragment target;

  @UiThread
  public AttachContentFragment_ViewBinding(AttachContentFragment target, View source) {
    this.target = target;

    // Each findRequired call throws when the id is absent from source, and the quoted field name
    // is used in that error message.
    target.iv_preview = Utils.findRequiredViewAsType(source, R.id.img_preview, "field 'iv_preview'", PhotoView.class);
    target.fullscreenPic = Utils.findRequiredViewAsType(source, R.id.imgFullscreen, "field 'fullscreenPic'", PhotoView.class);
    target.fullscreenParent = Utils.findRequiredView(source, R.id.frameFullscreen, "field 'fullscreenParent'");
    target.fullscreenBg = Utils.findRequiredView(source, R.id.bg, "field 'fullscreenBg'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.recorderFrame = Utils.findRequiredView(source, R.id.frame_record_attach, "field 'recorderFrame'");
    target.mediaFrame = Utils.findRequiredView(source, R.id.frame_media_attach, "field 'mediaFrame'");
    target.btn_record = Utils.findRequiredViewAsType(source, R.id.button_record, "field 'btn_record'", ImageButton.class);
    target.tv_timer = Utils.findRequiredViewAsType(source, R.id.tv_record_timer, "field 'tv_timer'", TextView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.recording_progress, "field 'progressView'", RadialProgressView.class);
    target.tv_choose_media = Utils.findRequiredViewAsType(source, R.id.tv_choose_media, "field 'tv_choose_media'", TextView.class);
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JzvdStd.class);
  }

  @Override
  public void unbind() {
    AttachContentFragment target = this.target;
    // A second unbind reaches this throw, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the destroyed view hierarchy.
    target.iv_preview = null;
    target.fullscreenPic = null;
    target.fullscreenParent = null;
    target.fullscreenBg = null;
    target.tv_title = null;
    target.recorderFrame = null;
    target.mediaFrame = null;
    target.btn_record = null;
    target.tv_timer = null;
    target.progressView = null;
    target.tv_choose_media = null;
    target.videoplayer = null;
  }
}
