/*
 * Base screen for the app's activities. onCreate builds one of two layouts: a toolbar shell that
 * hosts the subclass layout, or a plain content view that can be drawn edge to edge. It then calls
 * initView and loadData in that order. It implements the shared view callbacks for loading,
 * errors, expired login, update prompts and licence dialogs, mostly by showing AlertDialogHelper
 * dialogs whose confirm handlers start other activities. The update flow resumes in
 * onActivityResult after the install-sources screen and in onRequestPermissionsResult after the
 * storage prompt, and both paths end in startUpdateService. The version field set by updateVersion
 * and the single loadingDialog are state shared across these flows.
 */
package de.solmemex.browser.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import de.solmemex.browser.R;
import de.solmemex.browser.activitys.center.LicenceManagerActivity;
import de.solmemex.browser.activitys.hash.TurnLicenceActivity;
import de.solmemex.browser.activitys.user.EditUserInfoActivity;
import de.solmemex.browser.activitys.user.LoginActivity;
import de.solmemex.browser.activitys.user.PlanBindActivity;
import de.solmemex.browser.api.net.util.AppVersion;
import de.solmemex.browser.api.net.vo.Version;
import de.solmemex.browser.contract.BaseView;
import de.solmemex.browser.contract.GetFreeLicenceView;
import de.solmemex.browser.helper.AlertDialogHelper;
import de.solmemex.browser.utils.LicenceStatus;
import de.solmemex.browser.utils.UserSession;
import de.solmemex.browser.present.LicencePresenter;
import de.solmemex.browser.services.UpdateService;
import de.solmemex.browser.views.dialog.LoadingDialog;
import de.solmemex.browser.utils.Constants;

import java.util.Objects;

/**
 * Subclasses must supply getLayoutId, initView and loadData, and may override hasToolbar,
 * getThemeType, isTransparentStatusBar, getTitleText, getLoadingText and closeActivity to change
 * the defaults.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    /**
     * Set to this in onCreate and used wherever a Context is needed, including inside lambdas and
     * dialog handlers.
     */
    protected Context context;

    /**
     * Only APPTHEME is compared in setupToolbar, so NOTHING or any other value returned from
     * getThemeType takes the dark back icon branch.
     */
    public static final int APPTHEME = 0;
    public static final int NOTHING = 2;

    /**
     * Request code for the unknown-app-sources settings screen, matched in onActivityResult.
     */
    private static final int REQUEST_INSTALL_PACKAGES = 2;
    /**
     * Passed to requestStoragePermission and matched in onRequestPermissionsResult.
     */
    private static final int   PERMISSION_REQUEST_STORAGE = 1;

    //修改信息
    protected static final int EDIT_USER_REQUEST_CODE = 2300;

    /**
     * Created lazily and reused by both showLoading and the forced-update download message, so
     * hideLoading also closes the download message.
     */
    LoadingDialog loadingDialog;
    private TextView titleView;
    protected AlertDialog licenceDialog;
    /**
     * Created and attached once by initPresenter, then reused.
     */
    private LicencePresenter presenter;


    /** 更新版本信息 */
    private Version version;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (hasToolbar()) {
            // On the toolbar path, activity_base supplies the toolbar, the title view and
            // base_container. The subclass layout is inflated with a null root, so its root layout
            // params are not applied, and is then added to the container.
            setContentView(R.layout.activity_base);
            Toolbar toolbar = findViewById(R.id.base_toolbar);
            // titleView must be looked up before setupToolbar, which recolours it, and before
            // setTitleText, which writes to it. It stays null when hasToolbar() returns false.
            titleView = findViewById(R.id.base_title);
            ViewGroup contentParent = findViewById(R.id.base_container);
            View childView = LayoutInflater.from(context).inflate(getLayoutId(), null, false);
            contentParent.addView(childView);
            setupToolbar(toolbar);
            setTitleText(getTitleText());
        } else {
            if (isTransparentStatusBar()) {
                // requestFeature has to run before setContentView further down, because Android
                // rejects window features requested after content has been added.
                getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Android 5.0以上的时候 则修改状态栏的颜色、
                    Window window = getWindow();
                    // On Lollipop and later the translucent flags are cleared, the layout extends
                    // under the status and navigation bars, and both bars are painted transparent;
                    // older versions only lose the title bar.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    // 内容延伸到状态栏和导航栏下方
                    int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility(option);
                    // 添加Flag把状态栏设为可绘制模式
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);
                    window.setNavigationBarColor(Color.TRANSPARENT);
                }
            }
            setContentView(getLayoutId());
        }
        // These hooks run after the content view exists, so initView can find its views; loadData
        // also runs again after a successful re-login.
        initView();
        loadData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void loadData();

    protected boolean hasToolbar() {
        return true;
    }

    /**
     * 工具栏主题，APPTHEME 为浅色工具栏，其他值使用深色返回图标
     */
    protected int getThemeType() {
        return APPTHEME;
    }

    public boolean isTransparentStatusBar() {
        return false;
    }


    protected void setupToolbar(Toolbar toolbar) {
        if (getThemeType() == APPTHEME) {
            // The light theme uses the windowLight background with a black title and the
            // white-theme back icon.
            toolbar.setBackgroundColor(getResources().getColor(R.color.windowLight));
            if (titleView != null) {
                titleView.setTextColor(getResources().getColor(R.color.black));
            }
            toolbar.setNavigationIcon(R.drawable.icon_back_white_theme);
        } else {
            //设置返回图标
            toolbar.setNavigationIcon(R.drawable.icon_home_back);
        }
        setSupportActionBar(toolbar);
        // The built-in action bar title is hidden because titleView shows the text; requireNonNull
        // fails at once if no action bar was set.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);//去除标题头
        // The navigation click and the back press both go through closeActivity, so a single
        // override changes both.
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    private void onNavigationClick(View v) {
        closeActivity();
    }

    protected void closeActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    protected void setTitleText(String title) {
        // Only valid when hasToolbar() returned true, because titleView is only assigned on that
        // path.
        titleView.setText(title);
    }

    public String getTitleText() {
        return "";
    }


    /**
     * 显示提示
     *
     * @param showText 提示文字
     */
    private void showToast(String showText) {
        Toast.makeText(context, showText, Toast.LENGTH_SHORT).show();
    }

    protected void showMessage(String msg) {
        showToast(msg);
    }


    protected void hideKeyboard(EditText editText) {
        // Focus is cleared first, then the field's window token is used to ask InputMethodManager
        // to hide the keyboard.
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        assert imm != null;
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void showLoading() {
        // One dialog is kept; each call resets its text from getLoadingText and allows cancelling
        // with back but not with an outside tap.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.setMessage(getLoadingText());
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    protected String getLoadingText() {
        return "加载中";
    }

    @Override
    public void hideLoading() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void onError(int code) {
        hideLoading();
        // code is a string resource id, which getString resolves.
        showToast(getString(code));
    }


    //登陆过期info
    @Override
    public synchronized void tokenInvalid() {
        // Acts only while logged in. Session and licence status are cleared before the login
        // screen opens under request code 9000; synchronized makes concurrent calls on this
        // activity run one at a time.
        if (LicenceStatus.isLogin()) {
            showToast("令牌已过期，请重新登录");
            UserSession.clear();
            LicenceStatus.clear();
            //跳转到登录界面
            Intent intent = new Intent(context, LoginActivity.class);
            startActivityForResult(intent, 9000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9000 is the login launch from tokenInvalid. OK reloads this screen's data. Cancel opens
        // HomeActivity without finishing this one. Returning from the install-sources settings
        // starts the download once installs are allowed. Other results are ignored. Subclasses
        // must call super to keep this.
        if (requestCode == 9000 && resultCode == Activity.RESULT_OK) {
            loadData();
        } else if (requestCode == 9000 && resultCode == Activity.RESULT_CANCELED) {
            startActivity(new Intent(context, HomeActivity.class));
        } else if (requestCode == REQUEST_INSTALL_PACKAGES && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && getPackageManager().canRequestPackageInstalls()) {
            startUpdateService();
        }
    }

    //ETH地址不可用时的提示
    @Override
    public void notEthUtr() {
        // Confirm opens EditUserInfoActivity for a result, and cancelling the dialog finishes this
        // activity.
        AlertDialog dialog = AlertDialogHelper.createNotEthDialog(context, this::onEditUserInfoConfirm);
        dialog.setOnCancelListener(this::onNotEthCancel);
        dialog.show();
    }

    private void onEditUserInfoConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(context, EditUserInfoActivity.class);
        // The result comes back under EDIT_USER_REQUEST_CODE, which this class does not handle
        // itself.
        intent.putExtra(Constants.EDIT_TYPE, 12);//设置的区分
        intent.putExtra("ethUrl", "");//设置为空
        startActivityForResult(intent, EDIT_USER_REQUEST_CODE);
    }

    private void onNotEthCancel(DialogInterface dialog) {
        //取消
        finish();
    }

    //绑定手机号码
    public void showBindPhoneDialog() {
        AlertDialog dialog = AlertDialogHelper.createBindPhoneDialog(context, this::onBindPhoneConfirm);
        dialog.setOnCancelListener(this::onBindPhoneCancel);
        dialog.show();
    }

    private void onBindPhoneConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Request code 1033 is not handled in this class.
        startActivityForResult(new Intent(context, PlanBindActivity.class), 1033);
    }

    //取消绑定
    private void onBindPhoneCancel(DialogInterface dialog) {
        // Cancelling is delegated to the bindCancelListener hook.
        bindCancelListener();
    }

    /**
     * Hook run when the bind-phone dialog is cancelled; empty by default.
     */
    public void bindCancelListener() {
    }

    @Override
    public void updateVersion(Version version) {
        if (version == null) {
            return;
        }
        // The version is stored before the comparison, so startUpdateService has a download URL
        // whenever it runs later.
        this.version = version;
        //新版本号大于当前版本时提示更新
        if (version.getVersionCode() <= AppVersion.getVersionCode(context)) {
            return;
        }
        AlertDialog dialog = AlertDialogHelper.createUpdateDialog(context, version.getUpdateDesc(), (dialogInterface, i) -> onUpdateConfirm(version, dialogInterface, i));
        // getForce() == 1 makes the dialog non-cancelable, so the user can only confirm; any other
        // value allows dismissal.
        if (version.getForce() == 1) {
            dialog.setCancelable(false);
        } else {
            dialog.setCancelable(true);
        }
        dialog.show();
    }

    private void onUpdateConfirm(Version version, DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (version.getForce() == 1) {
            // For a forced update, a non-cancelable download message is shown on the shared
            // loadingDialog, and no code here dismisses it.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(context);
            }
            loadingDialog.setMessage("下载中");
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        }
        // If storage access is granted, the install permission is checked next; otherwise the
        // permission prompt opens and onRequestPermissionsResult continues the flow.
        if (checkPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            checkInstallAndUpdate();
        } else {
            requestStoragePermission(PERMISSION_REQUEST_STORAGE);
        }
    }

    protected void checkInstallAndUpdate() {
        // From Android 8 the per-app install-unknown-apps permission is needed. Without it the
        // settings screen opens, and onActivityResult checks again on return; earlier versions
        // start the download directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (haveInstallPermission) {
                //有安装应用的权限
                startUpdateService();
            } else {
                //请求安装应用的权限
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_INSTALL_PACKAGES);
            }
        } else {
            startUpdateService();
        }
    }

    private void startUpdateService() {
        Intent intent = new Intent(context, UpdateService.class);
        // Relies on version having been set by updateVersion; the service receives the download
        // URL under appDownUrl.
        intent.putExtra("appDownUrl", version.getUpdateUrl());
        startService(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_STORAGE:
                // Only the first result is read, which is WRITE_EXTERNAL_STORAGE in the array
                // built by requestStoragePermission. An empty array from an interrupted request
                // counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startUpdateService();
                } else {
                    showToast("您拒绝了读写权限,将无法更新应用");
                }
                break;
            default:
                break;
        }
    }

    //手动请求SD卡读写权限许可
    void requestStoragePermission(int code) {
        // Below Android 6 nothing is requested, since checkPermissions already reports true there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Read access is requested together with write access, under the caller's request
                // code.
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(this, perms, code);
            }
        }
    }

    //检测权限
    public boolean checkPermissions(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            // Before Android 6, permissions are granted at install time.
            return true;
        }
    }

    //空的view,避免页面为空的时候
    public View emptyView() {
        // Inflates a new empty_view on each call, with no parent, for the caller to attach.
        return LayoutInflater.from(this).inflate(R.layout.empty_view, null, false);
    }

    protected void initPresenter(GetFreeLicenceView mView) {
        // The presenter is created and attached to the first view passed in. Later calls reuse it
        // but still fetch the free licence again.
        if (presenter == null) {
            presenter = new LicencePresenter();
            presenter.attachView(mView);
        }
        presenter.getFreeLicence();
    }

    //******************以下是关于许可证的弹框***************************

    protected void showNotLicenceDialog(View.OnClickListener listener) {
        // The positive button calls the listener with a null view; the dialog is kept in
        // licenceDialog so subclasses can reach it.
        licenceDialog = AlertDialogHelper.createNotLicenceDialog(context, (dialogInterface, i) -> listener.onClick(null));
        licenceDialog.show();
    }

    protected void showTurnLicenceDialog(String odin) {
        AlertDialog dialog = AlertDialogHelper.createTurnLicenceDialog(context, (dialogInterface, i) -> onTurnLicenceConfirm(odin, dialogInterface, i));
        dialog.show();
    }

    private void onTurnLicenceConfirm(String odin, DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Intent intent = new Intent(context, TurnLicenceActivity.class);
        // odin is passed to TurnLicenceActivity under the extra key odin.
        intent.putExtra("odin", odin);
        startActivity(intent);
    }

    protected void showLicenceManagerDialog() {
        AlertDialogHelper.createLicenceManagerDialog(context, this::onLicenceManagerConfirm).show();
    }

    private void onLicenceManagerConfirm(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        startActivity(new Intent(context, LicenceManagerActivity.class));
    }

}
