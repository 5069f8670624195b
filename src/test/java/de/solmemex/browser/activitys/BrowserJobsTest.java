/*
 * Drives HomeActivity, MainActivity's index tab, WebSiteActivity and several smaller screens the
 * way a user would, and checks what they show, start or store. Each test starts and resets
 * AppServer and uses HomeEndpoints to set up ads, pages and weather; the Screens rule destroys
 * every opened screen afterwards. The helpers open a screen and idle the looper, follow the last
 * started intent, and read the shadow WebView's last URL, the visible fragment or the latest
 * toast. Page addresses are expected to load from server.url() with their own path kept, whatever
 * host the intent names.
 */
package de.solmemex.browser.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import de.solmemex.browser.R;
import de.solmemex.browser.activitys.user.UserInfoActivity;
import de.solmemex.browser.activitys.center.GameActivity;
import de.solmemex.browser.db.Record;
import de.solmemex.browser.db.RecordAction;
import de.solmemex.browser.fragments.BookmarkFragment;
import de.solmemex.browser.fragments.CoinFragment;
import de.solmemex.browser.fragments.HistoryFragment;
import de.solmemex.browser.fragments.HomeFragment;
import de.solmemex.browser.fragments.IndexFragment;
import de.solmemex.browser.fragments.MineFragment;
import de.solmemex.browser.fragments.MiningFragment;
import de.solmemex.browser.fragments.WebSiteFragment;
import de.solmemex.browser.js.AppJsInterface;
import de.solmemex.browser.tasks.ExportBookmarksTask;
import de.solmemex.browser.tasks.ExportWhitelistAdBlockTask;
import de.solmemex.browser.tasks.ExportWhitelistCookieTask;
import de.solmemex.browser.tasks.ExportWhitelistJSTask;
import de.solmemex.browser.tasks.ImportBookmarksTask;
import de.solmemex.browser.tasks.ImportWhitelistAdBlockTask;
import de.solmemex.browser.tasks.ImportWhitelistCookieTask;
import de.solmemex.browser.tasks.ImportWhitelistJSTask;
import de.solmemex.browser.units.IntentUnit;
import de.solmemex.browser.utils.UserDataKt;
import de.solmemex.browser.views.widget.SearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.Rule;
import de.solmemex.browser.Screens;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.AppServer;
import standin.HomeEndpoints;

import static de.solmemex.browser.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The earlier browser home shell (HomeActivity and its tabs) and the in-app browser. */
@RunWith(RobolectricTestRunner.class)
public class BrowserJobsTest {

    /**
     * Started and reset before each test. Its url() is the base for every expected page address,
     * and its request counts show what a screen fetched.
     */
    private AppServer server;
    private HomeEndpoints home;
    @Rule
    public final Screens screens = new Screens();

    @Before
    public void servers() {
        server = AppServer.start();
        server.reset();
        home = HomeEndpoints.get();
    }

    /**
     * One idle after setup lets work posted during create and resume run before a test asserts.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        T screen = screens.open(type, intent);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Fails if the next started screen is not of this type; otherwise opens it with that same
     * intent so its extras arrive.
     */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The page the browser fragment's web view loaded last. */
    private static String loaded(WebSiteFragment page) {
        // The fragment's web view is unwrapped to the platform WebView, whose shadow records the
        // last URL loaded.
        return shadowOf((android.webkit.WebView) page.getWebView().getView()).getLastLoadedUrl();
    }

    private static WebSiteFragment page(WebSiteActivity browser) {
        return (WebSiteFragment) browser.getSupportFragmentManager().findFragmentById(R.id.mWebSite);
    }

    /**
     * Returns the last visible fragment in the manager's list, or null if none is visible.
     */
    private static Fragment shown(HomeActivity shell) {
        Fragment last = null;
        for (Fragment f : shell.getSupportFragmentManager().getFragments()) if (f.isVisible()) last = f;
        return last;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // ---- the jobs ----

    /** HomeActivity by its intent shows the home tab (with the ads), then coin, mining and mine. */
    @Test
    public void homeShellShowsItsFourTabs() {
        // Added before the shell opens, so the home tab's first ad request has an entry to return.
        home.addAd(1, "http://ads.example/1", "http://ads.example/1.png");
        HomeActivity shell = open(HomeActivity.class, intent(HomeActivity.class));
        Fragment start = shown(shell);
        assertTrue(start instanceof HomeFragment);
        // AppServer counting at least one request on the ads path proves the home tab fetched its
        // ads.
        waitFor(() -> server.requests("/v3/ad/gets") > 0);
        // The coin button lives in HomeFragment's view. Each tab switch is a fragment transaction
        // that runs on the next idle.
        start.getView().findViewById(R.id.ivHomeCoinCircle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(shell) instanceof CoinFragment);
        shell.onClickMining();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(shell) instanceof MiningFragment);
        shell.onClickMine();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment mine = shown(shell);
        assertTrue(mine instanceof MineFragment);
        // The Mine tab's profile and settings entries both open the profile screen.
        mine.getView().findViewById(R.id.tvUserInfoShow).performClick();
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // second click's intent.
        assertEquals(UserInfoActivity.class.getName(), shadowOf(shell).getNextStartedActivity().getComponent().getClassName());
        mine.getView().findViewById(R.id.tvMineSettting).performClick();
        assertEquals(UserInfoActivity.class.getName(), shadowOf(shell).getNextStartedActivity().getComponent().getClassName());
    }

    /** A VIEW intent for a web address opens it in the in-app browser. */
    @Test
    public void homeShellOpensAViewedAddressInTheBrowser() {
        HomeActivity shell = open(HomeActivity.class, intent(HomeActivity.class)
                .setAction(Intent.ACTION_VIEW).setData(android.net.Uri.parse("http://news.example/a")));
        // The shell hands the address on at once, in the content extra.
        Intent next = shadowOf(shell).getNextStartedActivity();
        assertEquals(WebSiteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://news.example/a", next.getStringExtra("content"));
    }

    /**
     * A page opens in a browser tab, the menu bookmarks it (a second
     * time only says it exists), the finished page is in the history, and both lists show it.
     */
    @Test
    public void pageInATabIsBookmarkedAndInHistory() {
        home.addPage("/home/", "ODIN");
        WebSiteActivity browser = open(WebSiteActivity.class,
                intent(WebSiteActivity.class).putExtra("content", "http://scan.project.example/home/"));
        WebSiteFragment page = page(browser);
        // The intent names another host, but the page is expected from AppServer at the same path.
        String url = server.url() + "/home/";
        assertEquals(url, loaded(page));
        android.webkit.WebView system = (android.webkit.WebView) page.getWebView().getView();
        // The shadow WebView loads nothing, so the finished page is reported by hand; the history
        // checked later expects this call.
        shadowOf(system).getWebViewClient().onPageFinished(system, url);

        // The first bookmarking must report success and the second that the entry exists; contains
        // allows extra words around them.
        for (String expected : new String[]{"书签添加成功", "该条目已存在"}) {
            page.getView().findViewById(R.id.ivMore).performClick();
            Dialog menu = ShadowDialog.getLatestDialog();
            menu.findViewById(R.id.menuAddBookmark).performClick();
            assertTrue(toast(), toast().contains(expected));
        }
        page.getView().findViewById(R.id.ivMore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.menuHistory).performClick();
        // The menu's history entry starts BookMarkAddHistoryActivity, whose pager holds the
        // bookmark and history lists.
        BookMarkAddHistoryActivity lists = next(browser, BookMarkAddHistoryActivity.class);
        assertNotNull(lists.findViewById(2131296471));
        // Fragments are found by type. One bookmark row shows, although the menu was used twice.
        ListView bookmarks = lists.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BookmarkFragment).findFirst().get().getView().findViewById(R.id.bh_list);
        assertEquals(1, bookmarks.getAdapter().getCount());
        assertEquals(url, ((Record) bookmarks.getAdapter().getItem(0)).getURL());
        ((ViewPager) lists.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Paging to the second item gives the history fragment its view on the next idle.
        shadowOf(Looper.getMainLooper()).idle();
        ListView history = lists.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HistoryFragment).findFirst().get().getView().findViewById(R.id.bh_list);
        assertEquals(url, ((Record) history.getAdapter().getItem(0)).getURL());

        // A tapped bookmark row reaches the home shell, which opens its page in the in-app browser.
        bookmarks.performItemClick(null, 0, 0);
        Intent row = shadowOf(lists).getNextStartedActivity();
        // The row's intent is checked by resolving it, then replayed explicitly against
        // HomeActivity to see what the shell does with it.
        assertEquals(HomeActivity.class.getName(), lists.getPackageManager().resolveActivity(row, 0).activityInfo.name);
        HomeActivity shell = open(HomeActivity.class, new Intent(row).setClass(lists, HomeActivity.class));
        // The shell forwards the bookmarked address to the browser in the content extra.
        assertEquals(url, shadowOf(shell).getNextStartedActivity().getStringExtra("content"));
    }

    /** MainActivity's search overlay: IndexFragment shows the weather; its search box opens WebSiteActivity with the text. */
    @Test
    public void indexSearchBoxOpensTheBrowser() {
        // Of these weather values, the test later waits for the city and for 23 to be shown as the
        // temperature.
        home.setWeather("北京", "晴", "35", "优", "23");
        MainActivity main = open(MainActivity.class, null);
        IndexFragment index = IndexFragment.getInstance();
        // IndexFragment is an app-wide singleton. It is added by hand here and removed at the end,
        // so no later test finds it attached to this activity.
        main.getSupportFragmentManager().beginTransaction().add(R.id.mainContainer, index).commitNow();
        // The weather request is started directly, then the test waits for the temperature text
        // filled from its answer.
        index.getPresenter().getWeather("北京");
        waitFor(() -> "23 ℃".equals(((TextView) index.getView().findViewById(R.id.indexTvTmp)).getText().toString()));
        assertEquals("北京", ((TextView) index.getView().findViewById(R.id.tvCity)).getText().toString());

        // Tapping the search box puts a SearchView into mRootView; the loop keeps the last one
        // among its children.
        index.getView().findViewById(R.id.indexSearchbox).performClick();
        SearchView search = null;
        for (int i = 0; i < ((android.view.ViewGroup) main.findViewById(R.id.mRootView)).getChildCount(); i++) {
            View child = ((android.view.ViewGroup) main.findViewById(R.id.mRootView)).getChildAt(i);
            if (child instanceof SearchView) search = (SearchView) child;
        }
        assertNotNull(search);
        search.getInputBox().setText("odin wallet");
        // Acts as the keyboard's search key. The typed text must reach WebSiteActivity unchanged
        // in the content extra.
        search.getInputBox().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WebSiteActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("odin wallet", opened.getStringExtra("content"));
        main.getSupportFragmentManager().beginTransaction().remove(index).commitNow();
    }

    /** RuleActivity titles the purchase notes and loads its page. */
    @Test
    public void rulePageLoadsItsUrl() {
        RuleActivity rule = open(RuleActivity.class, intent(RuleActivity.class)
                .putExtra("url", "http://home.example/about/buy.html").putExtra("flag", 1));
        assertTrue(((TextView) rule.findViewById(R.id.base_title)).getText().toString().contains("购买须知"));
        // The OdinWebView found by id is unwrapped to the platform WebView to read its last URL;
        // the path is kept and the host becomes AppServer's.
        assertEquals(server.url() + "/about/buy.html", shadowOf((android.webkit.WebView)
                ((de.solmemex.browser.web.OdinWebView) rule.findViewById(R.id.ninjaWebview)).getView()).getLastLoadedUrl());
    }

    /** A changed setting is handed to IntentUnit when the settings screen is left. */
    @Test
    public void settingsReportAChange() {
        // The flag is cleared first, so only this test's change can set it.
        IntentUnit.setSPChange(false);
        SettingsActivity settings = open(SettingsActivity.class, intent(SettingsActivity.class));
        // commit writes synchronously, so the change is stored before the back key is pressed.
        PreferenceManager.getDefaultSharedPreferences(settings).edit().putInt(settings.getString(R.string.sp_search_engine), 1).commit();
        // Back must both report the change through IntentUnit and finish the screen.
        settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(IntentUnit.isSPChange());
        assertTrue(settings.isFinishing());
    }

    /** The game page loads with its title and its "app" bridge gives the signed-in user's token. */
    @Test
    public void gamePageHasTheAppBridge() {
        // The user exists on AppServer and is stored on the device as signed in before the game
        // opens.
        AppServer.User u = server.addUser("0x2222222222222222222222222222222222222222");
        Screens.signIn(u);
        GameActivity game = open(GameActivity.class, intent(GameActivity.class)
                .putExtra("url", "http://game.example/play/").putExtra("title", "游戏"));
        android.webkit.WebView system = (android.webkit.WebView) game.mWebView.getView();
        assertEquals(server.url() + "/play/", shadowOf(system).getLastLoadedUrl());
        // The bridge registered as app must return the signed-in user's token.
        AppJsInterface app = (AppJsInterface) shadowOf(system).getJavascriptInterface("app");
        assertEquals(u.token, app.getToken());
        // A link to another site loses the bridge; one back on the game's host has it again.
        shadowOf(system).getWebViewClient().shouldOverrideUrlLoading(system, "http://other.example/");
        assertNull(shadowOf(system).getJavascriptInterface("app"));
        shadowOf(system).getWebViewClient().shouldOverrideUrlLoading(system, server.url() + "/play/2");
        assertNotNull(shadowOf(system).getJavascriptInterface("app"));
        // Closing through the bridge finishes the activity once the posted work runs.
        app.close();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }

    /** The eight tasks write the bookmarks and the three whitelists to their files and read them back. */
    @Test
    public void importExportTasksRoundTrip() {
        // A plain Activity serves as the context for the database and the tasks.
        Activity host = open(Activity.class, null);
        RecordAction action = new RecordAction(host);
        action.open(true);
        action.addBookmark(new Record("ODIN", "http://scan.project.example/home/", 1L));
        // Adds one domain for each list type 0, 1 and 2, each named after its type.
        for (int type = 0; type < 3; type++) action.addDomain("t" + type + ".example.com", type);
        action.close();
        new ExportBookmarksTask(host).execute();
        new ExportWhitelistAdBlockTask(host).execute();
        new ExportWhitelistJSTask(host).execute();
        new ExportWhitelistCookieTask(host).execute();
        File dir = host.getExternalFilesDir(null);
        // Waits for the four files in the app's external files directory.
        waitFor(() -> new File(dir, "whitelist_cookie.txt").exists() && new File(dir, "bookmarks.txt").exists()
                && new File(dir, "whitelist_js.txt").exists() && new File(dir, "whitelist_adblock.txt").exists());
        // Removing the database makes the imports the only source of the rows read back.
        host.deleteDatabase("record.db");
        new ImportBookmarksTask(host).execute();
        new ImportWhitelistAdBlockTask(host).execute();
        new ImportWhitelistJSTask(host).execute();
        new ImportWhitelistCookieTask(host).execute();
        RecordAction read = new RecordAction(host);
        // Each poll opens and closes its own read, so it sees rows the imports have written since
        // the last try. All four entries must be there.
        waitFor(() -> {
            read.open(false);
            boolean all = read.checkBookmark("http://scan.project.example/home/") && read.checkDomain("t0.example.com", 0)
                    && read.checkDomain("t1.example.com", 1) && read.checkDomain("t2.example.com", 2);
            read.close();
            return all;
        });
    }

    // ---- the rules ----

    /** Search text becomes a search of the chosen engine; a URL is loaded as it is. */
    @Test
    public void searchTextVersusUrl() {
        WebSiteActivity search = open(WebSiteActivity.class, intent(WebSiteActivity.class).putExtra("content", "odin wallet"));
        // Plain words become the engine's query on AppServer, with spaces encoded as plus signs.
        assertEquals(server.url() + "/s?wd=odin+wallet", loaded(page(search)));
        WebSiteActivity site = open(WebSiteActivity.class, intent(WebSiteActivity.class).putExtra("content", "blog.vendor.example/a"));
        // Text with a dot and a path but no scheme counts as an address; only its path is kept.
        assertEquals(server.url() + "/a", loaded(page(site)));
    }

    /** A domain is added to the whitelist once; an invalid one is refused. */
    @Test
    public void whitelistTakesADomainOnce() {
        Whitelist_AdBlock screen = open(Whitelist_AdBlock.class, intent(Whitelist_AdBlock.class));
        EditText edit = screen.findViewById(R.id.whitelist_edit);
        // The same domain is added twice: accepted the first time, then refused as already
        // present.
        for (String expected : new String[]{"已加入白名单", "域名已存在"}) {
            edit.setText("ads.example.com");
            screen.findViewById(R.id.whitelist_add).performClick();
            assertEquals(expected, toast());
        }
        // Text with spaces is rejected as not a domain.
        edit.setText("not a domain");
        screen.findViewById(R.id.whitelist_add).performClick();
        assertEquals("无效的域名", toast());
        // Only the first add reached the list.
        assertEquals(1, ((ListView) screen.findViewById(R.id.whitelist)).getAdapter().getCount());
    }
}
