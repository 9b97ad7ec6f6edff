/*
 * Shows an exhibitor's profile card (main picture, name, stand, contact details, description, up
 * to three products, lead counters and a QR code) and lets the user share or save the card as an
 * image. The profile comes from either the local database or the network, depending on the isCache
 * extra. Both paths fill the shared fields mCompany, mProductList and mMainPicUrl and then call
 * refreshUI, which binds them to the views. Share and save both capture the whole scroll view to a
 * PNG file on the main thread; share then hands the file to UMengHelper, and save shows a toast.
 */
package com.obvetor.reedlgsapp.module.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.hd.viewcapture.CaptureManager;
import com.hd.viewcapture.ViewCapture;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.bean.response.GetShareExhibitorDetail;
import com.obvetor.reslib.common.bean.db.CompanyProfile;
import com.obvetor.reslib.common.bean.db.Product;
import com.obvetor.reslib.common.db.dao.CompanyProfileDao;
import com.obvetor.reslib.common.db.dao.EvDao;
import com.obvetor.reslib.common.db.dao.EventEditionCardDao;
import com.obvetor.reslib.common.db.dao.ProductDao;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.StringUtil;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.common.widget.pagelayout.PageLayout;
import com.obvetor.reslib.framework.base.BaseTitleActivity;
import com.obvetor.reslib.framework.thrid.umeng.UMengHelper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.pellator.oklib.callback.JsonBeanCallBack;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

/**
 * 展商分享
 */
public class ShareCompanyActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * DAOs used in cache mode: company and product lookups run on an io thread, while event URL
     * and main-picture lookups run on the main thread inside refreshUI.
     */
    private CompanyProfileDao mCompanyProfileDao = new CompanyProfileDao();
    private ProductDao mProductDao = new ProductDao();
    private EvDao mEventDao = new EvDao();
    private EventEditionCardDao mEventEditionCardDao =new EventEditionCardDao();

    private TextView mTvLeads1,mTvLeads2,mTvLeads3,mTvLeads4;
    private LinearLayout mLayoutLeads1,mLayoutLeads2,mLayoutLeads3,mLayoutLeads4;
    private ConstraintLayout mClShare;
    private ConstraintLayout mClSave;

    private TextView mTvCompanyName;
    private TextView mTvStand;
    private TextView mTvTel;
    private TextView mTvFax;
    private TextView mTvAddress;
    private TextView mTvDesc;
    private ImageView mIvImg;
    private ConstraintLayout mLayoutCompanyInfo;
    private ConstraintLayout mLayoutDesc;
    private LinearLayout mLayoutProductList;
    private ConstraintLayout mLayoutProduct;
    private CardView mCvCompany;
    private ImageView mIvQrcode;
    private ImageView mIvLogo;
    private TextView mTvLongClickQrcode;
    private ScrollView mSvContent;
    /**
     * Set once from the launching intent in beforeOnCreate; used both as the local query key and
     * as the network request parameter.
     */
    private String mCompanyProfileId;
    private String mEventEditionId;
    /**
     * Chooses the data source for the whole activity: true reads the local database, false calls
     * the share-detail API behind a PageLayout with retry.
     */
    private boolean mIsCache;
    /**
     * The four counters come only from intent extras and default to 0; they are shown as-is in the
     * leads row and never recomputed here.
     */
    private int mScanExhibitorNum;
    private int mReadExhibitorProductNum;
    /**
     * In online mode this is filled from the response's event cover; in cache mode refreshUI
     * overwrites it with a database lookup before displaying it.
     */
    private String mMainPicUrl;
    /**
     * Written from a background thread in cache mode or from the HTTP callback in online mode;
     * refreshUI reads it only after one of those has finished.
     */
    private List<Product> mProductList;
    private int mVistorScanNum;
    private int mCollectExhibitorProductNum;
    private LinearLayout mLayoutLeads;
    /**
     * Null until a data source has loaded it; refreshUI binds only the counters while this is
     * null.
     */
    private CompanyProfile mCompany;

    //    @param isCache 是否是本地(true)缓存  or 线上(false)
    //    @param eventEditionId 是否缓存(true)展会ID
    //    @param companyId 展商ID
    //    @param scanExhibitorNum 总扫描展商
    //    @param readExhibitorProductNum 总阅读产品
    //    @param vistorScanNum 扫一扫名片
    public static void actionStart(Context context,String eventEditionId, String companyId,
                                   int scanExhibitorNum,int readExhibitorProductNum,
                                   int vistorScanNum,int collectExhibitorProductNum,boolean isCache ){
        // The event edition id is packed unconditionally, but beforeOnCreate reads it back only
        // when isCache is true.
        Intent intent = new Intent(context, ShareCompanyActivity.class);
        intent.putExtra("eventEditionId",eventEditionId);
        intent.putExtra("companyProfileId",companyId);
        intent.putExtra("scanExhibitorNum",scanExhibitorNum);
        intent.putExtra("readExhibitorProductNum",readExhibitorProductNum);
        intent.putExtra("vistorScanNum",vistorScanNum);
        intent.putExtra("collectExhibitorProductNum",collectExhibitorProductNum);
        intent.putExtra("isCache",isCache);
        context.startActivity(intent);
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_share_company;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes any loading dialog left open by share2 or save when the user leaves before the
        // capture callback arrives.
        dismissLoadingDialog();
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        Intent intent = getIntent();
        // Missing extras fall back to false or 0, so a bare launch behaves as online mode with
        // all-zero counters and a null company id.
        mIsCache = intent.getBooleanExtra("isCache",false);
        mCompanyProfileId = intent.getStringExtra("companyProfileId");
        mScanExhibitorNum = intent.getIntExtra("scanExhibitorNum",0);
        mReadExhibitorProductNum = intent.getIntExtra("readExhibitorProductNum",0);
        mVistorScanNum = intent.getIntExtra("vistorScanNum",0);
        mCollectExhibitorProductNum = intent.getIntExtra("collectExhibitorProductNum",0);
        if(mIsCache){
            mEventEditionId = intent.getStringExtra("eventEditionId");
        }
    }

    /**
     * Binds every view before any data load starts, because refreshUI and the HTTP callback write
     * straight into these fields.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void initBodyUI() {
        setTitleText(getString(R.string.exhibitor_info));
        mIvImg = (ImageView) findViewById(R.id.iv_img);
        mTvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        mTvLeads1 = (TextView) findViewById(R.id.tv_leads_1);
        // The four counter text views are registered as click targets, but onClick takes no action
        // for their ids.
        mTvLeads1.setOnClickListener(this);
        mLayoutLeads1 = (LinearLayout) findViewById(R.id.layout_leads_1);
        mTvLeads2 = (TextView) findViewById(R.id.tv_leads_2);
        mTvLeads2.setOnClickListener(this);
        mLayoutLeads2 = (LinearLayout) findViewById(R.id.layout_leads_2);
        mTvLeads3 = (TextView) findViewById(R.id.tv_leads_3);
        mTvLeads3.setOnClickListener(this);
        mLayoutLeads3 = (LinearLayout) findViewById(R.id.layout_leads_3);
        mTvLeads4 = (TextView) findViewById(R.id.tv_leads_4);
        mTvLeads4.setOnClickListener(this);
        mLayoutLeads4 = (LinearLayout) findViewById(R.id.layout_leads_4);
        mLayoutLeads = (LinearLayout) findViewById(R.id.layout_leads);
        mTvStand = (TextView) findViewById(R.id.tv_stand);
        mTvTel = (TextView) findViewById(R.id.tv_tel);
        mTvFax = (TextView) findViewById(R.id.tv_fax);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mLayoutCompanyInfo = (ConstraintLayout) findViewById(R.id.layout_company_info);
        mTvDesc = (TextView) findViewById(R.id.tv_desc);
        mLayoutDesc = (ConstraintLayout) findViewById(R.id.layout_desc);
        mLayoutProductList = (LinearLayout) findViewById(R.id.layout_product_list);
        mLayoutProduct = (ConstraintLayout) findViewById(R.id.layout_product);
        mCvCompany = (CardView) findViewById(R.id.cv_company);
        mIvQrcode = (ImageView) findViewById(R.id.iv_qrcode);
        mIvLogo = (ImageView) findViewById(R.id.iv_logo);
        mTvLongClickQrcode = (TextView) findViewById(R.id.tv_long_click_qrcode);
        mSvContent = (ScrollView) findViewById(R.id.sv_content);
        mClShare = (ConstraintLayout) findViewById(R.id.cl_share);
        mClShare.setOnClickListener(this);
        mClSave = (ConstraintLayout) findViewById(R.id.cl_save);
        mClSave.setOnClickListener(this);
        if(mIsCache){
            // Called here while mCompany is still null, so only the counters appear at once; the
            // background query below calls refreshUI again once the company and products are
            // loaded.
            refreshUI();
            queryCompanyProfileByCompanyProfileId(mCompanyProfileId);
        }else {
            // The retry listener re-sends the same request, so after pageErr the user can reload
            // without restarting the activity.
            setPageLayoutContentView(findViewById(R.id.layout_body),new PageLayout.OnRetryClickListener() {
                @Override
                public void onRetry() {
                    requestShareExhibitorDetail(mCompanyProfileId);
                }
            });
            pageLoading();
            requestShareExhibitorDetail(mCompanyProfileId);
        }
    }

    @SuppressLint("CheckResult")
    private void refreshUI() {
        // Prefixing an empty string turns each int into its decimal text, e.g. 12 becomes "12",
        // instead of calling the setText(int) overload that takes a resource id.
        mTvLeads1.setText(""+mVistorScanNum );
        mTvLeads2.setText(""+mScanExhibitorNum );
        mTvLeads3.setText(""+mReadExhibitorProductNum );
        mTvLeads4.setText(""+mCollectExhibitorProductNum );
        if(mCompany!=null){
                String webUrl = "";
                // Only cache mode resolves a base web URL, through the company's event code, to
                // prefix product image paths; in online mode webUrl stays empty and product covers
                // go to mergePicUrl unchanged.
                if (mIsCache) {
                    EvDao eventDao = new EvDao();
                    String eventCode = eventDao.getEvenCodeByCompanyProfileId(this, mCompanyProfileId);
                    if (eventCode != null) {
                        webUrl = mEventDao.getUrlByEventCode(this, eventCode);
                    }
                    mMainPicUrl = mEventEditionCardDao.queryMainPicUrlByCompanyProfileId(this,mCompanyProfileId);
                }
                // Displays mMainPicUrl, or the default exhibition drawable when that URL cannot be
                // loaded.
                GlideImageDisplayer.getInstance().display(getApplicationContext(),
                        mIvImg,mMainPicUrl,R.drawable.img_default_exibition);
                mTvCompanyName.setText(LanguageHelper.showLanguageText(getApplicationContext(),mCompany.getName()) );
                String standRef = mCompany.getStandRef();
                // The stand reference arrives in a JSON-array-like form; stripping brackets and
                // double quotes turns ["A12","B3"] into A12,B3, which is then shown after the
                // stand label. Null or empty values leave the stand view untouched.
                if(standRef!=null && !(standRef.equals("")) ){
                    standRef = standRef.replace("[", "");
                    standRef = standRef.replace("]", "");
                    standRef =   standRef.replace("\"", "");
                    standRef =  standRef.replace("\"", "");
                    mTvStand.setText(getResources().getString(R.string.stand)+standRef);
                }
                // Each contact value goes through LanguageHelper.showLanguageText before being
                // appended to its localized label.
                mTvTel.setText( getResources().getString(R.string.phone_colon) + LanguageHelper.showLanguageText(getApplication(),mCompany.getPhone()) );
                mTvFax.setText( getResources().getString(R.string.fax_) +LanguageHelper.showLanguageText(getApplicationContext(),mCompany.getFax()) );
                mTvAddress.setText( getResources().getString(R.string.address_)+ LanguageHelper.showLanguageText(getApplicationContext(),mCompany.getAddressLine1()) );
                mTvDesc.setText( LanguageHelper.showLanguageText(getApplicationContext(),mCompany.getDescription()) );

                //添加产品列表
                //一行三个布局， 没列表填充空的布局
                if (mProductList != null && mProductList.size() > 0) {
                    mLayoutProductList.removeAllViews();
                    // Always inflates exactly three cells so the row keeps a fixed three-column
                    // grid; products past the third are not shown.
                    for (int i = 0; i < 3; i++) {
                        // A width of 0 with weight 1 makes the three cells share the row width
                        // equally, whatever their content.
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                        param.weight = 1.0f;
                        View view =  LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_share_product,mLayoutProductList,false );
                        view.setLayoutParams(param);

                        // Example: with two products, cells 0 and 1 show them and cell 2 is
                        // INVISIBLE, which keeps its third of the width so the visible cells do
                        // not stretch.
                        if (i < mProductList.size()) {
                            Product product = mProductList.get(i);
                            view.setVisibility(View.VISIBLE);
                            ImageView sivProduct = (ImageView) view.findViewById( R.id.siv_product_img);
                            TextView tvProductName = (TextView) view.findViewById( R.id.tv_product_name);

                            String path = StringUtil.mergePicUrl(webUrl, product.getImageUrls());
                            GlideImageDisplayer.getInstance().display(getApplicationContext(),
                                    sivProduct,path,R.drawable.img_default_exibition);
                            tvProductName.setText(LanguageHelper.showLanguageText(getApplicationContext(),product.getName()));
                        } else {
                            view.setVisibility(View.INVISIBLE);
                        }
                        mLayoutProductList.addView(view);
                    }
                }

                // QR encoding with an embedded logo runs on an io thread, and only setting the
                // bitmap goes back to the main thread; the encoded link is fixed and does not
                // depend on the company.
                Observable.create(new ObservableOnSubscribe<Bitmap>() {
                    @Override
                    public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                        //合并二维码和中间的logo
                        Bitmap logo = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.logo);
                        // The size is 50 dp converted to pixels for the current screen density,
                        // drawn in black with the app logo in the centre.
                        Bitmap qrBmp = QRCodeEncoder.syncEncodeQRCode("http://share.example/applanding.html",
                                BGAQRCodeUtil.dp2px(getApplicationContext(), 50),
                                Color.parseColor("#000000"), logo);
                        emitter.onNext(qrBmp);
                    }
                })  .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Bitmap>() {
                            @Override
                            public void accept( Bitmap bitmap) throws Exception {
                                mIvQrcode.setImageBitmap(bitmap);
                            }
                        });


        }

    }

    /**
     * Loads the company and its products off the main thread, then triggers refreshUI on the main
     * thread.
     */
    @SuppressLint("CheckResult")
    private void queryCompanyProfileByCompanyProfileId(final String companyProfileId) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // Both fields are assigned here, on the io thread, before onNext, so the
                // main-thread refreshUI that follows sees the loaded values.
                mCompany = mCompanyProfileDao.queryCompanyByCompanyId(getApplicationContext(),companyProfileId);
                mProductList = mProductDao.findProductCompanyProfileId(getApplicationContext(),companyProfileId);
                // The emitted 1 is only a signal; the consumer ignores its value and just rebuilds
                // the UI.
                emitter.onNext(1);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept( Integer bitmap) throws Exception {
                        refreshUI();
                    }
                });

    }


    /**
     * Online loader: maps the share-detail response into a CompanyProfile and Product list so that
     * refreshUI can bind either data source the same way.
     */
    private void requestShareExhibitorDetail(final String companyProfileId) {
        Map<String,String> params = new HashMap<>();
        params.put("companyProfileId",companyProfileId);
        // The host is read from the reedlgs.host system property, with a fixed default when that
        // property is unset.
        HttpAPI2.get(System.getProperty("reedlgs.host", "https://api.example/"),"api/v4/getShareExhibitorDetail")
                .params(params)
                .builder().asyn(new JsonBeanCallBack<GetShareExhibitorDetail>() {
            @Override
            public void onResponse(GetShareExhibitorDetail response) {
                // All state changes and hiding the loading page happen only on a successful
                // response; otherwise the error page is shown.
                if (HttpAPI2.isSuccess(response)) {
                    GetShareExhibitorDetail.ResultListBean resultListBean = response.getResultList();
                    // Set before refreshUI runs, since the online path has no other source for the
                    // main picture.
                    mMainPicUrl = resultListBean.getEventCover();
                    CompanyProfile company = new CompanyProfile();
                    company.setCompanyProfileId(companyProfileId);
                    company.setEventEditionId(resultListBean.getEventEditionId());
                    company.setName(resultListBean.getName());
                    company.setAddressLine1(resultListBean.getAddress());
                    company.setDescription(resultListBean.getDescription());
                    company.setPhone(resultListBean.getTelephone());
                    company.setFax(resultListBean.getFax());
                    // The booth string is stored unchanged as the stand reference; refreshUI
                    // strips brackets and quotes later.
                    company.setStandRef(resultListBean.getBooth());
                    // 产品列表
                    List<GetShareExhibitorDetail.ResultListBean.ProductListBean> productListBeans = resultListBean.getProductList();
                    // An absent or empty product list leaves mProductList as it was, so a retry
                    // that returns no products keeps any earlier list.
                    if(productListBeans!=null && productListBeans.size()!=0){
                        List<Product> products = new ArrayList<Product>();
                        for (GetShareExhibitorDetail.ResultListBean.ProductListBean productListBean : productListBeans) {
                            Product product = new Product();
                            // The product cover becomes the image path; in online mode refreshUI
                            // merges it with an empty base URL.
                            product.setImageUrls(productListBean.getCover());
                            product.setProductId(productListBean.getProductId());
                            product.setName(productListBean.getName());
                            products.add(product);
                        }
                        mProductList = products;
                    }
                    // mCompany is assigned only after all fields are set, and just before
                    // refreshUI, so the UI never binds a half-built profile.
                    mCompany = company;
                    refreshUI();
                    pageHide();
                } else {
                    pageErr();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // Transport failures show the same error page as unsuccessful responses, and the
                // retry listener from initBodyUI reloads from there.
                pageErr();

            }
        });
    }


    /**
     * Captures the given view to a PNG under the share_tmp directory and opens the UMeng share
     * flow with that file.
     */
    @SuppressLint("CheckResult")
    private void share2(final View webView) {
        showLoadingDialog("");
        // subscribeOn uses the main thread because capturing reads the view hierarchy, which
        // Android allows only on the UI thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe( final ObservableEmitter<String> emitter) throws Exception {
                // Makes the file name from the current milliseconds with a random 0–999 appended,
                // e.g. 123456 and 7 give "1234567", so repeated shares normally write separate
                // files.
                final String filename = ""+System.currentTimeMillis()+(new Random().nextInt(1000));
                ViewCapture.with(webView)
                        .asPNG()
                        .setFileName("viewCapture"+filename)
                        .setDirectoryName("share_tmp")
                        .setOnSaveResultListener(new CaptureManager.OnSaveResultListener() {
                            @Override
                            public void onSaveResult(boolean isSuccess, String path, Uri uri) {
                                // Passes on the saved file's path; the consumer below turns it
                                // into the File given to the share helper.
                                emitter.onNext(path);
                            }
                        }).save();
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn( AndroidSchedulers.mainThread()) // 回调到主线程
                .subscribe( new Consumer<String>() {
                    @Override
                    public void accept(String path) throws Exception {
                        // Dismisses the loading dialog before the share UI opens; onStop also
                        // dismisses it if the user leaves early.
                        dismissLoadingDialog();
                        UMengHelper.shareImage(ShareCompanyActivity.this, new File(path), new UMShareListener() {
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
                });

    }

    /**
     * Same capture flow as share2, but written to the reedconnect directory and ending with a
     * success toast instead of a share.
     */
    @SuppressLint("CheckResult")
    private void save(final View webView) {
        showLoadingDialog("");
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe( final ObservableEmitter<String> emitter) throws Exception {
                // Uses the same timestamp-plus-random naming as share2, so repeated saves normally
                // produce separate files.
                String filename = ""+System.currentTimeMillis() + (new Random().nextInt(1000));
                ViewCapture.with(webView)
                        .asPNG()
                        .setFileName("viewCapture" + filename)
                        .setDirectoryName("reedconnect")
                        .setOnSaveResultListener(new CaptureManager.OnSaveResultListener() {
                            @Override
                            public void onSaveResult(boolean isSuccess, String path, Uri uri) {
                                emitter.onNext(path);
                            }
                        }).save();
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn( AndroidSchedulers.mainThread()) // 回调到主线程
                .subscribe( new Consumer<String>() {
                    @Override
                    public void accept(String path) throws Exception {
                        // The path is not used here; the callback only ends the loading state and
                        // shows the toast.
                        dismissLoadingDialog();
                        showShortToast(getResources().getString(R.string.save_screenshots_successfully));
                    }
                });

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to UMengHelper so it can handle results of activities it
        // starts during sharing.
        UMengHelper.onActivityResult(this, requestCode,resultCode,data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_share:
                // Both actions capture mSvContent, the whole scroll view, so the image holds the
                // full card rather than only the visible part.
                share2(mSvContent);
                break;
            case R.id.cl_save:
                save(mSvContent);
                break;
            default:
                break;
        }
    }
}
