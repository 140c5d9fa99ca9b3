/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns 32 uppercase hex characters. Both
 * checked exceptions are rethrown unchecked, as every Java platform must provide MD5 and UTF-8; a
 * null str throws NullPointerException.
 */
package com.belrador.technologynetwork.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密
 */
public class Md5Utils {

    //32位大写MD5
    public static String uppercaseMD5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking turns the signed byte into 0-255, e.g. -1 becomes 255 and prints "FF",
                // 10 prints "0A".
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
