/*
 * Draws each admin notification as a row with time, title, content and up to two action buttons,
 * chosen from noticeType and noticeStatus. Only a pending review (type 0, status 0) gets live
 * buttons. Those buttons call examineGroup, which posts the decision to the server. On success it
 * sets the message's status to 1 or -1, upserts it through the DAO, and redraws the list so the
 * row shows the settled label. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.obvetor.reedlgsapp.module.im.serverpush;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvetor.base.utils.toast.ToastUtils;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.db.dao.ImAdminMessageDao;
import com.obvetor.reedlgsapp.common.utils.DateUtil;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.db.ImAdminMessage;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.utils.LanguageHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ServerPushAdapter extends ArrayAdapter<ImAdminMessage> {
    private Context context;
    /**
     * Layout inflated for every new row; the public constructor always passes item_server_push.
     */
    private int resource;

    public ServerPushAdapter(Context context, List<ImAdminMessage> ServerPushBeans) {
        this(context, R.layout.item_server_push, ServerPushBeans);
    }

    private ServerPushAdapter(Context context, int resource, List<ImAdminMessage> ServerPushBeans) {
        super(context, resource, ServerPushBeans);
        this.context = context;
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImAdminMessage noticeMessage = getItem(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, null);
            holder = new ViewHolder(convertView);
            // The holder is stored in the tag so a recycled row skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTvTime.setText(DateUtil.FormatData(noticeMessage.getTime()));
        // Everything is made visible again first, because a recycled view may still have the left
        // button and short line hidden by an earlier row. For example, a view last used for a type
        // 1 row gets its left button back here before being bound to a pending type 0 row. Each
        // branch below then hides only what it does not need.
        holder.mLineLong.setVisibility(View.VISIBLE);
        holder.layout.setVisibility(View.VISIBLE);
        holder.mBtnLeft.setVisibility(View.VISIBLE);
        holder.mLineShort.setVisibility(View.VISIBLE);
        holder.mBtnRight.setVisibility(View.VISIBLE);

        int noticeType = noticeMessage.getNoticeType();
        /**
         * 审核
         */
        if (0 == noticeType) {
            int noticeStatus = noticeMessage.getNoticeStatus();
            holder.mTvContent.setText(LanguageHelper.showLanguageText(getContext(), noticeMessage.getNoticeContent()));
            holder.mTvTitle.setText(noticeMessage.getNoticeTitle());
            // Pending review: both buttons are enabled, and new listeners are attached on every
            // bind. This keeps a recycled view's buttons acting on the message now at this
            // position, not the one it showed before.
            if (noticeStatus == 0) {
                holder.mBtnLeft.setText(getContext().getResources().getString(R.string.ignore));
                holder.mBtnLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isPassed 0 leads, on success, to noticeStatus -1, the grey unapproved
                        // label. The notice object id is sent as the group id and the sender id as
                        // the applicant id.
                        examineGroup(noticeMessage.getNoticeObjId(), noticeMessage.getNoticeSenderId(), 0, noticeMessage);// 忽略
                    }
                });

                holder.mBtnRight.setText(getContext().getResources().getString(R.string.approved));
                holder.mBtnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isPassed 1 leads, on success, to noticeStatus 1, the blue approved
                        // label.
                        examineGroup(noticeMessage.getNoticeObjId(), noticeMessage.getNoticeSenderId(), 1, noticeMessage);// 指定同意
                    }
                });
                holder.mBtnRight.setTextColor(getContext().getResources().getColor(R.color.app_blue));
                holder.mBtnLeft.setEnabled(true);
                holder.mBtnRight.setEnabled(true);
            }
            //同意状态，字体为蓝色字体
            else if (1 == noticeStatus) {
                holder.mBtnLeft.setVisibility(View.GONE);
                holder.mLineShort.setVisibility(View.GONE);
                holder.mBtnLeft.setEnabled(false);
                holder.mBtnRight.setEnabled(false);
                holder.mBtnRight.setTextColor(getContext().getResources().getColor(R.color.app_blue));
                holder.mBtnRight.setText(getContext().getString(R.string.approved_));
            }
            //取消状态，字体为灰色字体
            else if (-1 == noticeStatus) {
                holder.mBtnLeft.setVisibility(View.GONE);
                holder.mLineShort.setVisibility(View.GONE);
                holder.mBtnLeft.setEnabled(false);
                holder.mBtnRight.setEnabled(false);
                holder.mBtnRight.setTextColor(getContext().getResources().getColor(R.color.black_999999));
                holder.mBtnRight.setText(getContext().getString(R.string.unapproved));
            }
        }
        /**
         * 同意
         */
        else if (1 == noticeType) {
            holder.mTvContent.setText(LanguageHelper.showLanguageText(getContext(), noticeMessage.getNoticeContent()));
            holder.mTvTitle.setText(noticeMessage.getNoticeTitle());
            holder.mBtnLeft.setVisibility(View.GONE);
            holder.mLineShort.setVisibility(View.GONE);
            holder.mBtnLeft.setEnabled(false);
            holder.mBtnRight.setEnabled(false);
            holder.mBtnRight.setTextColor(getContext().getResources().getColor(R.color.app_blue));
            holder.mBtnRight.setText(getContext().getResources().getString(R.string.approved_));
        }
        /**
         * 取消
         */
        else if (2 == noticeType) {
            holder.mTvContent.setText(LanguageHelper.showLanguageText(getContext(), noticeMessage.getNoticeContent()));
            holder.mTvTitle.setText(noticeMessage.getNoticeTitle());
            holder.mBtnRight.setTextColor(getContext().getResources().getColor(R.color.black_999999));
            holder.mBtnLeft.setVisibility(View.GONE);
            holder.mLineShort.setVisibility(View.GONE);
            holder.mBtnRight.setText(getContext().getResources().getString(R.string.unapproved));
            holder.mBtnLeft.setEnabled(false);
            holder.mBtnRight.setEnabled(false);
        }

        return convertView;
    }

    /**
     * 通知群主是否验证
     *
     * @param groupId           群组id
     * @param objId             被验证申请人的id
     * @param isPassed          同意还是拒绝（1同意,0拒绝）
     */
    private void examineGroup(String groupId, String objId, int isPassed, ImAdminMessage ImAdminMessageBean) {

        UserBean LoginBean = ReedlgsApplication.getUserInfoBean(getContext());
        if (LoginBean != null) {
            Map<String, String> map = new HashMap();
            map.put("userId", LoginBean.getUserId());
            map.put("sessionId", LoginBean.getSessionId());
            map.put("groupId", groupId);
            map.put("objId", objId);
            // Sends the decision as the string "0" or "1".
            map.put("isPassed", "" + isPassed);
            HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/examineGroup.do").params(map).builder().asyn(new InvalidUserCallBack<BaseResp3>() {
                @Override
                public void onResponse(BaseResp3 resp) {
                    if (HttpAPI2.isSuccess(resp)) {
                        ImAdminMessageDao ImAdminMessageDao = new ImAdminMessageDao();
                        // 更新通知数据库noticeStatus回复信息的填写
                        ImAdminMessageBean.setNoticeStatus(isPassed == 1 ? 1 : -1); // 判断noticeStatus是选择同意还是不同意的审核 1=同意 -1=不同意
                        List<ImAdminMessage> ImAdminMessage = new ArrayList<>();
                        ImAdminMessage.add(ImAdminMessageBean);
                        // upsert takes a list, so the single updated message is wrapped in a
                        // one-element list.
                        ImAdminMessageDao.upsert(getContext(), ImAdminMessage); // 添加入库
                        ServerPushAdapter.this.notifyDataSetChanged();
                    } else {
                        // On failure the server's description is shown and the status is left
                        // unchanged. The row keeps its enabled buttons, so the user can try again.
                        ToastUtils.showShortMsg(getContext(), resp.getResultDesc());
                    }
                }

                @Override
                public void onError(Call call, Exception error) {
                    // Network or parsing errors only show the exception message; the status is not
                    // changed.
                    ToastUtils.showShortMsg(getContext(), error.getMessage());
                }
            });
        }
    }

    /**
     * Holds the row's views after a single lookup when the row is inflated; getView sets their
     * content and visibility on every bind.
     */
    class ViewHolder {
        private TextView mTvTime;//时间
        private TextView mTvTitle;//标题
        private TextView mTvContent;//内容
        private View mLineLong;//分隔线（长）
        private LinearLayout layout; //UI布局
        private TextView mBtnLeft;//拒绝按钮
        private View mLineShort;//分隔线（短）
        private TextView mBtnRight;//同意按钮

        public ViewHolder(View view) {
            mTvTime = view.findViewById(R.id.item_server_push_tv_time);//时间
            mTvTitle = view.findViewById(R.id.item_server_push_tv_title);//标题
            mTvContent = view.findViewById(R.id.item_server_push_tv_content);//内容
            mLineLong = view.findViewById(R.id.item_server_push_line_long);//分隔线（长）
            layout = view.findViewById(R.id.item_server_push_layout);//UI布局
            mBtnLeft = view.findViewById(R.id.item_server_push_btn_left);//拒绝按钮
            mLineShort = view.findViewById(R.id.item_server_push_line_short);//分隔线（短）
            mBtnRight = view.findViewById(R.id.item_server_push_btn_right);//同意按钮
        }
    }
}
