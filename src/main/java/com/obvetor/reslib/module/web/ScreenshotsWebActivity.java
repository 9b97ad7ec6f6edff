/*
 * Shows a web page in a DWebView and hands that page JSON built from local data, so the user can
 * share or save an image of the whole page. The Intent's "Type" extra decides which query builds
 * the JSON: an event edition, collected companies, collected products or one exhibitor's info.
 * Each query builds its JSON on an io thread, passes it to the page's "App" JavaScript object
 * through setParams, and only then loads the URL on the main thread. The share and save buttons
 * tell the page to hide its tip, wait one second, capture the full WebView as a PNG file, and then
 * share that file or show a toast. Collect changes arriving over EventBus are forwarded into the
 * page through "AppCall.collectItem".
 */
package com.obvetor.reslib.module.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hd.viewcapture.CaptureManager;
import com.hd.viewcapture.ViewCapture;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.dsbridge.DWebView;
import com.obvetor.dsbridge.OnReturnValue;
import com.obvetor.reslib.R;
import com.obvetor.reslib.common.bean.EventBusCollectCompany;
import com.obvetor.reslib.common.bean.EventEditionBean;
import com.obvetor.reslib.common.bean.EventInfo;
import com.obvetor.reslib.common.bean.ShareLongPosterBean;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.db.CompanyCollect;
import com.obvetor.reslib.common.bean.db.CompanyProfile;
import com.obvetor.reslib.common.bean.db.EventEdition;
import com.obvetor.reslib.common.bean.db.Poster;
import com.obvetor.reslib.common.bean.db.Product;
import com.obvetor.reslib.common.bean.db.ProductCollect;
import com.obvetor.reslib.common.db.dao.CompanyCollectDao;
import com.obvetor.reslib.common.db.dao.CompanyProfileDao;
import com.obvetor.reslib.common.db.dao.EvDao;
import com.obvetor.reslib.common.db.dao.EventEditionCardDao;
import com.obvetor.reslib.common.db.dao.ProductCollectDao;
import com.obvetor.reslib.common.db.dao.ProductDao;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.LocalCacheUtil;
import com.obvetor.reslib.common.utils.StringUtil;
import com.obvetor.reslib.framework.base.BaseMyApplication;
import com.obvetor.reslib.framework.base.BaseTitleActivity;
import com.obvetor.reslib.framework.thrid.umeng.UMengHelper;
import com.obvetor.reslib.module.web.api.AppApi;
import com.obvetor.reslib.module.web.parse.H5EventEditionShareParams;
import com.obvetor.reslib.module.web.parse.H5ExhibitionInfoParams;
import com.obvetor.reslib.module.web.parse.H5PlanShareParams;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ScreenshotsWebActivity extends BaseTitleActivity implements View.OnClickListener {



    /**
     * Edition name sent with Company and Product launches; it is run through LanguageHelper and
     * becomes the plan title in the JSON for the page.
     */
    private String eventEditionName;

    /**
     * Logged-in user read in beforeOnCreate; its user id filters the collected companies and
     * products the queries load.
     */
    private UserBean userInfoBean;

    /**
     * Event code, used only to ask EvDao for the base URL that is merged with image paths in
     * parseH5CompanyJson and parseH5ProductJson.
     */
    private String eventCode;
    /**
     * Edition id that limits the company and product collect queries to one edition.
     */
    private String eventEditionId;
    /**
     * Parsed from the lowercase "extra" key, which is a different extra from the "Extra" key that
     * fills extraJson, because Intent extra keys are case-sensitive.
     */
    private ShareLongPosterBean shareBean;
    /**
     * Set only by actionStartEventEdition; packagingH5Json reads it, so only the "EventEdition"
     * type may reach that method.
     */
    private EventEditionBean eventEditionBean;

    /**
     * Title shown in the title bar.
     */
    private String title;
    /**
     * Page loaded in each query's subscriber once the JSON for the page has been set.
     */
    private String url;
    /**
     * One of "EventEdition", "Company", "Product" or "ExhibitionInfo"; initData branches on it.
     */
    private String type;
    /**
     * Raw JSON from actionStartExhibitionInfo, parsed in queryExhibitionInfo.
     */
    private String extraJson;


    //---------------------------------------------------------------
    //页面跳转相关
    //---------------------------------------------------------------

    /**
     * 页面跳转启动-相当于外面调整页面入口
     */
    public static void actionStartEventEdition(Context activity, String title, String url, EventEditionBean bean) {
        // The bean goes in as a Serializable extra and beforeOnCreate reads it back with
        // getSerializableExtra and a cast.
        Intent intent = new Intent(activity, ScreenshotsWebActivity.class);
        intent.putExtra("Title", title);
        intent.putExtra("Url", url);
        intent.putExtra("Type", "EventEdition");
        intent.putExtra("EventEdition", bean);
        activity.startActivity(intent);
    }

    /**
     * 页面跳转启动-相当于外面调整页面入口
     */
    public static void actionStartExhibitionInfo(Context activity, String title, String url, String params) {
        // params must be a JSON object string; queryExhibitionInfo reads companyProfileId,
        // eventEditionId and four counter fields from it.
        Intent intent = new Intent(activity, ScreenshotsWebActivity.class);
        intent.putExtra("Title", title);
        intent.putExtra("Url", url);
        intent.putExtra("Type", "ExhibitionInfo");
        intent.putExtra("Extra", params);
        activity.startActivity(intent);
    }

    /**
     * 页面跳转启动-相当于外面调整页面入口
     */
    public static void actionStartCompany(Context activity, String title, String url
            , String eventEditionName, String eventCode, String eventEditionId) {
        // Company and product launches carry the same extras; only the "Type" value differs, and
        // that value picks the query in initData.
        Intent intent = new Intent(activity, ScreenshotsWebActivity.class);
        intent.putExtra("Title", title);
        intent.putExtra("Url", url);
        intent.putExtra("Type", "Company");
        intent.putExtra("EventEditionName", eventEditionName);
        intent.putExtra("EventCode", eventCode);
        intent.putExtra("EventEditionId", eventEditionId);
        activity.startActivity(intent);
    }

    /**
     * 页面跳转启动-相当于外面调整页面入口
     */
    public static void actionStartProduct(Context activity, String title, String url
            , String eventEditionName, String eventCode, String eventEditionId) {
        // Same extras as actionStartCompany, with Type "Product" so initData runs
        // queryProductAllItem.
        Intent intent = new Intent(activity, ScreenshotsWebActivity.class);
        intent.putExtra("Title", title);
        intent.putExtra("Url", url);
        intent.putExtra("Type", "Product");
        intent.putExtra("EventEditionName", eventEditionName);
        intent.putExtra("EventCode", eventCode);
        intent.putExtra("EventEditionId", eventEditionId);
        activity.startActivity(intent);
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        // The base setup runs before the extras are read.
        super.beforeOnCreate(savedInstanceState);
        //截取整个网页需要绘制完整文档
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Whole-document drawing has to be turned on before any WebView is created in the
            // process, so it happens before the layout is inflated. Without it, on Lollipop and
            // later the capture holds only the visible part of the page instead of the full scroll
            // height.
            WebView.enableSlowWholeDocumentDraw();
        }
        // The user is read here so that the io-thread queries can use its id later.
        userInfoBean = BaseMyApplication.getUserInfoBean(getApplicationContext());
        // Reads the "extra" string and parses it into ShareLongPosterBean.
        String extraStr = getIntent().getStringExtra("extra");
        shareBean = JSON.parseObject(extraStr, ShareLongPosterBean.class);
        Intent intent = getIntent();
        title = intent.getStringExtra("Title");
        url = intent.getStringExtra("Url");
        type = intent.getStringExtra("Type");
        // The cast assumes the extra was stored as an EventEditionBean, as actionStartEventEdition
        // does.
        eventEditionBean = (EventEditionBean) intent.getSerializableExtra("EventEdition");
        extraJson = intent.getStringExtra("Extra");
        eventEditionName = intent.getStringExtra("EventEditionName");
        eventCode = intent.getStringExtra("EventCode");
        // All extras are stored in fields so that initBodyUI and initData can use them after
        // creation.
        eventEditionId = intent.getStringExtra("EventEditionId");
    }



    //---------------------------------------------------------------
    //生命周期
    //---------------------------------------------------------------
    /*
     * 初始化
     */
    @Override
    protected int setBodyViewId() {
        // Layout holding the web view and the share and save buttons.
        return R.layout.activity_screenshots_web;
    }

    /**
     * DWeb的布局
     */
    private DWebView mWeb;
    /**
     * h5调用的api接口
     */
    private AppApi mAppApi;


    private ImageView mIvShare;
    private TextView mTvShare;


    @Override
    protected void initBodyUI() {

        // Registering is needed for the @Subscriber methods below to receive collect events;
        // onDestroy removes it.
        EventBus.getDefault().register(this);
        //获取框架，设置标题
        setTitleText(title);
        //初始化布局
        mWeb = findViewById(R.id.web);
        // Icon and label of the share button.
        mIvShare = findViewById(R.id.iv_share);
        mTvShare = findViewById(R.id.tv_share);
        // Whole share and save areas take the clicks, which onClick tells apart by view id.
        mClShare = findViewById(R.id.cl_share);
        mClShare.setOnClickListener(this);
        mClSave = findViewById(R.id.cl_save);
        mClSave.setOnClickListener(this);

        //注册给h5的接口
        mAppApi = new AppApi(this, new String[0]);
        mWeb.addJavascriptObject(mAppApi, "App");

        // Any link the page opens is loaded again in this same view, and returning true tells
        // WebView the app has dealt with it, so no navigation leaves the activity.
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }


    @Override
    protected void onDestroy() {
        // Unregistering from EventBus stops collect events from reaching this destroyed activity
        // and its web view.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Both areas are looked up in initBodyUI and get this activity as click listener.
     */
    private ConstraintLayout mClShare;
    private ConstraintLayout mClSave;

    /**
     * 初始化数据
     */

    @Override
    protected void initData() {
        // The queries use mWeb and mAppApi, so they depend on initBodyUI having set those fields
        // first.
        super.initData();

        //展商，展品
        //传递数据
        if ("EventEdition".equals(type)) {
            queryEventEdition();

        } else if ("Company".equals(type)) {
            queryCompanyAllItem();

        } else if ("Product".equals(type)) {
            queryProductAllItem();

        } else if ("ExhibitionInfo".equals(type)) {
            queryExhibitionInfo(extraJson);
        }

        if (shareBean != null && shareBean.getPosterType() != 0
                && shareBean.getPosterType() != 1
                && shareBean.getPosterType() != 2) {
            shareBean.getPosterType();
        }

    }


    @Override
    public void onClick(View v) {
        // Share passes 0 and save passes 1; callH5HideTip uses that flag after its delay to choose
        // share2 or save.
        int id = v.getId();
        if (id == R.id.cl_share) {
            callH5HideTip(0);
        } else if (id == R.id.cl_save) {
            callH5HideTip(1);
        }

    }

    /**
     * 初始化数据-展会
     */
    private void queryEventEdition() {
        // The JSON is built off the main thread, and setParams runs before emission, so the params
        // are in place when loadUrl runs in the subscriber.
        Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        // Reads eventEditionBean, which is only set for the "EventEdition" type.
                        String json = packagingH5Json();
                        mAppApi.setParams(new String[]{json});
                        e.onNext(json);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Runs on the main thread because of observeOn, as WebView calls need.
                        mWeb.loadUrl(url);
                    }
                });
    }

    /**
     * 初始化数据-产品
     */
    private void queryProductAllItem() {
        // The user's collected products for this edition are loaded on an io thread and turned
        // into plan JSON for the page.
        Observable
                .create(new ObservableOnSubscribe<List<ProductCollect>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<ProductCollect>> e) throws Exception {
                        //获取产品数据
                        ProductCollectDao productCollectDao = new ProductCollectDao();
                        // The DAO is passed the user id first and then the edition id.
                        List<ProductCollect> productCollects =
                                productCollectDao.querryByEventEditionIdAndUserId(
                                        ScreenshotsWebActivity.this
                                        , userInfoBean.getUserId(), eventEditionId);
                        e.onNext(productCollects);
                        // parseH5ProductJson returns null for an empty or null list, so the page
                        // then gets a params array whose one element is null.
                        String json = parseH5ProductJson(productCollects);
                        //设置h5接口参数
                        mAppApi.setParams(new String[]{json});
                        e.onNext(productCollects);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ProductCollect>>() {
                    @Override
                    public void accept(List<ProductCollect> productCollects) throws Exception {
                        // Each emission from this Observable reaches here and loads the URL.
                        mWeb.loadUrl(url);
                    }
                });
    }

    /**
     * 初始化数据-展商
     */
    private void queryCompanyAllItem() {


        // Same flow as the product query, but with collected companies and parseH5CompanyJson.
        Observable
                .create(new ObservableOnSubscribe<List<CompanyCollect>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<CompanyCollect>> e) throws Exception {
                        CompanyCollectDao dao = new CompanyCollectDao();
                        // The DAO is passed the edition id first and then the user id.
                        List<CompanyCollect> companyCollects = dao.queryLimitByEventEditionIdAndUserId(getApplicationContext()
                                , eventEditionId, userInfoBean.getUserId());
                        // Null when no companies are collected, so the params array then holds a
                        // single null.
                        String j = parseH5CompanyJson(companyCollects);
                        mAppApi.setParams(new String[]{j});
                        e.onNext(companyCollects);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CompanyCollect>>() {
                    @Override
                    public void accept(List<CompanyCollect> companyCollects) throws Exception {
                        // Loads the page on the main thread once params are set.
                        mWeb.loadUrl(url);
                    }
                });


    }

    /**
     * Builds the exhibitor card JSON from local DB data when the company is cached, or else from
     * only its id and language.
     */
    private void queryExhibitionInfo(String itemJson) {
        Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        CompanyProfileDao companyProfileDao = new CompanyProfileDao();
                        ProductDao productDao = new ProductDao();
                        try {
                            JSONObject jsonObject = new JSONObject(itemJson);

                            // optString returns "" and optInt returns 0 for keys that are missing,
                            // so absent counters go to the page as 0.
                            String companyProfileId = jsonObject.optString("companyProfileId");
                            String obtainEventEditionId = jsonObject.optString("eventEditionId");
                            int scanExhibitorNum = jsonObject.optInt("scanExhibitorNum");
                            int readExhibitorProductNum = jsonObject.optInt("readExhibitorProductNum");
                            int vistorScanNum = jsonObject.optInt("vistorScanNum");
                            int collectExhibitorProductNum = jsonObject.optInt("collectExhibitorProductNum");

                            // The four counters are copied through unchanged in both branches.
                            H5ExhibitionInfoParams h5ExhibitionInfoParams = new H5ExhibitionInfoParams();
                            h5ExhibitionInfoParams.setReadExhibitorProductNum(readExhibitorProductNum);
                            h5ExhibitionInfoParams.setScanExhibitorNum(scanExhibitorNum);
                            h5ExhibitionInfoParams.setVistorScanNum(vistorScanNum);
                            h5ExhibitionInfoParams.setCollectExhibitorProductNum(collectExhibitorProductNum);

                            //如果本地存在该公司，则走本地db数据
                            if (LocalCacheUtil.getInstance()
                                    .companyExist(getApplicationContext(), obtainEventEditionId, companyProfileId)) {
                                // When the company is cached, the profile and its products come
                                // from the local database and the text fields pass through
                                // LanguageHelper.
                                CompanyProfile companyProfile = companyProfileDao.queryCompanyByCompanyId(getApplicationContext(), companyProfileId);
                                List<Product> productList = productDao.findProductCompanyProfileId(getApplicationContext(), companyProfileId);
                                // The flag 1 tells the page the fields below were filled from
                                // local data.
                                h5ExhibitionInfoParams.setExistLocal(1);
                                // Request language in upper case, as the other JSON builders also
                                // send it.
                                h5ExhibitionInfoParams.setLanguage(LanguageHelper.getCurrentRequestLanguage(getApplicationContext()).toUpperCase());
                                h5ExhibitionInfoParams.setAddress(LanguageHelper.showLanguageText(getApplicationContext(), companyProfile.getAddressLine1()));
                                h5ExhibitionInfoParams.setName(LanguageHelper.showLanguageText(getApplicationContext(), companyProfile.getName()));
                                h5ExhibitionInfoParams.setDescription(LanguageHelper.showLanguageText(getApplicationContext(), companyProfile.getDescription()));
                                h5ExhibitionInfoParams.setTelephone(LanguageHelper.showLanguageText(getApplicationContext(), companyProfile.getPhone()));
                                h5ExhibitionInfoParams.setFax(LanguageHelper.showLanguageText(getApplicationContext(), companyProfile.getFax()));

                                // Stand refs are stored as JSON-array text. For example,
                                // ["A1","B2"] loses its brackets and quotes to give A1,B2, which
                                // splits into [A1, B2]. An empty string still gives one empty
                                // element, and null gives an empty list.
                                String obtainStand = companyProfile.getStandRef();
                                String mUrl = null;
                                String[] standStringArray;
                                if (obtainStand != null) {
                                    obtainStand = obtainStand.replace("[", "");
                                    obtainStand = obtainStand.replace("]", "");
                                    obtainStand = obtainStand.replace("\"", "");
                                    standStringArray = obtainStand.split(",");
                                } else {
                                    standStringArray = null;

                                }
                                // Arrays.asList returns a fixed-size list backed by the array.
                                List<String> standList = standStringArray != null ? Arrays.asList(standStringArray) : new ArrayList<String>();
                                h5ExhibitionInfoParams.setStand(standList);

                                // mUrl is only set inside the innermost branch below. The product
                                // covers further down are merged with the same mUrl, so they get a
                                // null base when the event info, the edition or a banner is
                                // missing.
                                EvDao evDao = new EvDao();
                                EventInfo eventInfo = evDao.getEventInfoByCompanyProfileId(getApplicationContext(), companyProfileId);
                                if (eventInfo != null) {
                                    EventEditionCardDao eventEditionCardDao = new EventEditionCardDao();
                                    EventEdition eventEdition =
                                            eventEditionCardDao.queryHomeEventEditionById(getApplicationContext(), eventInfo.getEventEditionId());
                                    if (eventEdition != null) {
                                        // Only the first banner picture becomes the event cover;
                                        // its path is merged with the event's base URL.
                                        List<Poster> bannerList = eventEdition.getBannerList();
                                        if (bannerList.size() > 0) {
                                            Poster poster = bannerList.get(0);
                                            mUrl = eventInfo.getUrl();
                                            String poster1 = poster.getPictureUrl();
                                            //拼接封面地址
                                            String cover = StringUtil.mergePicUrl(mUrl, poster1);
                                            h5ExhibitionInfoParams.setEventCover(cover);
                                        }
                                    }
                                }


                                //处理公司产品
                                if (productList != null) {
                                    // At most three products are sent. For example, 5 local
                                    // products give size 3, and 2 products give size 2.
                                    int size = Math.min(productList.size(), 3);
                                    List<H5ExhibitionInfoParams.ProductListBean> products = new ArrayList<>();
                                    for (int i = 0; i < size; i++) {
                                        Product product = productList.get(i);
                                        H5ExhibitionInfoParams.ProductListBean productListBean = new H5ExhibitionInfoParams.ProductListBean();
                                        String imageUrl = product.getImageUrls();
                                        //拼接封面地址
                                        String cover = StringUtil.mergePicUrl(mUrl, imageUrl);

                                        productListBean.setCover(cover);
                                        productListBean.setName(LanguageHelper.showLanguageText(getApplicationContext(), product.getName()));
                                        productListBean.setProductId(product.getProductId());
                                        products.add(productListBean);
                                    }
                                    h5ExhibitionInfoParams.setProductList(products);
                                }


                            } else {
                                //不然走接口

                                h5ExhibitionInfoParams.setExistLocal(0);
                                h5ExhibitionInfoParams.setLanguage(LanguageHelper.getCurrentRequestLanguage(getApplicationContext()).toUpperCase());
                                h5ExhibitionInfoParams.setCompanyProfileId(companyProfileId);

                            }

                            // Params are set before the emission, so the page finds them when
                            // loadUrl runs.
                            String h5Json = JSON.toJSONString(h5ExhibitionInfoParams);
                            mAppApi.setParams(new String[]{h5Json});
                            e.onNext(h5Json);

                        } catch (Exception exception) {
                            exception.printStackTrace();
                            return;
                        }

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Reached only after a successful emission from the block above.
                        mWeb.loadUrl(url);
                    }
                });

    }


    /**
     * 分享全部-隐藏头部提示
     */
    private void callH5HideTip(final int type) {
        // The page is asked to hide its long-press tip so that the tip is not in the captured
        // image; the reply is only logged.
        mWeb.callHandler("AppCall.hideLongTouchTip", new Object[]{}, new OnReturnValue<String>() {
            @Override
            public void onValue(String retValue) {
                FLog.json("隐藏头部提示:" + retValue);
            }
        });

        //延迟1秒
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 0 comes from the share button; every other value saves.
                if (type == 0) {
                    share2(mWeb);
                } else {
                    save(mWeb);
                }
            }
        }, 1000);

    }

    //包装h5数据-展会
    private String packagingH5Json() {
        //包装
        H5EventEditionShareParams h5EventEditionShareParams = new H5EventEditionShareParams();
        // The language tag is upper-cased the same way as in the other JSON builders.
        h5EventEditionShareParams.setLanguage(LanguageHelper.getCurrentRequestLanguage(getApplicationContext()).toUpperCase());
        // The banner URL is used as is, with no base URL merged in.
        h5EventEditionShareParams.setCover(eventEditionBean.getBannerUrl());
        h5EventEditionShareParams.setExhibitionName(LanguageHelper.showLanguageText(this, eventEditionBean.getEventEditionName()));
        return JSON.toJSONString(h5EventEditionShareParams);
    }

    //包装h5数据-展商
    private String parseH5CompanyJson(List<CompanyCollect> companyCollects) {

        if (companyCollects != null && companyCollects.size() > 0) {
            EvDao evDao = new EvDao();
            // One lookup per call gives the base URL that is merged with every logo path in the
            // loop.
            String mUrl = evDao.getUrlByEventCode(getApplicationContext(), eventCode);

            H5PlanShareParams h5PlanShareParams = new H5PlanShareParams();
            // eventEditionName comes from the launch extras.
            h5PlanShareParams.setEventEditionName(LanguageHelper.showLanguageText(this, eventEditionName));

            List<H5PlanShareParams.ListBean> lists = new ArrayList<>();
            for (CompanyCollect companyCollect : companyCollects) {
                H5PlanShareParams.ListBean listBean = new H5PlanShareParams.ListBean();
                listBean.setId(companyCollect.getCompanyProfileId());
                listBean.setName(LanguageHelper.showLanguageText(this, companyCollect.getName()));
                String logo = companyCollect.getLogo();
                //拼接封面地址
                String cover = StringUtil.mergePicUrl(mUrl, logo);
                listBean.setLogo(cover);
                // Stand text is parsed the same way as in queryExhibitionInfo: brackets and quotes
                // are removed and the text is split on commas, and null gives an empty list.
                String stand = companyCollect.getStandRef();
                String[] standStringArray;
                if (stand != null) {
                    stand = stand.replace("[", "");
                    stand = stand.replace("]", "");
                    stand = stand.replace("\"", "");
                    standStringArray = stand.split(",");
                } else {
                    standStringArray = null;
                }
                List<String> standList = standStringArray != null ? Arrays.asList(standStringArray) : new ArrayList<String>();
                listBean.setStand(standList);

                lists.add(listBean);
            }
            h5PlanShareParams.setList(lists);
            String h5Json = JSON.toJSONString(h5PlanShareParams);

            // Logs the built JSON before it is returned.
            FLog.json("观展计划：展商json", h5Json);
            return h5Json;
        }
        return null;
    }

    //包装h5数据-产品
    private String parseH5ProductJson(List<ProductCollect> productCollects) {

        if (productCollects != null && productCollects.size() > 0) {
            EvDao evDao = new EvDao();
            // The base URL is looked up once and merged with each product image path.
            String mUrl = evDao.getUrlByEventCode(getApplicationContext(), eventCode);

            H5PlanShareParams h5PlanShareParams = new H5PlanShareParams();
            h5PlanShareParams.setEventEditionName(LanguageHelper.showLanguageText(this, eventEditionName));

            List<H5PlanShareParams.ListBean> lists = new ArrayList<>();
            for (ProductCollect productCollect : productCollects) {
                H5PlanShareParams.ListBean listBean = new H5PlanShareParams.ListBean();
                listBean.setId(productCollect.getProductId());
                listBean.setName(LanguageHelper.showLanguageText(this, productCollect.getName()));
                String logo = productCollect.getImageUrls();
                //拼接封面地址
                String cover = StringUtil.mergePicUrl(mUrl, logo);
                listBean.setLogo(cover);
                // Extra field that only the product list carries: the owning company's localised
                // name.
                listBean.setCompanyProfile(LanguageHelper.showLanguageText(this, productCollect.getCompany()));
                // Stands are parsed the same way as for companies, and null gives an empty list.
                String stand = productCollect.getStandRef();
                String[] standStringArray;
                if (stand != null) {
                    stand = stand.replace("[", "");
                    stand = stand.replace("]", "");
                    stand = stand.replace("\"", "");
                    standStringArray = stand.split(",");
                } else {
                    standStringArray = null;
                }
                List<String> standList = standStringArray != null ? Arrays.asList(standStringArray) : new ArrayList<String>();
                listBean.setStand(standList);

                lists.add(listBean);
            }
            h5PlanShareParams.setList(lists);
            String h5Json = JSON.toJSONString(h5PlanShareParams);

            // Logs the built JSON before it is returned.
            FLog.json("观展计划：展品json", h5Json);
            return h5Json;
        }

        return null;
    }


    //分享，截屏
    private void share(final WebView webView) {
        showLoadingDialog("");
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap =
                        ViewCapture.with(webView).getBitmap();

                FLog.json("生成bitmap成功");

                dismissLoadingDialog();
                UMengHelper.shareBitmap(ScreenshotsWebActivity.this
                        , bitmap, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                });
            }
        }, 200);
    }

    //分享，截屏
    private void share2(final View webView) {
        // Writes the capture to a PNG file in "share_tmp" and shares that file, rather than
        // sharing an in-memory bitmap.
        showLoadingDialog("");
        Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(final ObservableEmitter<String> e) throws Exception {

                        // The name is the millisecond time followed by a random value from 0 to
                        // 999 written without padding. For example, time 12345 and random 7 give
                        // "123457", and the saved file is "viewCapture123457".
                        String fileName = "" + System.currentTimeMillis() + new Random().nextInt(1000);
                        ViewCapture.with(webView)
                                .asPNG()
                                .setFileName("viewCapture" + fileName)
                                .setDirectoryName("share_tmp")
                                .setOnSaveResultListener(new CaptureManager.OnSaveResultListener() {
                                    @Override
                                    public void onSaveResult(boolean successful, String captureFilePath, Uri captureFileUri) {
                                        // The path is emitted only when the save succeeded;
                                        // otherwise the loading dialog is dismissed.
                                        if (!successful || captureFilePath == null) {
                                            // The dismiss is posted to the view so it runs on the
                                            // UI thread. Nothing is emitted, so the share step
                                            // below is skipped.
                                            webView.post(ScreenshotsWebActivity.this::dismissLoadingDialog);
                                            return;
                                        }
                                        // Emits only a path that was saved successfully and is not
                                        // null.
                                        e.onNext(captureFilePath);
                                    }
                                })
                                .save();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The dialog is closed before sharing; the share listener's onStart shows
                        // it again and each end callback closes it.
                        dismissLoadingDialog();

                        // The file path from the capture callback is wrapped in a File for
                        // UMengHelper.shareImage.
                        File bitmapFile = new File(s);

                        UMengHelper.shareImage(ScreenshotsWebActivity.this
                                , bitmapFile, new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                                showLoadingDialog("");
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                dismissLoadingDialog();
                            }
                        });
                    }
                });
    }


    //保存
    private void save(final WebView webView) {

        // Same capture flow as share2, but the file goes to a different directory and success only
        // shows a toast.
        showLoadingDialog("");
        Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(final ObservableEmitter<String> e) throws Exception {

                        // Same name pattern as share2: millisecond time plus a random value from 0
                        // to 999, with the "viewCapture" prefix.
                        String fileName = "" + System.currentTimeMillis() + new Random().nextInt(1000);
                        ViewCapture.with(webView)
                                .asPNG()
                                .setFileName("viewCapture" + fileName)
                                .setDirectoryName("fairlink")
                                .setOnSaveResultListener(new CaptureManager.OnSaveResultListener() {
                                    @Override
                                    public void onSaveResult(boolean successful, String captureFilePath, Uri captureFileUri) {
                                        // The path is emitted only when the save succeeded, so
                                        // the toast below appears only then.
                                        if (!successful || captureFilePath == null) {
                                            // On failure the dialog is closed on the UI thread and
                                            // no toast appears.
                                            webView.post(ScreenshotsWebActivity.this::dismissLoadingDialog);
                                            return;
                                        }
                                        e.onNext(captureFilePath);
                                    }
                                })
                                .save();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Closes the loading dialog shown at the start of save.
                        dismissLoadingDialog();

                        showShortToast(getResources().getString(R.string.save_screenshots_successfully));
                    }
                });


    }

    //---------------------------------------------------------------
    //eventBus
    //---------------------------------------------------------------

    //收藏发生变化，通知h5刷新公司数据
    @Subscriber(tag = "CollectCompany")
    private void CollectCompany(EventBusCollectCompany eventBusCollectCompany) {
        // Receives events posted with the tag "CollectCompany" and passes the company id and
        // collected state to the page.
        if (eventBusCollectCompany != null) {
            FLog.json("本地收到取消收藏的信息");
            callH5CollectItem(eventBusCollectCompany.getCompanyProfileId()
                    , eventBusCollectCompany.getIsCollected());
        }
    }

    //收藏发生变化，通知h5刷新产品数据
    @Subscriber(tag = "CollectProduct")
    private void CollectProduct(ProductCollect productCollect) {
        // Receives events posted with the tag "CollectProduct" and passes the product id and
        // collect flag to the page.
        if (productCollect != null) {
            FLog.json("本地收到取消收藏的信息");
            callH5CollectItem(productCollect.getProductId(), productCollect.getIsCollect());
        }
    }


    @Override
    protected void onStop() {
        // Any loading dialog still showing, such as the one the share listener's onStart opens, is
        // closed when the activity stops.
        super.onStop();
        dismissLoadingDialog();
    }

    /**
     * 收藏的通知
     */
    private void callH5CollectItem(String id, int isCollect) {
        // Sends {"itemId": id, "collected": isCollect} to the page. If put throws, the exception
        // is only logged and whatever fields were set are still sent.
        JSONObject collectJson = new JSONObject();
        try {
            collectJson.put("itemId", id);
            collectJson.put("collected", isCollect);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON goes to the page as a single string argument, and the reply is only logged.
        mWeb.callHandler("AppCall.collectItem", new Object[]{collectJson.toString()}, new OnReturnValue<String>() {
            @Override
            public void onValue(String retValue) {
                FLog.d(".COLLECT_ITEM");
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to UMengHelper so that share flows which return through
        // an activity result can complete.
        UMengHelper.onActivityResult(this, requestCode, resultCode, data);
    }
}
