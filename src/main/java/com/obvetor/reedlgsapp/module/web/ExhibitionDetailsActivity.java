/*
 * Opens the web page of one event edition and puts a heart button on it for collecting the
 * edition. The heart's state is read from and written to the EventEditionCollect table through
 * EventCollectDao; each change is marked for upload. When the screen closes, it returns the
 * edition id and the collect flag to the caller.
 */
package com.obvetor.reedlgsapp.module.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.db.EventEdition;
import com.obvetor.reslib.common.bean.db.EventEditionCollect;
import com.obvetor.reslib.common.db.dao.EventCollectDao;
import com.obvetor.reslib.common.db.dao.EventEditionCardDao;
import com.obvetor.reslib.module.web.NormalWebActivity;
import com.obvetor.reslib.module.web.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The page of one event edition, with a collect heart kept in the EventEditionCollect table
 * (IsUpdata 0 until CollectedManager uploads it). Returns EVENTEDITIONID and IsCollect.
 */
public class ExhibitionDetailsActivity extends NormalWebActivity {

    private String mEventEditionId;
    private String mEventCode;
    private UserBean mUser;
    private EventCollectDao mCollectDao;
    private EventEditionCollect mCollect;
    private ImageView mShowLike;

    /**
     * Builds the one intent all starters share. Url is homeUrl() followed by the query string;
     * with id E1 and code C1 it becomes homeUrl() + "?eventEditionId=E1&eventCode=C1". The page is
     * loaded as a network URL as soon as the screen opens.
     */
    private static Intent intent(Context context, String eventEditionId, String eventCode) {
        Intent intent = new Intent(context, ExhibitionDetailsActivity.class);
        intent.putExtra("EVENTEDITIONID", eventEditionId);
        intent.putExtra("EventCode", eventCode);
        intent.putExtra("Url", String.format("%s?eventEditionId=%s&eventCode=%s", UrlUtils.homeUrl(), eventEditionId, eventCode));
        intent.putExtra("Type", TYPE_NET_URL);
        intent.putExtra("IsAutoLoad", true);
        return intent;
    }

    public static void actionStart(Context context, String eventEditionId, String eventCode) {
        Intent intent = intent(context, eventEditionId, eventCode);
        // FLAG_ACTIVITY_NEW_TASK is added when the context is not an Activity, for example an
        // application context or a service, because Android needs it to start an activity from
        // outside one.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts the page exactly as the three-argument form does; fromScan is not read.
     */
    public static void actionStart(Context context, String eventEditionId, String eventCode, boolean fromScan) {
        actionStart(context, eventEditionId, eventCode);
    }

    /**
     * Started for a result, so the fragment's onActivityResult gets the data that finish sets.
     */
    public static void actionStart(Fragment fragment, String eventEditionId, String eventCode, int requestCode) {
        fragment.startActivityForResult(intent(fragment.getContext(), eventEditionId, eventCode), requestCode);
    }

    public static void actionStart(Fragment fragment, String eventEditionId, String eventCode, int requestCode, String name) {
        Intent intent = intent(fragment.getContext(), eventEditionId, eventCode);
        // Title is sent as an extra, so initBodyUI does not fall back to the edition's name.
        intent.putExtra("Title", name);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initBodyUI() {
        mEventEditionId = getIntent().getStringExtra("EVENTEDITIONID");
        mEventCode = getIntent().getStringExtra("EventCode");
        EventEdition edition = new EventEditionCardDao().queryEventEdtionById(this, mEventEditionId);
        // The edition's name is used as the title only when no title was given, and it is set
        // before super.initBodyUI runs, so the base class builds with it.
        if ((mTitle == null || mTitle.isEmpty()) && edition != null) {
            mTitle = edition.getName();
        }
        super.initBodyUI();
        mUser = ReedlgsApplication.getUserInfoBean(this);
        // When no user is logged in, no heart is added and mCollect stays null, so finish returns
        // IsCollect 0.
        if (mUser == null || mUser.getUserId() == null) {
            return;
        }
        mCollectDao = new EventCollectDao();
        List<EventEditionCollect> list = mCollectDao.querrEventId(this, mUser.getUserId(), mEventEditionId);
        // An existing row for this user and edition is reused; only the first one is taken.
        if (list != null && !list.isEmpty()) {
            mCollect = list.get(0);
        } else {
            mCollect = new EventEditionCollect();
            // A new row's key joins the user id and the edition id: user u1 with edition e9 gives
            // u1e9. The row is not saved until the heart is tapped.
            mCollect.setUserEventId(mUser.getUserId() + mEventEditionId);
            mCollect.setEventEditionId(mEventEditionId);
            mCollect.setUserId(mUser.getUserId());
            mCollect.setEventCode(mEventCode);
            if (edition != null) {
                mCollect.setName(edition.getName());
            }
        }
        View bodyLayout = LayoutInflater.from(this).inflate(R.layout.layout_collected, mClBody, false);
        mShowLike = (ImageView) bodyLayout.findViewById(R.id.ico_show_like);
        // The heart shows as selected only when IsCollect is exactly 1.
        mShowLike.setSelected(mCollect.getIsCollect() == 1);
        bodyLayout.findViewById(R.id.show_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is the opposite of the row's current IsCollect, and IsUpdata 0
                // marks the row for the next upload. The DAO gets a one-row list; the heart is
                // then set to the new state without reading the row again.
                boolean collect = mCollect.getIsCollect() != 1;
                mCollect.setIsUpdata(0);
                List<EventEditionCollect> data = new ArrayList<>();
                data.add(mCollect);
                mCollectDao.isCollect(ExhibitionDetailsActivity.this, data, collect, mUser.getUserId());
                mShowLike.setSelected(collect);
            }
        });
        // The heart is a 50 dp square placed 20 dp in from the bottom right of mClBody.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(DeviceUtil.dp2px(this, 50), DeviceUtil.dp2px(this, 50));
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.bottomMargin = DeviceUtil.dp2px(this, 20);
        lp.rightMargin = DeviceUtil.dp2px(this, 20);
        mClBody.addView(bodyLayout, lp);
    }

    @Override
    public void finish() {
        // The result is always RESULT_OK, even when nothing changed; IsCollect is 0 when there is
        // no collect row.
        Intent data = new Intent();
        data.putExtra("EVENTEDITIONID", mEventEditionId);
        data.putExtra("IsCollect", mCollect == null ? 0 : mCollect.getIsCollect());
        setResult(Activity.RESULT_OK, data);
        super.finish();
    }
}
