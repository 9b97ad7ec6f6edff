/*
 * Lists the recommended videos of the selected event edition in a vertical RecyclerView, each row
 * holding a player, a topic and a like button. The video named by the launching intent is moved to
 * the top, and the row at position 0 starts playing when it is bound. Starting playback reports a
 * behavior event. The like button toggles the video's collected state on the server, then updates
 * the cached item and its icon. Lifecycle events and back presses are passed to GSYVideoManager,
 * so playback pauses, resumes, leaves fullscreen and is released along with the screen.
 */
package com.obvetor.reedlgsapp.module.online;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.obvetor.base.sp.Sp;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.bean.response.EventEditionVideo;
import com.obvetor.reslib.common.bean.SelectedEventEdition;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp4;
import com.obvetor.reslib.common.bean.reedconnect.CollectDTO;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.manager.BehaviorManager;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.framework.base.BaseTitleActivity;
import com.pellator.oklib.callback.JsonBeanCallBack2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class RecommendVideoActivity extends BaseTitleActivity implements BaseQuickAdapter.OnItemChildClickListener {

    private UserBean userBean;
    private VideoAdapter adapter;
    private RecyclerView mListView;
    private List<EventEditionVideo> videoList = new ArrayList<>();
    private String liveVideoId;

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_hot_video;
    }

    @Override
    protected void initBodyUI() {
        userBean = ReedlgsApplication.getUserInfoBean();
        // The intent extra is a JSON string; liveVideoId is null when the key is absent, and then
        // sort keeps the server order.
        String extra = getIntent().getStringExtra("extra");
        JSONObject recommondVideoObject = JSON.parseObject(extra);
        liveVideoId = recommondVideoObject.getString("liveVideoId");

        setTitleText(getString(R.string.exhibition_recommend));
        mListView = findViewById(R.id.rlv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mListView.setLayoutManager(layoutManager);
        adapter = new VideoAdapter(R.layout.item_hot_video, videoList);
        adapter.setOnItemChildClickListener(this);
        mListView.setAdapter(adapter);
        adapter.bindToRecyclerView(mListView);

        // The listener is set before getVideoList, so it is in place by the time the first row
        // binds and starts playing.
        adapter.setPlayerClickListener(playerClickListener);
        getVideoList();
    }

    private void getVideoList() {
        // The selected event edition is stored as JSON under HOME_SELECTED_EVENTEDITIONID. Its
        // EventEditionId scopes the request, and the current language is sent with it.
        String selectedEventEdition = Sp.getString(this, "HOME_SELECTED_EVENTEDITIONID", null);
        SelectedEventEdition selectedEvent = JSON.parseObject(selectedEventEdition, SelectedEventEdition.class);
        Map<String, String> params = new HashMap<>();
        params.put("eventEditionId", selectedEvent.EventEditionId);
        params.put("language", LanguageHelper.getCurrentRequestLanguage(this));
        HttpAPI2.get(HttpAPI.LIVE, "api/v6/live/recommend/getEventEditionVideoList").params(params).builder()
                .asyn(new JsonBeanCallBack2<BaseResp4<List<EventEditionVideo>>>() {
                    @Override public void onResponse(BaseResp4<List<EventEditionVideo>> response) {
                        if (response.getCode() == 0) {
                            // The response list replaces videoList, and sort hands it to the
                            // adapter; until then the adapter still holds the empty initial list.
                            videoList = response.getData();
                            sort();
                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }

                    @Override public void onError(Call call, Exception e) {
                        ToastUtils.showLong(e.getMessage());
                    }
                });
    }

    private void sort() {
        // Moves the intent's video to the front. With ids [a, b, c] and liveVideoId c, position
        // becomes 2 and the list becomes [c, a, b]. When no id matches, position stays 0, and
        // removing and re-adding the first item leaves the order unchanged.
        if (liveVideoId != null && !videoList.isEmpty()) {
            int position = 0;
            for (int i = 0; i < videoList.size(); i++) {
                if (videoList.get(i).getLiveVideoId().equals(liveVideoId)) {
                    position = i;
                    break;
                }
            }
            // An empty list is left as it is.
            EventEditionVideo video = videoList.get(position);
            videoList.remove(position);
            // The remaining videos are copied out so the chosen one can be re-added first,
            // followed by the others in their previous order.
            List<EventEditionVideo> cloneList = new ArrayList<>();
            cloneList.addAll(videoList);
            videoList.clear();
            videoList.add(video);
            videoList.addAll(cloneList);

        }
        // Runs whether or not any reordering happened, handing videoList to the adapter so that
        // onItemChildClick positions index this same list.
        adapter.setNewData(videoList);
    }

    private VideoAdapter.PlayerClickListener playerClickListener = new VideoAdapter.PlayerClickListener() {
        @Override
        public void startBtnClick(View view, EventEditionVideo video) {
            uploadBehavior(video.getLiveVideoId(), video.getEventEditionId());
        }
    };

    public void uploadBehavior(String liveVideoId, String eventEditionId) {
        // Reports the play through BehaviorManager with code 1122 and the video and edition ids;
        // the last argument is empty.
        BehaviorManager.getInstance().behaviorReport(this, 1122, liveVideoId, eventEditionId, "");
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            case R.id.btn_like:
                // The adapter position indexes videoList directly, which holds because sort handed
                // this same list to the adapter.
                collectTargetId(videoList.get(position), position);
                break;
            default:
                break;
        }
    }

    private void collectTargetId(EventEditionVideo video, final int position) {
        final int collect;
        // A collected value of 0 requests 1, and any other value requests 0.
        if (video.getCollected() == 0) {
            collect = 1;
        } else {
            collect = 0;
        }
        CollectDTO collectDTO = new CollectDTO();
        collectDTO.setIsCollected(collect);
        collectDTO.setObjId(video.getLiveVideoId());
        collectDTO.setType(6);
        collectDTO.setUserId(userBean.getUserId());
        HttpAPI2.post(HttpAPI.LIVE, "api/v6/live/account/collectTargetId").body(JSON.toJSONString(collectDTO)).builder()
                .asyn(new JsonBeanCallBack2<BaseResp4<Object>>() {
                    @Override
                    public void onResponse(BaseResp4<Object> response) {
                        if (response.getCode() == 0) {
                            // The cached item is updated first, so a later rebind draws the right
                            // icon. The visible icon is then set directly; getViewByPosition
                            // returns null when the row is not on screen, and the rebind covers
                            // that case.
                            videoList.get(position).setCollected(collect);
                            ImageView iv = (ImageView) adapter.getViewByPosition(mListView, position, R.id.btn_like);
                            if (iv == null) return;
                            if (collect == 0) {
                                iv.setImageResource(R.drawable.icon_list_like_gray);
                            } else {
                                iv.setImageResource(R.drawable.icon_list_like_black);
                            }
                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }

                    @Override public void onError(Call call, Exception e) {
                        ToastUtils.showLong(e.getMessage());
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // A fullscreen player is closed first, and the activity stays open for that press.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume follow the activity, so the playing video stops in the background and
        // continues on return; onDestroy releases every player.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    static class VideoAdapter extends BaseQuickAdapter<EventEditionVideo, BaseViewHolder> {

        private PlayerClickListener listener;

        public VideoAdapter(int layoutResId, List<EventEditionVideo> data) {
            super(layoutResId, data);
        }

        /**
         * Runs on each bind of a row, so every rebind sets up the player again with the item's
         * play URL and cover.
         */
        @Override
        protected void convert(BaseViewHolder helper, EventEditionVideo item) {
            Context context = helper.itemView.getContext();
            helper.setText(R.id.tv_intro, item.getTopic());
            if (item.getCollected() == 0) {
                helper.setImageDrawable(R.id.btn_like, context.getDrawable(R.drawable.icon_list_like_gray));
            } else {
                helper.setImageDrawable(R.id.btn_like, context.getDrawable(R.drawable.icon_list_like_black));
            }
            helper.addOnClickListener(R.id.btn_like);

            StandardGSYVideoPlayer player = helper.itemView.findViewById(R.id.gsy_player);
            player.setUp(item.getPlayUrl(), false, "");
            player.getBackButton().setVisibility(View.GONE);
            //增加封面
            ImageView imageView = new ImageView(context);
            Glide.with(context).load(item.getCoverUrl()).into(imageView);
            player.setThumbImageView(imageView);
            player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    player.startWindowFullscreen(context, false, true);
                }
            });
            player.setAutoFullWithSize(true);
            //音频焦点冲突时是否释放
            player.setReleaseWhenLossAudio(false);
            //全屏动画
            player.setShowFullAnimation(true);
            //非播放上拉或者下拉不会触发因为主页有recycleView 滑动
            player.setIsTouchWiget(false);
            // Row 0 starts playing on bind and reports the start through the listener, as if its
            // start button were pressed. This happens each time that row is bound, and it needs
            // the listener to be set first, since it is called here without a null check.
            if (helper.getLayoutPosition() == 0) {
                player.startPlayLogic();
                listener.startBtnClick(player.getStartButton(), item);
            }
            // A manual start is ignored while no listener is set, so playback and its report
            // always go together.
            player.getStartButton().setOnClickListener(v -> {
                if (listener != null) {
                    player.startPlayLogic();
                    listener.startBtnClick(v, item);
                }
            });
        }

        public void setPlayerClickListener(PlayerClickListener listener) {
            this.listener = listener;
        }

        public interface PlayerClickListener {
            void startBtnClick(View view, EventEditionVideo item);
        }
    }

}
