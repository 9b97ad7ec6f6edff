/*
 * Gives the wheel one label per country entry: getItemText looks up the entry at that index and
 * returns its name.
 */
package com.obvetor.reedlgsapp.common.widget.wheelview.adapter;

import android.content.Context;

import com.obvetor.reedlgsapp.common.widget.wheelview.AddressModel;
import com.obvetor.reedlgsapp.common.widget.wheelview.BaseWheelAdapter;

import java.util.List;

public class CountryWheelAdapter extends BaseWheelAdapter<AddressModel.AddressWheelDtailsEntity.ProvinceItem.Country> {
    public CountryWheelAdapter(Context context, List<AddressModel.AddressWheelDtailsEntity.ProvinceItem.Country> list) {
        super(context, list);
    }

    @Override
    protected CharSequence getItemText(int index) {
        AddressModel.AddressWheelDtailsEntity.ProvinceItem.Country item = getItemData(index);
        // A null entry yields a null label, so getName is never called on null.
        if (item != null) {
            return item.getName();
        }
        return null;
    }

}
