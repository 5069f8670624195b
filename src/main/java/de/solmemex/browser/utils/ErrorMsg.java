/*
 * Maps each validation or account message to a string resource id, so callers pass these ints
 * wherever a string resource is expected and the text comes from the app's resources. The values
 * are taken from R and carry no logic of their own.
 */
package de.solmemex.browser.utils;

import de.solmemex.browser.R;

public class ErrorMsg {
    public static final int NOT_LOGIN = R.string.notLogin;
    public static final int ACCOUT_EMPTY = R.string.accountEmpty;
    public static final int PASSWORD_EMPTY = R.string.passwordEmpty;
    public static final int INVITECODE_EMPTY = R.string.invitecodeEmpty;
    public static final int SMSCODE_EMPTY = R.string.smscodeEmpty;
    public static final int IMAGE_URL_EMPTY = R.string.imageURLEmpty;
    public static final int TEL_EMPTY = R.string.telEmpty;
    public static final int NICKNAME_EMPTY = R.string.nicknameEmpty;
    public static final int DESC_EMPTY = R.string.descEmpty;
    public static final int PACK_COUNT_ACCOUNT = R.string.packCountAccount;
    public static final int PACK_COUNT_EMPTY = R.string.packCountEmpty;
    public static final int PACK_AMOUNT_EMPTY = R.string.packAmountEmpty;
    public static final int PACK_LOCATION_EMPTY = R.string.packLocationEmpty;
    public static final int WITHDRAW_AMOUNT_EMPTY = R.string.withdrawAmountEmpty;
    public static final int PACK_COUNT_ERROR = R.string.packCountError;
    public static final int PACK_AMOUNT_ERROR = R.string.packAmountError;
    /**
     * The constant name and the resource it points to differ: NOT_ENOUGH_LENGTH uses the
     * not_right_password string.
     */
    public static final int NOT_ENOUGH_LENGTH = R.string.not_right_password;
    public static final int TEL_STYLE_ERROR = R.string.telStyleError;
    public static final int CONTENT_EMPTY = R.string.contentEmpty;
    /**
     * FEED_TIP is kept with the error ids although its resource is named as a tip.
     */
    public static final int FEED_TIP = R.string.feed_tip;
    public static final int ETHURL_EMPTY = R.string.ethUrlEmpty;
    public static final int QQ_EMPTY = R.string.qqEmpty;
    public static final int PASSWORD_DIFFERENT = R.string.passwordDifferent;
    public static final int PHONE_EXISTED = R.string.phoneExisted;
}
