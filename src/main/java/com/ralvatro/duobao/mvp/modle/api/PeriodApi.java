package com.ralvatro.duobao.mvp.modle.api;

/**
 * A period is looked up by user id together with period number.
 */
public interface PeriodApi {

	void queryPeriod(String userId, String periodNo);
}
