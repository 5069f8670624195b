/*
 * Hosts the browser's main screen, which has three parts: a content container that shows tab
 * fragments, a tab-switcher overlay built on a stacked card view, and a search overlay added on
 * demand. Tabs are held by TabManager. It calls back into this activity through onCreateTab,
 * onPauseTab, onSelectTab, switchLaytout and onTabCountChanged to add, remove, hide and show
 * fragments in the content container, and currentFragment tracks the one in front. Typed queries,
 * suggestion tags, autocomplete rows and incoming VIEW intents all end in load, which passes the
 * URL to the tab manager. The phone-binding and free-licence status decide which dialog follows
 * loading or a return from login.
 */
package de.solmemex.browser.activitys;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import de.solmemex.browser.R;
import de.solmemex.browser.activitys.user.LoginActivity;
import de.solmemex.browser.adapter.CompleteAdapter;
import de.solmemex.browser.adapter.TabStackAdapter;
import de.solmemex.browser.contract.GetFreeLicenceView;
import de.solmemex.browser.db.Record;
import de.solmemex.browser.db.RecordAction;
import de.solmemex.browser.fragments.BaseFragment;
import de.solmemex.browser.fragments.HomeFragment;
import de.solmemex.browser.fragments.MineFragment;
import de.solmemex.browser.fragments.MiningFragment;
import de.solmemex.browser.fragments.WebSiteFragment;
import de.solmemex.browser.helper.AlertDialogHelper;
import de.solmemex.browser.present.UserPresenter;
import de.solmemex.browser.services.SocketService;
import de.solmemex.browser.utils.DisplayUtils;
import de.solmemex.browser.utils.LicenceStatus;
import de.solmemex.browser.views.widget.SearchView;
import de.solmemex.browser.views.dialog.LicenceDialog;
import de.solmemex.browser.views.dialog.MenuDialog;
import de.solmemex.browser.views.stackview.widget.UCStackView;
import de.solmemex.browser.views.tab.Tab;
import de.solmemex.browser.views.tab.TabManager;
import de.solmemex.browser.views.stackview.UCTabCard;
import de.solmemex.browser.web.BrowserListener;

import java.util.List;

public class HomeActivity extends BaseActivity implements View.OnClickListener, GetFreeLicenceView, MenuDialog.Listener, BrowserListener {

    /**
     * Holds the tab fragments. It is moved in front of or behind pagersManager as the tab switcher
     * closes or opens.
     */
    private FrameLayout contentWrapper;
    /**
     * The tab-switcher overlay, holding the stacked cards and a bottom bar. It is GONE while a
     * page is being shown.
     */
    private FrameLayout pagersManager;
    private UCStackView stackView;
    private TabStackAdapter stackAdapter;
    /**
     * The fragment now in front. switchLaytout hides it before showing another, so a fragment must
     * have been created before the first switch.
     */
    private Fragment currentFragment;
    private TabManager tabManager;
    /**
     * Taken lazily in onCreateTab. onPauseTab and switchLaytout use it directly, so they rely on
     * at least one tab having been created.
     */
    private FragmentManager fragmentManager;
    /**
     * Kept so the result of the login started from this dialog (request 201) can close it.
     */
    private AlertDialog loginDialog;

    /**
     * Time of the last back press on the home fragment, used for the two-second double-press exit.
     */
    private long lastBackPressTime;

    /**
     * Kept so getFreeLicenceSuccess can dismiss the free-licence dialog.
     */
    private LicenceDialog licenceDialog2;

    private FrameLayout mainRootLayout;
    private SearchView searchView;

    /**
     * Store for search, bookmark and history records. It is created in loadData, so search and
     * bookmark actions need loadData to have run first.
     */
    private RecordAction recordRepository;

    /**
     * The last count reported through onTabCountChanged. It starts at 1 before any report arrives.
     */
    private int tabCount = 1;


    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Push registration runs on every creation. The socket service starts only when a login
        // and a non-empty token are stored.
        startUpdateService();
        if (LicenceStatus.isLogin() && !TextUtils.isEmpty(LicenceStatus.getToken())) {
            SocketService.start(context);
        }
    }

    @Override
    protected void initView() {
        mainRootLayout = findViewById(R.id.mainRoot);
        contentWrapper = findViewById(R.id.homeContentWrapper);
        pagersManager = findViewById(R.id.flPagersManager);
        stackView = findViewById(R.id.ucStackView);
        findViewById(R.id.tvBack).setOnClickListener(this);
        findViewById(R.id.ivAddPager).setOnClickListener(this);
        // If the new manager holds no tabs, a home tab is added at once, without animation, before
        // the stack adapter exists.
        tabManager = new TabManager(context, this);
        if (tabManager.getTabCount() <= 0) {
            showHome(false);
        }
        stackAdapter = new TabStackAdapter(context, this);
        stackView.setAdapter(stackAdapter);
        // Swiping a card away removes its tab. The lambda returns Unit because the listener is a
        // Kotlin function type.
        stackView.setOnChildDismissedListener(position -> { removeTab(position); return kotlin.Unit.INSTANCE; });
    }

    /**
     * Removes the tab from the manager first. Only after that is the stack view's child count
     * checked. When it reports no children, showHome(true) slides the content up and adds a fresh
     * tab, so the browser is never left without a tab.
     */
    private void removeTab(int position) {
        tabManager.removeTab(position);
        if (stackView.getChildCount() <= 0) {
            showHome(true);
        }
    }

    @Override
    protected void loadData() {
        recordRepository = new RecordAction(this);
        UserPresenter userPresenter = new UserPresenter();
        // The presenter is attached with this activity as its view before user info is requested,
        // so its results come back through this activity's callbacks.
        userPresenter.attachView(this);
        userPresenter.loadUserInfo();
        // A bind status other than 1 means the phone is not bound, so the bind dialog comes first.
        // Otherwise the free-licence offer may be shown.
        if (LicenceStatus.getPhoneBindStatus() != 1) {   //未绑定
            showBindPhoneDialog();
        } else {
            showGetFreeLicenceDialog();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return, a mining fragment in front is refreshed. Any pending VIEW intent is then
        // loaded.
        if (currentFragment instanceof MiningFragment) {
            ((MiningFragment) currentFragment).refreshData();
        }
        handleIntent(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first start and after onNewIntent, so a URL delivered with the intent is
        // opened here.
        handleIntent(getIntent());
    }

    /**
     * Request code for the login screen opened from the menu.
     */
    private static final int requestLogin = 1111;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 1033 and the login request repeat the dialog check from loadData. This runs
            // regardless of the result code.
            case 1033:
            case requestLogin:
                if (LicenceStatus.getPhoneBindStatus() != 1) {   //未绑定
                    showBindPhoneDialog();
                } else {
                    showGetFreeLicenceDialog();
                }
                break;
            // 201 is the login started from the login dialog. The dialog closes only if the user
            // is now logged in.
            case 201:
                if (LicenceStatus.isLogin() && loginDialog != null) {
                    loginDialog.dismiss();
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so the following onResume hands its URL to handleIntent.
        setIntent(intent);
    }

    @Override
    public void bindCancelListener() {
        // When binding is cancelled, the free-licence offer is shown instead.
        showGetFreeLicenceDialog();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onCreateTab(Fragment fragment) {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        // The new tab's fragment is added over the others in the content container and becomes
        // currentFragment. Earlier fragments are not hidden here.
        fragmentManager.beginTransaction()
                .add(R.id.homeContentWrapper, fragment)
                .commit();
        currentFragment = fragment;
    }

    @Override
    public void onPauseTab(Fragment fragment) {
        fragmentManager.beginTransaction()
                .remove(fragment)
                .commit();
    }

    @Override
    public void onSelectTab(Tab tab) {
        // The index is read before the tab is made active. The stack view then animates to that
        // card and, at the end, restoreHomeView shows the content and hides the switcher.
        int index = tabManager.getTabPosition(tab);
        tabManager.setActiveTab(tab);
        switchLaytout(tab.getCurrentFragment());
        ((BaseFragment) tab.getCurrentFragment()).refresh();
        stackView.selectTab(index, this::restoreHomeView);
        View child = stackView.getSelectedChild();
        if (child != null) {
            UCTabCard ucTabCard = child.findViewById(R.id.ucTabCard);
            // Deactivates the selected card and slides the switcher's bottom bar out while the
            // stack animates.
            ucTabCard.active(false, 350, 40, null);
        }
        DisplayUtils.animateView(pagersManager.findViewById(R.id.bottomBar), false, true, 300, 40, null);
    }

    /**
     * Final state after picking a tab: content visible, switcher gone, theme status bar color.
     */
    private void restoreHomeView() {
        contentWrapper.setVisibility(View.VISIBLE);
        pagersManager.setVisibility(View.GONE);
        getWindow().setStatusBarColor(getResources().getColor(R.color.appThemeColor));
    }

    @Override
    public void onCloseTab(Tab tab) {
        stackView.closeTab(tabManager.getTabPosition(tab));
    }

    @Override
    public void switchLaytout(Fragment fragment) {
        // A null fragment is ignored. An already added fragment is just shown while
        // currentFragment is hidden. A new one is added under the back-stack name "tag", so
        // onBackPressed can pop all such entries at once. currentFragment is not updated here.
        if (fragment == null) return;
        if (fragment.isAdded()) {
            fragmentManager.beginTransaction()
                    .hide(currentFragment)
                    .show(fragment)
                    .commit();
        } else {
            fragmentManager.beginTransaction()
                    .add(R.id.homeContentWrapper, fragment)
                    .addToBackStack("tag")
                    .hide(currentFragment)
                    .commit();
        }
    }

    public void showLoginDialog() {
        loginDialog = AlertDialogHelper.createLoginDialog(context, this::onLicenceManagerConfirm);
        loginDialog.show();
    }

    private void onLicenceManagerConfirm(DialogInterface dialog, int which) {
        // Uses request 201 so onActivityResult can close the login dialog after a successful
        // login.
        startActivityForResult(new Intent(context, LoginActivity.class), 201);
    }

    @Override
    public void onBackPressed() {
        // Away from the home fragment, back pops every entry added under "tag", inclusive. On
        // home, a first press shows a prompt and stores the time, and a second press within 2000
        // ms ends the process. Example: presses at 10,000 and 11,500 ms differ by 1,500, so the
        // app exits. A press at 14,000 after 10,000 differs by 4,000, so the prompt shows again.
        if (!(tabManager.getCurrentTab().getCurrentFragment() instanceof HomeFragment)) {
            fragmentManager.popBackStack("tag", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                showMessage("再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                System.exit(0);
            }
        }
    }


    @Override
    public void load(String url) {
        // Every search, suggestion and intent path ends here, with the tab manager deciding where
        // the URL opens.
        tabManager.loadUrl(url);
    }


    @Override
    public void onTabCountChanged(int tabCount) {
        this.tabCount = tabCount;
    }

    public int getTabCount() {
        return tabCount;
    }

    /**
     * With animation, the content container is raised above the switcher and slides up. When the
     * slide ends, the switcher is closed without animation. In both cases the new tab is added
     * immediately, not after the animation.
     */
    private void showHome(boolean hasAnim) {
        if (hasAnim) {
            contentWrapper.bringToFront();
            animateShowFromBottomToTop(contentWrapper, this::restoreHomeAfterAnimation);
        }
        tabManager.addTab();
    }

    /**
     * Runs when the slide-up ends: hideTabs(false) only makes the content visible, so the status
     * bar color is reset here.
     */
    private void restoreHomeAfterAnimation() {
        hideTabs(false);
        getWindow().setStatusBarColor(getResources().getColor(R.color.appThemeColor));
    }

    /**
     * 由底部到顶部开启动画
     *
     * @param view 执行动画的View
     */
    public void animateShowFromBottomToTop(View view, Runnable mActionEnd) {
        // The content container is made visible whichever view is animated. The view starts one
        // screen height below its place and rises to 0 over 500 ms; for example, on a
        // 1920-pixel-high screen it moves from 1920 to 0.
        contentWrapper.setVisibility(View.VISIBLE);
        ObjectAnimator mAnimHide = ObjectAnimator.ofFloat(view, "translationY", DisplayUtils.getScreenSize(this).y, 0);
        mAnimHide.setDuration(500);
        mAnimHide.start();
        mAnimHide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mActionEnd != null) {
                    mActionEnd.run();
                }
            }
        });
    }


    public void setCurrentFragment(Fragment currentFragment) {
        // The fragment is recorded both here and on the current tab. The status bar is then tinted
        // blue for the mining fragment and the theme color for any other.
        this.currentFragment = currentFragment;
        tabManager.getCurrentTab().setCurrentFragment(currentFragment);
        if (currentFragment instanceof MiningFragment) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.blue_17126D));
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.appThemeColor));
        }
    }

    public void onClickCoin() {
        tabManager.showFragment(1);
    }

    public void onClickMining() {
        tabManager.showFragment(2);
    }

    public void onClickMine() {
        // The mine screen is not requested again while it is already in front.
        if (!(currentFragment instanceof MineFragment)) {
            tabManager.showFragment(3);
        }
    }

    public void onClickHome() {
        // Reuses back handling, so from any non-home fragment it pops to the base fragment. On
        // home it counts as a back press toward exiting.
        onBackPressed();
    }

    public void onClickMenu() {
        MenuDialog dialog = new MenuDialog(context);
        // The menu reports choices through this activity's Listener methods, such as onClickLogin
        // and onClickRefresh.
        dialog.setListener(this);
        dialog.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivAddPager:
                // Adding a page reuses showHome, which animates the content in and creates the new
                // tab.
                showHome(true);
                break;
            case R.id.tvBack:
                hideTabs(true);
                break;
            case R.id.ivGetFreeLicence:
                initPresenter(this);
                break;
        }
    }

    /**
     * -------------------标签界面显示 开始-------------------
     */
    public void onClickWindow() {
        // Opens the tab switcher. The adapter is refilled with the current tabs, and the switcher
        // is raised and shown before the stack animates from the current tab's card. The content
        // container is hidden only when that animation ends, so both are visible during it.
        tabManager.capture2();
        stackAdapter.setTabs(tabManager.getTabs());
        pagersManager.bringToFront();
        pagersManager.setVisibility(View.VISIBLE);
        getWindow().setStatusBarColor(getResources().getColor(R.color.windowGrayL));
        stackView.animateShow(tabManager.getCurrentPosition(), contentWrapper, pagersManager, true, new Runnable() {
            @Override
            public void run() {
                contentWrapper.setVisibility(View.GONE);
            }
        });
        View child = stackView.getSelectedChild();
        if (child != null) {
            UCTabCard ucTabCard = child.findViewById(R.id.ucTabCard);
            ucTabCard.active(true, 350, 40, null);
        }
        // Activates the selected card and slides the bottom bar in alongside the stack animation.
        DisplayUtils.animateView(pagersManager.findViewById(R.id.bottomBar), true, true, 300, 40, null);
    }

    public void hideTabs(boolean animated) {
        // When animated, the stack animates back into the current tab, and the switcher is hidden
        // and the status bar reset only at the end. When not animated, only the content is made
        // visible.
        if (animated) {
            stackView.animateShow(tabManager.getCurrentPosition(), contentWrapper, pagersManager, false, new Runnable() {
                @Override
                public void run() {
                    pagersManager.setVisibility(View.GONE);
                    getWindow().setStatusBarColor(getResources().getColor(R.color.appThemeColor));
                }
            });
            View child = stackView.getSelectedChild();
            if (child != null) {
                UCTabCard ucTabCard = child.findViewById(R.id.ucTabCard);
                ucTabCard.active(false, 350, 40, null);
            }
            DisplayUtils.animateView(pagersManager.findViewById(R.id.bottomBar), false, animated, 350, 40, null);
        }
        // Content becomes visible at once in both modes, so it is already there beneath the
        // closing animation.
        contentWrapper.setVisibility(View.VISIBLE);
    }

    /**
     * -------------------标签界面显示 结束-------------------
     */

    public void showSearchView() {
        // A new overlay is created and added on every call, and hideSearchView removes it.
        // updateAutoComplete needs this field assigned first.
        searchView = new SearchView(context);
        mainRootLayout.addView(searchView);
        searchView.bringToFront();
        updateAutoComplete();
        searchView.getInputBox().setOnEditorActionListener(this::onSearchEditorAction);
        recordRepository.open(false);
        // Past searches fill the tag layout. Tapping a tag loads that record's title as the query.
        List<Record> mTagViewCategories = recordRepository.listSearch();
        searchView.getTagFlowLayout().setAdapter(new TagAdapter<Record>(mTagViewCategories) {
            @Override
            public View getView(FlowLayout parent, int position, Record bean) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_flow_item,
                        searchView.getTagFlowLayout(), false);
                tv.setText(bean.getTitle());
                return tv;
            }
        });
        searchView.getTagFlowLayout().setOnTagClickListener((view, position, parent) -> onSuggestionTagClick(mTagViewCategories, view, position, parent));
    }

    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        // Empty input shows a toast and returns true to consume the action. Otherwise the query is
        // loaded and the overlay closed. The query is stored as a search record with an empty URL
        // only if it is not already stored. Returning false then leaves the editor's default
        // handling in place.
        String query = searchView.getInputBox().getText().toString().trim();
        if (query.isEmpty()) {
            showMessage(getString(R.string.toast_input_empty));
            return true;
        } else {
            load(query);
            hideKeyboard(searchView.getInputBox());
            hideSearchView();

            recordRepository.open(false);
            if (!recordRepository.checkSearch(query)) {
                recordRepository.addSearch(new Record(query, "", System.currentTimeMillis()));
            }
        }
        return false;
    }

    private boolean onSuggestionTagClick(List<Record> mTagViewCategories, View view, int position, FlowLayout parent) {
        load(mTagViewCategories.get(position).getTitle());
        hideSearchView();
        return true;
    }

    public void hideSearchView() {
        // Removes the overlay and puts the content container back on top.
        mainRootLayout.removeView(searchView);
        contentWrapper.bringToFront();
    }


    private void handleIntent(Intent intent) {
        // Only intents with both a non-empty action and data are loaded. Clearing the action
        // afterwards keeps the next onResume or onRestart from loading the same URL again.
        if (TextUtils.isEmpty(intent.getAction())) return;
        if (intent.getData() == null) return;
        String query = intent.getData().toString();
        load(query);
        getIntent().setAction("");
    }

    public void updateAutoComplete() {
        recordRepository.open(false);

        // Bookmarks come first, then history, merged into one dropdown list that spans the screen
        // width.
        List<Record> list = recordRepository.listBookmarks();
        list.addAll(recordRepository.listHistory());
        recordRepository.close();
        CompleteAdapter adapter = new CompleteAdapter(this, list);
        searchView.getInputBox().setAdapter(adapter);
        adapter.notifyDataSetChanged();
        searchView.getInputBox().setDropDownWidth(DisplayUtils.getScreenWidth(this));
        searchView.getInputBox().setOnItemClickListener(this::onAutoCompleteItemClick);
    }


    private void onAutoCompleteItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The URL is read from the row's record_item_url text view, not from the adapter item.
        String query = ((TextView) view.findViewById(R.id.record_item_url)).getText().toString();
        load(query);
        hideKeyboard(searchView.getInputBox());
        hideSearchView();
    }

    @Override
    public void onClickLogin() {
        // Logged-in users go to the mine screen. Others open login with requestLogin, so the
        // dialog check runs on return.
        if (LicenceStatus.isLogin()) {
            onClickMine();
        } else {
            startActivityForResult(new Intent(context, LoginActivity.class), requestLogin);
        }
    }

    @Override
    public void onClickDownload() {
        // Opens the system downloads screen through its standard intent action.
        startActivity(new Intent("android.intent.action.VIEW_DOWNLOADS"));
    }

    @Override
    public void onClickRefresh() {
        // Refresh applies only when a web page fragment is in front.
        if (!(currentFragment instanceof WebSiteFragment)) {
            return;
        }
        ((WebSiteFragment) currentFragment).reload();
    }

    @Override
    public void onClickAddBookmark() {
        if (!(currentFragment instanceof WebSiteFragment)) {
            return;
        }
        String url = ((WebSiteFragment) currentFragment).getUrl();
        String title = ((WebSiteFragment) currentFragment).getTitle();
        // Nothing happens for an empty URL. A URL that is already bookmarked gives a toast instead
        // of a duplicate record.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        recordRepository.open(true);
        if (recordRepository.checkBookmark(url)) {
            showMessage(getString(R.string.toast_entry_exists));
        } else {
            recordRepository.addBookmark(new Record(title, url, System.currentTimeMillis()));
            showMessage(getString(R.string.toast_add_bookmark_successful));
        }
        recordRepository.close();

    }

    @Override
    public void onClickSetting() {
        startActivity(new Intent(context, SettingsActivity.class));
    }

    @Override
    public void onClickHisttory() {
        startActivity(new Intent(context, BookMarkAddHistoryActivity.class));
    }

    @Override
    public void getFreeLicenceSuccess() {
        // Closes the offer once the free licence has been granted, if it is still showing.
        if (licenceDialog2 != null && licenceDialog2.isShowing()) {
            licenceDialog2.dismiss();
        }
    }

    public void showGetFreeLicenceDialog() {
        // The offer is shown only to logged-in users whose free-licence status is 0. It cannot be
        // dismissed by touching outside it.
        if (LicenceStatus.isLogin()) {
            if (LicenceStatus.getFreeLicenceStatus() == 0) {  //没有领取过免费次数
                licenceDialog2 = new LicenceDialog(context, this);
                licenceDialog2.setCanceledOnTouchOutside(false);
                licenceDialog2.show();
            }
        }
    }

    /**
     * 启动推送服务注册service
     */
    private void startUpdateService() {
        // 1.获取设备token
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                com.orhanobut.logger.Logger.d((Object) ("注册成功，设备token为：" + data));
                // After device registration succeeds, the account is bound only if a user is
                // logged in. Failures at either step are only logged.
                if (!LicenceStatus.isLogin()) return;
                XGPushManager.bindAccount(context, LicenceStatus.getAccount(), new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int i) {
                        com.orhanobut.logger.Logger.d((Object) ("账号绑定成功" + data));
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        com.orhanobut.logger.Logger.d((Object) ("账号绑定失败" + errCode + "===" + msg));
                    }
                });
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                com.orhanobut.logger.Logger.d((Object) ("注册失败，错误码：" + errCode + ",错误信息：" + msg));
            }
        });
    }


}
