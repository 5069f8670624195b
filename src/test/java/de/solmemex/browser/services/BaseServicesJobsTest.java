/*
 * Tests four background parts against AppServer, which each test starts and resets. UpdateService
 * must store an APK served through BaseEndpoints, and AppDownloadManager must hand DownloadManager
 * the rerouted URL. ClearService must clear records as its preferences say, and SocketService must
 * join with the stored licence and react to another login. The service tests build each service
 * with Robolectric, then check files, shadow managers, the record database or SocketEndpoints.
 */
package de.solmemex.browser.services;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import de.solmemex.browser.R;
import de.solmemex.browser.api.net.vo.LoginInfo;
import de.solmemex.browser.db.Record;
import de.solmemex.browser.db.RecordAction;
import de.solmemex.browser.utils.ImageUtil;
import de.solmemex.browser.utils.UserDataKt;
import de.solmemex.browser.utils.update.AppDownloadManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import standin.AppServer;
import standin.BaseEndpoints;
import standin.SocketEndpoints;

import static de.solmemex.browser.Waits.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's services: the update download and the clearing of browser data. */
@RunWith(RobolectricTestRunner.class)
public class BaseServicesJobsTest {

    private AppServer server;

    @Before
    public void servers() {
        server = AppServer.start();
        server.reset();
    }


    /**
     * A missing file reads as empty, so waitFor keeps polling, while an IOException fails the
     * test.
     */
    private static byte[] read(File file) {
        try {
            return file.exists() ? Files.readAllBytes(file.toPath()) : new byte[0];
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The update URL of the version goes to the stand-in, and the APK it serves is stored whole. */
    @Test
    public void updateServiceDownloadsTheServedApk() {
        // 50,000 bytes of 7; the length is checked first and then every byte.
        byte[] apk = new byte[50_000];
        Arrays.fill(apk, (byte) 7);
        BaseEndpoints.get().publish("odin-2.0.apk", apk);
        File target = new File(ImageUtil.getDirPath(0), "odin-2.0.apk");
        target.getParentFile().mkdirs();
        // Removes a file left from an earlier run that could satisfy the wait.
        target.delete();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateService.class)
                .putExtra("appDownUrl", "http://download.appsite.example/download/odin-2.0.apk");
        // create() then startCommand with flags 0 and start id 1, as the system would start the
        // service.
        Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);

        // The file grows while it is written, so the wait is on its full length before the bytes
        // are compared.
        waitFor(() -> read(target).length == apk.length);
        assertArrayEquals(apk, read(target));
    }

    /** AppDownloadManager asks DownloadManager for the APK at the stand-in (the setting). */
    @Test
    public void appDownloadManagerEnqueuesTheRoutedUrl() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AppDownloadManager(activity).downloadApk("http://download.appsite.example/download/odin-2.0.apk", "odin", "update");

        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        // The host is replaced by server.url() and the path /download/odin-2.0.apk is kept.
        assertEquals(server.url() + "/download/odin-2.0.apk", shadowOf(request).getUri().toString());
    }

    /** ClearService clears the bookmarks its preferences ask for and keeps the history they don't. */
    @Test
    public void clearServiceClearsWhatItsPreferencesSay() {
        Context app = RuntimeEnvironment.getApplication();
        RecordAction records = new RecordAction(app);
        records.open(true);
        records.addBookmark(new Record("Odin", "http://odin.example/", 1L));
        records.addHistory(new Record("News", "http://news.example/", 2L));
        records.close();
        // commit() writes at once, so the service reads both values when it starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.sp_clear_bookmarks), true)
                .putBoolean(app.getString(R.string.sp_clear_history), false)
                .commit();

        // The lists are checked right after startCommand with no wait, so the clearing must be
        // done by the time the call returns.
        Robolectric.buildService(ClearService.class, new Intent(app, ClearService.class)).create().startCommand(0, 1);

        records.open(false);
        assertEquals(0, records.listBookmarks().size());
        // History was set to false, so the one history record stays.
        assertEquals("http://news.example/", records.listHistory().get(0).getURL());
        records.close();
    }

    /** SocketService joins with the stored licence, and another login with it brings a notice and the kick. */
    @Test
    public void socketServiceNotifiesWhenTheLicenceLogsInElsewhere() {
        // A login holding only the licence is enough for the service to join.
        UserDataKt.saveUser(new Gson().fromJson("{\"licence\":\"LIC-7\"}", LoginInfo.class));
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(SocketService.class, new Intent(app, SocketService.class)).create().startCommand(0, 1);
        SocketEndpoints socket = SocketEndpoints.get();
        waitFor(() -> socket.joined().contains("LIC-7"));

        socket.newLogin("LIC-7");
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Another login with the same licence must bring both a kick of that licence and exactly
        // one notification.
        waitFor(() -> socket.kicked().contains("LIC-7") && shadowOf(notices).size() == 1);
        assertEquals("licence被占用", shadowOf(shadowOf(notices).getAllNotifications().get(0)).getContentTitle());
    }
}
