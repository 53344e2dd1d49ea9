/*
 * Loads an image URL into an ImageView with Glide while an optional RadialProgressView follows the
 * download's byte count. load shows the progress view and registers a per-URL progress listener
 * with ProgressAppGlideModule before the Glide request starts. The request listener unregisters
 * that URL on both success and failure, then hides the progress view and shows the image. The
 * progress view may be null and is checked before each use, but load calls mImageView.getContext()
 * without a null check.
 */
package com.rallalor.app.network;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.rallalor.app.ProgressAppGlideModule;
import com.rallalor.app.ui.components.RadialProgressView;

public class GlideImageLoader {

    private final RadialProgressView mProgress;
    private final ImageView mImageView;

    public GlideImageLoader(ImageView view, RadialProgressView progress) {
        this.mImageView = view;
        this.mProgress = progress;
    }

    /**
     * Returns before touching any view when url or options is null, so the progress view is not
     * shown for a request that never starts.
     */
    public void load(final String url, RequestOptions options) {
        if (null == url || null == options) {
            return;
        }

        onConnecting();

        final ProgressAppGlideModule.UIonProgressListener uiProgressListener = new ProgressAppGlideModule.UIonProgressListener() {
            @Override
            public void onProgress(long bytesRead, long expectedLength) {
                if (mProgress != null) {
                    // The cast to float comes before the division so the result is a fraction
                    // rather than an integer quotient, e.g. 512 of 2048 bytes gives 0.25f.
                    mProgress.setProgress((float) bytesRead / expectedLength, true);
                }
            }

            @Override
            public float getGranualityPercentage() {
                return 1.0f;
            }
        };

        // Registration happens before the request is built so the first progress callbacks for
        // this url have a listener; both outcomes below forget the same url.
        ProgressAppGlideModule.expect(url, uiProgressListener);

        Glide.with(mImageView.getContext())
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(options.skipMemoryCache(true))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        ProgressAppGlideModule.forget(url);
                        onFinished();
                        // Returning false lets Glide go on with its default handling for the
                        // failure or the loaded drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        ProgressAppGlideModule.forget(url);
                        onFinished();
                        return false;
                    }
                })
                .into(mImageView);
    }

    private void onConnecting() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on both outcomes, so a failed load still hides the progress view and makes the image
     * view visible.
     */
    private void onFinished() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
        }

        if (mImageView != null) {
            mImageView.setVisibility(View.VISIBLE);
        }
    }
}
