/*
 * Bottom popup with four linked wheels (country, province, city, district) for picking an address
 * from a ProvinceItem tree. The constructor inflates the layout and builds the popup. setProvince
 * must run before show, defaultValue or confirm, because they all read the tree. A change on one
 * wheel refills the wheels below it, and each refilled wheel starts at index 0. Showing the popup
 * dims the activity window; dismissing it restores full opacity. confirm turns the four current
 * indices into names, reports them to OnAddressChangeListener and closes the popup.
 */
package com.obvetor.reedlgsapp.common.widget.wheelview;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.utils.Utils;
import com.obvetor.reedlgsapp.common.widget.wheelview.adapter.AreaWheelAdapter;
import com.obvetor.reedlgsapp.common.widget.wheelview.adapter.CityWheelAdapter;
import com.obvetor.reedlgsapp.common.widget.wheelview.adapter.CountryWheelAdapter;
import com.obvetor.reedlgsapp.common.widget.wheelview.adapter.ProvinceWheelAdapter;

import java.util.ArrayList;

/**
 * 选择省份城市行政区域的滚轮
 */
public class ChooseAddressWheel implements MyOnWheelChangedListener, View.OnClickListener {
    private Activity context;
    /**
     * Option tree shared by every lookup below; it is null until setProvince runs, so the binding,
     * default and confirm paths must only be used after that.
     */
    private AddressModel.AddressWheelDtailsEntity.ProvinceItem ProvinceItem;
    private View parentView;
    MyWheelView countryWheel;
    MyWheelView provinceWheel;
    MyWheelView cityWheel;
    MyWheelView districtWheel;
    TextView cancelBtn;
    TextView okBtn;
    private PopupWindow popupWindow = null;
    /**
     * The activity's own window attributes; show lowers their alpha, the dismiss listener raises
     * it back, and each reapplies them with setAttributes.
     */
    private WindowManager.LayoutParams layoutParams = null;
    private LayoutInflater layoutInflater = null;
    
    private OnAddressChangeListener onAddressChangeListener = null;

    public ChooseAddressWheel(Activity context) {
        this.context = context;
        // init's order matters: the inflater must exist before initView inflates the layout, and
        // parentView must exist before initPopupWindow wraps it.
        init();
    }

    private void init() {
        this.layoutParams = context.getWindow().getAttributes();
        this.layoutInflater = context.getLayoutInflater();
        this.initView();
        this.initPopupWindow();
    }

    private void initView() {
        // 初始化视图
        parentView = layoutInflater.inflate(R.layout.activity_city_wheel, null);
        countryWheel = (MyWheelView) parentView.findViewById(R.id.country_wheel);
        provinceWheel = (MyWheelView) parentView.findViewById(R.id.province_wheel);
        cityWheel = (MyWheelView) parentView.findViewById(R.id.city_wheel);
        districtWheel = (MyWheelView) parentView.findViewById(R.id.district_wheel);
        cancelBtn = (TextView) parentView.findViewById(R.id.cancel_button);
        cancelBtn.setOnClickListener(ChooseAddressWheel.this);
        okBtn = (TextView) parentView.findViewById(R.id.confirm_button);
        okBtn.setOnClickListener(ChooseAddressWheel.this);

        // The country wheel shows a single row; the other three show seven.
        countryWheel.setVisibleItems(1);
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);

        // All four wheels report changes, but onChanged acts only on the first three, since
        // nothing lies below the district.
        countryWheel.addChangingListener(this);
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        districtWheel.addChangingListener(this);
    }

    private void initPopupWindow() {
        // 初始化弹出窗口
        popupWindow = new PopupWindow(parentView, ViewGroup.LayoutParams.MATCH_PARENT,(int)((double)Utils.getScreenHeight(context) * 0.4));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.anim_push_bottom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.6 dimming from show, however the popup was closed.
                layoutParams.alpha = 1.0f;
                context.getWindow().setAttributes(layoutParams);
                popupWindow.dismiss();
            }
        });
    }

    /** 绑定数据 */
    private void bindData() {
        // The country adapter goes in first because updateCountry reads the country wheel's
        // current item; the two calls after updateCountry rebuild the city and district wheels
        // again from the current indices.
        countryWheel.setViewAdapter(new CountryWheelAdapter(context, this.ProvinceItem.getCountry()));
        updateCountry();
        updateCitiy();
        updateDistrict();
    }


    @Override
    public void onChanged(MyWheelView wheel, int oldValue, int newValue) {
        // Each level refills only the wheels beneath it; a district change needs no refresh.
        if (wheel == countryWheel) {
            updateCountry();
        }
        else if (wheel == provinceWheel) {
            updateCitiy();
        }
        else if (wheel == cityWheel) {
            updateDistrict();
        }
    }

    private void updateCountry() {
        // The country index is used without a bounds check, so it must fall inside the country
        // list.
        int countryIndex = countryWheel.getCurrentItem();
        ArrayList<AddressModel.AddressWheelDtailsEntity.ProvinceItem.Country.Province> provinceList = this.ProvinceItem.getCountry().get(countryIndex).getProvince();
        // With a null or empty province list, the province, city and district wheels keep their
        // previous adapters.
        if (provinceList != null && provinceList.size() > 0) {
            provinceWheel.setViewAdapter(new ProvinceWheelAdapter(context, provinceList));
            // Resets to the first province so the index updateCitiy reads is valid for the new
            // list.
            provinceWheel.setCurrentItem(0);

            // 更新市
            updateCitiy();
        }
    }

    private void updateCitiy() {
        int countryIndex = countryWheel.getCurrentItem();
        int provinceIndex = provinceWheel.getCurrentItem();
        ArrayList<AddressModel.AddressWheelDtailsEntity.ProvinceItem.Country.Province> provinceList = this.ProvinceItem.getCountry().get(countryIndex).getProvince();
        // Returns when the province index does not fit the list, e.g. index 3 in a three-entry
        // list.
        if (provinceList == null || provinceList.size() <= provinceIndex) {
            return;
        }
        ArrayList<AddressModel.AddressWheelDtailsEntity.ProvinceItem.Country.Province.City> cityList = provinceList.get(provinceIndex).getCity();
        
        if (cityList != null && cityList.size() > 0) {
        	cityWheel.setViewAdapter(new CityWheelAdapter(context, cityList));
        	// Same reset as for provinces, so updateDistrict reads city index 0 of the new list.
        	cityWheel.setCurrentItem(0);

            // 更新区
            updateDistrict();
        }
    }

    private void updateDistrict() {
        int countryIndex = countryWheel.getCurrentItem();
        int provinceIndex = provinceWheel.getCurrentItem();
        int cityIndex = cityWheel.getCurrentItem();
        // Walks the tree from country to province to city using the wheels' current indices,
        // checking bounds at the province and city levels.
        ArrayList<AddressModel.AddressWheelDtailsEntity.ProvinceItem.Country.Province> provinceList = this.ProvinceItem.getCountry().get(countryIndex).getProvince();
        if (provinceList == null || provinceList.size() <= provinceIndex) {
            return;
        }
        ArrayList<AddressModel.AddressWheelDtailsEntity.ProvinceItem.Country.Province.City> cityList = provinceList.get(provinceIndex).getCity();
        if (cityList == null || cityList.size() <= cityIndex) {
            return;
        }
        ArrayList<AddressModel.AddressWheelDtailsEntity.ProvinceItem.Country.Province.City.Area> areaList = cityList.get(cityIndex).getArea();
        // A null or empty area list leaves the district wheel's previous adapter in place.
        if (areaList != null && areaList.size() > 0) {
            districtWheel.setViewAdapter(new AreaWheelAdapter(context, areaList));
            districtWheel.setCurrentItem(0);
        }
    }

    /**
     * 显示地址选择窗口
     */
    public void show(View parentView) {
        // Dims the activity window behind the popup; the dismiss listener restores full opacity.
        this.layoutParams.alpha = 0.6f;
        context.getWindow().setAttributes(this.layoutParams);
        // The anchor view only supplies the window to attach to; the popup sits at the bottom with
        // no offset.
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    /** 添加省份、城市、行政区域的数据 */
    public void setProvince(AddressModel.AddressWheelDtailsEntity.ProvinceItem ProvinceItem) {
        // Replacing the tree rebuilds every wheel through bindData.
        this.ProvinceItem = ProvinceItem;
        this.bindData();
    }

    /** 传入默认值 */
    public void defaultValue(
            String country,
            String province,
            String city,
            String area) {
        // An empty country leaves every wheel as it is; an empty value at a deeper level stops the
        // search there and leaves the lower wheels unchanged.
        if (TextUtils.isEmpty(country)) {
            return;
        }

        // 找到国家的位置
        for (int i = 0; i < this.ProvinceItem.getCountry().size(); i++) {
            // Names compare ignoring case, and each level is searched only within the matched
            // parent. The loops keep scanning after a match, so with duplicate names a later match
            // can override an earlier one unless a return ends the search first.
            AddressModel.AddressWheelDtailsEntity.ProvinceItem.Country countryDetail = this.ProvinceItem.getCountry().get(i);
            if (countryDetail != null && countryDetail.getName().equalsIgnoreCase(country)) {
            	countryWheel.setCurrentItem(i);
            }
            else {
                continue;
            }

            if (TextUtils.isEmpty(province)) {
                return;
            }

            // 国家中省份的位置
            ArrayList<AddressModel.AddressWheelDtailsEntity.ProvinceItem.Country.Province> provinceList = this.ProvinceItem.getCountry().get(i).getProvince();
            for (int j = 0; j < provinceList.size(); j++) {
                AddressModel.AddressWheelDtailsEntity.ProvinceItem.Country.Province provinceDetail = provinceList.get(j);
                if (provinceDetail != null && provinceDetail.getName().equalsIgnoreCase(province)) {
                    // The adapter is set from the matched country's provinces before selecting j,
                    // so the wheel lists that country's provinces regardless of what the country
                    // wheel's listener did.
                    provinceWheel.setViewAdapter(new ProvinceWheelAdapter(context, provinceList));
                    provinceWheel.setCurrentItem(j);
                }
                else {
                    continue;
                }

                // 绑定城市列表
                if (TextUtils.isEmpty(city)) {
                    return;
                }

                // 省市之间
                ArrayList<AddressModel.AddressWheelDtailsEntity.ProvinceItem.Country.Province.City> cityList = provinceDetail.getCity();
                for (int k = 0; k < cityList.size(); k++) {
                    AddressModel.AddressWheelDtailsEntity.ProvinceItem.Country.Province.City cityDetail = cityList.get(k);
                    if (cityDetail != null && cityDetail.getName().equalsIgnoreCase(city)) {
                        // Same pattern: the matched province's cities are bound before index k is
                        // selected.
                        cityWheel.setViewAdapter(new CityWheelAdapter(context, cityList));
                        cityWheel.setCurrentItem(k);
                    }
                    else {
                        continue;
                    }

                    if (TextUtils.isEmpty(area)) {
                        return;
                    }

                    // 市和县之间
                    ArrayList<AddressModel.AddressWheelDtailsEntity.ProvinceItem.Country.Province.City.Area> areaList = cityDetail.getArea();
                    for (int x = 0; x < areaList.size(); x++) {
                        AddressModel.AddressWheelDtailsEntity.ProvinceItem.Country.Province.City.Area areaDetail = areaList.get(x);
                        // The search value calls equalsIgnoreCase here, so an area whose name is
                        // null simply fails to match.
                        if (areaDetail != null && area.equalsIgnoreCase(areaDetail.getName())) {
                            districtWheel.setViewAdapter(new AreaWheelAdapter(context, areaList));
                            districtWheel.setCurrentItem(x);
                        }
                    }
                }
            }
        }

    }

    /**
     * 当选择了地址后，需要回调
     */
    public void confirm() {
        // Without a listener the selection is discarded and the popup just closes.
        if(onAddressChangeListener != null) {
            // 获取当前滚轮的序号
            int countryIndex = countryWheel.getCurrentItem();
            int provinceIndex = provinceWheel.getCurrentItem();
            int cityIndex = cityWheel.getCurrentItem();
            int districtIndex = districtWheel.getCurrentItem();
            
            // 准备数据
            String countryName = null;
            String provinceName = null;
            String cityName = null;
            String area = null;

            // 国家
            ArrayList<AddressModel.AddressWheelDtailsEntity.ProvinceItem.Country> countryList = this.ProvinceItem.getCountry();
            AddressModel.AddressWheelDtailsEntity.ProvinceItem.Country countryItem = null;
            // Each level is looked up only when its list exists and covers the index; once a level
            // is missing, its name and all names below it stay null. For example, city index 4 in
            // a three-city list leaves cityName and area null.
            if (countryList != null && countryList.size() > countryIndex) {
                countryItem = countryList.get(countryIndex);
                countryName = countryItem.getName();
            }

            // 省份
            ArrayList<AddressModel.AddressWheelDtailsEntity.ProvinceItem.Country.Province> provinceList = countryItem != null ? countryItem.getProvince() : null;
            AddressModel.AddressWheelDtailsEntity.ProvinceItem.Country.Province provinceItem = null;
            if (provinceList != null && provinceList.size() > provinceIndex) {
                provinceItem = provinceList.get(provinceIndex);
                provinceName = provinceItem.getName();
            }

            // 市
            ArrayList<AddressModel.AddressWheelDtailsEntity.ProvinceItem.Country.Province.City> cityList = provinceItem != null ? provinceItem.getCity() : null;
            AddressModel.AddressWheelDtailsEntity.ProvinceItem.Country.Province.City cityItem = null;
            if (cityList != null && cityList.size() > cityIndex) {
                cityItem = cityList.get(cityIndex);
                cityName = cityItem.getName();
            }

            // 行政区域
            ArrayList<AddressModel.AddressWheelDtailsEntity.ProvinceItem.Country.Province.City.Area> areaList = cityItem != null ? cityItem.getArea() : null;
            if (areaList != null && areaList.size() > districtIndex) {
                area = areaList.get(districtIndex).getName();
            }

            this.onAddressChangeListener.onAddressChange(countryName, provinceName, cityName, area);
        }
        
        // Dismissal also fires the dismiss listener, which restores the window alpha.
        this.cancel();
    }

    /**
     * 取消地址选择窗口
     */
    public void cancel() {
        popupWindow.dismiss();
    }

    public void setOnAddressChangeListener(OnAddressChangeListener onAddressChangeListener) {
        this.onAddressChangeListener = onAddressChangeListener;
    }

    @Override
    public void onClick(View v) {
        // Only the cancel and confirm buttons register this listener; any other id is ignored.
        int id = v.getId();
        switch (id) {
            // 点击取消按钮
            case R.id.cancel_button:
                cancel();
                break;

            // 点击确定按钮
            case R.id.confirm_button:
                confirm();
                break;
        }
    }
}
