/*
 * Checks a new nickname's weighted length and, when it fits, asks the model to save it; the view
 * hears only of a successful save.
 */
package com.ralvatro.duobao.mvp.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.mvp.BasePresenter;
import com.ralvatro.duobao.mvp.modle.api.NicknameApi;
import com.ralvatro.duobao.mvp.modle.impl.UserModel;
import com.ralvatro.duobao.mvp.view.impl.RetryView;
import com.ralvatro.duobao.net.ApiResponse;
import com.ralvatro.duobao.utils.CommonUtils;

public class NicknamePresenter extends BasePresenter {

    RetryView view;
    NicknameApi model;

    public NicknamePresenter(Context context, RetryView view) {
        super(context);
        this.view = view;
        model = new UserModel(this);
    }

    public void saveNickname(String memberId, String tokenCode, String nickname) {
        // A null or empty nickname gets its own toast and skips the length check.
        if (TextUtils.isEmpty(nickname)) {
            showToast(R.string.message_nickname_null);
        } else {
            // Each character that CommonUtils judges Chinese counts 2 and any other counts 1, and
            // the total must lie in 4 to 12 inclusive. So "abc" scores 3 and is rejected, two
            // Chinese characters score 4 and pass, and seven score 14 and fail.
            char ch[] = nickname.toCharArray();
            int stringLength = 0;
            for(int i = 0; i < ch.length; i++) {
                if(CommonUtils.isChineseChar(ch[i])){
                    stringLength += 2;
                } else{
                    stringLength += 1;
                }
            }
            if (stringLength < 4||stringLength>12) {
                showToast(R.string.message_nickname_length);
            } else {
                showLoading(R.string.message_loading);
                model.updateNickname(memberId, tokenCode, nickname);
            }
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        switch (response.getUrl()) {
        case "http://api.shop.example/member/nickName":
            if(TextUtils.equals(response.getStatus(),"000000")){
                view.onNicknameSaved();
            }
            break;
        }
    }

}
