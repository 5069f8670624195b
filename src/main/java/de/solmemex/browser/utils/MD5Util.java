package de.solmemex.browser.utils;

import de.solmemex.browser.utils.web3j.Md5Utils;

import java.io.UnsupportedEncodingException;

/**
 * MD5 of a text in a given charset.
 */
public class MD5Util {

    /** 32 lower-case hex digits of the MD5 of text's bytes in charsetName; "" for an unknown charset. */
    public static String md5encode(String text, String charsetName) {
        try {
            return Md5Utils.md5Hex(text.getBytes(charsetName));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }
}
