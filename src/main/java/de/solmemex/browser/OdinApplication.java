/*
 * Runs app-wide setup, but only in the process whose name equals the package name. That setup
 * covers preferences, a greenDAO session on the "wallet" database, Logger, a Qiniu UploadManager,
 * Umeng analytics and share keys, CrashHandler, the X5 WebView core and a bundled BouncyCastle
 * provider. Other code reaches the instance and upload manager through static getters, and the DAO
 * session through getDaoSession. In any other process only instance is set, so the upload manager
 * and DAO session stay null there.
 */
package de.solmemex.browser;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import de.solmemex.browser.api.net.base.ApiBuilder;
import de.solmemex.browser.db.DaoMaster;
import de.solmemex.browser.db.DaoSession;
import de.solmemex.browser.utils.CrashHandler;
import de.solmemex.browser.utils.SPUtilKt;
import de.solmemex.browser.utils.StringUtil;
import de.solmemex.browser.utils.UnicornUtil;

import java.io.File;
import java.security.Provider;
import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class OdinApplication extends Application {

    private static OdinApplication instance;
    private static UploadManager uploadManager;
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the process check so getInstance and getDir work in every process of the
        // app.
        instance = this;
        // Other processes of the app run under a different process name and skip everything below.
        if (inMainProcess()) {
            SPUtilKt.init(this);
            initGreenDao();
            initLogger();
            initQiNiu();
            initUmeng();
            initQiYu();
            CrashHandler.getInstance().init(getInstance());
            initWebView();
            setupBouncyCastle();
        }

    }

    private void initQiYu() {
        UnicornUtil.Companion.init(this);
    }

    /*
     * 解决MultiDex问题
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can load before the setup in
        // onCreate touches them.
        MultiDex.install(base);
    }


    private void initQiNiu() {
        // Files above 1 MB (1024 * 1024 bytes) are sent in 512 KB chunks, so a 3 MB file goes up
        // as 6 chunks. Without the server system property, AutoZone picks the upload region; with
        // it set, fixed zone0 is used. Every upload URL passes through ApiBuilder.route.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)        //分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   //启用分片上传阀值
                .connectTimeout(10)           //链接超时
                .useHttps(true)               //是否使用https上传域名
                .responseTimeout(60)          //服务器响应超时
                .zone(System.getProperty(ApiBuilder.SERVER_PROPERTY) == null ? new AutoZone() : FixedZone.zone0)
                .urlConverter(ApiBuilder::route)
                .build();
        uploadManager = new UploadManager(config);
    }

    private void initUmeng() {
        // The session interval is set twice; the 40-second call further down runs last, so that is
        // the value left in place.
        MobclickAgent.setSessionContinueMillis(60*1000);
        UMConfigure.init(this,"YOUR_UMENG_APPKEY","",UMConfigure.DEVICE_TYPE_PHONE,"");
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY");
        // 设置 Session 的间隔时长, 40秒
        MobclickAgent.setSessionContinueMillis(40*1000);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private void initLogger() {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // Whether to show thread info or not
                .methodCount(3)         // How many method line to show
                .methodOffset(7)        // Hides internal method calls up to offset
                .tag("ODIN")            // Global tag for every log
                .build();
        // isLoggable returns false for every priority and tag, so nothing logged through Logger
        // reaches logcat via this adapter.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy){
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });
    }

    public static OdinApplication getInstance(){
        return instance;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    private boolean inMainProcess() {
        // The current process name is looked up by pid; only the process named after the package
        // counts as main.
        String packageName = getPackageName();
        String processName = StringUtil.getProcessName(android.os.Process.myPid());
        return packageName.equals(processName);
    }

    public static UploadManager getUploadManager() {
        return uploadManager;
    }

    private void initWebView(){
        QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                Log.d("1111", "onCoreInitFinished: ");
            }

            @Override
            public void onViewInitFinished(boolean b) {
                Log.d("1111", "onViewInitFinished: "+b);
            }
        });

    }
    private void setupBouncyCastle() {
        // Only a BC provider of a different class is replaced. With no BC registered, or with the
        // bundled class already in place, nothing changes. Otherwise the bundled provider goes in
        // at position 1, the highest priority, so BC lookups reach it first.
        final Provider provider = Security.getProvider("BC");
        if (provider == null) {
            return;
        }
        if (provider.getClass().equals(BouncyCastleProvider.class)) {
            return;
        }
        // Replace the registered BC provider with the one bundled in the app
        Security.removeProvider("BC");
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
    }

    public static File getDir() {
        // Opens the private app directory named ODIN, creating it if needed; it needs instance, so
        // it only works once onCreate has started.
        return instance.getDir("ODIN", Context.MODE_PRIVATE);
    }

    private void initGreenDao() {
        //通过 DaoMaster 的内部类 DevOpenHelper，你可以得到一个便利的 SQLiteOpenHelper 对象。
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "wallet", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    /**
     * Null in non-main processes, where initGreenDao is never called.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }
}
