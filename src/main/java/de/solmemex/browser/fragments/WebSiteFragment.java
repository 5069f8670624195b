/*
 * Browser page fragment that hosts an OdinWebView, a floating search bar showing title and
 * progress, and a bottom bar for back, forward, menu, close and window switching. It is built
 * through getWebSiteFragment with the start url in its arguments, and initData loads that url once
 * initView has bound the views. As the web view's WebUiController it receives page, title,
 * progress and navigation callbacks and mirrors them into the bar and buttons. For embedded video
 * it swaps in a fullscreen custom view and forces landscape. Menu actions add bookmarks through
 * RecordAction or open other activities, while the tab count and window switching go to the
 * hosting WebSiteActivity.
 */
package de.solmemex.browser.fragments;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import de.solmemex.browser.R;
import de.solmemex.browser.activitys.BookMarkAddHistoryActivity;
import de.solmemex.browser.activitys.FeedBackActivity;
import de.solmemex.browser.activitys.H5Activity;
import de.solmemex.browser.activitys.SettingActivity;
import de.solmemex.browser.activitys.WebSiteActivity;
import de.solmemex.browser.base.BaseOdinFragment;
import de.solmemex.browser.base.BasePresenter;
import de.solmemex.browser.db.Record;
import de.solmemex.browser.db.RecordAction;
import de.solmemex.browser.iview.IBaseView;
import de.solmemex.browser.utils.UserDataKt;
import de.solmemex.browser.utils.ViewUtil;
import de.solmemex.browser.views.dialog.MenuDialog;
import de.solmemex.browser.views.widget.FloatSearchBar;
import de.solmemex.browser.views.widget.FullscreenHolder;
import de.solmemex.browser.web.OdinWebView;
import de.solmemex.browser.web.WebUiController;

public class WebSiteFragment extends BaseOdinFragment implements WebUiController, View.OnClickListener, MenuDialog.MenuClickListener {
    private OdinWebView odinWebView;
    private FloatSearchBar mWebsiteSearchbar;
    private FrameLayout fullscreenHolder;
    private View customView;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Orientation requested before fullscreen, restored by hideCustomView.
     */
    private int originalOrientation;
    /**
     * Video found inside the custom view; hideCustomView clears its listeners and resets this
     * field.
     */
    private VideoView videoView;
    private ImageView mIvBack;
    private ImageView mIvForward;
    private TextView mPagerNum;
    /**
     * Replaced with a fresh RecordAction each time a bookmark is added.
     */
    private RecordAction action;

    /**
     * Stores the url under "content", which initData reads back; initData requires these
     * arguments, so the fragment should be built here.
     */
    public static WebSiteFragment getWebSiteFragment(String content) {
        WebSiteFragment fragment = new WebSiteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        // The bar is then pushed down by the status bar height so it sits below the status bar.
        mWebsiteSearchbar = view.findViewById(R.id.websiteSearchbar);
        ((RelativeLayout.LayoutParams) mWebsiteSearchbar.getLayoutParams()).setMargins(0, ViewUtil.getStatusBarHeight(mContext), 0, 0);

        mIvBack = view.findViewById(R.id.ivBack);
        mIvForward = view.findViewById(R.id.ivForward);
        mPagerNum = view.findViewById(R.id.tvPagerNum);
        mIvBack.setOnClickListener(this);
        mIvForward.setOnClickListener(this);
        view.findViewById(R.id.ivMore).setOnClickListener(this);
        view.findViewById(R.id.ivClose).setOnClickListener(this);
        view.findViewById(R.id.tvWindows).setOnClickListener(this);
        // The bar's refresh button goes through reload, which does nothing while the web view is
        // missing.
        mWebsiteSearchbar.mFloatSearchRefresh.setOnClickListener(v -> reload());
        odinWebView = view.findViewById(R.id.websiteContainer);
        // Registers this fragment to receive the web view's page, progress, navigation and
        // fullscreen callbacks.
        odinWebView.setUiController(this);
    }

    @Override
    public void initData() {
        // Needs the "content" argument set by getWebSiteFragment.
        String url = getArguments().getString("content");
        load(url);
    }

    public OdinWebView getWebView() {
        return odinWebView;
    }

    public void load(String url) {
        odinWebView.loadUrl(url);
        // The raw url is shown until the page reports its title.
        mWebsiteSearchbar.setTitle(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the web view and its timers, undoing onPause, then refreshes the tab badge from
        // the activity.
        if (odinWebView != null) {
            odinWebView.onResume();
            odinWebView.resumeTimers();
        }
        setTabCount();
    }

    public void setTabCount() {
        // Skipped before initView binds the badge; the cast requires the host to be
        // WebSiteActivity.
        if (mPagerNum != null) {
            int tabCount = ((WebSiteActivity) getActivity()).getTabCount();
            mPagerNum.setText(String.valueOf(tabCount));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (odinWebView != null) {
            odinWebView.onPause();
            odinWebView.pauseTimers();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (odinWebView != null) {
            // Releases the web view together with the view hierarchy it belonged to.
            odinWebView.destroy();
        }
    }

    @Override
    public void onPageStarted(WebView view, Bitmap favicon) {
        // The bar shows a loading label until onPageFinished or onReceivedTitle replaces it.
        mWebsiteSearchbar.setTitle(getText(R.string.loading));
    }

    @Override
    public void onPageFinished(String view, String url) {
        // The bar takes the first argument, as the controller passes it.
        mWebsiteSearchbar.setTitle(view);
    }

    @Override
    public void onProgressChanged(int progress) {
        mWebsiteSearchbar.setprogress(progress);
    }

    @Override
    public void onReceivedTitle(String title) {
        mWebsiteSearchbar.setTitle(title);
    }

    @Override
    public void goBackEnable(boolean enable) {
        // A disabled button also switches to its normal icon, so its state is visible;
        // goForwardEnable does the same for forward.
        mIvBack.setEnabled(enable);
        if (enable) {
            mIvBack.setImageResource(R.drawable.ic_back);
        } else {
            mIvBack.setImageResource(R.drawable.ic_back_normal);
        }
    }

    @Override
    public void goForwardEnable(boolean enable) {
        mIvForward.setEnabled(enable);
        if (enable) {
            mIvForward.setImageResource(R.drawable.ic_forward);
        } else {
            mIvForward.setImageResource(R.drawable.ic_forward_normal);
        }
    }

    @Override
    public void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // Only one custom view at a time: a second request is dismissed at once through its own
        // callback, and the current view stays.
        if (view == null) {
            return;
        }
        // if a view already exists then immediately terminate the new one
        if (this.customView != null && callback != null) {
            callback.onCustomViewHidden();
            return;
        }

        customView = view;
        // Saved so hideCustomView can return to it after landscape is forced below.
        originalOrientation = getActivity().getRequestedOrientation();
        fullscreenHolder = new FullscreenHolder(mContext);
        // The custom view fills a FullscreenHolder, which is laid over the whole window by adding
        // it to the decor view.
        fullscreenHolder.addView(
                customView,
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
        FrameLayout decorView = (FrameLayout) getActivity().getWindow().getDecorView();
        decorView.addView(
                fullscreenHolder,
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
        // Keeps the screen on during playback and hides the status bar.
        customView.setKeepScreenOn(true);
        setCustomFullscreen(true);


        // When the custom view is a FrameLayout whose focused child is a VideoView, that video
        // gets listeners so the end of playback closes fullscreen.
        if (customView instanceof FrameLayout) {
            // android video just is FrameLayout
            if (((FrameLayout) customView).getFocusedChild() instanceof VideoView) {
                videoView = (VideoView) ((FrameLayout) customView).getFocusedChild();
                videoView.setOnErrorListener(new VideoCompletionListener());
                videoView.setOnCompletionListener(new VideoCompletionListener());
            }
        }

        // Kept so hideCustomView can notify the web content; hiding does nothing while this is
        // null.
        customViewCallback = callback;
        getActivity().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void hideCustomView() {
        // hide the customView
        if (customView == null || customViewCallback == null) {
            return;
        }
        // Undoes showCustomView step by step: it removes the overlay, drops keep-screen-on and the
        // fullscreen flag, tells the callback the view is hidden, then restores the saved
        // orientation.
        FrameLayout decorView = (FrameLayout) getActivity().getWindow().getDecorView();
        if (decorView != null) {
            decorView.removeView(fullscreenHolder);
        }
        customView.setKeepScreenOn(false);
        setCustomFullscreen(false);
        fullscreenHolder = null;
        customView = null;
        // Fields are cleared before and after this call, so a second hide returns early.
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;

        if (videoView != null) {
            videoView.setOnErrorListener(null);
            videoView.setOnCompletionListener(null);
            videoView = null;
        }
        getActivity().setRequestedOrientation(originalOrientation);
    }

    /**
     * One instance serves as each listener on the fullscreen video.
     */
    private class VideoCompletionListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning false makes MediaPlayer also call onCompletion after an error, so a
            // failing video leaves fullscreen too.
            return false;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            hideCustomView();
        }
    }

    @Override
    public boolean showBindEth() {
        return false;
    }

    /**
     * SYSTEM_UI_FLAG_FULLSCREEN hides the status bar; SYSTEM_UI_FLAG_VISIBLE clears the flags set
     * here.
     */
    private void setCustomFullscreen(boolean fullscreen) {
        View decorView = getActivity().getWindow().getDecorView();
        if (fullscreen) {
            int flag = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(flag);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter and no view contract; this fragment drives the web view directly.
        return null;
    }

    @Override
    public IBaseView createView() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_website;
    }

    @Override
    public void onClickAddBookmark() {
        // Empty urls are ignored before the database is opened. An existing url only shows the
        // exists message; otherwise the page is stored with its title and the current time in
        // milliseconds. The action is closed either way.
        action = new RecordAction(mContext);
        String url = odinWebView.getUrl();
        String title = odinWebView.getTitle();

        if (TextUtils.isEmpty(url)) {
            return;
        }
        action.open(true);
        if (action.checkBookmark(url)) {
            onError(getString(R.string.toast_entry_exists));
        } else {
            action.addBookmark(new Record(title, url, System.currentTimeMillis()));
            onError(getString(R.string.toast_add_bookmark_successful));
        }
        action.close();
    }

    @Override
    public void onClickHisttory() {
        BookMarkAddHistoryActivity.startBookMarkAddHistoryActivity(mContext);
    }

    @Override
    public void onClickRefresh() {
        odinWebView.reload();
    }

    @Override
    public void onClickSetting() {
        SettingActivity.Companion.startSettingActivity(mContext);
    }

    @Override
    public void onClickAbout() {
        H5Activity.startAboutOdinActivity(mContext, "http://www.vendor.example/");
    }

    @Override
    public void onClickFeedback() {
        // Feedback needs a logged-in user; otherwise the login dialog is shown.
        if (UserDataKt.isLogined()) {
            FeedBackActivity.Companion.startFeedBackActivity(mContext);
        } else {
            showLoginDialog();
        }
    }

    @Override
    public void onClickDownload() {

    }

    @Override
    public void onClickLogin() {

    }

    @Override
    public void onClickWindows() {
        ((WebSiteActivity) getActivity()).onWindowsClick();
    }

    public String getUrl() {
        // Before initView these return an empty string instead of failing.
        if (odinWebView == null) {
            return "";
        }
        return odinWebView.getUrl();
    }

    public String getTitle() {
        if (odinWebView == null) {
            return "";
        }
        return odinWebView.getTitle();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                // Back steps through history and closes the activity when none is left.
                if (canGoBack()) {
                    goBack();
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.ivForward:
                odinWebView.goForward();
                break;
            case R.id.ivMore:
                // A new menu dialog per tap, with this fragment receiving its item clicks.
                MenuDialog menuDialog = new MenuDialog(mContext);
                menuDialog.setOnClickListener(this);
                menuDialog.show();
                break;
            case R.id.ivClose:
                getActivity().finish();
                break;
            case R.id.tvWindows:
                ((WebSiteActivity) getActivity()).onWindowsClick();
                break;
        }
    }

    public void reload() {
        if (odinWebView != null) {
            odinWebView.reload();
        }
    }

    /**
     * Unlike reload, these assume initView has already bound the web view.
     */
    public boolean canGoBack() {
        return odinWebView.canGoBack();
    }

    public void goBack() {
        odinWebView.goBack();
    }
}
