/*
 * Shows a bottom popup with three linked wheels for province, city and district, filled from the
 * province_data.xml asset, and reports the chosen address through a SubmitCallback. The
 * constructor runs initViews, which binds the widgets and calls setupWheels. setupWheels parses
 * the asset once into provinceNames, cityMap (province to city names), districtMap (city to
 * district names) and zipcodeMap (city plus district name to zipcode). Wheel changes cascade
 * downward: a province change rebuilds the city wheel, which rebuilds the district wheel, and each
 * step rewrites the selected fields and the address text. The confirm button hands those selected
 * fields to the callback.
 */
package com.ralvatro.duobao.popup;

import android.app.Activity;
import android.content.res.AssetManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.interfaces.SubmitCallback;
import com.ralvatro.duobao.mvp.modle.vo.CityVO;
import com.ralvatro.duobao.mvp.modle.vo.DistrictVO;
import com.ralvatro.duobao.mvp.modle.vo.ProvinceVO;
import com.ralvatro.duobao.region.RegionParser;
import com.ralvatro.duobao.widget.BasePopup.PopupBase;
import com.ralvatro.duobao.widget.wheel.OnWheelChangedListener;
import com.ralvatro.duobao.widget.wheel.WheelView;
import com.ralvatro.duobao.widget.wheel.adapters.ArrayWheelAdapter;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 选择地址弹出框
 */
public class AddressPopup extends PopupBase implements View.OnClickListener,OnWheelChangedListener {
    private View rootView;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;
    private TextView tvCancel;
    private TextView tvConfirm;
    private TextView addressText;

    protected String[] provinceNames;
    /**
     * Keyed by province name; each value lists that province's city names in source order, so a
     * city wheel index maps straight into the array.
     */
    protected Map<String, String[]> cityMap = new HashMap<String, String[]>();
    /**
     * Keyed by city name alone, so a later city with an equal name in another province replaces
     * the earlier entry.
     */
    protected Map<String, String[]> districtMap = new HashMap<String, String[]>();
    /**
     * Keys are the city name joined directly to the district name, e.g. city "X" with district "Y"
     * gives key "XY".
     */
    protected Map<String, String> zipcodeMap = new HashMap<String, String>();
    protected String selectedProvince ;
    protected String selectedCity ;
    protected String selectedDistrict = "";
    protected String selectedZipcode = "";

    private SubmitCallback addressListener;

    public AddressPopup(Activity context, SubmitCallback submitCallback) {
        super(context);
        this.addressListener = submitCallback;
        // Field initializers for the maps run after super(context) returns, so the maps exist
        // before initViews fills them.
        initViews();
    }

    @Override
    protected Animation createAnimation() {
        return getTranslateAnimation(500, 0, 300);
    }

    @Override
    protected View createBackgroundView() {
        return rootView.findViewById(R.id.rl_content);
    }

    @Override
    public View createContentView() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.popup_select_address, null);
        return rootView;
    }

    @Override
    public View createTouchView() {
        return rootView.findViewById(R.id.ll_address_options);
    }
    private void initViews() {
        // rootView is only assigned in createContentView, so widgets are bound and wheels filled
        // only if that has already run.
        if (rootView == null) {
            return;
        }
        tvCancel = (TextView) rootView.findViewById(R.id.btn_cancel);
        addressText = (TextView) rootView.findViewById(R.id.tv_address_popup);
        tvConfirm = (TextView) rootView.findViewById(R.id.btn_confirm);
        provinceWheel = (WheelView) rootView.findViewById(R.id.id_province);
        cityWheel = (WheelView) rootView.findViewById(R.id.id_city);
        districtWheel = (WheelView) rootView.findViewById(R.id.id_district);
        //监听事件
        bindListeners();
        //设置地址轮盘
        setupWheels();

    }


    private void bindListeners() {
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        districtWheel.addChangingListener(this);
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }
    /**
     * 设置滚轮
     */
    private void setupWheels() {
        // Must run first: the adapter below and both update methods read provinceNames and the
        // maps it fills.
        loadAddressData();
        provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(activity, provinceNames));
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);
        // updateCityWheel sets selectedProvince from the province wheel position and ends by
        // updating the district wheel, so the selections and address text match the wheels' first
        // entries.
        updateCityWheel();
        updateDistrictWheel();
    }

    /**
     * 初始化地址数据
     */
    protected void loadAddressData() {
        // Parses the asset with a SAX handler, then flattens its province/city/district tree into
        // name arrays and lookup maps; any exception or error is caught and printed, leaving
        // whatever was added before it.
        AssetManager am = activity.getAssets();
        InputStream is = null;
        try {
            // 对应assets中的路径
            is = am.open("province_data.xml");
            // 取得解析工厂
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // 取得解析器
            SAXParser parser = factory.newSAXParser();
            // 解析
            RegionParser handler = new RegionParser();
            parser.parse(is, handler);
            is.close();

            //解析结果
            List<ProvinceVO> provinceList = handler.getProvinces();
            // Preselects the first province, its first city and that city's first district and
            // zipcode, matching wheels that start at index 0.
            if (provinceList!=null && !provinceList.isEmpty()) {
                selectedProvince = provinceList.get(0).getName();
                List<CityVO> cityList = provinceList.get(0).getCityList();
                if (null != cityList && !cityList.isEmpty()) {
                    selectedCity = cityList.get(0).getName();
                    List<DistrictVO> districtList = cityList.get(0).getDistrictList();
                    selectedDistrict = districtList.get(0).getName();
                    selectedZipcode = districtList.get(0).getZipcode();
                }
            }
            // provinceNames keeps the parser's order, so index i on the province wheel is
            // provinceList.get(i).
            provinceNames = new String[provinceList.size()];
            //遍历所有省的数据
            for (int i=0;i<provinceList.size();i++) {
                provinceNames[i] = provinceList.get(i).getName();
                List<CityVO> cityList = provinceList.get(i).getCityList();
                String[] cityNames = new String[cityList.size()];
                //遍历省下面的所有市的数据
                for (int j=0;j<cityList.size();j++) {
                    cityNames[j] = cityList.get(j).getName();
                    List<DistrictVO> districtList = cityList.get(j).getDistrictList();
                    String[] distrinctNameArray = new String[districtList.size()];
                    DistrictVO[] distrinctArray = new DistrictVO[districtList.size()];
                    //遍历市下面所有区/县的数据
                    for (int k=0;k<districtList.size();k++) {
                        DistrictVO districtModel = new DistrictVO(districtList.get(k).getName(),
                                districtList.get(k).getZipcode());
                        //区/县对应的邮编，按市名加区/县名保存到zipcodeMap
                        zipcodeMap.put(cityNames[j] + districtList.get(k).getName(), districtList.get(k).getZipcode());
                        distrinctArray[k] = districtModel;
                        distrinctNameArray[k] = districtModel.getName();
                    }
                    // Each city's district names are stored under the city name once its inner
                    // loop has filled the array.
                    districtMap.put(cityNames[j], distrinctNameArray);
                }

                //省-市的数据，保存到cityMap
                cityMap.put(provinceList.get(i).getName(), cityNames);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        }

    /**
     * 地址滚轮变化事件处理
     */
    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        // Province and city changes go through the update methods, which also reset the lower
        // wheels to their first item; only a district change is resolved here directly.
        if (wheel==provinceWheel) {
            updateCityWheel();
        } else if (wheel==cityWheel) {
            updateDistrictWheel();
        } else if (wheel == districtWheel) {
            // newValue is the district wheel's new index into the current city's district names;
            // the zipcode is then looked up with the city+district key.
            selectedDistrict = districtMap.get(selectedCity)[newValue];
            selectedZipcode = zipcodeMap.get(selectedCity + selectedDistrict);
            addressText.setText(selectedProvince+selectedCity+selectedDistrict );
        }
    }

    /**
     * 地级市区改变，更新区／县
     */
    private void updateDistrictWheel() {
        // Resolves the city wheel position against the city list of selectedProvince, so
        // selectedProvince must already be current, as updateCityWheel ensures before calling
        // this.
        int pCurrent = cityWheel.getCurrentItem();
        selectedCity = cityMap.get(selectedProvince)[pCurrent];
        String[] areas = districtMap.get(selectedCity);
        // A city with no districtMap entry gets a single blank item so the wheel still has an
        // adapter.
        if (areas == null) {
            areas = new String[] { "" };
        }
        districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(activity, areas));
        // Starts every city at its first district, e.g. moving away from a city showing district 3
        // puts the new city's wheel at index 0, and the fields below read entry 0.
        districtWheel.setCurrentItem(0);
        selectedDistrict = districtMap.get(selectedCity)[0];
        selectedZipcode = zipcodeMap.get(selectedCity + selectedDistrict);
        addressText.setText(selectedProvince + selectedCity + selectedDistrict);
    }

    /**
     * 更新地级市
     */
    private void updateCityWheel() {
        // Rebuilds the city wheel for the province now shown, resets it to the first city, then
        // cascades into the district wheel.
        int pCurrent = provinceWheel.getCurrentItem();
       selectedProvince = provinceNames[pCurrent];
        String[] cities = cityMap.get(selectedProvince);
        // A province with no cityMap entry gets a single blank item so the wheel still has an
        // adapter.
        if (cities == null) {
            cities = new String[] { "" };
        }
        cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(activity, cities));
        cityWheel.setCurrentItem(0);
        updateDistrictWheel();
    }


    @Override
    public void onClick(View v) {
        // Cancel only dismisses; confirm hands province, city, district and zipcode to the
        // callback and does not dismiss the popup itself.
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismissPopup();
                break;
            case R.id.btn_confirm:
                addressListener.onSubmit(selectedProvince,selectedCity,selectedDistrict,selectedZipcode);
                break;

        }

    }


}
