package com.ralvatro.duobao.mvp.modle.page;

/**
 * Each call is keyed by a request string; loadPageWithSize adds one extra size key and value.
 */
public interface PageApi {

	void loadPage(String request);

    void loadPageWithSize(String request, String pageSizeKey, int pageSizeValue);

	void refreshPage(String request);

	void clearPage(String request);
}
