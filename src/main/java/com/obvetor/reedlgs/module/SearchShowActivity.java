/*
 * Lists the user's company profiles under a rotating advertisement banner, with a name search box
 * and a date sort toggle, and opens statistics for a tapped company. initData loads the profiles
 * from the stored user info and refershUI copies them into CompanyproFileSave. It then sets up the
 * banner, installs the search watcher and requests banner items from the server. The adapter shows
 * CompanyproFile, which search and sort change in place before notifying the adapter. When there
 * are no profiles, a contact text whose tappable tail opens AboutUsActivity is shown instead.
 */
package com.obvetor.reedlgs.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvetor.reed.R;
import com.obvetor.reedlgs.common.bean.resp.OpenAppResp;
import com.obvetor.reedlgs.module.adapter.SearchShowAdapter;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.common.widget.banner.Banner;
import com.obvetor.reslib.common.widget.banner.listener.OnBannerListener;
import com.obvetor.reslib.common.widget.banner.loader.ImageLoader;
import com.obvetor.reslib.framework.base.BaseMyApplication;
import com.obvetor.reslib.framework.base.BaseTitleActivity;
import com.obvetor.reslib.module.web.NormalWebActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import okhttp3.Call;

public class SearchShowActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * The list the adapter displays; search and sort change this same object, so a clicked
     * position indexes it directly.
     */
    private ArrayList<UserBean.CompanyproFile> CompanyproFile;
    private SearchShowAdapter adapter;
    /**
     * The current sort direction; each tap on the date header flips it.
     */
    private boolean isAsc = false;

    private Banner banner;
    private TextView aboutUsTextView;
    private ListView listView;
    private EditText searchEdittext;
    private ImageView searchShowDateIcon;
    /**
     * The unfiltered set that search rebuilds from, so the next text change replaces any date
     * order set by the toggle with this list's order.
     */
    private ArrayList<UserBean.CompanyproFile> CompanyproFileSave;
    /**
     * Banner items in display order, so a banner click position indexes this list.
     */
    private ArrayList<OpenAppResp.OpenApp> Urls;

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_search_show;
    }

    @Override
    public void updateTitleUI() {
        super.updateTitleUI();
        // Hides the shared title bar; the layout supplies its own back button, app_leftbtn.
        setTitleLayoutVisiable(View.GONE);
    }
    @Override
    protected void initBodyUI() {

        ImageView leftbtn = (ImageView) findViewById(R.id.app_leftbtn);
        RelativeLayout searchShowDateLayout = (RelativeLayout) findViewById(R.id.search_show_date_layout);

        searchShowDateIcon = (ImageView) findViewById(R.id.search_show_date_icon);
        listView = (ListView) findViewById(R.id.list);
        banner = (Banner) findViewById(R.id.banner);
        aboutUsTextView = (TextView) findViewById(R.id.about_us_textview);

        searchEdittext = (EditText) findViewById(R.id.search_edittext);

        listView.setOnItemClickListener(this);
        leftbtn.setOnClickListener(this);
        searchShowDateLayout.setOnClickListener(this);

    }
    @Override
    protected void initData() {
        Urls = new ArrayList<>();
        CompanyproFileSave = new ArrayList<>();
        // The stored user info must exist here; a null profile list is replaced by an empty one,
        // which leads to the contact text.
        CompanyproFile = BaseMyApplication.getUserInfoBean(this).getCompanyprofileList();
        if (CompanyproFile == null) {
            CompanyproFile = new ArrayList<>();
        }
        refershUI();

        // The banner starts with the empty Urls list and is refreshed when requestBanner returns.
        // Slides change every 4000 ms, and a tap opens the item's ADVERTISEURL in
        // NormalWebActivity.
        banner.setImages(Urls)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // The banner passes back each item as path, so it is cast to OpenApp and
                        // its ADVERTISEIMAGE is loaded, with img_default_ads as the fallback.
                        final OpenAppResp.OpenApp openapp = (OpenAppResp.OpenApp) path;
                        GlideImageDisplayer.getInstance().display(getApplicationContext(), imageView, openapp.getADVERTISEIMAGE(), R.drawable.img_default_ads);
                    }
                }).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                String url = Urls.get(position).getADVERTISEURL();
                NormalWebActivity.actionStart(SearchShowActivity.this, url, null);
            }
        })
                .setDelayTime(4000)
                .start();

        setSearchTextChanged();
        requestBanner();

    }

    public void refershUI() {
        if (CompanyproFile != null && CompanyproFile.size() > 0) {
            CompanyproFileSave.addAll(CompanyproFile);
            listView.setVisibility(View.VISIBLE);
            aboutUsTextView.setVisibility(View.GONE);
            adapter = new SearchShowAdapter(this, CompanyproFile);
            listView.setAdapter(adapter);
        } else {
            listView.setVisibility(View.GONE);
            aboutUsTextView.setVisibility(View.VISIBLE);

            String string = getResources().getString(R.string.contact_us);
            SpannableString spannableString = new SpannableString(string);

            // Only the last characters of the contact text become a link: 4 for zh-cn and 10
            // otherwise. For a 30-character string, that is 26–30 or 20–30. The string must be at
            // least that long, or setSpan gets a negative start.
            if (LanguageHelper.getCurrentRequestLanguage(this).equals("zh-cn")){
                // click
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(SearchShowActivity.this, AboutUsActivity.class);
                        startActivity(intent);
                    }
                }, string.length() - 4, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // color
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#292AD4"));
                spannableString.setSpan(foregroundColorSpan, string.length() - 4, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // click
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(SearchShowActivity.this, AboutUsActivity.class);
                        startActivity(intent);
                    }
                }, string.length() - 10, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // color
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#292AD4"));
                spannableString.setSpan(foregroundColorSpan, string.length() - 10, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            aboutUsTextView.setText(spannableString);
            // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the tail
            // is coloured but does nothing.
            aboutUsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // i indexes the list as currently filtered and sorted, so it matches the row that was
        // tapped.
        UserBean.CompanyproFile companyproFile = CompanyproFile.get(i);

        Intent intent = new Intent(this, ScanStatisticsactivity.class);
        intent.putExtra("COMPANY", companyproFile);
        startActivity(intent);
    }

    /**
     * A UI_UPDATE message (what == 0) rebuilds the list through refershUI.
     */
    class UIHandler extends Handler {
        private static final int UI_UPDATE = 0;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UI_UPDATE) {
                refershUI();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.app_leftbtn) {
            finish();
        } else if (id == R.id.search_show_date_layout) {
            // Sorting needs at least two entries. If isAsc was true, it becomes false, the pull
            // icon is shown and DateCompartorAsc is applied. Otherwise isAsc becomes true, the asc
            // icon is shown and DateCompartor is applied.
            if (CompanyproFile.size() > 1) {
                if (isAsc) {
                    isAsc = false;

                    searchShowDateIcon.setImageResource(R.drawable.search_show_pull);

                    Collections.sort(CompanyproFile, new  SearchShowActivity.DateCompartorAsc());
                } else {
                    isAsc = true;

                    searchShowDateIcon.setImageResource(R.drawable.search_show_asc);

                    Collections.sort(CompanyproFile, new SearchShowActivity.DateCompartor());
                }

                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Orders by the natural order of getCreated, c1 before c2; getCreated must not return null.
     */
    public class DateCompartor implements Comparator<UserBean.CompanyproFile> {

        @Override
        public int compare(UserBean.CompanyproFile c1, UserBean.CompanyproFile c2) {
            return c1.getCreated().compareTo(c2.getCreated());
        }
    }

    /**
     * The reverse of DateCompartor: c2 is compared with c1.
     */
    public class DateCompartorAsc implements Comparator<UserBean.CompanyproFile> {

        @Override
        public int compare(UserBean.CompanyproFile c1, UserBean.CompanyproFile c2) {
            return c2.getCreated().compareTo(c1.getCreated());
        }
    }

    private void setSearchTextChanged() {
        searchEdittext.addTextChangedListener(new TextWatcher() {
            private String tempString;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The whole field text is re-read after every edit, and the full match runs again
                // against CompanyproFileSave.
                tempString = searchEdittext.getText().toString();

                ArrayList<UserBean.CompanyproFile> companyproFileTemp = new ArrayList<>();

                // An empty query restores every saved profile.
                if (tempString.length() == 0) {
                    if (CompanyproFileSave.size() > 0) {
                        companyproFileTemp.addAll(CompanyproFileSave);
                    }
                } else {
                    if (CompanyproFile.size() == 0 && CompanyproFileSave.size() > 0) {
                        CompanyproFile.addAll(CompanyproFileSave);
                    }

                    for (UserBean.CompanyproFile companyproFile : CompanyproFileSave ) {
                        String name = LanguageHelper.showLanguageText(SearchShowActivity.this, companyproFile.getCompanyName());

                        // Matching is a case-insensitive substring test on the localized name; for
                        // example, "ac" matches "Acme" because "ACME" contains "AC". Profiles
                        // whose localized name is null never match.
                        if (name != null && name.toUpperCase().contains(tempString.toUpperCase()) && tempString.length() > 0) {
                            companyproFileTemp.add(companyproFile);
                        }
                    }
                }

                // The list is cleared and refilled rather than replaced, so the adapter, which
                // holds this same object, sees the new contents after notifyDataSetChanged.
                if (CompanyproFile.size() > 0) {
                    CompanyproFile.clear();
                }
                CompanyproFile.addAll(companyproFileTemp);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void requestBanner() {
        // Posts to lead/openAppV2.do on HOST_URL. On an "ok" result, checked case-insensitively,
        // the items are appended to Urls and the banner gets the same list, which keeps click
        // positions aligned with Urls. On error, the banner is left as it is.
        HttpAPI2.post(HttpAPI.HOST_URL, "lead/openAppV2.do").builder().asyn(new InvalidUserCallBack<OpenAppResp>() {

            @Override
            public void onResponse(OpenAppResp openAppResp) {
                if (openAppResp.getRESULT().equalsIgnoreCase("ok")) {
                    Urls.addAll(openAppResp.getRESULTLIST());
                    banner.update(openAppResp.getRESULTLIST());
                }
            }

            @Override
            public void onError(Call arg0, Exception arg1) {

            }
        });
    }

}
