// Stand-in for the customised NIM UI kit's P2P and team message screens: lists a session's messages and sends text.
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.helper.TeamNotificationHelper;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.VideoCallBean;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.obvetor.reedlgsapp.R;

import org.simple.eventbus.EventBus;

import java.util.List;

public class SessionActivity extends Activity {
    private static final String EXTRA_ID = "nim_session_id";
    private static final String EXTRA_TYPE = "nim_session_type";
    private static final String EXTRA_NAME = "nim_session_name";
    private static final String EXTRA_APP_ID = "nim_app_id";
    private static final String EXTRA_DISABLE = "nim_disable";

    private String sessionId;
    private SessionTypeEnum type;
    private ListView list;
    private ArrayAdapter<IMMessage> adapter;
    private MsgViewHolderBase tipHolder;

    private final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> changed) {
            for (RecentContact contact : changed) {
                if (contact.getSessionType() == type && sessionId.equals(contact.getContactId())) {
                    refresh();
                    return;
                }
            }
        }
    };

    public static void start(Context context, String sessionId, SessionTypeEnum type, String name, String appId, boolean disable) {
        Intent intent = new Intent(context, SessionActivity.class).putExtra(EXTRA_ID, sessionId).putExtra(EXTRA_TYPE, type)
                .putExtra(EXTRA_NAME, name).putExtra(EXTRA_APP_ID, appId).putExtra(EXTRA_DISABLE, disable);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_session);
        sessionId = getIntent().getStringExtra(EXTRA_ID);
        type = (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_TYPE);
        final String appId = getIntent().getStringExtra(EXTRA_APP_ID);
        ((TextView) findViewById(R.id.nim_title)).setText(getIntent().getStringExtra(EXTRA_NAME));

        SessionCustomization customization = type == SessionTypeEnum.P2P ? NimUIKitImpl.p2pCustomization : NimUIKitImpl.teamCustomization;
        if (customization != null && customization.buttons != null) {
            ViewGroup options = findViewById(R.id.nim_options);
            int size = (int) (40 * getResources().getDisplayMetrics().density);
            for (final SessionCustomization.OptionsButton button : customization.buttons) {
                ImageView icon = new ImageView(this);
                icon.setImageResource(button.iconId);
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        button.onClick(SessionActivity.this, v, sessionId, appId);
                    }
                });
                options.addView(icon, new LinearLayout.LayoutParams(size, size));
            }
        }
        if (type == SessionTypeEnum.P2P && appId != null) {
            // the kit's call action: the app's "videoCalling" subscriber calls the other user
            TextView call = new TextView(this);
            call.setId(R.id.nim_video_call);
            call.setText(R.string.nim_video_call);
            call.setTextColor(0xFFFFFFFF);
            call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new VideoCallBean(2, appId), "videoCalling");
                }
            });
            ((ViewGroup) findViewById(R.id.nim_options)).addView(call);
        }
        if (NimUIKitImpl.tipMsgViewHolder != null) {
            try {
                tipHolder = NimUIKitImpl.tipMsgViewHolder.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        adapter = new ArrayAdapter<IMMessage>(this, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Every row is a new one-line text view with no reuse, whereas the NIM UI kit
                // draws each message type through its own view holders.
                TextView view = (TextView) super.getView(position, null, parent);
                bind(view, getItem(position));
                return view;
            }
        };
        list = findViewById(R.id.nim_messages);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IMMessage message = adapter.getItem(position);
                // A tap anywhere on a text message stands in for the avatar tap; the NIM UI kit
                // reports onAvatarClicked only from the sender's head image.
                if (NimUIKitImpl.sessionListener != null && message.getMsgType() == MsgTypeEnum.text) {
                    NimUIKitImpl.sessionListener.onAvatarClicked(SessionActivity.this, message);
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                IMMessage message = adapter.getItem(position);
                // A long press on one's own text message recalls it at once, whereas the NIM UI
                // kit's long press opens a menu of actions such as copy, delete and recall.
                if (message.getFromAccount().equals(NimServer.account()) && message.getMsgType() == MsgTypeEnum.text
                        && (NimUIKitImpl.msgRevokeFilter == null || !NimUIKitImpl.msgRevokeFilter.shouldIgnore(message))) {
                    NIMClient.getService(MsgService.class).revokeMessage(message);
                    refresh();
                } else if (NimUIKitImpl.sessionListener != null) {
                    NimUIKitImpl.sessionListener.onAvatarLongClicked(SessionActivity.this, message);
                }
                return true;
            }
        });

        final EditText input = findViewById(R.id.nim_input);
        View send = findViewById(R.id.nim_send);
        boolean disable = getIntent().getBooleanExtra(EXTRA_DISABLE, false);
        input.setEnabled(!disable);
        send.setEnabled(!disable);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.isEmpty()) {
                    return;
                }
                NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(sessionId, type, text), false)
                        .setCallback(new RequestCallbackWrapper<Void>() {
                            @Override
                            public void onResult(int code, Void result, Throwable exception) {
                                if (code == 200) {
                                    input.setText("");
                                } else {
                                    Toast.makeText(SessionActivity.this, R.string.nim_send_failed, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        refresh();
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        super.onDestroy();
    }

    private void refresh() {
        adapter.clear();
        adapter.addAll(NimServer.history(sessionId, type));
        list.setSelection(adapter.getCount() - 1);
        NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, type);
    }

    private void bind(TextView view, IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.tip && tipHolder != null) {
            tipHolder.bindContentView(view, message);
        } else if (message.getMsgType() != MsgTypeEnum.text) {
            view.setGravity(Gravity.CENTER);
            view.setText(message.getMsgType() == MsgTypeEnum.notification ? TeamNotificationHelper.getTeamNotificationText(
                    sessionId, message.getFromAccount(), (NotificationAttachment) message.getAttachment()) : message.getContent());
        } else if (message.getFromAccount().equals(NimServer.account())) {
            view.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            view.setText(message.getContent());
        } else {
            view.setText(message.getFromAccount() + ": " + message.getContent());
        }
    }
}
