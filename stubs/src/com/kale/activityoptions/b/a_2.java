/*
 * Stand-in for the kale ActivityOptions library's transition settings (obfuscated as
 * com.kale.activityoptions.b.a_2): the background colour of a transition. There is no transition
 * art here, so the value is kept and not drawn.
 */
package com.kale.activityoptions.b;

public class a_2 {
    public static int a;
}
