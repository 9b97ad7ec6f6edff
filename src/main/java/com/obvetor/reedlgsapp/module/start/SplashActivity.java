/*
 * Runs the splash screen: when data loads, an io-thread query picks the first event-edition card
 * with an id and a picture URL, and on the main thread the picture is loaded into SplashView
 * before welcome always runs. welcome asks for three permissions. On grant it waits 800 ms, then
 * either fades the poster in or opens LoginActivity; on denial it finishes. Skip or completion of
 * the poster leads to login, and a banner click goes through openDetailByType. The fields
 * isShowPoster, eventEditionCard and posterUrl are written on the io thread and read later on the
 * main thread.
 */
package com.obvetor.reedlgsapp.module.start;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.obvetor.base.sp.Sp;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.utils.android.AnimationController;
import com.obvetor.reedlgsapp.common.utils.android.LogHelper;
import com.obvetor.reedlgsapp.common.widget.SplashView;
import com.obvetor.reedlgsapp.module.main.me.login.LoginActivity;
import com.obvetor.reslib.common.bean.db.EventEdition;
import com.obvetor.reslib.common.db.dao.EventEditionCardDao;
import com.obvetor.reslib.common.manager.BehaviorManager;
import com.obvetor.reslib.framework.base.BaseActivity;
import com.obvetor.reslib.module.web.NormalWebActivity;
import com.obvetor.reslib.other.ARouterJump;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * @Description 闪屏页
 */
public class SplashActivity extends BaseActivity {
    private SplashView splashView;
    private Handler goHandler = new Handler();
    private AnimationController animationController = new AnimationController();
    /**
     * Set on the io thread in checkShowPoster, then read on the main thread when the picture is
     * loaded.
     */
    private String posterUrl;
    /**
     * Starts false and is only ever set to true, by isShowPoster(); welcome reads it to choose
     * between showing the poster and going straight to login.
     */
    private boolean isShowPoster;
    private List<EventEdition> eventEditionCardList;
    private EventEditionCardDao eventEditionCardDao;
    /**
     * The chosen card, or null when none qualifies; the banner click handler passes it to
     * openDetailByType.
     */
    private EventEdition eventEditionCard;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_splash;
    }

    private boolean isFrist = true;

    @Override
    protected void initUI() {
        splashView = (SplashView) findView(R.id.sv_spalsh);

        // Skip and natural completion both go to the login screen; a banner click returns whether
        // openDetailByType handled the card's jump type.
        splashView.setSplashListener(new SplashView.SplashListener() {
            @Override
            public void onSkip() {
                    toLoginActivity();
            }

            @Override
            public void onComplete() {
                    toLoginActivity();
            }

            @Override
            public boolean onBannerClicked() {
               return openDetailByType(eventEditionCard);
            }
        });

        //埋点
        if (Sp.getBoolean(SplashActivity.this, "APP_isFirst", true)) {
            // Event 1028 is reported only while the stored flag is missing or true; storing false
            // right after means later launches skip the report.
            BehaviorManager.getInstance().behaviorReport(this, 1028);
            Sp.putBoolean(SplashActivity.this, "APP_isFirst", false);
        }
    }

    /**
     * Passes this activity's data URI and extras on to LoginActivity, then finishes so the splash
     * screen is not returned to.
     */
    private void toLoginActivity(){
        Uri data = getIntent().getData();
        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
        intent.setData(data);
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }

    @Override
    protected void initData() {
        eventEditionCardDao = new EventEditionCardDao();
        checkShowPoster();
    }

    private void checkShowPoster() {
        // The database lookup runs on an io thread and its Boolean result is delivered on the main
        // thread. There the picture is loaded only when a card was found, while welcome runs in
        // both cases.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe( ObservableEmitter<Boolean> emitter) throws Exception {
                eventEditionCard = isShowPoster();
                if (isShowPoster) {
                    posterUrl = eventEditionCard.getPictureUrl();
                    FLog.json("广告链接：", posterUrl);
                    emitter.onNext(true);
                } else {
                    emitter.onNext(false);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean id)throws Exception {
                if (id) {
                    FLog.json("开始显示");
                    splashView.loadPictrue(posterUrl);
                }
                welcome();
            }
        });
    }

    /**
     * Returns the first card whose id is non-null and whose picture URL is non-empty, setting
     * isShowPoster as a side effect. For example, with cards [id null, id set with URL] the second
     * is returned; a null or empty list, or no match, returns null and leaves the flag unchanged.
     */
    private EventEdition isShowPoster() {
        eventEditionCardList = eventEditionCardDao.getEventEditionCards(this);
        if (eventEditionCardList != null && eventEditionCardList.size() > 0) {

            for (EventEdition edition : eventEditionCardList) {
                if (edition.getId() != null && !TextUtils.isEmpty(edition.getPictureUrl()))
                {
                    isShowPoster = true;
                    return edition;
                }
            }
            LogHelper.logE("ATU", "长度：" + eventEditionCardList.size());
        }
        LogHelper.logE("ATU", "长度为0");
        return null;
    }

    private void welcome() {
        // All three permissions are requested in one call; the poster-or-login decision waits for
        // the grant callback, so nothing moves on until the user answers.
        Acp.getInstance(this).request(new AcpOptions.Builder().setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA

        ).build(), new AcpListener() {
            @Override
            public void onGranted() {
                goHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isShowPoster) {//显示广告界面
                            // Fades the poster in over 500 ms with no start delay, then lets
                            // SplashView take over until skip or completion.
                            animationController.fadeIn(splashView, 500, 0);
                            splashView.show();
                        } else {//跳转下一页面
                            toLoginActivity();
                        }
                    }
                }, 800);
            }

            @Override
            public void onDenied(List<String> permissions) {
                SplashActivity.this.finish();
            }
        });
    }

    /**
     * LoginActivity is started before each jump so that it sits under the target screen. Only
     * "exh", "prd" and "link" are handled; any other type, or none, returns false and nothing is
     * opened.
     */
    public boolean openDetailByType(EventEdition eventEditionCard) {
        String jumpType = eventEditionCard.getJumpType();
        LogHelper.logE("ATU","类型："+jumpType);
        // A null jump type is mapped to the empty string because switching on a null String
        // throws; it then falls to default and returns false.
        switch (jumpType == null ? "" : jumpType) {
            case "exh":
            LogHelper.logE("ATU","我是展商");
                toLoginActivity();
                ARouterJump.jumpCompany(eventEditionCard.getJumpLink(),eventEditionCard.getEventCode());
                break;
            case "prd":
            LogHelper.logE("ATU","我是产品");
                toLoginActivity();
                ARouterJump.jumpProduct(eventEditionCard.getJumpLink(),eventEditionCard.getEventCode());
                break;
            case "link":
                toLoginActivity();
                //启动网页
                NormalWebActivity.actionStart(SplashActivity.this, eventEditionCard.getJumpLink(),null);
                break;
            default:
                return false;
        }
        return true;
    }
    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent keyEvent)
    {
        // Key code 4 is KeyEvent.KEYCODE_BACK; consuming it keeps the back button from leaving the
        // splash, while other keys get default handling.
        if(4==KeyCode)
        {
            return true;
        }
        else return super.onKeyDown(KeyCode,keyEvent);
    }
}
