/*
 * Keeps a Socket.IO connection tied to the logged-in user's licence and warns when that licence is
 * used elsewhere. Each start with an intent drops any previous socket, opens a fresh one and
 * registers its handlers. On connect, the licence is sent in a "join" event; a "newLogin" event is
 * answered with "kickuser" and a notification. The static running flag lets other code ask whether
 * the service has been started and not yet destroyed.
 */
package de.solmemex.browser.services;

import io.socket.client.IO;
import io.socket.client.Socket;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import de.solmemex.browser.R;
import de.solmemex.browser.activitys.HomeActivity;
import de.solmemex.browser.api.net.base.ApiBuilder;
import de.solmemex.browser.api.net.vo.LoginInfo;
import de.solmemex.browser.utils.LicenceStatus;

import java.net.URISyntaxException;
import java.util.concurrent.atomic.AtomicBoolean;

public class SocketService extends Service {
    public static final String ACTION_OTHER_LICENCE_USE = "de.solmemex.browser.service.otherUseLicence";
    private static final String LOGIN_URL = "http://wss.socket.example/userLogin";
    /**
     * Set on every start that has an intent, whether or not a socket was created, and cleared in
     * onDestroy.
     */
    public static AtomicBoolean running = new AtomicBoolean(false);
    private Socket socket = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("1111", "SocketService  onStartCommand" + intent);
        // A null intent, as delivered when the system restarts a sticky service, starts no
        // connection.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        connectSocket();
        running.set(true);
        return super.onStartCommand(intent, START_STICKY, startId);
    }

    @Override
    public void onDestroy() {
        running.set(false);
        // Only a socket that is connected gets disconnected and cleared.
        if (socket != null && socket.connected()) {
            socket.disconnect();
            socket = null;
        }
    }

    private void showNotification(String title, String text) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(SocketService.this);
        Intent intent = new Intent(SocketService.this, HomeActivity.class);
        // Tapping the notification opens HomeActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(SocketService.this, 0, intent, 0);
        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(R.drawable.icon_alert);
        builder.setTicker("odin通知");
        builder.setContentText(text);
        builder.setContentTitle(title);
        builder.setAutoCancel(true);
        // -1 is Notification.DEFAULT_ALL, so sound, vibration and lights all use the system
        // defaults.
        builder.setDefaults(-1);

        Notification build = builder.build();
        // The id is the current time cut to an int, so each warning posts a new notification
        // instead of replacing the previous one.
        notificationManager.notify((int) System.currentTimeMillis(), build);
    }

    /**
     * Convenience starter. A connection is only made when LicenceStatus holds login info with a
     * non-empty licence.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SocketService.class);
        context.startService(intent);
    }

    private void connectSocket() {
        LoginInfo info = LicenceStatus.getLoginInfo();
        if (info == null) {
            return;
        }
        String licence = info.getLicence();
        if (TextUtils.isEmpty(licence)) {
            return;
        }
        try {
            // Dropping the old socket first keeps at most one connection per service.
            if (socket != null) {
                socket.disconnect();
                socket = null;
            }
            // The address goes through ApiBuilder.route before use, and a malformed URI aborts the
            // connect.
            socket = IO.socket(ApiBuilder.route(LOGIN_URL));
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return;
        }
        // The handlers capture the licence read above, so a licence change needs a new
        // connectSocket call.
        socket.on("connect", (Object... args) -> SocketService.this.onConnect(licence, args))
                .on("newLogin", (Object... args) -> SocketService.this.onNewLogin(licence, args))
                .on("message", (Object... args) -> SocketService.onMessage(args))
                .on("connect_timeout", (Object... args) -> SocketService.onConnectTimeout(args))
                .on("connect_error", (Object... args) -> SocketService.onConnectError(args))
                .on("disconnect", (Object... args) -> SocketService.onDisconnect(args));
        socket.connect();

    }

    private void onConnect(String licence, Object... args) {
        Log.d("l_test", "连接成功");
        Log.d("l_test", "ws设置licence");
        // Registers this licence with the server once connected.
        socket.emit("join", licence);
    }

    private void onNewLogin(String licence, Object... args) {
        Log.d("l_test", "ws其他登陆");
        // Sends the same licence back in a "kickuser" event, then tells the user that another
        // device is using the licence.
        socket.emit("kickuser", licence);
        showNotification("licence被占用",
                "Licence " +
                        "被其他设备占用，请重新选择");
    }

    /**
     * Only the first argument is logged; any others are ignored.
     */
    private static void onMessage(Object... args) {
        if (args.length > 0) {
            Log.d("l_test", "ws收到消息：" + args[0].toString());
        }
    }

    private static void onConnectTimeout(Object... args) {
        Log.d("l_test", "ws连接超时");
    }

    private static void onConnectError(Object... args) {
        Log.d("l_test", "ws连接失败");
    }

    private static void onDisconnect(Object... args) {
        Log.d("l_test", "ws断开连接");
    }

    public static boolean isRunning() {
        return running.get();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
