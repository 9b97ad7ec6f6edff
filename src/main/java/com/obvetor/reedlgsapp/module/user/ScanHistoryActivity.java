/*
 * History screen on BaseTabEditActivity with four tabs taken from the typelist fragment package,
 * paired by index with four titles. It sets its own title and marks its argument bundle with
 * ActivityType HISTORY.
 */
package com.obvetor.reedlgsapp.module.user;

import android.os.Bundle;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.module.user.abase.BaseEditFragment;
import com.obvetor.reedlgsapp.module.user.abase.BaseTabEditActivity;
import com.obvetor.reedlgsapp.module.user.abase.typelist.ExhibitionFragment;
import com.obvetor.reedlgsapp.module.user.abase.typelist.ExhibitorFragment;
import com.obvetor.reedlgsapp.module.user.abase.typelist.MicroSiteFragment;
import com.obvetor.reedlgsapp.module.user.abase.typelist.ProductFrament;

public class ScanHistoryActivity extends BaseTabEditActivity {
    @Override
    public Class<BaseEditFragment>[] initFragmentClass() {
        // Unlike MyCollectActivity there is no consult tab, so this has four entries. Each index
        // lines up with initFragmentTitle; for example, index 3 is MicroSiteFragment under the
        // twitter title.
        Class[] classes =  new Class[4];
        classes[0] = ExhibitionFragment.class;
        classes[1] = ExhibitorFragment.class;
        classes[2] = ProductFrament.class;
        classes[3] = MicroSiteFragment.class;
        return classes;
    }

    @Override
    public String[] initFragmentTitle() {
        String[] strings = new String[4];
        strings[0] = getResources().getString(R.string.exhibition);
        strings[1] = getResources().getString(R.string.exhibitor);
        strings[2] = getResources().getString(R.string.produce);
          strings[3] = getResources().getString(R.string.twitter);
        return strings;
    }

    @Override
    protected void initBodyUI() {
        super.initBodyUI();
        setTitleText(getResources().getString(R.string.scan_history));
    }


    @Override
    protected Bundle getArgument() {
        // Same ActivityType key as MyCollectActivity; the value HISTORY instead of COLLECT
        // distinguishes this screen.
        Bundle bundle = new Bundle();
        bundle.putString("ActivityType","HISTORY");
        return bundle;
    }
}
