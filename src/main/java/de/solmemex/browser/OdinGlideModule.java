/*
 * Registers the app's Glide module so Glide's annotation processor can generate the GlideApp entry
 * point. It also offers static helpers that load a URL into an ImageView with plain, rounded,
 * center-cropped or circular display. In every helper except the rounded one, a placeholderId of 0
 * means no placeholder and no error image are set.
 */
package de.solmemex.browser;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide 加载图片
 */
@GlideModule
public class OdinGlideModule extends AppGlideModule {

    /**
     * Skips the fade-in and keeps only the decoded, transformed result in the disk cache, not the
     * original download.
     */
    public static void load(Context context, String url, ImageView imageView, int placeholderId) {
        if (placeholderId != 0) {
            GlideApp.with(context)
                    .load(url)
                    .placeholder(placeholderId)
                    .error(placeholderId)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(imageView);
        }else {
            GlideApp.with(context)
                    .load(url)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(imageView);
        }
    }
    /**
     * Corners are rounded with a 15-pixel radius after the center crop; placeholderId is passed as
     * placeholder and error image even when it is 0.
     */
    public static void loadWithRoundedCorners(Context context, String url, ImageView imageView, int placeholderId) {
        GlideApp.with(context)
                .load(url)
                .centerCrop()
                .placeholder(placeholderId)
                .transform(new CenterCrop(), new RoundedCorners(15))
                .error(placeholderId)
                .into(imageView);
    }
    /**
     * Unlike load, this keeps Glide's default disk caching and animation.
     */
    public static void loadWithCrop(Context context, String url, ImageView imageView, int placeholderId) {
        if (placeholderId != 0) {
            GlideApp.with(context)
                    .load(url)
                    .centerCrop()
                    .placeholder(placeholderId)
                    .error(placeholderId)
                    .into(imageView);
        }else {
            GlideApp.with(context)
                    .load(url)
                    .centerCrop()
                    .into(imageView);
        }
    }
    /**
     * The two branches differ only in whether a placeholder and error image are set.
     */
    public static void loadWithCropAndCircle(Context context, String url, ImageView imageView, int placeholderId) {
        if (placeholderId != 0) {
            GlideApp.with(context)
                    .load(url)
                    .centerCrop()
                    .circleCrop()
                    .placeholder(placeholderId)
                    .error(placeholderId)
                    .into(imageView);
        }else {
            GlideApp.with(context)
                    .load(url)
                    .centerCrop()
                    .circleCrop()
                    .into(imageView);
        }
    }
}
