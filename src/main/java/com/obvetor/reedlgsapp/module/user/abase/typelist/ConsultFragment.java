/*
 * Shows news items in the shared collect/history list. Each page is parsed into NewsDto objects,
 * filtered by localized title and opened in the news detail screen for a result. An item is
 * dropped locally when that screen reports it is no longer collected. super.initData() starts the
 * first request before the adapter is built over getAllList() and getItemList(), the same lists
 * that data() fills.
 */
package com.obvetor.reedlgsapp.module.user.abase.typelist;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.obvetor.reedlgsapp.module.user.abase.typelist.adapter.ConsultAdapter;
import com.obvetor.reedlgsapp.module.web.NewsDetailsActivity;
import com.obvetor.reslib.common.bean.NewsDto;
import com.obvetor.reslib.common.db.dao.NewsCollectDao;
import com.obvetor.reslib.common.utils.LanguageHelper;

import java.util.List;

public class ConsultFragment extends CollectAndHistoryBaseFragment<NewsDto> {
    public static final String TAG = ConsultFragment.class.getSimpleName();
    /**
     * Request code for the detail screen; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    public static final int REQUEST_DETAIL = 1;

    private NewsCollectDao mNewsDao;

    @Override
    protected void initData() {
        super.initData();
        mNewsDao = new NewsCollectDao();
        ConsultAdapter adapter = new ConsultAdapter(getContext(), getAllList(), getItemList());
        setAdapter(adapter);
        queryAllItem();
    }

    @Override
    protected void data(String result, boolean isFirst) {
        // A null result leaves the lists unchanged but still refreshes the view.
        if (result != null) {
            List<NewsDto> newsDtos = JSON.parseArray(result, NewsDto.class);
            // A first page or a refresh replaces both lists; later pages are appended.
            if (isFirst) {
                getAllList().clear();
                getItemList().clear();
            }
            getAllList().addAll(newsDtos);
            getItemList().addAll(newsDtos);
        }
        refreshUI();
    }

    @Override
    protected boolean filterCondition(NewsDto dto, String keywords) {
        String title = LanguageHelper.showLanguageText(getContext(), dto.getTitle());
        if (title != null) {
            title = title.toUpperCase();
        }
        keywords = keywords.toUpperCase();
        if (title != null && title.contains(keywords)) {
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_DETAIL) {
            NewsDto ds = (NewsDto) data.getSerializableExtra("News");
            // An isCollect of 0 means the item was uncollected on the detail screen, so it is
            // removed here without a new request.
            if (ds != null && ds.getIsCollect() == 0) {
                updateRemove(ds.getId());
                refreshUI();
            }
        }
    }

    /**
     * Removes the first item with a matching id from both lists. The break ends the for-each right
     * after the removal, so its iterator is not advanced over the changed list.
     */
    private void updateRemove(String id) {
        for (NewsDto ne : getAllList()) {
            if (ne.getId().equals(id)) {
                getAllList().remove(ne);
                getItemList().remove(ne);
                break;
            }
        }
    }

    @Override
    public void onItemClickedOnNormal(NewsDto t) {
        Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
        intent.putExtra("NEWS", t);
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    @Override
    protected String getRequestType() {
        // Sent as the type parameter of the list request.
        return "3";
    }

    @Override
    public void queryAllItem() {

    }
}
