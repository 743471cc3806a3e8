/*
 * Callback contract that accepts a result string from printing and returns a result string when
 * asked.
 */
package com.zentavia.print.sunmi;

public interface PrinterCallback {
    void onReturnString(String result);
    String getResult();
}
