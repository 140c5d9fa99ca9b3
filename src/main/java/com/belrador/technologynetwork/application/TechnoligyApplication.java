/*
 * Stores the application Context in a static field during onCreate, so getContext returns null if
 * it is called before that.
 */
package com.belrador.technologynetwork.application;

import android.app.Application;
import android.content.Context;

import org.xutils.x;

/**
 * 应用入口：初始化xUtils，并提供全局Context
 */
public class TechnoligyApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        x.Ext.init(this);
    }

    public static Context getContext() {
        return context;
    }
}
