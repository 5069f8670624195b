/*
 * Tests the news column list (NewsListFragment, hosted in FeedBackActivity) and the article
 * reader, ReadArticleActivity, against AppServer and the news data in NewsEndpoints. The Screens
 * rule opens activities and signs users in. reader() signs in a user, adds a big-image article to
 * column c1 and opens it through the same intent the app builds. Tests then click the views and
 * check three things: what NewsEndpoints recorded, the request counts on the server and the toast
 * or dialog state.
 */
package de.solmemex.browser.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.solmemex.browser.R;
import de.solmemex.browser.activitys.FeedBackActivity;
import de.solmemex.browser.activitys.ReadArticleActivity;
import de.solmemex.browser.api.net.base.ApiBuilder;
import de.solmemex.browser.db.Record;
import de.solmemex.browser.db.RecordAction;
import de.solmemex.browser.utils.UserDataKt;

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

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.AppServer;
import standin.NewsEndpoints;

import static de.solmemex.browser.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News columns, the article reader with like, comment, complaint and share. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    private AppServer server;
    /**
     * Article data the server serves; the tests add articles to it and read back the likes,
     * comments and complaints.
     */
    private NewsEndpoints news;
    @Rule
    public final Screens screens = new Screens();

    @Before
    public void servers() {
        server = AppServer.start();
        server.reset();
        news = NewsEndpoints.get();
        // Shares are recorded in a static list, so it is cleared here and the share test counts
        // only its own share.
        ShareAction.getShared().clear();
    }

    private AppServer.User login() {
        AppServer.User u = server.addUser("0x1414141414141414141414141414141414141414");
        return Screens.signIn(u);
    }

    /** A signed-in reader on a commentable article, opened as the news list opens it. */
    private NewsEndpoints.Article article;
    /**
     * The signed-in user from reader(); its user_id must appear in the reader's URL and in the
     * like records.
     */
    private AppServer.User me;

    private ReadArticleActivity reader() {
        me = login();
        // Row kind 2 is the big-image row, as the column test shows.
        article = news.addArticle("c1", "Chain news", 2, "http://img.example/a.jpg", 1);
        return open(article);
    }

    /**
     * Opens a as the news list does. The start call only queues an intent, which is taken from the
     * shadow and then opened.
     */
    private ReadArticleActivity open(NewsEndpoints.Article a) {
        Activity from = screens.open(FeedBackActivity.class, null);
        ReadArticleActivity.Companion.startReadArticleActivity(from, a.url, true, a.title, String.valueOf(a.newId), 0);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The count is taken first because an earlier opening in the same test already asked.
        // Waiting for exactly one more request means this reader has made its own like-state
        // query.
        int asked = server.requests("/v3/cms/selectIsLike");
        ReadArticleActivity read = screens.open(ReadArticleActivity.class, intent);
        waitFor(() -> server.requests("/v3/cms/selectIsLike") == asked + 1);
        return read;
    }

    /**
     * Fills and submits the latest dialog and returns it, so callers can check whether it stayed
     * open or closed.
     */
    private static Dialog publish(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edComment)).setText(text);
        d.findViewById(R.id.tvPublish).performClick();
        return d;
    }

    /** A column's list, added to host as the news tab adds it. */
    private static RecyclerView column(FeedBackActivity host, String columnId) {
        NewsListFragment list = new NewsListFragment();
        Bundle args = new Bundle();
        args.putString("columnId", columnId);
        list.setArguments(args);
        // commitNow creates the view at once, so getView() below is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        return list.getView().findViewById(R.id.rvNewsList);
    }

    // ---- one test a job ----

    @Test
    public void columnListShowsTheThreeRowKindsAndOpensAnArticle() {
        news.addArticle("c1", "Small", 0, "http://img.example/s.jpg", 0);
        news.addArticle("c1", "Multi", 1, "http://img.example/1.jpg,http://img.example/2.jpg", 0);
        NewsEndpoints.Article big = news.addArticle("c1", "Big", 2, "http://img.example/b.jpg", 0);
        news.addArticle("c2", "Other column", 0, "", 0);
        FeedBackActivity host = screens.open(FeedBackActivity.class, null);
        RecyclerView rv = column(host, "c1");
        // Only c1's three articles are listed; the article in c2 stays out.
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        // RecyclerView only creates children during layout; 5000 pixels of height makes room for
        // all three rows.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 5000);
        // Rows come newest first (Big, Multi, Small, the reverse of insertion), and each row kind
        // uses its own title view.
        assertEquals("Big", ((TextView) rv.getChildAt(0).findViewById(R.id.tvBigImgNewTitle)).getText().toString());
        assertEquals("Multi", ((TextView) rv.getChildAt(1).findViewById(R.id.tvMultiImgNewTitle)).getText().toString());
        assertEquals("Small", ((TextView) rv.getChildAt(2).findViewById(R.id.tvSmallImgNewTitle)).getText().toString());
        rv.getChildAt(0).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(ReadArticleActivity.class.getName(), opened.getComponent().getClassName());
        // The clicked row passes the article's newId as the "id" extra.
        assertEquals(String.valueOf(big.newId), opened.getStringExtra("id"));
    }

    /** A column opened again shows its cached list at once and fetches it anew for the next opening. */
    @Test
    public void aCachedColumnIsShownAndRefreshedInTheBackground() {
        // Column c3 is this test's own, as the list cache outlives a test.
        news.addArticle("c3", "First", 0, "", 0);
        FeedBackActivity host = screens.open(FeedBackActivity.class, null);
        RecyclerView first = column(host, "c3");
        // The first opening fetches and caches one article.
        waitFor(() -> first.getAdapter().getItemCount() == 1);
        news.addArticle("c3", "Second", 0, "", 0);
        // Counted before the second opening, so fetched + 1 is the background refresh.
        int fetched = server.requests("/cms/getArticle");
        RecyclerView cached = column(host, "c3");
        // The second opening still shows the cached single article while it fetches the new list.
        waitFor(() -> cached.getAdapter().getItemCount() == 1 && server.requests("/cms/getArticle") == fetched + 1);
        RecyclerView refreshed = column(host, "c3");
        // The third opening shows the list that the refresh stored, now with 2 articles.
        waitFor(() -> refreshed.getAdapter().getItemCount() == 2);
    }

    /** A load-more that fails asks for the same page the next time, so no page is skipped. */
    @Test
    public void aFailedLoadMoreAsksForThatPageAgain() throws IOException {
        // Column c5 is this test's own, as the list cache outlives a test.
        for (int i = 0; i < 120; i++) news.addArticle("c5", "N" + i, 0, "", 0);
        FeedBackActivity host = screens.open(FeedBackActivity.class, null);
        RecyclerView rv = column(host, "c5");
        // The first page holds 50 of the 120 articles.
        waitFor(() -> rv.getAdapter().getItemCount() == 50);
        // Finds the fragment that column() added; in this test it is the only one in the
        // container.
        NewsListFragment list = (NewsListFragment) host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        int closedPort;
        // Port 0 gets a free port, and the socket closes right away, so nothing listens on it and
        // the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The request runs at once on this thread, against a port nothing listens on.
        System.setProperty(ApiBuilder.SERVER_PROPERTY, "http://127.0.0.1:" + closedPort);
        // Trampoline runs the IO work on the calling thread, so the load fails before the
        // scheduler and server are restored.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
        try {
            list.getPresenter().loadMore();
        } finally {
            RxJavaPlugins.reset();
            AppServer.start();
        }
        // Delivers the failure posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        list.getPresenter().loadMore();
        waitFor(() -> rv.getAdapter().getItemCount() > 50);
        // The retry asks for page 2 again, which gives items 50 to 99 and 100 rows in all. Had
        // page 2 been skipped, page 3 would add only the last 20, giving 70.
        assertEquals(100, rv.getAdapter().getItemCount());
    }

    @Test
    public void readerLoadsThePageLikesCollectsAndShares() throws IOException {
        ReadArticleActivity read = reader();
        String url = shadowOf((WebView) read.findViewById(R.id.webArticle)).getLastLoadedUrl();
        // The page URL carries the login flag, the article id and the user id; startsWith allows
        // more parameters after them.
        assertTrue(url, url.startsWith(article.url + "?l=true&xl=" + article.newId + "&xxl=" + me.user_id));
        read.findViewById(R.id.ivLike).performClick();
        // likeType 0 marks a liked article, and 1 marks one that is not liked.
        waitFor(() -> read.getLikeType() == 0);
        assertTrue(news.liked(me.user_id, article.newId));
        ImageView collect = read.findViewById(R.id.ivReaCollection);
        int width = collect.getDrawable().getIntrinsicWidth();
        collect.performClick();
        // After a collect the button turns off, so a second bookmark of the same article cannot be
        // made.
        assertFalse(collect.isClickable());
        // The icon keeps its size after it changes.
        assertEquals(width, collect.getDrawable().getIntrinsicWidth());
        ImageView other = open(news.addArticle("c1", "Second news", 2, "", 1)).findViewById(R.id.ivReaCollection);
        // A different article can still be collected.
        assertTrue(other.isClickable());
        other.performClick();
        RecordAction marks = new RecordAction(read);
        marks.open(false);
        List<Record> bookmarks = marks.listBookmarks();
        marks.close();
        assertEquals(2, bookmarks.size());
        // Each bookmark's URL serves a page whose h1 is the stored title.
        for (Record r : bookmarks) assertTrue(Screens.page(r.getURL()).contains("<h1>" + r.getTitle() + "</h1>"));
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // Registers a package under WeChat's name before sharing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        read.findViewById(R.id.ivReadShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.shareToWechart).performClick();
        assertEquals(1, ShareAction.getShared().size());
        // The WeChat option leads to exactly one share, on the WEIXIN platform.
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getShared().get(0).getPlatform());
    }

    @Test
    public void commentIsStoredAndConfirmed() {
        ReadArticleActivity read = reader();
        read.findViewById(R.id.tvComment).performClick();
        Dialog d = publish("  Good read  ");
        waitFor(() -> news.comments().size() == 1);
        // The surrounding spaces are trimmed before the comment is sent.
        assertEquals("Good read", news.comments().get(0).content);
        waitFor(() -> !d.isShowing());
        assertEquals(read.getString(R.string.Comment_successful), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void complaintFromTheMenuIsStored() {
        ReadArticleActivity read = reader();
        shadowOf(read).clickMenuItem(R.id.menu_complaint);
        Dialog d = publish("Spam");
        waitFor(() -> news.complaints().size() == 1);
        // The complaint is stored under the open article's id.
        assertEquals(article.newId, news.complaints().get(0).articleId);
        waitFor(() -> !d.isShowing());
        assertEquals(read.getString(R.string.complaint_successful), ShadowToast.getTextOfLatestToast());
    }

    // ---- rules ----

    @Test
    public void emptyCommentOrComplaintIsRefusedWithoutARequest() {
        ReadArticleActivity read = reader();
        read.findViewById(R.id.tvComment).performClick();
        // A comment of spaces alone is refused, with the input_content toast and the dialog still
        // open.
        assertTrue(publish("   ").isShowing());
        assertEquals(read.getString(R.string.input_content), ShadowToast.getTextOfLatestToast());
        shadowOf(read).clickMenuItem(R.id.menu_complaint);
        assertTrue(publish("").isShowing());
        // Gives a wrongly sent request time to arrive before the counts are checked for zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, server.requests("/v3/cms/giveComment"));
        assertEquals(0, server.requests("/v3/cms/giveComplaint"));
    }

    @Test
    public void aSecondLikeTakesTheLikeBack() {
        ReadArticleActivity read = reader();
        read.findViewById(R.id.ivLike).performClick();
        waitFor(() -> read.getLikeType() == 0);
        read.findViewById(R.id.ivLike).performClick();
        // Two giveLike requests: the second click sends a request that takes the like back rather
        // than adding a second one.
        waitFor(() -> server.requests("/v3/cms/giveLike") == 2 && read.getLikeType() == 1);
        assertFalse(news.liked(me.user_id, article.newId));
        // The article's like count drops back to 0.
        assertEquals(0, news.likes(article.newId));
    }
}
