/*
 * Wraps one private SharedPreferences file as a key-value cache of strings, ints and booleans,
 * writing each change at once with commit(). getInstance must run before any other method, because
 * it opens the file and creates the one shared editor on its first call; later calls reuse them
 * and return the same eagerly created instance.
 */
package com.belrador.technologynetwork.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrador.technologynetwork.utils.StringUtil;

import org.json.JSONObject;

/**
 * SharedPreferences缓存类
 *
 */
public class CacheManager {

    private CacheManager() {
    }

    public static CacheManager getInstance(Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences(cacheName, Context.MODE_PRIVATE);
            edit = sp.edit();
        }
        return cacheManager;
    }

    /**
     * Keys that StringUtil.isEmpty rejects are skipped, so nothing is written for them.
     */
    public void putJsonData(String key, String jsonStr) {
        if (!StringUtil.isEmpty(key)) {
            edit.putString(key, jsonStr);
            edit.commit();
        }
    }

    public int getData(String key) {

        return sp.getInt(key, 0);
    }

    public boolean getBooleanData(String key) {
        return sp.getBoolean(key, false);
    }

    /**
     * Unlike the string overload, this one does not check the key before writing.
     */
    public void putJsonData(String key, int data) {
        edit.putInt(key, data);
        edit.commit();
    }

    public void putJsonData(String key, JSONObject jadate) {
        putJsonData(key, jadate.toString());
    }

    /**
     * Returns an empty string both for a rejected key and for a key with no stored value.
     */
    public String getJsonData(String key) {
        if (StringUtil.isEmpty(key))
            return "";

        return sp.getString(key, "");

    }

    public String getJsonObjData(String key) {
        return getJsonData(key);
    }

    public void putBoolean(String key, boolean b) {

        edit.putBoolean(key, b);
        edit.commit();
    }

    public void remove(String key) {
        edit.remove(key);
        edit.commit();
    }

    public static SharedPreferences sp = null;
    public static SharedPreferences.Editor edit = null;

    public static CacheManager cacheManager = new CacheManager();
    public static String cacheName = "SDSJ";
}
