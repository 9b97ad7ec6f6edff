/*
 * Lets the user pick event codes and, per event, categories, then submits the choice to the
 * server. initData starts a chain: queryAllEventCode loads events from the local database off the
 * main thread, requestCategoryByEventCode syncs categories from the server, and queryAllCategory
 * matches categories to events, pre-checks the user's saved choices and selects the first event.
 * The selection lives in selectMap, a single map shared with both adapters, so checks made in the
 * category grid are what uploadCodeAndCategory later reads. A successful submit rewrites the
 * stored user info and then closes the screen, or in the first-time flow opens the main screen.
 */
package com.obvetor.reedlgsapp.module.setting;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.obvetor.base.sp.Sp;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.base.widget.GridSpacingItemDecoration;
import com.obvetor.reedlgsapp.MainActivity;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.db.dao.CategoryListDao;
import com.obvetor.reedlgsapp.module.setting.adapter.PreferenceSettingCategoryAdapter;
import com.obvetor.reedlgsapp.module.setting.adapter.PreferenceSettingEventAdapter;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.db.CategoryByEventCodeOV2Bean;
import com.obvetor.reslib.common.bean.db.Event;
import com.obvetor.reslib.common.bean.db.IntentionCategory;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;
import com.obvetor.reslib.common.db.dao.EvDao;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.widget.selected.SelectorButton;
import com.obvetor.reslib.framework.base.BaseTitleFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

public class PreferenceSettingFragment extends BaseTitleFragment implements View.OnClickListener {

    private ConstraintLayout mClBody;
    private RecyclerView mRvList,mRvList2;
    private PreferenceSettingEventAdapter mEventAdapter;
    private PreferenceSettingCategoryAdapter mCategoryAdapter;

    private EvDao mDao = new EvDao();

    /**
     * The same list object backs mEventAdapter, so it is refilled in place with clear and addAll
     * rather than replaced.
     */
    private List<Event> mEventItemList  = new ArrayList<>();
    private List<IntentionCategory> mCategoryItemList  = new ArrayList<>();

    /**
     * Maps an event code to its checked categories. Both adapters get this instance, and it is the
     * only source of category selections when submitting.
     */
    private Map<String, List<IntentionCategory>> selectMap = new HashMap<>();
    private SelectorButton mSbtn;

    /**
     * Read once in initUI. Its saved category ids and event codes seed the initial checks, and it
     * is updated and stored after a successful submit.
     */
    private UserBean userInfoBean;

    /**
     * Only value 0 makes a successful submit open MainActivity.
     */
    private int status;//0、init,1、edit

    @Override
    protected int setRootLayoutId() {
        return R.layout.fragment_preference_setting;
    }

    @Override
    protected void initUI(View root) {

        userInfoBean = ReedlgsApplication.getUserInfoBean(getContext());

        initBar(root);
        setTitleText(getResources().getString(R.string.modify_the_preferences));
        setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mClBody = (ConstraintLayout) root.findViewById(R.id.cl_body);

        mRvList = (RecyclerView)root.findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvList2 = (RecyclerView)root.findViewById(R.id.rv_list2);
        mSbtn = (SelectorButton)root.findViewById(R.id.sbtn_confirm);
        mSbtn.setOnClickListener(this);
        mRvList2.setLayoutManager(new GridLayoutManager(getContext(),2));
        mRvList2.addItemDecoration(new GridSpacingItemDecoration(2, DeviceUtil.dp2px(getContext(),12), true));

        mEventAdapter = new PreferenceSettingEventAdapter(getContext(),mEventItemList,selectMap);
        mRvList.setAdapter(mEventAdapter);

        // The grid starts without data and is filled by resetData when an event is clicked.
        mCategoryAdapter = new PreferenceSettingCategoryAdapter(getContext(),null,selectMap);
        mRvList2.setAdapter(mCategoryAdapter);

        mEventAdapter.setOnEventSelectedListener(new PreferenceSettingEventAdapter.OnEventSelectedListener() {
            @Override
            public void onSelected(View view, int position) {
                clickEvent(position);
            }
        });

        setPageLayoutContentView(mClBody,null);

        // A category check changes selectMap, so the event list is redrawn to reflect the new
        // state of its rows.
        mCategoryAdapter.setOnCategoryDAOListener(new PreferenceSettingCategoryAdapter.OnCategoryDAOListener() {
            @Override
            public void chageChecked(int position) {
                mEventAdapter.notifyDataSetChanged();
            }
        });


    }

    @Override
    protected void initData() {

        // Read before loading starts; it defaults to 1 when the argument is missing.
        status = getArguments().getInt("Status",1);


        queryAllEventCode();

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.sbtn_confirm){
            uploadCodeAndCategory();
        }
    }

    /**
     * Shows the categories of the event at position in the grid and marks that row as current. The
     * position must be valid for mEventItemList.
     */
    private void clickEvent(int position) {

        Event item = mEventItemList.get(position);

        mCategoryAdapter.resetData(item);

        mEventAdapter.setIndex(position);
    }

    public void queryAllEventCode(){
        pageLoading();

        Observable.create(new ObservableOnSubscribe<List<Event>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Event>> emitter) throws Exception {

                // Runs on the io scheduler and emits exactly one list.
                emitter.onNext(mDao.queryAllEvents(getContext()));

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Event>>() {
                    @Override
                    public void accept(List<Event> events) throws Exception {


                        mEventItemList.clear();
                        mEventItemList.addAll(events);

                        mEventAdapter.notifyDataSetChanged();
                        dismissLoadingDialog();
                        // The category sync starts only after the events are known, because
                        // queryAllCategory walks mEventItemList.
                        requestCategoryByEventCode();

                    }
                });

    }

    private void queryAllCategory() {

        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {


                // Builds a quoted, comma-separated list of event codes. For codes A and B the
                // result is "A","B" with the trailing comma removed, and it is empty when there
                // are no events.
                StringBuffer sb = new StringBuffer();
                for (Event item :mEventItemList){
                   sb.append("\""+item.getEventCode()+"\",");
                }
                if(sb.length()>0){
                    sb.delete(sb.length()-1,sb.length());
                }

                CategoryListDao dao = new CategoryListDao();
                List<IntentionCategory> allCategoryList = dao.findAll(getContext(), sb.toString());

                List<String> catogoryList = userInfoBean.getCatogoryList();
                List<String> evenCodeList = userInfoBean.getEvenCodeList();
                List<Event> eventList = new ArrayList<>();
                // Each event gets every category carrying its event code. Those whose id appears
                // in the user's saved category list also go into checkedList.
                for (Event item: mEventItemList) {
                    List<IntentionCategory> list = new ArrayList<>();
                    List<IntentionCategory> checkedList = new ArrayList<>();
                    for(IntentionCategory category:allCategoryList){
                        if(category.getEventCode().equals(item.getEventCode())){
                            list.add(category);
                            if(null!=catogoryList&&catogoryList.contains(category.getCategoryId())){
                                checkedList.add(category);
                            }
                        }
                    }
                    // An event with checked categories gets a selectMap entry. Otherwise it is
                    // kept as selected at event level only if the user saved its code and it has
                    // no categories at all.
                    if(checkedList.size()>0){
                        selectMap.put(item.getEventCode(),checkedList);
                    }else if(null!=evenCodeList&&evenCodeList.contains(item.getEventCode())&&list.size()==0){
                        eventList.add(item);
                    }
                    // The same eventList object is passed on every pass, so after the loop the
                    // adapter holds every event-level selection.
                    mEventAdapter.setSelectedList(eventList);

                    item.setCategoryList(list);
                }

                // The emitted value carries nothing; it only moves the rest of the work back onto
                // the main thread.
                emitter.onNext(1);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {

                        pageHide();
                        if(mEventItemList!=null&&mEventItemList.size()>0){
                            // Selecting the first event fills the category grid.
                            clickEvent(0);
                        }
                    }
                });
    }

    private void requestCategoryByEventCode() {
        // The time of the last successful sync. The default is sent before any sync has been
        // stored.
        String time = Sp.getString(getContext(), "Interest_time", "1970-01-01 08:00:00");
        Map<String,String> param = new HashMap();
        param.put("time",time);
        HttpAPI2.post(HttpAPI.HOST_URL_APP,"api/getCategoryByEventCodeOV2.do").params(param).builder()
                .asyn(new InvalidUserCallBack<CategoryByEventCodeOV2Bean>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        dismissLoadingDialog();
                        showShortToast(e.getMessage());
                        // Even when the request fails, the categories already stored locally are
                        // still shown.
                        queryAllCategory();
                    }

                    @Override
                    public void onResponse(CategoryByEventCodeOV2Bean response) {
                      dismissLoadingDialog();

                      if(HttpAPI2.isSuccess(response)){

                          List<IntentionCategory> CategoryList = response.getResultList().getCategoryList();

                          CategoryListDao dao = new CategoryListDao();
                          // The server's categories are upserted locally, and its time is saved to
                          // be sent as the time on the next request.
                          dao.initUpsert(getContext(),CategoryList);
                          Sp.putString(getContext(), "Interest_time", response.getResultList().getTime());

                          // The updated local categories are then shown.
                          queryAllCategory();
                      }else{
                          // On a non-success reply the locally stored categories are still shown.
                          queryAllCategory();
                      }
                    }
                });
    }

    /**
     * 提交兴趣标签
     */
    private void uploadCodeAndCategory() {

        // Event codes go into sb and category ids into sb2, both comma-terminated. For example,
        // selectMap {E1:[c1,c2]} plus the event-level selection E2 gives the preference "E1,E2,"
        // and the intention "c1,c2,".
        Set<String> keys = selectMap.keySet();
        StringBuffer sb = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        for (String key:keys) {
            List<IntentionCategory> list = selectMap.get(key);
            if(list!=null&&list.size()>0){
                sb.append(key);
                sb.append(",");
                for (IntentionCategory category : list) {
                    sb2.append(category.getCategoryId());
                    sb2.append(",");
                }
            }
        }
        for (Event event :mEventAdapter.getSelectedList()) {
            sb.append(event.getEventCode());
            sb.append(",");
        }
        // With no event selected, only a prompt is shown and no request is sent.
        if(sb.length()==0){
            showShortToast("请选择");
            return;
        }

        // Without user info, nothing is sent.
        if(userInfoBean!=null){

            showLoadingDialog("");
            Map<String,String> param = new HashMap<>();
            param.put("preference",sb.toString());
            param.put("intention",sb2.toString());

            param.put("userId",userInfoBean.getUserId());
            param.put("sessionId",userInfoBean.getSessionId());
            HttpAPI2.post(HttpAPI.HOST_URL_APP,"api/modifyEventCodeAndCategory.do").params(param).builder()
            .asyn(new InvalidUserCallBack<BaseResp3>() {
                @Override
                public void onError(Call call, Exception e) {
                    dismissLoadingDialog();
                    showShortToast(e.getMessage());
                }

                @Override
                public void onResponse(BaseResp3 response) {
                    dismissLoadingDialog();
                    if(HttpAPI2.isSuccess(response)){

                        ToastUtils.showLong(R.string.modified_success);
                        // String.split drops trailing empty strings, so "E1,E2," becomes [E1, E2].
                        userInfoBean.setCatogoryList(new ArrayList<>(Arrays.asList(sb2.toString().split(","))));
                        userInfoBean.setEvenCodeList(new ArrayList<>(Arrays.asList(sb.toString().split(","))));
                        ReedlgsApplication.updateUserInfo(userInfoBean);

                        // In the first-time flow (status 0) MainActivity is opened with
                        // intent_type "interest". The host activity finishes in both modes.
                        if(status==0){
                            Intent intent = new Intent(getContext(), MainActivity.class);
                            intent.putExtra("intent_type","interest");
                            startActivity(intent);
                        }

                        getActivity().finish();
                    }else {
                        showShortToast(response.getResultDesc());
                    }
                }
            });
        }
    }

}
