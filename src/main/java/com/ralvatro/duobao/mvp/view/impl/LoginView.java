/*
 * Single callback that receives a LoginVo as the login result; LoginFailView extends it.
 */
package com.ralvatro.duobao.mvp.view.impl;

import com.ralvatro.duobao.mvp.modle.vo.LoginVo;

/**
 * <p>描述：登录请求成功后对显示的处理回调<br>
 * 1，登录请求成功后对显示的处理回调<br>
 */
public interface LoginView {
    void showLoginResult(LoginVo loginVo);
}
