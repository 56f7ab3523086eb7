/*
 * Loads remote images into ImageViews through AQuery or Glide, and checks whether a given service
 * class is currently running. The Glide helpers hide an optional progress bar or text label when
 * the load finishes. Each loader starts an asynchronous request and returns at once, and the view
 * is updated later by the library's callback.
 */
package com.rensatia.adv.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.rensatia.adv.application.ApplicationController;
import com.tchadv.ltddys.R;

public abstract class MediaUtil {
    public static void loadPicture(ImageView view, String url, AQuery aQuery) {
        // The arguments turn on memory and file caching, use 0 as the target width so the image is
        // not downsampled, and set no fallback image. The custom callback sets the bitmap itself
        // and then clears the background to the empty drawable.
        aQuery.id(view).image(url, true, true, 0, 0, new BitmapAjaxCallback() {
            @Override
            public void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                iv.setImageBitmap(bm);
                iv.setBackgroundResource(R.drawable.empty);
            }
        });
    }

    /**
     * The request is sized to the view's width and height at the moment of the call, and decoded
     * resources are cached on disk.
     */
    public static void loadPicture(Context context, String pictureUrl, ProgressBar loadingIndicator, ImageView imageView, int placeholderDrawable) {
        Glide.with(context).load(pictureUrl)
                .placeholder(placeholderDrawable)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(imageView.getWidth(), imageView.getHeight())
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // The indicator is optional and is hidden on both success and failure, so
                        // it never stays spinning.
                        if(loadingIndicator != null)
                            loadingIndicator.setVisibility(View.GONE);
                        // Returning false lets Glide carry on with its own handling, which shows
                        // the error or placeholder drawable in the view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if(loadingIndicator != null)
                            loadingIndicator.setVisibility(View.GONE);
                        // Returning false lets Glide put the drawable into imageView itself.
                        return false;
                    }
                })
                .into(imageView);

    }

    /**
     * The text view is hidden only when the image loads, so on failure it stays visible over the
     * placeholder.
     */
    public static void loadPictureWithTextView(Context context, String pictureUrl, TextView tv, ImageView imageView, int placeholderDrawable) {
        Glide.with(context).load(pictureUrl).placeholder(placeholderDrawable).diskCacheStrategy(DiskCacheStrategy.RESOURCE).override(imageView.getWidth(), imageView.getHeight()).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;

            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if(tv != null) {
                    tv.setVisibility(View.GONE);
                }
                return false;

            }
        }).into(imageView);

    }

    public static void loadImage(Context context, ImageView imageViewUtil, Uri uri) {
        // The signature key is the current time, so every call gets a new cache key. This makes
        // Glide load the URI again instead of reusing a cached image, which matters when the
        // content behind the same URI changes.
        Glide.with(context).load(uri).apply(new RequestOptions().signature(new ObjectKey(String.valueOf(System.currentTimeMillis())))
        ).into(imageViewUtil);
    }

    /**
     * The service class name is compared with the class name of each running service. Since API
     * 26, getRunningServices returns only the calling app's own services, so the check covers this
     * app's services only.
     */
    public static boolean isMediaServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) ApplicationController.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

}
