/*
 * Stand-in for the WeChat SDK's payment/response base type BaseResp (obfuscated as com.d.a.b.d.b):
 * what a WeChat response carries to the app's "event_wx_pay_result" subscribers.
 */
package com.d.a.b.d;

public class b {
    /** errCode: 0 paid, -1 error, -2 cancelled by the user. */
    public int a;
    /** errStr. */
    public String b;

    private final int type;

    public b(int type, int errCode, String errStr) {
        this.type = type;
        this.a = errCode;
        this.b = errStr;
    }

    /** The response type (5 = pay). */
    public int a() {
        return type;
    }
}
