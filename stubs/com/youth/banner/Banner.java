// Stand-in for the Banner 1.4 image carousel, which no registry serves; written from the app's calls.
// One child view per image (through the ImageLoaderInterface); only the current one is visible and
// start() pages through them every few seconds.
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    public static final int DELAY_MS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> images = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private OnBannerListener listener;
    private int indicatorGravity;
    private int current;

    private final Runnable pager = new Runnable() {
        @Override
        public void run() {
            if (getChildCount() > 1) {
                show((current + 1) % getChildCount());
                handler.postDelayed(this, DELAY_MS);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) images.addAll(imageUrls);
        return this;
    }

    public Banner setIndicatorGravity(int gravity) {
        // Only stored: this stub draws no page indicator, whereas Banner places its dot indicator
        // by this gravity.
        indicatorGravity = gravity;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Rebuilds the pages from the current images, shows the first one and starts paging. */
    @SuppressWarnings("unchecked")
    public Banner start() {
        handler.removeCallbacks(pager);
        removeAllViews();
        if (imageLoader == null) return this;
        for (int i = 0; i < images.size(); i++) {
            View view = imageLoader.createImageView(getContext());
            // Here a null view drops that image, whereas Banner falls back to a plain ImageView.
            if (view == null) continue;
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.OnBannerClick(position);
                }
            });
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageLoader.displayImage(getContext(), images.get(i), view);
        }
        // Pages change only by the timer here; the library's ViewPager also lets the user swipe
        // between them.
        show(0);
        if (getChildCount() > 1) handler.postDelayed(pager, DELAY_MS);
        return this;
    }

    public int getCurrentItem() {
        return current;
    }

    private void show(int index) {
        current = index;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacks(pager);
        if (getChildCount() > 1) handler.postDelayed(pager, DELAY_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(pager);
        super.onDetachedFromWindow();
    }
}
