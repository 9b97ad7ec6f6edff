/*
 * Lists the current user's notes that NoteDao returns for the "1" filter, in an editable and
 * searchable list, and deletes them locally and on the server. initData builds the adapter over
 * the fragment's full and filtered lists, registers for NOTE_CHANGE events and loads the notes.
 * Database work runs on an io thread, while list changes and refreshes run on the main thread. A
 * deletion marks the notes as deleted through an upsert, removes them from both lists and passes
 * them to batchDeleteShowNote, which posts their ids and deletes the local rows once the server
 * reports success. Change events overwrite every matching note in place.
 */
package com.obvetor.reedlgsapp.module.user.note.product;

import android.view.View;

import com.obvetor.reedlgsapp.common.utils.android.LogHelper;
import com.obvetor.reedlgsapp.module.user.abase.BaseEditFragment;
import com.obvetor.reedlgsapp.module.user.note.NoteShowActivity;
import com.obvetor.reslib.common.bean.db.NoteBean;
import com.obvetor.reslib.common.bean.reedconnect.DeleteNoteResultResp;
import com.obvetor.reslib.common.db.dao.NoteDao;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.utils.LanguageHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ProductNoteFragment extends BaseEditFragment<NoteBean> {
    public static final String TAG = ProductNoteFragment.class.getSimpleName();
    private NoteDao noteDao;

    public ProductNoteFragment() {
    }

    @Override
    protected void initData() {
        noteDao = new NoteDao();
        // The adapter is set before queryAllItem so refreshUI has something to update, and it gets
        // the same list objects that the query refills in place.
        setAdapter(new ProductNoteAdapter(getContext(), getAllList(), getItemList()));

        // This registration is paired with the unregister in onDestroy, so NOTE_CHANGE events only
        // arrive while the fragment is alive.
        EventBus.getDefault().register(this);
        queryAllItem();

        // Refresh and load-more are both off, so dragging only over-scrolls the list (drag rate
        // 0.8, rebound duration 800) and lets it spring back.
        mSrf.setDragRate(0.8f);
        mSrf.setReboundDuration(800);
        mSrf.setEnableRefresh(false);
        mSrf.setEnableLoadMore(false);
        mSrf.setEnableOverScrollDrag(true);
    }

    @Override
    public void deleteSelectedItem(final List<NoteBean> arrays) {
        Observable.create(new ObservableOnSubscribe<List<NoteBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<NoteBean>> e) throws Exception {
                // The notes that are marked and upserted come from the adapter's selection, but
                // the list emitted is arrays. When arrays is null nothing is emitted, so the lists
                // are left as they were.
                List<NoteBean> deleteNote = mAdapter.getSelectedList();
                for (NoteBean bean : deleteNote) {
                    bean.setIsDelete(1);
                }
                // Marks the notes as deleted through an upsert instead of removing the rows; the
                // server is told on the main thread below.
                noteDao.Initupsert(getContext(), deleteNote);
                if (arrays != null)
                    e.onNext(arrays);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<NoteBean>>() {
                    @Override
                    public void accept(List<NoteBean> noteBeans) throws Exception {
                        // Copying keeps the server callback's list intact, since that callback
                        // runs later and the selection is cleared separately below.
                        batchDeleteShowNote(new ArrayList<>(noteBeans));
                        getItemList().removeAll(noteBeans);
                        getAllList().removeAll(noteBeans);

                        mAdapter.getSelectedList().clear();
                        refreshUI();
                    }
                });
    }

    @Override
    public void queryAllItem() {
        Observable.create(new ObservableOnSubscribe<List<NoteBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<NoteBean>> e) throws Exception {
                 // Passes "1" and the current user id to NoteDao.queryAll and emits the whole
                 // result once.
                 e.onNext(noteDao.queryAll(getContext(),"1",userInfoBean.getUserId()));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<NoteBean>>() {
                    @Override
                    public void accept(List<NoteBean> noteBeans) throws Exception {
                        // Both lists are refilled with the same NoteBean instances, so editing a
                        // bean found in one list also changes it in the other.
                        getAllList().clear();
                        getAllList().addAll(noteBeans);
                        getItemList().clear();
                        getItemList().addAll(noteBeans);
                        refreshUI();
                    }
                });
    }

    @Override
    protected boolean filterCondition(NoteBean item, String queryText) {
        String title = LanguageHelper.showLanguageText(getContext(), item.getTitle());
        if (title != null)
            title = title.toUpperCase();
        queryText = queryText.toUpperCase();
        return title != null && title.contains(queryText);
    }

    @Override
    public void onItemClickedOnNormal(NoteBean item) {
        NoteShowActivity.actionStart(getContext(), item);
    }

    @Override
    public void onDeleteItem(View view, final NoteBean noteBean) {
        // The upsert runs on the io thread; the list removals and batchDeleteShowNote run on the
        // main thread afterwards.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                noteBean.setIsDelete(1);
                List<NoteBean>  list = new ArrayList<>();
                list.add(noteBean);

                // The upsert's returned count becomes 1 when positive and 0 otherwise. The delete
                // flag is set on the shown bean before the upsert.
                e.onNext(noteDao.Initupsert(getContext(), list) > 0 ? 1 : 0);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                            // Only a positive count removes the note and sends it to the server.
                            // On 0 the note stays listed and only the view refreshes.
                            if (integer > 0) {
                                List<NoteBean> list = Collections.singletonList(noteBean);
                                getItemList().removeAll(list);
                                getAllList().removeAll(list);
                                mAdapter.getSelectedList().clear();
                                batchDeleteShowNote(list);
                            }
                            refreshUI();
                    }
                });
    }

    @Subscriber(tag = "NOTE_CHANGE")
    private void noteChange(NoteBean noteBean) {
        // Every note with a matching objId is updated, not just the first. Besides the shown
        // fields, the delete and update flags and the event code and edition id are copied as
        // well, and the view refreshes once per match.
        for(NoteBean note :getAllList()){
                if(note.getObjId().equals(noteBean.getObjId())){
                    note.setContent(noteBean.getContent());
                    note.setId(noteBean.getId());
                    note.setTime(noteBean.getTime());
                    note.setPics(noteBean.getPics());
                    note.setObjId(noteBean.getObjId());
                    note.setType(noteBean.getType());
                    note.setTitle(noteBean.getTitle());
                    note.setIsVip(noteBean.getIsVip());
                    note.setIsDelete(noteBean.getIsDelete());
                    note.setIsUpdate(noteBean.getIsUpdate());
                    note.setEventCode(noteBean.getEventCode());
                    note.setEventEditionId(noteBean.getEventEditionId());
                    refreshUI();
                }
        }
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This drops the bus subscription made in initData, so no event reaches a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    private void batchDeleteShowNote(List<NoteBean> selectList) {
        String showNoteIds = list2String(selectList);
        // An empty list yields an empty id string, so the rows are deleted locally without any
        // request.
        if ("".equals(showNoteIds)) {//本地删除
            noteDao.deleteNotes(getContext(), selectList, userInfoBean.getUserId());
            showShortToast("删除笔记成功!");
        } else {//远程删除
            // The remote branch shows a loading dialog and posts userId, sessionId and the ids.
            // Local rows are deleted only after a successful response, so on failure the notes
            // stay in the database marked as deleted but are already gone from the lists.
            showLoadingDialog("");
            Map<String, String> map = new HashMap<>();
            map.put("userId", userInfoBean.getUserId());
            map.put("sessionId", userInfoBean.getSessionId());
            // The id string is built again from the same list, so it equals showNoteIds.
            map.put("showNoteIds", list2String(selectList));
            HttpAPI2.
                    post(HttpAPI.HOST_URL_APP, "api/batchDeleteShowNote.do")
                    .params(map)
                    .builder()
                    .asyn(new InvalidUserCallBack<DeleteNoteResultResp>() {
                        @Override
                        public void onResponse(DeleteNoteResultResp data) {
                            dismissLoadingDialog();
                            if (HttpAPI2.isSuccess(data)) {
                                showShortToast("删除笔记成功！");
                                LogHelper.logE("ATU", data.getResultDesc());
                                //删除数据库的
                                if (noteDao.deleteNotes(getContext(), selectList, userInfoBean.getUserId()) > 0) {
                                    LogHelper.logE("ATU", "服务器的删除成功后，删除数据库的成功");

                                } else
                                    LogHelper.logE("ATU", "服务器的删除成功后，删除数据库的失败");

                            } else {
                                LogHelper.logE("ATU", data.getResultDesc());
                                showShortToast("删除笔记失败！");

                             }
                        }

                        // On a network error the loading dialog is dismissed and a failure is shown.
                        @Override
                        public void onError(Call call, Exception e) {
                            dismissLoadingDialog();
                            showShortToast("删除笔记失败！");
                        }
                    });
        }
    }

    private String list2String(List<NoteBean> list) {
        // Joins the ids in list order with commas between neighbours. For example, ids 5, 8 and 9
        // give "5,8,9".
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            buffer.append(list.get(i).getId());
            if (i != list.size() - 1) {
                buffer.append(",");
            }
        }
        return buffer.toString();
    }

}
