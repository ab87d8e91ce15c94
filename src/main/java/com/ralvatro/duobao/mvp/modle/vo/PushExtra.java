/*
 * Extra push data as public Strings: type, URL, and user, order and period numbers.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import java.io.Serializable;

public class PushExtra  implements Serializable{

    public String type;
    public String url;

    public String userId;
    public String orderNo;
    public String periodNo;
}
