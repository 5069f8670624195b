/*
 * Banner image loader backed by Glide: Banner items are loaded from their image value, and any
 * other object is handed to Glide directly as the load source.
 */
package de.solmemex.browser.units;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

import de.solmemex.browser.api.net.vo.duobao.Banner;

public class GlideImageLoader extends ImageLoader {
    /**
     * CheckResult is suppressed because the target returned by into() is not kept.
     */
    @SuppressLint("CheckResult")
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // A Banner carries its image in getImage(), so that value rather than the Banner object is
        // loaded.
        if (path instanceof Banner) {
            Glide.with(context)
                    .load(((Banner) path).getImage())
                    .into(imageView);
        } else {
            Glide.with(context).load(path).into(imageView);
        }
    }
}
