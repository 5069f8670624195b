/*
 * Builds the app's confirm-or-cancel prompts for an unusable ETH address, phone binding, updates,
 * licences, login, licence activation and low balance. Every factory passes fixed texts to create,
 * which returns the dialog without showing it, so callers must call show themselves.
 */
package de.solmemex.browser.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * The older screens' prompts: each has a cancel button that cancels the dialog (so its cancel
 * listener runs) and a confirm button with the caller's listener.
 */
public class AlertDialogHelper {

    private static AlertDialog create(Context context, String title, String message, String confirm,
                                      DialogInterface.OnClickListener listener) {
        // The cancel text is the same for every prompt. Only the title, message and confirm text
        // vary.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirm, listener)
                .setNegativeButton("取消", (dialog, which) -> dialog.cancel())
                .create();
    }

    public static AlertDialog createNotEthDialog(Context context, DialogInterface.OnClickListener listener) {
        // For example, the ETH address prompt pairs the generic title with a fixed message and a
        // go-to-settings confirm text.
        return create(context, "提示", "您的ETH地址不可用，请重新设置", "去设置", listener);
    }

    public static AlertDialog createBindPhoneDialog(Context context, DialogInterface.OnClickListener listener) {
        return create(context, "提示", "为了您的账户安全，请先绑定手机号码", "去绑定", listener);
    }

    public static AlertDialog createUpdateDialog(Context context, String desc, DialogInterface.OnClickListener listener) {
        // The only prompt whose title is not the generic one and whose message comes from the
        // caller, here the update description.
        return create(context, "发现新版本", desc, "立即更新", listener);
    }

    public static AlertDialog createNotLicenceDialog(Context context, DialogInterface.OnClickListener listener) {
        return create(context, "提示", "您还没有可用的许可证", "获取许可证", listener);
    }

    public static AlertDialog createTurnLicenceDialog(Context context, DialogInterface.OnClickListener listener) {
        return create(context, "提示", "您的许可证不可用，是否购买新的许可证", "去购买", listener);
    }

    public static AlertDialog createLicenceManagerDialog(Context context, DialogInterface.OnClickListener listener) {
        return create(context, "提示", "您有未激活的许可证，请先激活", "去激活", listener);
    }

    public static AlertDialog createLoginDialog(Context context, DialogInterface.OnClickListener listener) {
        return create(context, "提示", "您还未登录，请先登录", "去登录", listener);
    }

    public static AlertDialog createActiveLicenceDialog(Context context, DialogInterface.OnClickListener listener) {
        return create(context, "提示", "确定激活该许可证吗？", "激活", listener);
    }

    public static AlertDialog createBalanceDialog(Context context, DialogInterface.OnClickListener listener) {
        return create(context, "提示", "余额不足，请先充值", "去充值", listener);
    }
}
