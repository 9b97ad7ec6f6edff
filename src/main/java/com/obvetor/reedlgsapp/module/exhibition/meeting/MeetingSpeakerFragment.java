/*
 * Lists the speakers of one event edition and opens a speaker's detail page on tap. initData reads
 * the edition id and event code from the arguments MeetingMainActivity sets, builds the adapter
 * over mItemList and requests the list from the server. The PageLayout shows a loading state,
 * hides on success, and on failure shows an error with a retry that repeats the request.
 */
package com.obvetor.reedlgsapp.module.exhibition.meeting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.bean.response.GetPersonListResp;
import com.obvetor.reslib.common.bean.db.Person;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.utils.CharacterParser;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.widget.pagelayout.PageLayout;
import com.obvetor.reslib.common.widget.recycler.wrapper.ClickAdapter;
import com.obvetor.reslib.framework.base.BaseFragment;
import com.obvetor.reslib.other.ARouterJump;
import com.pellator.oklib.callback.JsonBeanCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MeetingSpeakerFragment extends BaseFragment implements ClickAdapter.OnItemClickListener {
    private RecyclerView mRlv;

    private MeetingSpeakerAdapter mAdapter;

    /**
     * Shared with mAdapter; responses append here before the adapter is notified, and clicks read
     * persons from it by position.
     */
    private List<GetPersonListResp.ResultListBean> mItemList;

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;


    public String EVENTEDITIONID;
    private String EVENTCODE;

    @Override
    protected void initUI(View view) {
        mRlv = (RecyclerView) view.findViewById(R.id.meeting_speaker_fragment_list);
        mRlv.setLayoutManager(new LinearLayoutManager(getContext()));
        setPageLayoutContentView(mRlv, new PageLayout.OnRetryClickListener() {
            @Override
            public void onRetry() {
                requestPersonList(EVENTEDITIONID);
            }
        });
    }

    @Override
    protected void initData() {
        // Arguments come from MeetingMainActivity.onSelectedChange, which always puts both keys
        // before switching to this fragment.
        Bundle bundle = getArguments();
        EVENTEDITIONID = bundle.getString("EVENTEDITIONID");
        EVENTCODE = bundle.getString("EVENTCODE");

        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        // The list and adapter must exist before the request below, because the response callback
        // appends to mItemList and notifies mAdapter.
        mItemList = new ArrayList<>();
        mAdapter = new MeetingSpeakerAdapter(getActivity(),mItemList);
        mAdapter.setOnItemClickListener(this);
        mRlv.setAdapter(mAdapter);
        requestPersonList(EVENTEDITIONID);
    }
    @Override
    protected int setRootLayoutId() {
        return R.layout.fragrment_meeting_speaker;
    }



    /**
     * 请求演讲嘉宾列表
     */
    private void requestPersonList(String eveditionId) {
        // Puts the page into its loading state; onResponse or onError ends it with pageHide or
        // pageErr.
        pageLoading();
        Map<String, String> paramsMap = new HashMap<>();
        // The edition id is sent as "eventeditionId", alongside the current request language from
        // LanguageHelper.
        paramsMap.put("eventeditionId",eveditionId);
        paramsMap.put("language", LanguageHelper.getCurrentRequestLanguage(getContext()));
        HttpAPI2.get(HttpAPI.HOST_URL_APP,"api/v5/session/getPersonList").params(paramsMap).builder().asyn(new JsonBeanCallBack<GetPersonListResp>() {



            @Override
            public void onResponse(GetPersonListResp response) {
                if (HttpAPI2.isSuccess(response)) {
                    List<GetPersonListResp.ResultListBean> resultList = response.getResultList();
                    mItemList.addAll(resultList);
                    mAdapter.notifyDataSetChanged();
                    pageHide();
                }else {
                    // A non-success response shows the server's resultDesc as the page error; the
                    // retry button then calls requestPersonList again.
                    pageErr(response.getResultDesc());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                pageErr(e.getMessage());
            }

        });

    }
    /**
     * Sets each person's sort letter from the first character of characterParser.getSelling
     * applied to the localized name. An A–Z letter is kept uppercased, anything else becomes "#",
     * and an empty result leaves the letter unset; for example "zhang" gives "Z" and "3d" gives
     * "#".
     */
    private List<Person> filledData(List<Person> data) {
        for (int i=0; i<data.size(); i++) {
            String pinyin = LanguageHelper.showLanguageText(getActivity(), data.get(i).getName());
            String sortString = characterParser.getSelling(pinyin);
            if (sortString.length() > 0) {
                String sortLetter = sortString.substring(0, 1).toUpperCase();
                if (sortLetter.matches("[A-Z]")) {
                    data.get(i).setSortLetters(sortLetter.toUpperCase());
                } else {
                    data.get(i).setSortLetters("#");
                }
            }
        }
        return data;
    }

    @Override
    public void onItemClicked(View view, int position) {
        // personId is turned into a String by concatenating it with "" before the jump.
        ARouterJump.jumpPersonDetail(mItemList.get(position).getPersonId()+"");
    }
}
