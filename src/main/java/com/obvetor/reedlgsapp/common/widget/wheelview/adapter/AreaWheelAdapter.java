/*
 * Turns area entries into wheel labels: the base adapter keeps the list, getItemData fetches one
 * entry, and getItemText returns that entry's name.
 */
package com.obvetor.reedlgsapp.common.widget.wheelview.adapter;

import android.content.Context;

import com.obvetor.reedlgsapp.common.widget.wheelview.AddressModel;
import com.obvetor.reedlgsapp.common.widget.wheelview.BaseWheelAdapter;

import java.util.List;

public class AreaWheelAdapter extends BaseWheelAdapter<AddressModel.AddressWheelDtailsEntity.ProvinceItem.Country.Province.City.Area> {
    public AreaWheelAdapter(Context context, List<AddressModel.AddressWheelDtailsEntity.ProvinceItem.Country.Province.City.Area> list) {
        super(context, list);
    }

    @Override
    protected CharSequence getItemText(int index) {
        AddressModel.AddressWheelDtailsEntity.ProvinceItem.Country.Province.City.Area item = getItemData(index);
        // If getItemData yields null for an index, the label is null and getName is not called.
        if (item != null) {
            return item.getName();
        }
        return null;
    }

}
