// Stand-in for the Banner 1.4 library (com.youth.banner), not served by any registry.
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one image at a time through the ImageLoader, index 0 first; with autoplay the next image
 * follows every delayTime ms, and a tap reports the current index. Style, indicator gravity and
 * page animation are accepted but not drawn.
 */
public class Banner extends FrameLayout {
    private List<?> imageUrls = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private int delayTime = 2000;
    private boolean isAutoPlay = true;
    private int currentItem = 0;
    private ImageView imageView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (imageUrls.size() > 1) {
                show((currentItem + 1) % imageUrls.size());
                handler.postDelayed(task, delayTime);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setBannerStyle(int bannerStyle) {
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        this.imageUrls = (imageUrls == null) ? new ArrayList<>() : imageUrls;
        return this;
    }

    /**
     * The library's setBannerAnimation takes a ViewPager page-transformer class, such as
     * Transformer.CubeOut, and uses it to animate page changes; this stub takes an int instead and
     * ignores it.
     */
    public Banner setBannerAnimation(int transformer) {
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setIndicatorGravity(int type) {
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner start() {
        handler.removeCallbacks(task);
        removeAllViews();
        imageView = null;
        currentItem = 0;
        if (imageLoader == null || imageUrls.isEmpty()) {
            return this;
        }
        imageView = imageLoader.createImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so a listener set after start() is the one called.
                if (listener != null) {
                    listener.OnBannerClick(currentItem);
                }
            }
        });
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        show(0);
        if (isAutoPlay && imageUrls.size() > 1) {
            handler.postDelayed(task, delayTime);
        }
        return this;
    }

    private void show(int position) {
        currentItem = position;
        imageLoader.displayImage(getContext(), imageUrls.get(position), imageView);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(task);
        super.onDetachedFromWindow();
    }
}
