// Plain stand-in for a JPush core SDK internal class that cn.jpush.android.service.PushService calls,
// written for this project (not the SDK's code).
package cn.jiguang.c;

public class a_2 {

    public static int c;
}
