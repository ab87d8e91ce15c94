/*
 * Single callback that hands a LoginVo to the view for showing user info.
 */
package com.ralvatro.duobao.mvp.view.impl;

import com.ralvatro.duobao.mvp.modle.vo.LoginVo;

/**
 * <p>描述：登录成功后将用户获取的信息显示到界面回调<br>
 * 1，登录成功后将用户获取的信息显示到界面回调<br>
 */
public interface UserInfoView {

    void showUserInfo(LoginVo loginVo);
}
