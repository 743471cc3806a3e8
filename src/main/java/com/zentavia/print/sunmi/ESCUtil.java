/*
 * Builds ESC/POS command bytes: each call returns a new three-byte array made of ESC, the command
 * letter and its argument.
 */
package com.zentavia.print.sunmi;

/**
 * ESC/POS 打印指令。
 */
public class ESCUtil {

    public static final byte ESC = 0x1B;

    /**
     * 取消加粗：ESC E 0
     */
    public static byte[] boldOff() {
        return new byte[]{ESC, 0x45, 0x00};
    }

    /**
     * 居中对齐：ESC a 1
     */
    public static byte[] alignCenter() {
        return new byte[]{ESC, 0x61, 0x01};
    }

    /**
     * 左对齐：ESC a 0
     */
    public static byte[] alignLeft() {
        return new byte[]{ESC, 0x61, 0x00};
    }
}
