/*
 * Shows products in the shared collect/history list. Pages are parsed into ProductDto objects,
 * filtered by localized product name and opened through ARouterJump with the product id and event
 * code. A detail result that reports the product as uncollected removes it from both lists.
 */
package com.obvetor.reedlgsapp.module.user.abase.typelist;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.obvetor.reedlgsapp.module.user.abase.typelist.adapter.ProductAdapter;
import com.obvetor.reslib.common.bean.ProductDto;
import com.obvetor.reslib.common.db.dao.ProductCollectDao;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.other.ARouterJump;

import java.util.List;

public class ProductFrament extends CollectAndHistoryBaseFragment<ProductDto> {
    public static final String TAG = ProductFrament.class.getSimpleName();
    private static final int REQUEST_DETAIL = 1;

    private ProductCollectDao pdao;

    @Override
    protected void initData() {
        super.initData();
        pdao = new ProductCollectDao();
        ProductAdapter adapter = new ProductAdapter(getContext(), getAllList(), getItemList());
        setAdapter(adapter);
        queryAllItem();
    }

    @Override
    protected void data(String result, boolean isFirst) {
        if (result != null) {
            List<ProductDto> productDtos = JSON.parseArray(result, ProductDto.class);
            // A first page or a refresh replaces both lists; later pages are appended.
            if (isFirst) {
                getAllList().clear();
                getItemList().clear();
            }
            getAllList().addAll(productDtos);
            getItemList().addAll(productDtos);
        }
        refreshUI();
    }

    @Override
    public void onItemClickedOnNormal(ProductDto t) {
        ARouterJump.jumpProduct(t.getProductId(), t.getEventCode());
    }

    @Override
    protected boolean filterCondition(ProductDto dto, String keywords) {
        // Both the localized name and the keywords are upper-cased, so the match ignores case; a
        // null name never matches.
        String proName = LanguageHelper.showLanguageText(getContext(), dto.getName());
        if (proName != null) {
            proName = proName.toUpperCase();
        }
        keywords = keywords.toUpperCase();
        if (proName != null && proName.contains(keywords)) {
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_DETAIL) {
            String id = data.getStringExtra("ProductId");
            // The default here is -1, so a result without IsCollect leaves the item in place. Only
            // an explicit 0 removes it.
            int isCollect = data.getIntExtra("IsCollect", -1);
            if (isCollect == 0) {
                updateRemove(id);
                refreshUI();
            }
        }
    }

    /**
     * Matches on product id and removes only the first match. The break stops the for-each before
     * its iterator sees the changed list.
     */
    private void updateRemove(String id) {
        for (ProductDto eb : getAllList()) {
            if (eb.getProductId().equals(id)) {
                getAllList().remove(eb);
                getItemList().remove(eb);
                break;
            }
        }
    }

    @Override
    protected String getRequestType() {
        // Type code 2, matching the code that marks products in cancel requests.
        return "2";
    }

    @Override
    public void queryAllItem() {

    }
}
