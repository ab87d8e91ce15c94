package com.ralvatro.duobao.share;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/**
 * 第三方授权回调
 */
public interface AuthCallback {

    /**
     * 授权成功回调
     *
     * @param platformName 授权平台名称
     * @param result       授权信息
     */
    boolean onComplete(Platform platform, String platformName, HashMap<String, Object> result);

    /**
     * 授权取消回调
     */
    boolean onCancel();

    /**
     * 授权错误回调
     */
    boolean onError();
}
