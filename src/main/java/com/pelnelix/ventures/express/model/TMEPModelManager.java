package com.pelnelix.ventures.express.model;

import android.content.Context;

import com.pelnelix.ventures.api.TMHttpUtil;
import com.pelnelix.ventures.api.callback.RxStringCallback;

import java.util.Map;

/**
 * 快递接口: each call is one GET to the express service with the given parameters.
 */
public class TMEPModelManager {

    /**
     * One instance per process, created on first use.
     */
    private static TMEPModelManager instance;

    private Context mContext;

    /**
     * Synchronized so that concurrent first calls cannot create two instances. Keeping the
     * application context holds no activity alive.
     */
    public static synchronized TMEPModelManager getInstance(Context context) {
        if (instance == null) {
            instance = new TMEPModelManager();
        }
        // The settings are read through the newest caller's application.
        instance.mContext = context.getApplicationContext();
        return instance;
    }

    /**
     * 快递公司列表: expName filters by name, maxSize and page page the list.
     */
    public void getExpressCompany(Map<String, String> params, RxStringCallback callback) {
        // The params go out unchanged. A null map fails on the worker thread and reaches the
        // callback's onError.
        TMHttpUtil.get(mContext, "/express/company", params, callback);
    }

    /**
     * 物流信息: com is the company's simple name, nu the tracking number.
     */
    public void getExpressInfo(Map<String, String> params, RxStringCallback callback) {
        TMHttpUtil.get(mContext, "/express/info", params, callback);
    }
}
