/*
 * Builds a province, city and district tree from region XML read by a SAX parser, taking every
 * value from element attributes and none from text. startElement creates a fresh object as each
 * element opens, and endElement attaches it to its parent as it closes. This means the XML must
 * nest district inside city inside province. The finished list is read from getProvinces after
 * parsing.
 */
package com.ralvatro.duobao.region;

import com.ralvatro.duobao.mvp.modle.vo.CityVO;
import com.ralvatro.duobao.mvp.modle.vo.DistrictVO;
import com.ralvatro.duobao.mvp.modle.vo.ProvinceVO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class RegionParser extends DefaultHandler {

    /**
     * Filled as province elements close; getProvinces returns this same list object.
     */
    private List<ProvinceVO> provinces = new ArrayList<>();

    /**
     * These hold the element currently open at each level. The objects created here are replaced
     * at each matching start tag.
     */
    ProvinceVO currentProvince = new ProvinceVO();
    CityVO currentCity = new CityVO();
    DistrictVO currentDistrict = new DistrictVO();


    public List<ProvinceVO> getProvinces() {
        return provinces;
    }

    @Override
    public void startDocument() {
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (qName.equals("province")) {
            currentProvince = new ProvinceVO();
            currentProvince.setName(attributes.getValue(0));
            currentProvince.setCityList(new ArrayList<CityVO>());
        } else if (qName.equals("city")) {
            currentCity = new CityVO();
            currentCity.setName(attributes.getValue(0));
            currentCity.setDistrictList(new ArrayList<DistrictVO>());
        } else if (qName.equals("district")) {
            currentDistrict = new DistrictVO();
            currentDistrict.setName(attributes.getValue(0));
            currentDistrict.setZipcode(attributes.getValue(1));
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (qName.equals("district")) {
            currentCity.getDistrictList().add(currentDistrict);
        } else if (qName.equals("city")) {
            currentProvince.getCityList().add(currentCity);
        } else if (qName.equals("province")) {
            provinces.add(currentProvince);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
    }

}
