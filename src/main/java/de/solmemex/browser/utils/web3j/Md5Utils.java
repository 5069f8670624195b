/*
 * Computes MD5 digests of strings or byte arrays and returns them as 32-character lowercase hex
 * strings.
 */
package de.solmemex.browser.utils.web3j;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 工具类: MD5摘要
 */
public class Md5Utils {
    /**
     * A positive BigInteger prints without leading zero nibbles, so padding is needed, e.g. a
     * digest starting with byte 0x0a prints as 31 characters before the loop adds one "0".
     * getBytes uses the platform default charset.
     */
    public static String md5(String data) {
        String hex = "";
        try {
            // JCA algorithm names are case-insensitive, so "md5" resolves the same provider as
            // "MD5".
            MessageDigest md = MessageDigest.getInstance("md5");  //选择系统的md5实现
            byte[] bs = md.digest(data.getBytes());
            BigInteger bi = new BigInteger(1,bs);
            hex = bi.toString(16);
            int cout = 32-hex.length();
            for (int i = 0; i < cout; i++) {
                //不足32给其前面添0
                hex = "0"+hex;
            }
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("没有md5这个算法！");
        }

        return hex;
    }
    
    /**
     * Unlike md5, a missing algorithm returns an empty string instead of throwing.
     */
    public static String md5Hex(String data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data.getBytes());
            return toHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
 
    public static String md5Hex(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data);
            return toHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Writes two lowercase hex digits per byte, high nibble first. Masking before the shift
     * removes the sign extension of negative bytes, so 0xA5 (-91) gives "a5".
     */
    private static String toHex(byte[] hash) {
        StringBuffer buf = new StringBuffer(hash.length * 2);
        for (int i = 0; i < hash.length; i++) {
            buf.append(Character.forDigit((hash[i] & 0xF0) >> 4, 16));
            buf.append(Character.forDigit(hash[i] & 0x0F, 16));
        }
        return buf.toString();
    }

}
