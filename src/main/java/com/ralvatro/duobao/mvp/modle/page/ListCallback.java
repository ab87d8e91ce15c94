package com.ralvatro.duobao.mvp.modle.page;

/**
 * page, showSize and pageType are ints here, while caming is a string.
 */
public interface ListCallback {

	void loadPageObject(Object request, String caming, int page, int showSize, int pageType);

	void loadPageByKey(String key, String caming);
}
