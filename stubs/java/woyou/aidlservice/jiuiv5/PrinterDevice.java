// Plain stand-in for a Sunmi printer device, written for this project (not the vendor's code):
// "prints" by keeping the text (with line feeds) and the raw ESC/POS bytes it is sent.
// Test hook: a test Application (a WSApplication subclass) registers a PrinterDevice for AidlUtil's bind intent
// (package and action woyou.aidlservice.jiuiv5 / ...IWoyouService) with Robolectric's
// ShadowApplication.setComponentNameAndServiceForBindServiceForIntent before calling super.onCreate(), so the
// bind that WSApplication makes at start connects to it. Without one, the bind connects no printer.
package woyou.aidlservice.jiuiv5;

import java.io.ByteArrayOutputStream;

public class PrinterDevice extends IWoyouService.Stub {

    /** 打印出的文字（含走纸换行） */
    public final StringBuilder text = new StringBuilder();
    /** 收到的原始指令字节 */
    public final ByteArrayOutputStream raw = new ByteArrayOutputStream();
    public int initCount;
    public int cutCount;

    @Override
    public synchronized void printerInit(ICallback callback) {
        initCount++;
    }

    @Override
    public synchronized void sendRAWData(byte[] data, ICallback callback) {
        raw.write(data, 0, data.length);
    }

    @Override
    public synchronized void lineWrap(int n, ICallback callback) {
        for (int i = 0; i < n; i++) {
            text.append('\n');
        }
    }

    @Override
    public synchronized void printTextWithFont(String value, String typeface, float fontSize, ICallback callback) {
        text.append(value);
    }

    @Override
    public synchronized void cutPaper(ICallback callback) {
        cutCount++;
    }
}
