package com.zentavia.print.sunmi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import woyou.aidlservice.jiuiv5.IWoyouService;

/**
 * 连接商米打印服务。非商米设备上没有该服务，绑定失败时 getService() 为 null。
 */
public class AidlUtil {

    private static final String SERVICE_PACKAGE = "woyou.aidlservice.jiuiv5";
    private static final String SERVICE_ACTION = "woyou.aidlservice.jiuiv5.IWoyouService";

    private static AidlUtil instance = null;

    private IWoyouService woyouService = null;

    private ServiceConnection connService = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            woyouService = IWoyouService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            woyouService = null;
        }
    };

    public static AidlUtil getInstance() {
        if (instance == null) {
            synchronized (AidlUtil.class) {
                if (instance == null) {
                    instance = new AidlUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 绑定打印服务，结果在 connService 中回调。
     */
    public void connectPrinterService(Context context) {
        Intent intent = new Intent();
        intent.setPackage(SERVICE_PACKAGE);
        intent.setAction(SERVICE_ACTION);
        context.getApplicationContext().bindService(intent, connService, Context.BIND_AUTO_CREATE);
    }

    public boolean isConnect() {
        return woyouService != null;
    }

    public IWoyouService getService() {
        return woyouService;
    }

    /**
     * 初始化打印机（恢复默认格式）。
     */
    public void initPrinter() {
        try {
            woyouService.printerInit(null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
