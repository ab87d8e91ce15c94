package com.ralvatro.duobao.mvp.modle.api;

/**
 * A period is looked up by goods id together with period number.
 */
public interface PeriodApi {

	void queryPeriod(String goodsId, String periodNo);
}
