/*
 * Top level of a push message, with public fields and nested PushBody and PushExtra parts, all
 * Serializable.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import java.io.Serializable;

public class PushBean implements Serializable {

    public String display_type;
    public String random_min;
    public PushBody body;
    public PushExtra extra;
    public String msg_id;
}
