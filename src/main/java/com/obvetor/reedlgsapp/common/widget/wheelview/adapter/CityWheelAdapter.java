/*
 * Turns city entries into wheel labels by reading each entry through getItemData and showing its
 * name as the item text.
 */
package com.obvetor.reedlgsapp.common.widget.wheelview.adapter;

import android.content.Context;

import com.obvetor.reedlgsapp.common.widget.wheelview.AddressModel;
import com.obvetor.reedlgsapp.common.widget.wheelview.BaseWheelAdapter;

import java.util.List;

public class CityWheelAdapter extends BaseWheelAdapter<AddressModel.AddressWheelDtailsEntity.ProvinceItem.Country.Province.City>{
    public CityWheelAdapter(Context context, List<AddressModel.AddressWheelDtailsEntity.ProvinceItem.Country.Province.City> list) {
        super(context, list);
    }

    @Override
    protected CharSequence getItemText(int index) {
        AddressModel.AddressWheelDtailsEntity.ProvinceItem.Country.Province.City item = getItemData(index);
        // If getItemData gives back null for the index, null is returned as the label and getName
        // is not called.
        if (item != null) {
            return item.getName();
        }
        return null;
    }

}
