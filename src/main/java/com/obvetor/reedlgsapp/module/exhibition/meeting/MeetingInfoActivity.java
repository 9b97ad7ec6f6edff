/*
 * Shows one conference session looked up by the "SessionId" extra, with its speakers and the other
 * sessions of the same type, and lets a logged-in user toggle it as collected. Database reads run
 * on BackgroundHandler, bound to the base class's work looper, and their results are posted to
 * UIHandler, which updates the views. Both handlers share sessionBean, IsCollect and the event ids
 * through fields. The chain starts in initData with SESSION_ID, and its success message triggers
 * initView plus the speaker and related-session queries. Leaving through back returns the session
 * id and its final collect state.
 */
package com.obvetor.reedlgsapp.module.exhibition.meeting;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.db.dao.PersonDao;
import com.obvetor.reedlgsapp.common.widget.mflistview.MyListView;
import com.obvetor.reedlgsapp.framework.PictureActivity;
import com.obvetor.reslib.common.bean.RequestJson;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.db.Person;
import com.obvetor.reslib.common.bean.db.Session;
import com.obvetor.reslib.common.bean.db.SessionCollect;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;
import com.obvetor.reslib.common.db.dao.BehaviorMessageDao;
import com.obvetor.reslib.common.db.dao.SessionCollectDao;
import com.obvetor.reslib.common.db.dao.SessionDao;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.manager.BehaviorManager;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MeetingInfoActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener,View.OnClickListener{

	/**
	 * Collect state mirrored from sessionBean, where 1 means collected and any other value means
	 * not collected. It starts at 1 until a session loads, and back() returns it.
	 */
	private int IsCollect = 1;
	private MyListView meeting_activity_info_list;
	private List<Session> relate_info_data;
	private MeetingInfoAdapter meetingInfoAdapter;
	private ImageView sessionIcon;
	private ImageView mCollectImg;
	private TextView sessionName;
	private TextView startdate;
	private LinearLayout startdate_linear;
	private TextView location;
	private LinearLayout location_linear;
	private TextView Type;
	private LinearLayout type_linear;
	private LinearLayout speaker_linear;
	private TextView Description;
	private GridView gridviewName;
	private String SessionId;
	private BackgroundHandler mBackgroundHandler;
	/**
	 * Set on the background thread in the SESSION_ID step and read by initView, the click handlers
	 * and the later background steps. It stays null until that step finds a row, which is why the
	 * collect click checks it first.
	 */
	private Session sessionBean;
	private UIHandler mUIHanler;
	/**
	 * Null when no user is logged in. Collecting is then refused, and no stored collect state is
	 * merged into the session.
	 */
	private UserBean LoginBean;
	private SessionCollectDao SessionCollectDao;
	private ScrollView meeting_scroll;

	public  String EVENTEDITIONID;
	private String EVENTCODE;

	@Override
	protected int setBodyViewId() {
		return R.layout.activity_meeting_info;
	}

	@Override
	protected void initBodyUI() {
		setTitleText(getResources().getString(R.string.meeting_activity_information));
		setLeft("",new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				back();
			}

		} );
		meeting_activity_info_list = (MyListView)findViewById(R.id.meeting_activity_info_list);
		sessionIcon = (ImageView) findViewById(R.id.iv_session_icon);
		sessionName = (TextView) findViewById(R.id.tv_session_name);
		startdate = (TextView)findViewById(R.id.tv_date);
		location = (TextView)findViewById(R.id.tv_location);
		Type = (TextView)findViewById(R.id.tv_type);
		Description = (TextView)findViewById(R.id.tv_description);
		gridviewName = (GridView)findViewById(R.id.gridname);
		mCollectImg = (ImageView)findViewById(R.id.iv_collect);
		startdate_linear = (LinearLayout)findViewById(R.id.layout_date);
		location_linear = (LinearLayout)findViewById(R.id.layout_location);
		type_linear = (LinearLayout)findViewById(R.id.layout_type);
		speaker_linear = (LinearLayout)findViewById(R.id.layout_speaker);
		relate_info_data = new ArrayList<Session>();
		meetingInfoAdapter = new MeetingInfoAdapter(this, relate_info_data);
		meeting_activity_info_list.setAdapter(meetingInfoAdapter);
		meeting_activity_info_list.setOnItemClickListener(this);
		mCollectImg.setOnClickListener(this);
		sessionIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MeetingInfoActivity.this, PictureActivity.class);
				intent.putExtra("URL",sessionBean.getImageUrl());
				startActivity(intent);
			}
		});

		meeting_scroll = (ScrollView)findViewById(R.id.meeting_scroll);
		meeting_scroll.scrollTo(0,30);
	}

	@Override
	protected void initData() {
		SessionId = getIntent().getStringExtra("SessionId");
		LoginBean = ReedlgsApplication.getUserInfoBean(MeetingInfoActivity.this);
		SessionCollectDao = new SessionCollectDao();
		EVENTEDITIONID = getIntent().getStringExtra("EVENTEDITIONID");
		EVENTCODE = getIntent().getStringExtra("EVENTCODE");
		// Both handlers exist before the first message is queued, because the SESSION_ID step
		// replies through mUIHanler.
		mBackgroundHandler = new BackgroundHandler(getWorkLooper());
		mUIHanler = new MeetingInfoActivity.UIHandler();

		mBackgroundHandler.sendEmptyMessageDelayed(BackgroundHandler.SESSION_ID, 100);//sessionId
	}

	/**
	 * Copies the collect flag into IsCollect and into the collect icon's selected state, then
	 * fills the header fields. The image view is shown only for a non-null, non-empty URL.
	 */
	public void initView(){
		IsCollect = sessionBean.getIsCollect();
		if(IsCollect == 1){
			mCollectImg.setSelected(true);
		}else{
			mCollectImg.setSelected(false);
		}

		String imageUrl = sessionBean.getImageUrl();
		if (imageUrl!=null && !imageUrl.equals("")){
			sessionIcon.setVisibility(View.VISIBLE);
			GlideImageDisplayer.getInstance().display(MeetingInfoActivity.this, sessionIcon,imageUrl);
		}else{
			sessionIcon.setVisibility(View.GONE);
		}

		sessionName.setText(LanguageHelper.showLanguageText(this, sessionBean.getName()));

		// Same rule as the list rows: when the first 10 characters of start and end match, the
		// text is the start's first 16 characters plus the end's HH:mm, e.g. "yyyy-MM-dd
		// 09:00-11:30". Otherwise both full strings are joined with a dash.
		if(sessionBean.getStartDate().substring(0,10).equals(sessionBean.getEndDate().substring(0,10))){//这个会议是在同一天
			startdate.setText(sessionBean.getStartDate().substring(0,16)+"-"+sessionBean.getEndDate().split(" ")[1].subSequence(0, 5));
		}else{
			startdate.setText(sessionBean.getStartDate()+ "-" +sessionBean.getEndDate());
		}
		location.setText(LanguageHelper.showLanguageText(this, sessionBean.getLocation()));
		Type.setText(LanguageHelper.showLanguageText(this, sessionBean.getTypeName()));

		String description = LanguageHelper.showLanguageText(this, sessionBean.getDescription());
		if(description!=null){
			// The 7-space indent is stripped before the 4-space one, because in the other order a
			// newline followed by 7 spaces would keep 3 of them. The text is then prefixed with
			// two full-width spaces as a first-line indent. A null description leaves the view
			// untouched.
			description=description.replaceAll("\n       ","\n");
			description=description.replaceAll("\n    ","\n");
			Description.setText("　　"+description);
		}

		// A row is hidden only when its value is non-null and blank, so a null value keeps the row
		// visible.
		if((sessionBean.getStartDate() != null)&& sessionBean.getStartDate().trim().equals("") ){
			startdate_linear.setVisibility(View.GONE);
		}
		if((sessionBean.getLocation() != null) && sessionBean.getLocation().trim().equals("")){
			location_linear.setVisibility(View.GONE);
		}
		if((sessionBean.getTypeName() != null )&& sessionBean.getTypeName().trim().equals("")){
			type_linear.setVisibility(View.GONE);
		}
	}

	/**
	 * Finishes this screen and reopens the same activity for the tapped related session, passing
	 * the event ids on and suppressing the transition animation so the page appears to swap in
	 * place.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		finish();
		Intent intent=new Intent(MeetingInfoActivity.this,MeetingInfoActivity.class);
		intent.putExtra("SessionId", relate_info_data.get(position).getSessionId());
		intent.putExtra("EVENTEDITIONID", EVENTEDITIONID);
		intent.putExtra("EVENTCODE", EVENTCODE);
		startActivity(intent);
		overridePendingTransition(0,0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed through back() so the opener receives the result with the current collect
		// state.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {

		// The toggle is applied locally at once. Only the switch to collected queues the
		// Behavior_Collect_Message report and shows the reminder toast. Either way, one
		// SessionCollect record is built from sessionBean, keyed by the user id concatenated with
		// the session id, and handed to RequestCollect.
		if(v.getId()== R.id.iv_collect ){
			if(LoginBean != null){
				if(sessionBean == null){
					return;
				}
				if(IsCollect == 1){
					IsCollect = 0;
					mCollectImg.setSelected(false);
				}else{
					IsCollect = 1;
					mCollectImg.setSelected(true);
					mBackgroundHandler.sendEmptyMessageDelayed(BackgroundHandler.Behavior_Collect_Message, 100);
					Toast.makeText(MeetingInfoActivity.this, getResources().getString(R.string.meeting_app_remind), Toast.LENGTH_LONG).show();
				}
				List<SessionCollect> SessionCollectBeans = new ArrayList<>();
				SessionCollect SessionCollectBean = new SessionCollect();
				SessionCollectBean.setIsCollect(IsCollect);

				SessionCollectBean.setSessionId(sessionBean.getSessionId());
				SessionCollectBean.setUserSessionId(LoginBean.getUserId()+sessionBean.getSessionId());
				SessionCollectBean.setUserId(LoginBean.getUserId());
				SessionCollectBean.setEventEditionId(EVENTEDITIONID);
				SessionCollectBean.setName(sessionBean.getName());
				SessionCollectBean.setDates(sessionBean.getDates());
				// Keeps sessionBean in step with IsCollect.
				sessionBean.setIsCollect(IsCollect);
				SessionCollectBean.setStartDate(sessionBean.getStartDate());
				SessionCollectBean.setEndDate(sessionBean.getEndDate());
				SessionCollectBean.setLocation(sessionBean.getLocation());
				SessionCollectBean.setImageUrl(sessionBean.getImageUrl());
				SessionCollectBeans.add(SessionCollectBean);
				RequestCollect(SessionCollectBeans);
			}else{
				Toast.makeText(MeetingInfoActivity.this, "请去登录！登录完后方可使用收藏功能", Toast.LENGTH_LONG).show();
			}

		}

	}

	/**
	 * Posts the records as JSON under "objJson", together with the user's id and login session id.
	 * On a successful response every record is marked isUpdata = 1 before saving. On a failed
	 * response or a transport error the records are still upserted locally with that flag left as
	 * built, so the local collect state is saved in every outcome.
	 */
	private void RequestCollect(final List<SessionCollect> SessionCollectBeans) {
		Map<String, String> requestMap = new HashMap<>();
		String CollectJson = RequestJson.CollectJson(null,null,null,SessionCollectBeans,null,null);
		requestMap.put("objJson", CollectJson);
		requestMap.put("userId",LoginBean.getUserId());
		requestMap.put("sessionId",LoginBean.getSessionId());
		HttpAPI2.post(HttpAPI.HOST_URL_APP,
						"api/collectTargetIds.do")
				.params(requestMap)
				.builder()
				.asyn(new InvalidUserCallBack<BaseResp3>() {
					@Override
					public void onResponse(BaseResp3 response) {

						if (HttpAPI2.isSuccess(response)) {//收藏
							for (SessionCollect SessionCollect:SessionCollectBeans
							) {
								SessionCollect.setIsUpdata(1);

							}
						} else {
							Toast.makeText(MeetingInfoActivity.this, response.getResultDesc(), Toast.LENGTH_LONG).show();
						}
						SessionCollectDao.upsert(MeetingInfoActivity.this, SessionCollectBeans);

					}

					@Override
					public void onError(Call call, Exception e) {

						SessionCollectDao.upsert(MeetingInfoActivity.this, SessionCollectBeans);

					}
				});
	}

	public class UserOnClickListener implements View.OnClickListener {
		private Person personBean;

		public UserOnClickListener(Person mPersonBean) {
			this.personBean = mPersonBean;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(MeetingInfoActivity.this, MeetingSpeakerInfoActivity.class);
			intent.putExtra("PersonBean", personBean);
			intent.putExtra("EVENTEDITIONID",EVENTEDITIONID);
			intent.putExtra("EVENTCODE",EVENTCODE);
			MeetingInfoActivity.this.startActivity(intent);

		}
	}
	/**
	 * Runs database reads off the main thread. Its message codes are separate from UIHandler's and
	 * the values overlap: the speaker step replies with what = SESSION (0x0002), which UIHandler
	 * handles as PERSON_UI.
	 */
	class BackgroundHandler extends Handler {
		public static final int COMPANY_PROFILE = 0x0001;
		public static final int SESSION = 0x0002;
		public static final int SESSION_ID = 0x0003;
		public static final int Behavior_Collect_Message = 0x0004;

		private Message message;
		private SessionDao sessionDao;
		private BehaviorMessageDao messageDao;

		public BackgroundHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				// Splits the session's comma-separated contributor ids, queries the persons for
				// each id and merges every non-null result in order. The contributors string must
				// be non-null for the split.
				case COMPANY_PROFILE:
					PersonDao dao = new PersonDao();
					String strContributors = sessionBean.getContributors();
					String[] str = strContributors.split(",");
					List<Person> list = new ArrayList<>();
					for (int i = 0; i < str.length ;i++) {
						List<Person> PersonBean = dao.querryPersonContribustors(MeetingInfoActivity.this,str[i]);
						if(PersonBean!=null){
							list.addAll(PersonBean);
						}
					}
					message = new Message();
					message.what = SESSION;
					message.obj = list;
					mUIHanler.sendMessage(message);


					break;
				// Loads all sessions of the same type in this edition and removes those whose id
				// equals the current one, so the related list never shows the page's own session.
				case SESSION:
					sessionDao = new SessionDao();
					List<Session> sessionBeans = sessionDao.querrySessionType(MeetingInfoActivity.this,
							sessionBean.getSessionTypeId()+"",EVENTEDITIONID);
					List<Session> selectOldSessionBean = new ArrayList<>();
					String sessionId = sessionBean.getSessionId();
					for (Session sessionBean: sessionBeans
					) {
						if(sessionId.equals(sessionBean.getSessionId())){
							selectOldSessionBean.add(sessionBean);
						}
					}
					sessionBeans.removeAll(selectOldSessionBean);
					mUIHanler.obtainMessage(UIHandler.SESSION_UI, sessionBeans).sendToTarget();
					break;
				// Looks up the requested session. For a logged-in user, the collect flag of the
				// first stored SessionCollect is copied onto the first session row. sessionBean is
				// then reassigned to that same first row, so the merged flag survives. An empty
				// result posts Error, and no further loading starts.
				case SESSION_ID:
					sessionDao = new SessionDao();
					List<Session> sessionBeansID = sessionDao.querrySessionID(MeetingInfoActivity.this,SessionId,EVENTEDITIONID);
					if(LoginBean != null){
						List<SessionCollect> SessionCollectBeans = SessionCollectDao.querrSessionId(MeetingInfoActivity.this,LoginBean.getUserId(),SessionId);
						if(SessionCollectBeans.size()>0 && sessionBeansID.size()>0){
							SessionCollect SessionCollectBean = SessionCollectBeans.get(0);
							sessionBean = sessionBeansID.get(0);
							sessionBean.setIsCollect(SessionCollectBean.getIsCollect());

						}
					}
					if (sessionBeansID != null && sessionBeansID.size() > 0) {
						sessionBean = sessionBeansID.get(0);
						mUIHanler.sendEmptyMessage(UIHandler.SESSION_ID_UI);
					} else {
						mUIHanler.sendEmptyMessage(UIHandler.Error);
					}
					break;
				// Reports the collect action for the current session together with the event
				// edition id and code.
				case Behavior_Collect_Message:
					BehaviorManager.getInstance().behaviorReport(MeetingInfoActivity.this,
							1017,sessionBean.getSessionId(),
							EVENTEDITIONID,EVENTCODE);
					break;


			}
		}
	}

	class UIHandler extends Handler{
		public static final int COMPANY_PROFILE_UI = 0x0001;
		public static final int PERSON_UI = 0x0002;
		public static final int SESSION_UI = 0x0003;
		public static final int SESSION_ID_UI = 0x0004;
		public static final int SESSION_IS_HIDE_UI = 0x0005;
		public static final int Error = 0x0006;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// An empty speaker list hides the whole speaker section. Otherwise the grid gets a
				// MeetingGridViewNameAdapter over the list.
				case PERSON_UI:
					List<Person> listdate = (List<Person>) msg.obj;
					if(listdate.size()==0){
						speaker_linear.setVisibility(View.GONE);
					}else{
						for (int i = 0; i <listdate.size() ; i++) {

							MeetingGridViewNameAdapter GridViewNameAdapter = new MeetingGridViewNameAdapter(MeetingInfoActivity.this,listdate, EVENTEDITIONID,EVENTCODE);
							gridviewName.setAdapter(GridViewNameAdapter);
						}

					}
					break;
				// Appends rather than replaces, so each SESSION result adds to whatever the list
				// already holds.
				case SESSION_UI:
					relate_info_data.addAll((List<Session>) msg.obj);
					meetingInfoAdapter.notifyDataSetChanged();
					break;
				// Both background steps read sessionBean, so they are queued only from here, after
				// SESSION_ID has set it.
				case SESSION_ID_UI:
					mBackgroundHandler.sendEmptyMessageDelayed(BackgroundHandler.COMPANY_PROFILE, 100);//演讲者
					mBackgroundHandler.sendEmptyMessageDelayed(BackgroundHandler.SESSION, 100);//相关会议
					initView();
					break;
				case Error:
					showShortToast(getResources().getString(R.string.upda_data));
					break;
			}
		}
	}
	/**
	 * Returns RESULT_OK with the session id and the current IsCollect, so the opener receives the
	 * state the user left.
	 */
	private void back(){
		Intent intent = new Intent();
		intent.putExtra("SessionId",SessionId);
		intent.putExtra("IsCollect",IsCollect);
		setResult(RESULT_OK,intent);
		finish();
	}
}
