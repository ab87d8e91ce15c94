/*
 * Display part of a push message as public String fields, Serializable so it goes along with
 * PushBean.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import java.io.Serializable;

public class PushBody implements Serializable{

    public String ticker;
    public String title;
    public String text;
    public String play_vibrate;
    public String after_open;
    public String play_lights;
    public String play_sound;
}
