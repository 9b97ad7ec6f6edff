/*
 * Shows exhibitor companies in the shared collect/history list, parsing each page into CompanyDto
 * objects and filtering by localized name. Tapping an item routes to the company page through
 * ARouterJump with the profile id and event code. A detail result with REQUEST_DETAIL, RESULT_OK
 * and an IsCollect of 0 removes that company from both lists.
 */
package com.obvetor.reedlgsapp.module.user.abase.typelist;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.obvetor.reedlgsapp.module.user.abase.typelist.adapter.ExhibitorAdapter;
import com.obvetor.reslib.common.bean.CompanyDto;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.other.ARouterJump;

import java.util.List;

public class ExhibitorFragment extends CollectAndHistoryBaseFragment<CompanyDto> {
    public static final String TAG = ExhibitorFragment.class.getSimpleName();
    private static final int REQUEST_DETAIL = 1;

    @Override
    protected void initData() {
        super.initData();
        ExhibitorAdapter exhibitorAdapter = new ExhibitorAdapter(getContext(), getAllList(), getItemList());
        setAdapter(exhibitorAdapter);
        queryAllItem();
    }

    @Override
    protected void data(String result, boolean isFirst) {
        if (result != null) {
            List<CompanyDto> exhibitionDtoList = JSON.parseArray(result, CompanyDto.class);
            // Replaces both lists on a first page or a refresh, and appends otherwise.
            if (isFirst) {
                getAllList().clear();
                getItemList().clear();
            }
            getAllList().addAll(exhibitionDtoList);
            getItemList().addAll(exhibitionDtoList);
        }
        refreshUI();
    }

    @Override
    protected boolean filterCondition(CompanyDto dto, String keywords) {
        // Upper-casing both sides makes the match case-insensitive; a null localized name never
        // matches.
        String exhibitionName = LanguageHelper.showLanguageText(getContext(), dto.getName());
        if (exhibitionName != null) {
            exhibitionName = exhibitionName.toUpperCase();
        }
        keywords = keywords.toUpperCase();
        if (exhibitionName != null && exhibitionName.contains(keywords)) {
            return true;
        }
        return false;
    }

    @Override
    public void onItemClickedOnNormal(CompanyDto companyDto) {
        ARouterJump.jumpCompany(companyDto.getCompanyProfileId(), companyDto.getEventCode());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_DETAIL) {
            String id = data.getStringExtra("CompanyProfileId");
            // A missing IsCollect extra defaults to 0, which counts as uncollected and removes the
            // item.
            int isCollect = data.getIntExtra("IsCollect", 0);
            if (isCollect == 0) {
                updateRemove(id);
                refreshUI();
            }
        }
    }

    /**
     * Matches on company profile id and removes only the first match. The break ends the loop at
     * once, so the for-each does not continue over the changed list.
     */
    private void updateRemove(String id) {
        for (CompanyDto eb : getAllList()) {
            if (eb.getCompanyProfileId().equals(id)) {
                getAllList().remove(eb);
                getItemList().remove(eb);
                break;
            }
        }
    }

    @Override
    protected String getRequestType() {
        // Type code 1, the same code that marks companies in cancel requests.
        return "1";
    }

    @Override
    public void queryAllItem() {

    }
}
