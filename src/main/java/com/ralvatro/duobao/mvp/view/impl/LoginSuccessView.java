/*
 * Single callback handing a LoginVo to the view on login success.
 */
package com.ralvatro.duobao.mvp.view.impl;

import com.ralvatro.duobao.mvp.modle.vo.LoginVo;

/**
 *<p>描述：处理登录后成功回调<br>
 * 1，处理登录后成功回调<br>
 */
public interface LoginSuccessView {
    void showLoginSuccess(LoginVo o);

}
