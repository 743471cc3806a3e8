/*
 * Runs the app with SunmiDevice as its Application, so binding to the printer service intent
 * connects to a PrinterDevice object the test can inspect. After waiting for the connection,
 * printOrder is called once, and the test checks what reached the printer: one init, the bill text
 * with empty member fields, the ESC bytes for bold off, center and left in that order, and one
 * cut.
 */
package com.zentavia.support.utils;

import android.content.ComponentName;
import android.content.Intent;

import com.zentavia.app.AppTestCase;
import com.zentavia.presentation.WSApplication;
import com.zentavia.print.sunmi.ESCUtil;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;

import woyou.aidlservice.jiuiv5.PrinterDevice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 打印：WSApplication 启动时连上商米打印机（替身），printOrder 打出消费账单。 */
public class SunMiPrintTest extends AppTestCase {

    /** 带商米打印服务的设备：在 WSApplication 绑定之前登记打印机替身。 */
    public static class SunmiDevice extends WSApplication {
        /**
         * Static so the test method can reach the instance the Application created.
         */
        static PrinterDevice printer;

        @Override
        public void onCreate() {
            printer = new PrinterDevice();
            Intent intent = new Intent().setPackage("woyou.aidlservice.jiuiv5").setAction("woyou.aidlservice.jiuiv5.IWoyouService");
            // Robolectric answers a bindService call for this package and action with the given
            // component name and this printer object as the binder.
            shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName("woyou.aidlservice.jiuiv5", "woyou.aidlservice.jiuiv5.IWoyouService"), printer);
            super.onCreate();
        }
    }

    @Test
    @Config(application = SunmiDevice.class)
    public void printOrderPrintsTheBill() throws Exception {
        SunMiPrintUtils utils = SunMiPrintUtils.getInstance();
        // getConnectStatus becomes true once the service connection has been delivered.
        waitFor(utils::getConnectStatus);
        utils.printOrder(launch());
        PrinterDevice printer = SunmiDevice.printer;
        assertEquals(1, printer.initCount);
        // With empty member fields, the name and number lines end straight after their colons.
        assertEquals("\n\n消费账单\n会员姓名: \n会员编号: \n消费明细\n", printer.text.toString());
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        raw.write(ESCUtil.boldOff());
        raw.write(ESCUtil.alignCenter());
        raw.write(ESCUtil.alignLeft());
        // The raw output must be exactly the three commands back to back, nine bytes in this
        // order.
        assertArrayEquals(raw.toByteArray(), printer.raw.toByteArray());
        assertEquals(1, printer.cutCount);
    }
}
