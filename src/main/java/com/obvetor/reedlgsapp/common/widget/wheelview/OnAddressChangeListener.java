/*
 * Callback that receives four strings when an address choice changes.
 */
package com.obvetor.reedlgsapp.common.widget.wheelview;

public interface OnAddressChangeListener {

    void onAddressChange(String temp1, String temp2,String temp3,String temp4);
}
