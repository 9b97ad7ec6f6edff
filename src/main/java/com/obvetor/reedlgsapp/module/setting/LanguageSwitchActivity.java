/*
 * Lets the user pick simplified Chinese or US English and applies the choice app-wide. The list
 * adapter tracks the pending choice on item taps. The title bar OK button hands that locale to
 * changeLangaua, which updates the resource configuration and stores a short code under Local. It
 * then finishes every activity and starts a fresh entry screen, so all screens load their strings
 * in the new language.
 */
package com.obvetor.reedlgsapp.module.setting;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.obvetor.base.app.AppManager;
import com.obvetor.base.sp.Sp;
import com.obvetor.reedlgsapp.MainActivity;
import com.obvetor.reedlgsapp.OnLineMainActivity;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.bean.Language;
import com.obvetor.reedlgsapp.module.EventSelectedActivity;
import com.obvetor.reedlgsapp.module.setting.adapter.LanguageswitchAdapter;
import com.obvetor.reslib.common.bean.SelectedEventEdition;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageSwitchActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener {
    private ListView mLanguageswitchListView;
    private LanguageswitchAdapter mAdapter;
    private List<Language> languageList = new ArrayList<>();

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_languageswitch;
    }

    @Override
    protected void initBodyUI() {
        setTitleText(getResources().getString(R.string.language_switch));
        setRightText(getResources().getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses whatever locale the adapter holds as selected at the moment OK is pressed.
                Locale locale = mAdapter.getmCurrentLocale();
                changeLangaua(locale);
            }
        });
        mLanguageswitchListView = (ListView) findViewById(R.id.languageswitch_list);
        mLanguageswitchListView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // Only two choices; their order sets the list positions that onItemClick resolves through
        // the adapter.
        languageList.add(new Language("中文(简体)", Locale.SIMPLIFIED_CHINESE));
        languageList.add(new Language("English", Locale.US));
        mAdapter = new LanguageswitchAdapter(this, languageList);
        mLanguageswitchListView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Language item = mAdapter.getItem(position);
        // A tap only marks the item in the adapter; nothing is applied until OK.
        mAdapter.select(item);
    }

    private void changeLangaua(Locale locale) {
        Resources resources = getResources();// 获得res资源对象
        Configuration config = resources.getConfiguration();// 获得设置对象
        DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
        String code1 = locale.getCountry();
        if (locale != null) {
            config.locale = locale;// 语言
        } else {
            showShortToast("语言选择为空");
        }
        // updateConfiguration switches the locale of these resources, which screens started
        // afterwards load their strings from.
        resources.updateConfiguration(config, dm);
        // Stored code: EN for any English locale, CN for country CN, HK otherwise; Locale.US gives
        // EN and SIMPLIFIED_CHINESE (zh_CN) gives CN.
        if ("en".equalsIgnoreCase(locale.getLanguage())) {
            Sp.putString(getApplicationContext(), "Local", "EN");
        } else if ("CN".equalsIgnoreCase(locale.getCountry())) {
            Sp.putString(getApplicationContext(), "Local", "CN");
        } else {
            Sp.putString(getApplicationContext(), "Local", "HK");
        }
        // Every open activity is finished so none keeps text in the old language; the start calls
        // below then open the entry screen.
        AppManager.getInstance().finishAllActivity();
        // With no stored event edition, EventSelectedActivity opens. Otherwise eventEditionSelect
        // picks MainActivity for 0, OnLineMainActivity for 1 and EventSelectedActivity for
        // anything else, including the -1 default.
        SelectedEventEdition homeSelectedEventEdition = JSON.parseObject(Sp.getString(this, "HOME_SELECTED_EVENTEDITIONID", null), SelectedEventEdition.class);
        if (homeSelectedEventEdition == null) {        //未选择展会
            startActivity(new Intent(this, EventSelectedActivity.class));
        } else {
            int eventEditionSelect = Sp.getInt(this, "eventEditionSelect", -1);
            if (eventEditionSelect == 0) {
                startActivity(new Intent(this, MainActivity.class));
            } else if (eventEditionSelect == 1) {
                startActivity(new Intent(LanguageSwitchActivity.this, OnLineMainActivity.class));
            } else {
                startActivity(new Intent(this, EventSelectedActivity.class));
            }
        }
    }
}
