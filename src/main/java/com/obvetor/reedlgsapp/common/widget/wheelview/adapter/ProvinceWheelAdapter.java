/*
 * Turns province entries from the base adapter's list into wheel labels, using each province's
 * name as the item text.
 */
package com.obvetor.reedlgsapp.common.widget.wheelview.adapter;

import android.content.Context;

import com.obvetor.reedlgsapp.common.widget.wheelview.AddressModel;
import com.obvetor.reedlgsapp.common.widget.wheelview.BaseWheelAdapter;

import java.util.List;

public class ProvinceWheelAdapter extends BaseWheelAdapter<AddressModel.AddressWheelDtailsEntity.ProvinceItem.Country.Province> {
    public ProvinceWheelAdapter(Context context, List<AddressModel.AddressWheelDtailsEntity.ProvinceItem.Country.Province> list) {
        super(context, list);
    }

    @Override
    protected CharSequence getItemText(int index) {
        AddressModel.AddressWheelDtailsEntity.ProvinceItem.Country.Province item = getItemData(index);
        // If getItemData gives null for the index, the label is null and getName is not called on
        // it.
        if (item != null) {
            return item.getName();
        }
        return null;
    }

}
