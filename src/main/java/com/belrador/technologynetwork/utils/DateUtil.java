/*
 * Formats epoch milliseconds with the given SimpleDateFormat pattern in the default locale and
 * time zone, building a new formatter for each call; an invalid pattern throws
 * IllegalArgumentException.
 */
package com.belrador.technologynetwork.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtil {

    //毫秒数按pattern格式化
    public static String millisecondsFormatDateStr(long milliseconds, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date(milliseconds));
    }
}
