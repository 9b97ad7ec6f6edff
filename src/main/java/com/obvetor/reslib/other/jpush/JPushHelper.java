/*
 * Wraps JPush setup and the alias and tag registration for the current user. Each call fills a
 * TagAliasBean and hands it to the TagAliasOperatorHelper singleton, which init must have
 * prepared. The appInit methods run on a ThreadMgr worker thread and read the stored user. They
 * build the tag set from "ALL", event codes and the user id, and bind the alias to the session id,
 * or clear it when nobody is logged in.
 */
package com.obvetor.reslib.other.jpush;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.obvetor.base.sp.Sp;
import com.obvetor.base.utils.thread.ThreadMgr;
import com.obvetor.reslib.common.bean.SelectedEventEdition;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.db.dao.EvDao;
import com.obvetor.reslib.common.utils.StringUtil;
import com.obvetor.reslib.framework.base.BaseMyApplication;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class JPushHelper {

    /**
     * JPush初始化
     * @param context
     */
    public static void init(Context context) {
        // Turns on JPush logging unconditionally, in every build.
        JPushInterface.setDebugMode(true); 	// 设置开启日志
        JPushInterface.init(context);     		// 初始化 JPush
        // The helper is initialised after the SDK, and every alias or tag method below relies on
        // this having run first.
        TagAliasOperatorHelper.getInstance().init(context);
    }

    public static void setAlias(Context context,String alias){
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        // Alias and tag setters share action 2 and are told apart by isAliasAction. Alias requests
        // pass 0 and tag requests pass 1 as the second handleAction argument.
        tagAliasBean.action = 2;
        tagAliasBean.alias = alias;
        tagAliasBean.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(context,0,tagAliasBean);
    }
    public static void clearAlias(Context context){
        //清除别名
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = 3;
        tagAliasBean.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(context,0,tagAliasBean);
    }

    /**
     * Wraps the single tag in a one-element set so that it goes through the same request as the
     * set overload.
     */
    public static void setTag(Context context, String tag){
        Set<String> tags = new HashSet<String>();
        tags.add(tag);
        setTag(context,tags);
    }

    public static void setTag(Context context,Set<String> tags){
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = 2;
        tagAliasBean.tags = tags;
        tagAliasBean.isAliasAction = false;
        TagAliasOperatorHelper.getInstance().handleAction(context,1,tagAliasBean);
    }

    /**
     * 清除所有标签
     * @param context
     */
    public static void  deleteTag(Context context){
        // Uses action 4 with no tags filled in, which differs from the set action used by setTag.
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = 4;
        tagAliasBean.isAliasAction = false;
        TagAliasOperatorHelper.getInstance().handleAction(context,1,tagAliasBean);
    }

    /**
     * 加载该登录用户的信息
     */
    public static void appInitJPushAlias(final Context context){
        // The user lookup and registration run off the calling thread, so the alias is applied
        // some time after this method returns.
        ThreadMgr.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A logged-in user's alias is their session id. With no stored user the alias is
                // cleared, so pushes aimed at the previous session no longer match.
                UserBean userBean = BaseMyApplication.getUserInfoBean(context);
                if(null != userBean ){
                    setAlias(context,userBean.getSessionId());
                }else {
                    clearAlias(context);
                }

            }
        });
    }

    /**
     * 加载该登录用户的信息
     */
    public static void appInitJPushTag(final Context context){
        ThreadMgr.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                UserBean userBean =  BaseMyApplication.getUserInfoBean(context);
                Set<String> stringset = new HashSet<>();
                stringset.add("ALL"); //ALL

                // The selected event is stored as JSON under "HOME_SELECTED_EVENTEDITIONID". With
                // no stored value, or an empty event code, only "ALL" and the user id are tagged.
                SelectedEventEdition selectedEventEdition=JSON.parseObject(Sp.getString(context,"HOME_SELECTED_EVENTEDITIONID",null),SelectedEventEdition.class);
                if(null!=selectedEventEdition&&!TextUtils.isEmpty(selectedEventEdition.getEventCode())){
                    stringset.add(""+selectedEventEdition.getEventCode()); //存入当前选择的展会
                }

                if(null != userBean ){
                    stringset.add(""+userBean.getUserId()); //user_id
                }

                // For example, event code "E1" and user id 42 produce the tags {"ALL", "E1",
                // "42"}. The HashSet drops duplicates before the set is sent.
                setTag(context,stringset);
            }
        });
    }

    /**
     * 加载该登录用户的信息
     */
    public static void appInitJpush(final Context context){
        // Registers tags and alias together. A logged-in user gets the event codes from their
        // profile, while a guest gets the locally selected codes from EvDao and no alias.
        ThreadMgr.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                UserBean userBean = BaseMyApplication.getUserInfoBean(context);
                Set<String> stringset = new HashSet<>();
                if(null != userBean ){
                    List<String> eventCodeList = userBean.getEvenCodeList();
                    for (int i = 0; i < eventCodeList.size(); i++) {
                        // Emptiness is checked on the raw code, and removeSpecialChar is applied
                        // only to the codes that are kept.
                        if("".equals(eventCodeList.get(i)) == false){
                            stringset.add(""+ StringUtil.removeSpecialChar(eventCodeList.get(i))); //存入登录用户的展会
                        }
                    }

                    stringset.add("ALL"); //ALL
                    stringset.add(""+userBean.getUserId()); //user_id

                    setTag(context,stringset);
                    // The tags are requested before the alias, and both use the same user snapshot
                    // read at the start of this task.
                    setAlias(context,""+userBean.getSessionId());
                }else {
                    //加载本地展会
                    EvDao evDao = new EvDao();
                    // EvDao returns an array, which is wrapped as a fixed-size list only so the
                    // same index loop can be used.
                    List<String> eventCodeList = java.util.Arrays.asList(evDao.getSelectEventCodeList(context));
                    for (int i = 0; i < eventCodeList.size(); i++) {
                        if("".equals(eventCodeList.get(i)) == false){
                            stringset.add(""+ StringUtil.removeSpecialChar(eventCodeList.get(i))); //存入本地选择的展会
                        }
                    }
                    stringset.add("ALL"); //ALL
                    setTag(context,stringset);
                    // Guests always lose any earlier alias, while their tags still include "ALL"
                    // and their chosen events.
                    clearAlias(context);
                }

            }
        });
    }
}
