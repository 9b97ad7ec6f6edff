/*
 * Shows exhibitions in the shared collect/history list, parsing each page into ExhibitionDto
 * objects and filtering by localized name. Opening an item copies its fields into an EventEdition,
 * starts ShowInitService for it, then opens the detail screen for a result. If that screen returns
 * the item as no longer collected, the item is removed from both lists. An EventEdition with
 * isCollect 0 is then posted on EventBus under the tag evenedition_collect, so subscribers
 * elsewhere can update their own state.
 */
package com.obvetor.reedlgsapp.module.user.abase.typelist;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.obvetor.reedlgsapp.module.user.abase.typelist.adapter.ExhibitionAdapter;
import com.obvetor.reedlgsapp.module.web.ExhibitionDetailsActivity;
import com.obvetor.reedlgsapp.service.ShowInitService;
import com.obvetor.reedlgsapp.service.TaskInfo;
import com.obvetor.reslib.common.bean.ExhibitionDto;
import com.obvetor.reslib.common.bean.db.EventEdition;
import com.obvetor.reslib.common.utils.LanguageHelper;

import java.util.List;

import org.simple.eventbus.EventBus;

public class ExhibitionFragment extends CollectAndHistoryBaseFragment<ExhibitionDto> {
    public static final String TAG = ExhibitionFragment.class.getSimpleName();
    /**
     * Request code passed to the detail screen and checked again in onActivityResult.
     */
    private static final int REQUEST_DETAIL = 1;

    @Override
    protected void initData() {
        super.initData();
        ExhibitionAdapter adapter = new ExhibitionAdapter(getContext(), getAllList(), getItemList());
        setAdapter(adapter);
        queryAllItem();
    }

    @Override
    protected void data(String result, boolean isFirst) {
        if (result != null) {
            List<ExhibitionDto> exhibitionDtoList = JSON.parseArray(result, ExhibitionDto.class);
            // True for the first page and on refresh, which replace both lists; otherwise the page
            // is appended.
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
    protected boolean filterCondition(ExhibitionDto dto, String keywords) {
        // Upper-cases both the localized name and the keywords, so matching ignores case; a null
        // name never matches.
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
    public void onItemClickedOnNormal(ExhibitionDto exhibitionDto) {
        EventEdition ev = new EventEdition();
        ev.setAddress(exhibitionDto.getAddress());
        ev.setEventCode(exhibitionDto.getEventCode());
        ev.setCollect(exhibitionDto.getIsCollect());
        ev.setEndTime(exhibitionDto.getEndTime());
        ev.setName(exhibitionDto.getName());
        ev.setId(exhibitionDto.getEventEditionId());
        ev.setStartTime(exhibitionDto.getStartTime());
        ev.setTime(exhibitionDto.getTime());
        // The service receives the edition id and name before the detail screen opens.
        TaskInfo t = new TaskInfo(ev.getId(), ev.getName());
        ShowInitService.startService(getActivity(), t);
        ExhibitionDetailsActivity.actionStart(this, exhibitionDto.getEventEditionId(), exhibitionDto.getEventCode(), REQUEST_DETAIL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_DETAIL) {
            String eventId = data.getStringExtra("EVENTEDITIONID");
            // A missing IsCollect extra defaults to 0 and is treated as uncollected, so the item
            // is removed.
            int isCollect = data.getIntExtra("IsCollect", 0);
            if (isCollect == 0) {
                updateRemove(eventId);
                refreshUI();
                EventEdition ee = new EventEdition();
                ee.setId(eventId);
                ee.setIsCollect(0);
                // Only the id and isCollect 0 are set, so subscribers on this tag get no other
                // fields.
                EventBus.getDefault().post(ee, "evenedition_collect");
            }
        }
    }

    /**
     * Matches by event edition id, the same id used in cancel requests, and removes only the first
     * match. The break ends the for-each before its iterator sees the changed list.
     */
    private void updateRemove(String id) {
        for (ExhibitionDto eb : getAllList()) {
            if (eb.getEventEditionId().equals(id)) {
                getAllList().remove(eb);
                getItemList().remove(eb);
                break;
            }
        }
    }

    @Override
    protected String getRequestType() {
        // Type code sent with the list request; the same value 0 marks exhibitions in cancel
        // requests.
        return "0";
    }

    @Override
    public void queryAllItem() {

    }
}
