/*
 * Titled screen whose body is the activity_company_and_product_search layout; initBodyUI adds no
 * behavior, so the screen shows only what that layout defines.
 */
package com.obvetor.reedlgsapp.module.exhibition;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

/**
 * 企业与产品搜索方式选择
 */
public class CompanyAndProductSearchActivity extends BaseTitleActivity {


    @Override
    protected int setBodyViewId() {
        return R.layout.activity_company_and_product_search;
    }

    @Override
    protected void initBodyUI() {


    }


}
