/*
 * Shows microsites in the shared collect/history list, parsing each page into WebDto objects and
 * filtering by localized company name. Unlike the other list fragments, tapping an item only shows
 * a short toast, and initData does not call queryAllItem().
 */
package com.obvetor.reedlgsapp.module.user.abase.typelist;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.obvetor.reedlgsapp.module.user.abase.typelist.adapter.MicrositeAdapter;
import com.obvetor.reslib.common.bean.WebDto;
import com.obvetor.reslib.common.utils.LanguageHelper;

import java.util.List;

public class MicroSiteFragment extends CollectAndHistoryBaseFragment<WebDto> {
    public static final String TAG = MicroSiteFragment.class.getSimpleName();
    private static final int REQUEST_DETAIL = 1;

    @Override
    protected void initData() {
        super.initData();
        MicrositeAdapter adapter = new MicrositeAdapter(getContext(), getAllList(), getItemList());
        setAdapter(adapter);
    }

    @Override
    protected String getRequestType() {
        // Sends type 4 for collects; any other activity type, HISTORY included, sends 3.
        if ("COLLECT".equals(activityType)) {
            return "4";
        } else {
            return "3";
        }
    }

    @Override
    protected void data(String result, boolean isFirst) {
        if (result != null) {
            List<WebDto> webDtos = JSON.parseArray(result, WebDto.class);
            // A first page or a refresh replaces both lists; later pages are appended.
            if (isFirst) {
                getAllList().clear();
                getItemList().clear();
            }
            getAllList().addAll(webDtos);
            getItemList().addAll(webDtos);
        }
        refreshUI();
    }

    @Override
    public void onItemClickedOnNormal(WebDto t) {
        showShortToast("进入微网站详情页");
    }

    @Override
    protected boolean filterCondition(WebDto dto, String keywords) {
        String companyName = LanguageHelper.showLanguageText(getContext(), dto.getCompanyName());
        if (companyName != null && companyName.contains(keywords)) {
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_DETAIL) {
            WebDto webDto = (WebDto) data.getSerializableExtra("WebDto");
            // The detail result carries the whole WebDto, and an isCollect of 0 removes it
            // locally.
            if (webDto != null && webDto.getIsCollect() == 0) {
                updateRemove(webDto.getUserCompanyRef());
                refreshUI();
            }
        }
    }

    /**
     * Matches on getUserCompanyRef, while cancel requests identify web items by getCompanyRef.
     * Only the first match is removed, and the break ends the loop before the iterator sees the
     * changed list.
     */
    private void updateRemove(String id) {
        for (WebDto eb : getAllList()) {
            if (eb.getUserCompanyRef().equals(id)) {
                getAllList().remove(eb);
                getItemList().remove(eb);
                break;
            }
        }
    }

    @Override
    public void queryAllItem() {

    }
}
