/*
 * Serializable wrapper that holds the recent-draw entries, so the whole list can be passed or
 * deserialized as one object.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 查看最新揭晓返回集合实体
 *
 */
public class DuobaoDetailVOList implements Serializable {
	
	private ArrayList<DuobaoDetailVO> duobaoDetailVOList;

	public ArrayList<DuobaoDetailVO> getDuobaoDetailVOList() {
		return duobaoDetailVOList;
	}

	public void setDuobaoDetailVOList(ArrayList<DuobaoDetailVO> duobaoDetailVOList) {
		this.duobaoDetailVOList = duobaoDetailVOList;
	}
}
