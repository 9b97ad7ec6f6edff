/*
 * Notes screen on BaseTabEditActivity with two tabs, exhibitor notes and product notes, whose
 * classes and titles pair by index. It shows the search input once the base data setup is done and
 * sets its own title.
 */
package com.obvetor.reedlgsapp.module.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.module.user.abase.BaseTabEditActivity;
import com.obvetor.reedlgsapp.module.user.note.exhibitor.ExhibitorNoteFragment;
import com.obvetor.reedlgsapp.module.user.note.product.ProductNoteFragment;

public class MyNoteActivity extends BaseTabEditActivity {
    @Override
    protected void initData() {
        // The search input is made visible only after super.initData, whereas MyCollectActivity
        // does this in initBodyUI.
        super.initData();
        mSearch_input.setVisibility(View.VISIBLE);
    }

    @Override
    public Class[] initFragmentClass() {
        // Two entries, in the same order as the two titles returned below.
        Class[] classes = new Class[2];
        classes[0] = ExhibitorNoteFragment.class;
        classes[1] = ProductNoteFragment.class;
        return classes;
    }

    @Override
    public String[] initFragmentTitle() {
        String[] strings =new String[2];
        strings[0] = getResources().getString(R.string.exhibitor_note);
        strings[1] = getResources().getString(R.string.product_note);
        return strings;
    }
    @Override
    protected void initBodyUI() {
        super.initBodyUI();
        setTitleText(getResources().getString(R.string.my_note));
    }

    /**
     * Static launcher that needs only a Context and adds no extras or flags.
     */
    public static void actionStart(Context context) {
        context.startActivity(new Intent(context,MyNoteActivity.class));
    }
}
