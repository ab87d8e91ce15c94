package com.ralvatro.duobao.mvp.modle.api;

public interface NoticeApi {

	void loadNotice(String type, String pageSize);
}
