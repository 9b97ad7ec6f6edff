/*
 * A TextWatcher whose three callbacks all do nothing, so a subclass overrides only the callback it
 * needs.
 */
package com.obvetor.reedlgsapp.module.im.crteategroup;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher with empty callbacks; callers override what they need.
 */
public class EditTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
