package com.ralvatro.duobao.mvp.modle.api;

/**
 * The nickname is changed for a user together with the user's token code.
 */
public interface NicknameApi {

	void updateNickname(String userId, String tokenCode, String nickName);
}
