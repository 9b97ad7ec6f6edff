/*
 * Holds the server addresses and request paths: a host field decides which backend a request
 * reaches, and a relative path constant is appended to it by HttpAPI2 or HttpAPI_V6 post/get/put,
 * which also use the path as the request tag. The eight blank-final host fields are filled once,
 * in the static block, either all from the reedlgs.host system property or all from the RELEASE_
 * constants. URL_SHARE and IM are fixed at declaration and do not follow the property. Paths carry
 * no leading slash, so a host that is joined to a path must end in a slash.
 */
package com.obvetor.reslib.common.http;

public class HttpAPI {
    /**
     * Blank final, assigned only in the static block; Java requires each such field to be set
     * exactly once on every path, so a new host field must be assigned in both branches there.
     */
    public static final String HOST_URL;
    public static final String HOST_URL_APP;
    /**
     * Its release and staging values have no trailing slash, unlike the other hosts, so a relative
     * path joined to it needs its own leading slash.
     */
    public static final String REDIRECTDATAURL;
    public static final String NOVA_HOST_URL_APP;
    public static final String NOVA_HOST_URL_APP_S;

    /**
     * Production hosts use https and end with a slash; the static block copies these into the
     * blank finals above when the override property is absent.
     */
    public static final String RELEASE_HOST_URL = "https://lead.vendor.example/";
    public static final String RELEASE_HOST_URL_APP = "https://app.client.example/";
    public static final String RELEASE_NOVA_HOST_URL_APP = "https://nova.vendor.example/";
    public static final String RELEASE_REDIRECTDATAURL = "https://nova.vendor.example";
    public static final String RELEASE_NOVA_HOST_URL_APP_S = "https://nova.vendor.example/";

    /**
     * Staging counterparts over plain http with the same trailing-slash layout; the static block
     * below assigns the release values, not these.
     */
    public static final String PRDLIKE_HOST_URL = "http://lead.staging.vendor.example/";
    public static final String PRDLIKE_HOST_URL_APP = "http://show.staging.vendor.example/";
    public static final String PRDLIKE_NOVA_HOST_URL_APP = "http://nova.staging.vendor.example/";
    public static final String PRDLIKE_REDIRECTDATAURL = "http://nova.staging.vendor.example";
    public static final String PRDLIKE_NOVA_HOST_URL_APP_S = "http://nova.staging.vendor.example/";

    /**
     * Set in the static block together with the hosts, so the property override changes it, while
     * URL_SHARE below keeps its release value.
     */
    public static final String URL_SHARE_V6;
    public static final String RELEASE_URL_SHARE_V6 = "https://directory.client.example/";

    public static final String RELEASE_URL_SHARE = "https://web.vendor.example/";
    public static final String PRDLIKE_URL_SHARE = "http://web.staging.vendor.example/";
    public static final String PRDLIKE_URL_SHARE_V6 = "http://web.staging.vendor.example/";
    /**
     * Assigned at declaration, outside the static block, so the reedlgs.host property leaves it on
     * the release share address.
     */
    public static final String URL_SHARE = RELEASE_URL_SHARE;

    /**
     * Release and staging IM hosts hold the same address, so IM is the same in both environments,
     * and the property override does not touch it.
     */
    public static final String RELEASE_IM = "https://api.netease.im/nimserver/";
    public static final String PRDLIKE_IM = "https://api.netease.im/nimserver/";
    public static final String IM = RELEASE_IM;

    /**
     * LIVE and V6 resolve to different release hosts, but both collapse to the same value when the
     * property is set.
     */
    public static final String LIVE;
    public static final String RELEASE_LIVE = "https://live-api.client.example/";//生产
    public static final String PRDLIKE_LIVE = "http://live-api.staging.vendor.example/";
    public static final String V6;
    public static final String PRDLIKE_V6 = "http://api-live.staging.vendor.example/";
    public static final String RELEASE_V6 = "https://api-live.client.example/";

    static {
        // Every environment-dependent host is picked here in one place; keep all assignments on
        // the same environment, mixing release and staging hosts sends requests to different
        // backends.
        // The system property reedlgs.host, when set, replaces all of them.
        String host = System.getProperty("reedlgs.host");
        if (host != null) {
            HOST_URL = HOST_URL_APP = URL_SHARE_V6 = LIVE = V6 = NOVA_HOST_URL_APP = REDIRECTDATAURL = NOVA_HOST_URL_APP_S = host;
        } else {
        // The property is read only once, when the class is first loaded, so setting it later has
        // no effect on these fields.
        HOST_URL = RELEASE_HOST_URL;
        HOST_URL_APP = RELEASE_HOST_URL_APP;
        URL_SHARE_V6 = RELEASE_URL_SHARE_V6;
        LIVE = RELEASE_LIVE;
        V6= RELEASE_V6;
        NOVA_HOST_URL_APP = RELEASE_NOVA_HOST_URL_APP;
        REDIRECTDATAURL = RELEASE_REDIRECTDATAURL;
        NOVA_HOST_URL_APP_S = RELEASE_NOVA_HOST_URL_APP_S;
        }
    }

    /**
     * Absolute address, not joined to any host; it holds the same value as privacy_zh below.
     */
    public static final String privacyAgreement = "https://privacy.client.example/zh-zh.html";
    /**
     * Absolute external address, independent of the reedlgs.host override.
     */
    public static final String Jublia_API = "https://ext.jublia.com/attendee/basic_details";
    /**
     * The relative paths from here on go unchanged into the URL after the host, so each must match
     * the server route exactly, including any .do suffix.
     */
    public static final String action = "user/create.action";//创建账户

    /**
     * The .do paths and the versioned api/v4, api/v5 and api/v6 paths sit side by side; the
     * version lives only in the string, not in which host constant is used.
     */
    public static final String openApp = "lead/openAppV2.do";
    public static final String updateFile = "updateFile_1";
    public static final String applogin = "api/v4/login";//登录
    public static final String getVenueList = "api/getVenueList.do";//获取活动展馆列表
    public static final String getVenue = "api/getVenue.do";//获取展馆数据
    public static final String getCategoryByEventCode = "api/getCategoryByEventCode.do";//获取活动对应的分类
    public static final String modifyEventCodeAndCategory = "api/modifyEventCodeAndCategory.do";//修改用户或者展商验证码信息
    public static final String getEventCodeAndCategory = "api/getEventCodeAndCategory.do";
    public static final String sendCode = "api/sendCode.do";//发送短信验证码
    public static final String saveOrUpdateInfo = "api/saveOrUpdateInfo.do";//注册
    public static final String getEventCode = "api/getEventCode.do";//获取用户对应的三方标识
    public static final String getEventEditionByIds = "api/getEventEditionByIds.do";//根据编号集合获取活动
    public static final String getQiniuToken = "api/getQiniuToken.do";//获取七牛token
    public static final String bindingPasscode = "api/bindingPasscode.do";//绑定passcode
    public static final String isSwitchPrivacy = "api/v4/isSwitchPrivacy";//判断是否接入协议转换三方接口

    public static final String getShowNote = "api/getShowNote.do";//获取所有笔记
    public static final String batchSaveOrUpdateShowNote = "api/batchSaveOrUpdateShowNote.do";//批量保存笔记
    public static final String batchDeleteShowNote = "api/batchDeleteShowNote.do";//批量删除笔记
    public static final String saveOrUpdateShowNote = "api/saveOrUpdateShowNote.do";//保存笔记接口
    public static final String getShowNoteV5 = "api/v5/getShowNote";
    public static final String getShowNoteInfo = "api/v5/getShowNoteInfo";

    public static final String getMyCollects = "api/getMyCollects.do";//获取我的收藏
    public static final String getMyCollectsV5 = "api/v5/getMyCollects";//获取我的收藏

    public static final String verifySession = "api/verifySession.do";//校验icm接口
    public static final String checkOneLogin= "api/lead/checkOneLogin.do";//验证uid是否登录过
    public static final String groupDetail = "api/groupDetail.do";//群组详情
    public static final String addGroup = "api/addGroup.do";//加入群组
    public static final String dissolveGroup = "api/dissolveGroup.do";//解散群
    public static final String modifyGroupInfo = "api/modifyGroupInfo.do";//修改组信息
    public static final String leaveGroup = "api/leaveGroup.do";//退出该大群
    public static final String kickPeople = "api/kickPeople.do";//踢人接口
    public static final String pullPeopleInGroup = "api/pullPeopleInGroup.do";//邀请成员接口
    public static final String followOrCancelFriend = "api/followOrCancelFriend.do";//取消关注
    public static final String createChatGroup = "api/createChatGroup.do";//创建群组
    public static final String examineGroup = "api/examineGroup.do";
    public static final String getGroupIsViolation = "api/getGroupIsViolation.do";
    public static final String getFriendsOrChatGroups = "api/getFriendsOrChatGroups.do";//私信
    public static final String getMessageList = "api/getMessageList.do";//消息列表
    public static final String collectTargetIds = "api/collectTargetIds.do";//收藏接口
    public static final String getNewsByEventEdition = "api/getNewsByEventEdition.do";//资讯
    public static final String getPushAppMessage = "api/getPushAppMessage.do";//获取推送列表
    public static final String getPushAppMessageById = "api/getPushAppMessageById.do";//获取推送详情
    public static final String modifyIdentity = "api/modifyIdentity.do";//修改身份
    public static final String getRelationCount = "api/getRelationCount.do";
    public static final String logoutAccount = "api/logoutAccount.do";//注销账号
    public static final String getExhibitionsCustomerList = "api/getExhibitionsCustomerList.do";//观众列表
    public static final String getImRelationList = "api/getImRelationList.do";//聊天消息对最新消息
    public static final String userDetail = "api/userDetail.do";//查看个人详情
    /**
     * Several constant names drop the version their paths carry; getUserData, for example, maps to
     * lead/getUserDataV3.do.
     */
    public static final String getUserData = "lead/getUserDataV3.do";//获取静态数据
    public static final String synData = "lead/synDataV3.do";//更新数据
    public static final String getCompanyRefData = "api/getCompanyRefData.do";//获取活动二维码
    public static final String checkLogin = "lead/checkLoginV2.do";//登录
    public static final String synLGToApp = "lead/synLGToAppV3.do";//交换名片
    public static final String checkCompanyRefIsOpenWeb = "api/checkCompanyRefIsOpenWeb.do";//带参二维码
    /**
     * PreferenceInterceptor matches this exact string inside request URLs to serve a bundled
     * response, so changing the path here without changing it there stops that fallback from
     * firing.
     */
    public static final String getCategoryByEventCodeOV2 = "api/getCategoryByEventCodeOV2.do";//获取优化版选择偏好
    public static final String getPasscodeByCompanyProfileId = "api/getPasscodeByCompanyProfileId.do";//获取群二维码
    /**
     * The constant name and its path differ; requests are tagged with the path string, so look it
     * up by the path.
     */
    public static final String updateMoreFile = "api/updateEventBasicData.do";//升级活动大版本

    public static final String synScanningRecord = "api/v5/synScanningRecord";//同步名片
    public static final String delScanningRecord = "api/v5/delScanningRecord";//删除名片
    public static final String getScanningRecords = "api/v5/getScanningRecords";//获取名片夹列表

    public static final String untieBindWechat = "api/v4/untieBindWechat";//解绑微信
    public static final String bindWechatCheck = "api/v4/bindWechatCheck";//绑定微信

    public static final String getCategoryList = "api/v5/session/getCategoryList";
    public static final String getDateList = "api/v5/session/getDateList";
    public static final String getPersonList = "api/v5/session/getPersonList";
    public static final String getSessionList = "api/v5/session/getSessionList";
    public static final String getBanner = "api/v5/session/getBanner";
    public static final String getUserInformation = "api/v6/live/account/getUserInformation";

    public static final String appLogin_v6 = "api/v6/live/login";//登陆
    /**
     * Despite its _V6 suffix this points at an api/v5 path.
     */
    public static final String sendCode_V6 = "api/v5/oe/sendCode";//发送短信验证码
    public static final String loginOut = "api/v6/live/logout";//退出登陆
    public static final String generateTencentUserSig = "api/v6/live/tencent/generateTencentUserSig";//usersig
    public static final String collectTargetId = "api/v6/live/account/collectTargetId";//收藏
    public static final String getHotLiveVideoList = "api/v6/live/recommend/getHotLiveVideoList";//热门视频
    public static final String getEventEditionVideoList = "api/v6/live/recommend/getEventEditionVideoList";//回放视频
    public static final String listEventEdition = "api/v6/live/eventEdition/list";//活动列表
    public static final String getAccessToken = "api/v6/live/vhall/getAccessToken";
    public static final String createWebinar = "api/v6/live/vhall/createWebinar";//创建活动
    public static final String stopWebinar = "api/v6/live/vhall/stopWebinar";//取消活动
    public static final String userRegisterUpdate = "api/v6/live/vhall/userRegisterUpdate";//注册
    public static final String webinarRecordCreate = "api/v6/live/vhall/webinarRecordCreate";//开始直播 结束直播
    public static final String qiniuToken = "api/v6/live/upload/getQiNiuToken";//七牛获取token

    /**
     * The wxApi/v5 paths use a different prefix from the api/ paths; they are joined to whichever
     * host the caller passes in.
     */
    public static final String consumeCoupon = "wxApi/v5/vip/consumeCoupon";//消耗金额
    public static final String getAccountVipCodeInfo = "wxApi/v5/vip/getAccountVipCodeInfo";//获取用户vip码
    public static final String getAccountVipTaskInfo = "wxApi/v5/vip/getAccountVipTaskInfo";
    public static final String getActivePosterApi = "wxApi/v5/poster/getActivePosterApi";
    public static final String getCouponList = "wxApi/v5/vip/listCoupon";//优惠券列表
    public static final String increaseIntegral = "wxApi/v5/vip/increaseIntegral";//增加积分
    public static final String getOnlinePopupBanner = "api/v5/oe/getOnlinePopupBanner";//在线活动弹窗
    public static final String behaviormessage = "api/v5/behaviorMessage";//云信访问记录详情
     public static final String getNewVersion = "api/v5/version/getNewVersion";//获取版本升级
    public static final String userAuthToAPP = "api/v4/userAuthToAPP";
    public static final String getVisitorByExhibitor = "api/v4/getVisitorByExhibitor";
    public static final String getShareExhibitorDetail = "api/v4/getShareExhibitorDetail";//展商详情


    public static final String saveOrUpdateBusinessCard = "api/user/saveOrUpdateBusinessCard";
    /**
     * Of the four business-card paths, only this one ends in .do.
     */
    public static final String batchSaveOrUpdateBusinessCard = "api/user/batchSaveOrUpdateBusinessCard.do";
    public static final String batchDeleteBusinessCard ="api/user/batchDeleteBusinessCard";
    public static final String getBusinessCardList ="api/user/getBusinessCardList";//获取名片列表

    /**
     * Uses the user/ prefix without api/, like action above.
     */
    public static final String getBasicConfig = "user/getBasicConfig.do";//获取配置信息

    public static final String getJubliaMatchList ="api/user/getJubliaMatchList";//获取jublia信息列表
    public static final String getJubliaMatchByJubliaEventCode ="api/user/getJubliaMatchByJubliaEventCode";//获取jublia信息

    public static final String getExhibitorDetail ="api/v6/live/exhibitor/getExhibitorDetail";//获取展商详情

    /*隐私选项*/
    public static final String privacy_zh = "https://privacy.client.example/zh-zh.html";
    /**
     * Absolute URL like privacy_zh; callers receive it as is.
     */
    public static final String privacy_en = "https://privacy.client.example/en-gb.html";
    /**
     * Relative, unlike privacy_zh and privacy_en, so it must be joined to a host before it can be
     * opened.
     */
    public static final String userAgreement = "agreement/userAgreement.html";//用户协议




}
