/*
 * Leaf of the province, city, district tree, holding a district name and zip code as strings. The
 * two-argument constructor fills both at once; the empty one leaves both null until the setters
 * run.
 */
package com.ralvatro.duobao.mvp.modle.vo;

/**
 * 区/县及其邮编
 */
public class DistrictVO {
    private String name;
    private String zipcode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public DistrictVO() {
    }

    public DistrictVO(String name, String zipcode) {
        this.name = name;
        this.zipcode = zipcode;
    }
}
