/*
 * Shows one speaker's profile and the sessions they take part in. beforeOnCreate takes a Person
 * from the "PersonBean" serializable extra, and initBodyUI fills the portrait, name, company and
 * description from it. initData reads the edition id and event code and posts message 2 to a
 * handler on the work looper. That handler queries SessionDao for the person's sessions in this
 * edition and forwards a non-empty result to UIHandler, which appends it to the adapter's list;
 * tapping a row opens that session's detail page.
 */
package com.obvetor.reedlgsapp.module.exhibition.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.widget.XRTextView;
import com.obvetor.reslib.common.bean.db.Person;
import com.obvetor.reslib.common.bean.db.Session;
import com.obvetor.reslib.common.db.dao.SessionDao;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.framework.base.BaseTitleActivity;
import com.obvetor.reslib.other.ARouterJump;

import java.util.ArrayList;
import java.util.List;

public class MeetingSpeakerInfoActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener{
    /**
     * 嘉宾的会议列表
     */
    private ListView meeting_speaker_info_list;
    /**
     * Shared with meetingSpeakerInfoAdapter and changed only inside UIHandler.handleMessage.
     */
    private List<Session> speaker_info_data;
    private MeetingSpeakerInfoAdapter meetingSpeakerInfoAdapter;

    public String EVENTEDITIONID;
    private String EVENTCODE;

    private BackgroundHandler mBackgroundHandler;
    private UIHandler mUIHanler;
    private Person personBean;
    private ImageView personIcon;
    private TextView personName;
    private TextView personCompany;
    private XRTextView description;


    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        Intent intent=getIntent();
        //获取 bean 对象
        personBean = (Person) intent.getSerializableExtra("PersonBean");
    }

    @Override
    protected void initBodyUI() {
        setTitleText(getResources().getString(R.string.distinguished_guest_information));
        meeting_speaker_info_list = (ListView) findViewById(R.id.meeting_speaker_info_list);
        personIcon = (ImageView) findViewById(R.id.person_icon);
        personName = (TextView) findViewById(R.id.person_name);
        personCompany = (TextView) findViewById(R.id.person_company);
        description = (XRTextView) findViewById(R.id.tv_description);
        speaker_info_data = new ArrayList<>();
        meetingSpeakerInfoAdapter = new MeetingSpeakerInfoAdapter(MeetingSpeakerInfoActivity.this,speaker_info_data);
        meeting_speaker_info_list.setAdapter(meetingSpeakerInfoAdapter);

        // b_13 is set first and then replaced when initView hands the portrait to
        // GlideImageDisplayer with default_avatar as placeholder.
        personIcon.setImageResource(R.drawable.b_13);
        meeting_speaker_info_list.setOnItemClickListener(this);
        initView();

    }

    @Override
    protected void initData() {
        EVENTEDITIONID = getIntent().getStringExtra("EVENTEDITIONID");
        EVENTCODE = getIntent().getStringExtra("EVENTCODE");


        // UIHandler uses the no-argument Handler constructor, so it posts to the looper of the
        // thread running initData, while the query runs on the looper from getWorkLooper.
        mBackgroundHandler = new BackgroundHandler(getWorkLooper());
        mUIHanler = new UIHandler();
        // what 2 equals BackgroundHandler.SESSION; the message is handled after a delay of 100 ms.
        mBackgroundHandler.sendEmptyMessageDelayed(2, 100);
    }
    private void initView() {
        String portrait = personBean.getPortrait();
        GlideImageDisplayer.getInstance().display(this,personIcon,portrait,R.drawable.default_avatar);

        personName.setText(LanguageHelper.showLanguageText(this,personBean.getName()));
        personCompany.setText(LanguageHelper.showLanguageText(this,personBean.getCompanyName()));
        String des = LanguageHelper.showLanguageText(this,personBean.getDescription());
        // Eight leading spaces indent the first line of the description.
        description.setText("        "+des);

    }


    /**
     *查询嘉宾的session信息
     */
    class BackgroundHandler extends Handler {

        public static final int SESSION = 2;

        public BackgroundHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == SESSION) {
                //person 查询session 表
                SessionDao sessionDao = new SessionDao();
                // Looks up the sessions linked to this person id within EVENTEDITIONID; a null or
                // empty result sends nothing, so the list stays empty.
                List<Session> sessions = sessionDao.querrySessionPerson(MeetingSpeakerInfoActivity.this,personBean.getPersonId(), EVENTEDITIONID);
                if (sessions != null && sessions.size() > 0) {
                    // The sessions are handed to the UI handler, which appends them to the
                    // adapter's list and notifies the adapter.
                    mUIHanler.obtainMessage(UIHandler.SESSION_UI, sessions).sendToTarget();
                }
            }

        }

    }

    /**
     *ui更新
     */
    class UIHandler extends  Handler {

        /** ui session */
        public static  final int SESSION_UI = 3;


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SESSION_UI) {
                // The cast matches the List<Session> that BackgroundHandler puts in msg.obj.
                speaker_info_data.addAll((List<Session>) msg.obj);
                meetingSpeakerInfoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.fragment_meeting_speaker_info;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes speaker_info_data, the same list the adapter shows; the request
        // language is uppercased, so a value such as "en" becomes "EN".
        ARouterJump.jumpSessionDetail(speaker_info_data.get(position).getSessionId(), LanguageHelper.getCurrentRequestLanguage(this).toUpperCase());
    }
}
