/*
 * Collected-items screen built on BaseTabEditActivity, with five tabs whose fragment classes and
 * titles pair by array index. It starts the collected-data download, shows the search input and
 * tags its argument bundle with ActivityType COLLECT.
 */
package com.obvetor.reedlgsapp.module.user;

import android.os.Bundle;
import android.view.View;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.module.user.abase.BaseTabEditActivity;
import com.obvetor.reedlgsapp.module.user.collect.ConsultFragment;
import com.obvetor.reedlgsapp.module.user.collect.ExhibitionFragment;
import com.obvetor.reedlgsapp.module.user.collect.ExhibitorFragment;
import com.obvetor.reedlgsapp.module.user.collect.MicroSiteFragment;
import com.obvetor.reedlgsapp.module.user.collect.ProductFrament;
import com.obvetor.reslib.common.syn.CollectedManager;

public class MyCollectActivity extends BaseTabEditActivity {

    @Override
    protected void initBodyUI() {
        // super runs first so the base layout, including mSearch_input, exists before the title
        // and visibility are set.
        super.initBodyUI();
        setTitleText(getResources().getString(R.string.show_planner));
        CollectedManager.getInstance().collectedDownload(this);
        mSearch_input.setVisibility(View.VISIBLE);
    }

    @Override
    public Class[] initFragmentClass() {
        // Order must match initFragmentTitle, because index i in both arrays describes the same
        // tab; for example, index 3 is ConsultFragment under the counsel title.
        Class[] classes = new Class[5];
        classes[0] = ExhibitionFragment.class;
        classes[1] = ExhibitorFragment.class;
        classes[2] = ProductFrament.class;
        classes[3] = ConsultFragment.class;
        classes[4] = MicroSiteFragment.class;
        return classes;
    }

    @Override
    public String[] initFragmentTitle() {
        String[] strings = new String[5];
        strings[0] = getResources().getString(R.string.exhibition);
        strings[1] = getResources().getString(R.string.exhibitor);
        strings[2] = getResources().getString(R.string.produce);
        strings[3] = getResources().getString(R.string.counsel);
        strings[4] = getResources().getString(R.string.twitter);
        return strings;
    }


    @Override
    protected Bundle getArgument() {
        // The key matches the one ScanHistoryActivity uses, and the value COLLECT is what
        // separates this screen from its HISTORY bundle.
        Bundle bundle = new Bundle();
        bundle.putString("ActivityType", "COLLECT");
        return bundle;
    }
}
