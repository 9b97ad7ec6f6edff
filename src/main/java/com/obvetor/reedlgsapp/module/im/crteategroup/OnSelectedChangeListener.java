/*
 * Callback for a selection change: tapped view, its list, new selected count.
 */
package com.obvetor.reedlgsapp.module.im.crteategroup;

import android.view.View;
import android.view.ViewGroup;

public interface OnSelectedChangeListener {
    public void onChange(View view, ViewGroup viewGroup, int size);
}
