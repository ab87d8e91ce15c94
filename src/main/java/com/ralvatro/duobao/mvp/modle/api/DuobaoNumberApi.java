package com.ralvatro.duobao.mvp.modle.api;

/**
 * Page and showSize are passed as strings, not numbers.
 */
public interface DuobaoNumberApi {

	void loadDuobaoNumbers(String userId, String periodNo, String page, String showSize);
}
