/*
 * Stand-in for the Umeng push SDK's register callback (obfuscated as com.umeng.message.a_2).
 */
package com.umeng.message;

public interface a_2 {

    /** Called once the device is registered, with its device token. */
    void a(String deviceToken);
}
