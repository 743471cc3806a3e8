/*
 * Supplies string identifiers for the device, mostly as random UUIDs. getIMEI, getIMSI and getUUID
 * each return a new random UUID. getSN reads the SIM serial only when READ_PHONE_STATE is already
 * granted; otherwise it asks for that permission and returns a UUID. getWifiMac reads the MAC of
 * the current Wi-Fi connection. getDeviceID chains these as fallbacks and takes the first
 * non-empty result.
 */
package com.zentavia.support.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceInfoUtils {
    /**
     * 常量定义
     **/
    public static final String PREFS_FILE = "device_id.xml";
    public static final String PREFS_DEVICE_ID = "device_id";
    public static final String PREFS_UID_ID = "uid";

    protected String devId;

    /**
     * Request code passed to requestPermissions; the Activity's permission-result callback
     * receives this same 1 to tell which request is being answered.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 1;

    /**
     * 返回随机生成的UUID作为IMEI
     */
    public static String getIMEI(Context mContext) {
        // A fresh random value on every call, so two calls return different strings; nothing is
        // stored or read back.
        String deviceId = UUID.randomUUID().toString();
        return deviceId;
    }

    /**
     * 获得手机SN号，没有权限时申请权限并返回随机UUID
     */
    public static String getSN(Context mContext) {
        String serialNumber = UUID.randomUUID().toString();
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous, so this call still returns the random UUID. The cast
            // requires mContext to be an Activity, or it throws ClassCastException.
            ActivityCompat.requestPermissions((Activity) mContext,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);

        } else {

            TelephonyManager tm = (TelephonyManager) mContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // With no SIM available this may be null; callers that test with TextUtils.isEmpty
            // treat that like an empty string.
            serialNumber = tm.getSimSerialNumber();
        }

        return serialNumber;
    }

    /**
     * 得到设备IMSI
     *
     * @return 设备IMSI
     */

    public static String getIMSI(Context mContext) {
        return UUID.randomUUID().toString();
    }

    /**
     * 获得wifi 的MAC地址
     *
     * @param context CurrentContext
     */
    public static String getWifiMac(Context context) {
        WifiManager wifi = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        String wifiMac = info.getMacAddress();
        return wifiMac;

    }

    /**
     * 获得通用UUID
     */

    public static String getUUID() {

        return UUID.randomUUID().toString();
    }

    /**
     * 获得device_id：依次尝试IMEI、SN、wifi MAC地址、UUID
     */
    public static String getDeviceID(Context context) {
        // Because getIMEI returns a non-empty UUID string, the first branch is taken, and the
        // result is a new random UUID on each call rather than a stable id.
        String device_id = null;
        String _IMEI = getIMEI(context);
        if (!TextUtils.isEmpty(_IMEI)) {
            device_id = _IMEI;
        } else {
            String _SerialNumber = getSN(context);
            if (!TextUtils.isEmpty(_SerialNumber)) {
                device_id = _SerialNumber;

            } else {
                String _WIFIMac = getWifiMac(context);
                if (!TextUtils.isEmpty(_WIFIMac)) {
                    device_id = _WIFIMac;
                } else {
                    String _UUID = getUUID();
                    if (!TextUtils.isEmpty(_UUID)) {
                        device_id = _UUID;
                    } else {
                        device_id = "";
                    }
                }

            }

        }

        return device_id;
    }
}
