/*
 * Middle level of the province, city, district tree: a city name and its DistrictVO list, both
 * null until set.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import java.util.List;

/**
 * 市
 */
public class CityVO {
    private String name;
    private List<DistrictVO> districtList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DistrictVO> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<DistrictVO> districtList) {
        this.districtList = districtList;
    }
}
