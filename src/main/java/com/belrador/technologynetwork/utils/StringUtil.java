/*
 * isNotBlank treats whitespace-only text as blank, so "  " gives false there while isEmpty("  ")
 * also gives false.
 */
package com.belrador.technologynetwork.utils;

/**
 * 字符串判断
 */
public class StringUtil {

    //非null且不全是空白
    public static boolean isNotBlank(String str) {
        return str != null && str.trim().length() > 0;
    }

    //null或""
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
