/*
 * Top of the province, city, district tree: a province name and its CityVO list, each city holding
 * its DistrictVO list.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import java.util.List;

/**
 * 省（province_data.xml）
 */
public class ProvinceVO {
    private String name;
    private List<CityVO> cityList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityVO> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityVO> cityList) {
        this.cityList = cityList;
    }
}
