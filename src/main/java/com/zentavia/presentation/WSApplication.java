/*
 * Sets up process-wide services when the app starts and tracks open screens. onCreate stores the
 * object as the static instance, then init records it as the global context and starts analytics,
 * push, QR scanning and the printer service connection. Screens register in a shared static list
 * through pushActivity and popActivity. cleanActivities, exit and clearTop walk that list to
 * finish screens.
 */
package com.zentavia.presentation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.zentavia.print.sunmi.AidlUtil;
import com.zentavia.support.utils.AppUtils;
import com.zentavia.support.utils.LogUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * app管理
 */

public class WSApplication extends Application {

    /**
     * The running application, stored in onCreate.
     */
    private static WSApplication instance;

    private static Context gContext;

    /**
     * Activities in push order, so the last element is the most recently pushed; it is static, so
     * every caller shares one list.
     */
    private static List<Activity> mActivities = new LinkedList<Activity>();


    Handler handler;

    /**
     * Once onCreate has run, this returns the object stored there.
     */
    public static WSApplication getInstance() {
        if (instance == null) {
            synchronized (WSApplication.class) {
                instance = new WSApplication();
            }
        }
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        init();
        super.onCreate();
    }

    private void init() {
        // The context is set first because initOneSdk reads gContext to look up the app version.
        initContext();
        initOneSdk();
        initJPush();
        initZXing();
        AidlUtil.getInstance().connectPrinterService(this);
    }

    private void initZXing() {
        ZXingLibrary.initDisplayOpinion(this);
    }

    private void initJPush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    private void initContext() {
        gContext = this;
    }

    public Context getContext() {
        return gContext;
    }

    /*************************************activity 管理***********************************/

    public synchronized void pushActivity(Activity activity) {
        mActivities.add(activity);
    }

    public synchronized void popActivity(Activity activity) {
        if (mActivities.contains(activity)) {
            mActivities.remove(activity);
        }
    }


    public synchronized void cleanActivities() {
        // The index is recomputed from the current size after each removal, so the loop always
        // takes the last entry and finishes screens newest first until the list is empty; with
        // three entries i runs 2, 1, 0.
        for (int i = mActivities.size() - 1; i > -1; i = mActivities.size() - 1) {
            Activity activity = mActivities.get(i);
            popActivity(activity);
            activity.finish();
        }
    }


    public synchronized void exit() {
        // Finishes every non-null entry but leaves the list itself unchanged.
        for (Activity activity : mActivities) {
            if (activity != null) {
                activity.finish();
            }
        }

    }


    public synchronized void clearTop() {
        // Each pass takes the second-to-last entry of the shrinking list, so all but the newest
        // activity are finished: with three entries it removes index 1, then index 0, then stops
        // at -1 with one left.
        for (int i = mActivities.size() - 2; i > -1; i = mActivities.size() - 1 - 1) {
            Activity activity = mActivities.get(i);
            popActivity(activity);
            activity.finish();
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private void initOneSdk() {
        MANService manService = MANServiceProvider.getService();
        manService.getMANAnalytics().turnOnDebug();
        String appKey = "YOUR_APP_KEY";
        String appSecret = "YOUR_APP_SECRET";
        manService.getMANAnalytics().init(this, this, appKey, appSecret);
        //渠道号
         manService.getMANAnalytics().setChannel("warm_soft_app_android");
        //上传版本号
        manService.getMANAnalytics().setAppVersion(AppUtils.getVersion(gContext));
        LogUtil.error("init");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super so the base context exists, and before onCreate so classes in secondary
        // dex files can be loaded there.
        MultiDex.install(this);
    }
}
