/*
 * Prints a fixed consumption-bill template on the printer service exposed by AidlUtil. printOrder
 * checks that the service is bound and re-initializes the printer. It then hands the service to
 * printNoteNew, which sends ESC alignment bytes and text through IWoyouService before cutting the
 * paper.
 */
package com.zentavia.support.utils;

import android.app.Activity;
import android.os.RemoteException;

import com.zentavia.print.sunmi.AidlUtil;
import com.zentavia.print.sunmi.ESCUtil;

import woyou.aidlservice.jiuiv5.IWoyouService;

public class SunMiPrintUtils {

    private static final String TAG = "SunMiPrintUtils";

    private static SunMiPrintUtils instance = null;

    private boolean is58mm = false;//设置打印机打印的尺寸

    public static SunMiPrintUtils getInstance() {
        if (instance == null) {
            synchronized (SunMiPrintUtils.class) {
                if (instance == null) {
                    instance = new SunMiPrintUtils();
                }
            }
        }

        return instance;
    }

    public boolean getConnectStatus() {
        return AidlUtil.getInstance().isConnect();
    }

    public void initPrinter() {
        AidlUtil.getInstance().initPrinter();
    }

    public void printOrder(Activity mContext) {
        L.d(TAG, "开始打印");
        try {
            L.d(TAG, "开始打印");
            // With no bound service nothing is printed and the method simply returns.
            if (AidlUtil.getInstance().getService() != null) {
                initPrinter();
                L.d(TAG, "开始打印");
                printNoteNew(AidlUtil.getInstance().getService());
            }
        } catch (Exception e) {
        }
    }

    private static String line = "------------------------------------------------\n";

    public static void printNoteNew(IWoyouService mPrinter) {
        try {
            // Formatting bytes apply to text sent after them, so bold-off and centering come
            // before the title and left alignment before the body. The null arguments mean no
            // result callback is registered.
            mPrinter.sendRAWData(ESCUtil.boldOff(), null);
            mPrinter.sendRAWData(ESCUtil.alignCenter(), null);
            // Feeds two blank lines before the title.
            mPrinter.lineWrap(2, null);
            mPrinter.printTextWithFont("消费账单\n", null, 22, null);
            mPrinter.sendRAWData(ESCUtil.alignLeft(), null);

            StringBuffer sb = new StringBuffer();
            sb.append("会员姓名: \n");
            sb.append("会员编号: \n");
            sb.append("消费明细\n");
            mPrinter.printTextWithFont(sb.toString(), null, 22, null);
            mPrinter.cutPaper(null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

}
