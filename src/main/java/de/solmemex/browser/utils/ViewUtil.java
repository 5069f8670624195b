/*
 * Static helpers for views and the device: reading screen, density and status bar sizes,
 * converting between dp, px and sp, setting up a WebView, fading views, drawing text onto bitmaps,
 * spotting repeated taps, checking for installed packages, playing short sounds, and building
 * fixed option lists for menus. The dp/px conversions share one density cached from the first
 * context passed in. The sound methods share one lazily built SoundPool and a map of loaded
 * samples: the first request for a sound loads it, and later requests play it directly.
 */
package de.solmemex.browser.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import de.solmemex.browser.R;
import de.solmemex.browser.api.net.vo.Improve;
import de.solmemex.browser.api.net.vo.MineService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewUtil {

    /**
     * Device density, filled on the first dip2px or px2dip call and reused after that for any
     * context; zero means not read yet.
     */
    private static float scale;

    /**
     * Inflating with a null parent and attach false returns a detached root whose XML layout
     * params are not applied until a parent adds it.
     */
    public static View emptyView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.empty_view, null,false);
    }

    /**
     * getRealSize gives the full display size, including areas used by system bars, so it can be
     * larger than getWindowWidth, which reads resource display metrics.
     */
    public static Point getScreenSize(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = manager.getDefaultDisplay();
        Point screenSize = new Point();
        defaultDisplay.getRealSize(screenSize);
        return screenSize;
    }

    /**
     * Walks every installed package and returns true on the first one matching either of two fixed
     * names, ignoring case; a null list gives false.
     */
    public static boolean isInstalledQQ(Context context) {
        String ourPackageName;
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (null != packages) {
            for (int i = 0; i < packages.size(); i++) {
                ourPackageName = packages.get(i).packageName;
                if ("com.tencent.qqlite".equalsIgnoreCase(ourPackageName) || "com.tencent.mobileqq".equalsIgnoreCase(ourPackageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as isInstalledQQ, but against one package name and with a case-sensitive match.
     */
    public static boolean isInstalledWX(Context context) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (null != packages) {
            for (int i = 0; i < packages.size(); i++) {
                String ourPackageName = packages.get(i).packageName;
                if ("com.tencent.mm".equals(ourPackageName)) {
                    return true;
                }
            }
        }
        return false;
    }
    @SuppressLint("SetJavaScriptEnabled")
    public static void configWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode lays the page out at its own width and zooms
        // out so it fits the view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        // setMixedContentMode exists only from API 21 on, so older devices keep their default
        // mixed-content handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebChromeClient(new WebChromeClient());
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * When animated, alpha fades from 0 to 1 or 1 to 0 after actionAfterDelay ms, and actionAfter
     * runs on end or cancel; visibility itself is not changed. Without animation, visibility and
     * alpha are set at once and actionAfter is not run.
     */
    public static void animateShowFromAlpha(View view, boolean showView, boolean animated, int duration, int actionAfterDelay, Runnable actionAfter) {
        if (animated) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", showView ? 0f : 1f, showView ? 1f : 0f);
            animator.setDuration(duration);
            animator.setStartDelay(actionAfterDelay);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    if (actionAfter != null) actionAfter.run();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (actionAfter != null) actionAfter.run();
                }
            });
            animator.start();
        } else {
            view.setVisibility(showView ? View.VISIBLE : View.GONE);
            view.setAlpha(showView ? 1f : 0f);
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: with density 2.75, 10 dp gives
     * 27.5 + 0.5 = 28 px.
     */
    public static int dip2px(Context context, float paramFloat) {
        if (scale == 0) {
            scale = context.getResources().getDisplayMetrics().density;
        }
        return (int) (paramFloat * scale + 0.5F);
    }

    /**
     * Inverse of dip2px using the same cached density: with density 2.75, 100 px gives 36.36 +
     * 0.5, truncated to 36 dp.
     */
    public static int px2dip(Context context, float paramFloat) {
        if (scale == 0) {
            scale = context.getResources().getDisplayMetrics().density;
        }
        return (int) (paramFloat / scale + 0.5F);
    }

    /**
     * Uses scaledDensity, which includes the user's font size setting, read fresh on every call
     * rather than cached.
     */
    public static int px2sp(Context context, float paramFloat) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (paramFloat / fontScale + 0.5f);
    }

    private static SoundPool soundPool;

    /**
     * Maps a raw resource id to the sample id that SoundPool.load returned for it.
     */
    private static final Map<Integer, Integer> soundIds = new HashMap<>();

    /**
     * Up to 10 streams can play at once. Each sample is played from the load listener only when
     * its status is 0, meaning it loaded without error.
     */
    private static void createSoundPool() {
        soundPool = new SoundPool.Builder().setMaxStreams(10).build();
        soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
            if (status == 0) pool.play(sampleId, 0.5f, 0.5f, 1, 0, 1f);
        });
    }

    public static void soundPlay(Context mContext) {
        playAudio(mContext, R.raw.sound);
    }

    public static void scanPlay(Context mContext) {
        playAudio(mContext, R.raw.scan);
    }

    private static void playAudio(Context mContext, int res) {
        if (soundPool == null) {
            createSoundPool();
        }
        // Each sample is loaded once into the shared pool. The first playback waits for loading to
        // finish, at half volume, with no loop and at normal rate.
        Integer amId = soundIds.get(res);
        if (amId != null) {
            soundPool.play(amId, 0.5f, 0.5f, 1, 0, 1f);
            return;
        }
        // Only the sample id is stored here; the sound itself plays from the load listener set in
        // createSoundPool.
        soundIds.put(res, soundPool.load(mContext, res, 1));
    }

    /**
     * Seven entries are built, but the returned list holds only the licence manager and plane
     * entries, in that order, whose third constructor values are 2 and 4.
     */
    public static List<MineService> getMineOptions() {
        MineService inviteFriends = new MineService(R.drawable.me_icon_invite, R.string.invite_friends, 0);
        MineService superNode = new MineService(R.drawable.me_icon_node, R.string.super_node, 1);
        MineService licenceManager = new MineService(R.drawable.me_icon_licence, R.string.licence_manager, 2);
        MineService pool = new MineService(R.drawable.me_icon_pool, R.string.pool, 3);
        MineService plane = new MineService(R.drawable.me_icon_plan, R.string.plane, 4);
        MineService duobao = new MineService(R.drawable.duobao, R.string.duobao, 5);
        MineService meService = new MineService(R.drawable.me_icon_service, R.string.me_service, 6);
        List<MineService> mineOptions = new ArrayList<>();
        mineOptions.add(licenceManager);
        mineOptions.add(plane);
        return mineOptions;
    }

    /**
     * Returns three or four entries: the buy entry leads only when the licence status is nonzero,
     * followed by red packet, super node and black card.
     */
    public static List<Improve> getImproveOptions(Context mContext) {
        List<Improve> improveOptions = new ArrayList<>();
        Improve buyHash = new Improve(R.drawable.explore_btn_buy, mContext.getString(R.string.buy_hash), mContext.getString(R.string.im_01));
        Improve redpack = new Improve(R.drawable.explore_btn_redpacket, mContext.getString(R.string.redpack), mContext.getString(R.string.im_06));
        Improve superNode =
            new Improve(R.drawable.explore_btn_node, mContext.getString(R.string.super_node), mContext.getString(R.string.im_07));
        Improve blackCard =
            new Improve(R.drawable.explore_btn_card, mContext.getString(R.string.black_card_user), mContext.getString(R.string.im_08));
        Improve inviteFriends =
            new Improve(R.drawable.explore_btn_invite, mContext.getString(R.string.invite_friends), mContext.getString(R.string.im_02));
        if (UserDataKt.getLicenceStatus() != 0) {
            improveOptions.add(buyHash);
        }
        improveOptions.add(redpack);
        improveOptions.add(superNode);
        improveOptions.add(blackCard);
        return improveOptions;
    }

    /**
     * Fixed two-entry list, buy entry then super node, with no licence check.
     */
    public static List<Improve> getExploreOptions(Context mContext) {
        List<Improve> improveOptions = new ArrayList<>();
        Improve buyHash = new Improve(R.drawable.explore_btn_buy, mContext.getString(R.string.buy_hash), mContext.getString(R.string.im_01));
        Improve superNode =
            new Improve(R.drawable.explore_btn_node, mContext.getString(R.string.super_node), mContext.getString(R.string.im_07));
        improveOptions.add(buyHash);
        improveOptions.add(superNode);
        return improveOptions;
    }

    /**
     * Stores the current time on the view under its own id as tag key on every call, so each tap
     * is compared with the one before it. Taps at 5000 ms and 5800 ms differ by 800 ms, so the
     * second counts as a double click; a first tap compares with 0 and never does.
     */
    public static boolean isDoubleClick(View view) {
        boolean isDoubleClick = false;
        long lastClickTime = 0;
        if (view.getTag(view.getId()) != null) {
            lastClickTime = (long) view.getTag(view.getId());
        }

        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();

        view.setTag(view.getId(), currentTimeMillis);
        if (currentTimeMillis - lastClickTime < 1000) {
            isDoubleClick = true;
        }
        return isDoubleClick;
    }

    public static Drawable drawText2Bitmap(String text, int bitmapId, Context context) {
        Bitmap bitmap;
        Canvas canvas;
        Paint paint;
        try {
            Resources resources = context.getResources();
            float scale = resources.getDisplayMetrics().density;
            bitmap = BitmapFactory.decodeResource(resources, bitmapId);
            Bitmap.Config bitmapConfig = bitmap.getConfig();
            if(bitmapConfig == null) {
                bitmapConfig = Bitmap.Config.ARGB_8888;
            }
            // Decoded resource bitmaps may be immutable, and Canvas needs a mutable bitmap, so a
            // mutable copy is drawn on; ARGB_8888 stands in when the decoded config is unknown.
            bitmap = bitmap.copy(bitmapConfig, true);
            canvas = new Canvas(bitmap);

            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.rgb(110, 110, 110));
            // The text is 14 dp high, converted to px with the current density.
            paint.setTextSize((int) (14 * scale));
            paint.setShadowLayer(1f, 0f, 1f, Color.DKGRAY);
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            // Centres the text: for a 120x60 bitmap and 40x14 text bounds, x = 40 and the baseline
            // y = (60 + 14) / 2 = 37.
            int startWidth = (bitmap.getWidth() - bounds.width()) / 2;
            int startHeight = (bitmap.getHeight() + bounds.height()) / 2;
            canvas.drawText(text, startWidth, startHeight, paint);
            return new BitmapDrawable(resources, bitmap);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getStatusBarHeight(Context context){
        Resources resources = context.getResources();
        // Looks up the platform's own status bar height dimension by name and returns it in
        // pixels.
        int resourceId = resources.getIdentifier("status_bar_height","dimen","android");
        return resources.getDimensionPixelSize(resourceId);
    }

    public static float sp2px(Context context, float spValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // Unlike the int conversions, the 0.5 is added but not truncated, so 14 sp at
        // scaledDensity 3 returns 42.5.
        return (spValue * scaledDensity + 0.5f);
    }
}
