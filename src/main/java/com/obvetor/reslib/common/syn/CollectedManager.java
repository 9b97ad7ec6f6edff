/*
 * Synchronises the user's collected items in both directions for six kinds: companies, products,
 * sessions, event editions, news and web pages, each kept by its own DAO. The upload path queries
 * every kind for rows not yet sent and posts them all as one JSON parameter. On an OK reply it
 * flags each sent row and upserts it back, kind by kind. The download path fetches the server's
 * collects and hands each kind's list to its DAO's init upsert on a background task. Both paths
 * read the signed-in user from the application and run independently, and neither reports results
 * to the caller.
 */
package com.obvetor.reslib.common.syn;

import android.content.Context;

import com.obvetor.base.utils.thread.ThreadMgr;
import com.obvetor.reslib.common.bean.RequestJson;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.db.CompanyCollect;
import com.obvetor.reslib.common.bean.db.EventEditionCollect;
import com.obvetor.reslib.common.bean.db.News;
import com.obvetor.reslib.common.bean.db.ProductCollect;
import com.obvetor.reslib.common.bean.db.SessionCollect;
import com.obvetor.reslib.common.bean.db.WebBean;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;
import com.obvetor.reslib.common.bean.reedconnect.GetCollectResponse;
import com.obvetor.reslib.common.db.dao.CompanyCollectDao;
import com.obvetor.reslib.common.db.dao.EventCollectDao;
import com.obvetor.reslib.common.db.dao.NewsCollectDao;
import com.obvetor.reslib.common.db.dao.ProductCollectDao;
import com.obvetor.reslib.common.db.dao.SessionCollectDao;
import com.obvetor.reslib.common.db.dao.WebDao;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.framework.base.BaseMyApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CollectedManager {
    private static CollectedManager instance;

    public static CollectedManager getInstance() {
        if (instance == null) {
            instance = new CollectedManager();
        }
        return instance;
    }

    private CollectedManager() {
    }


    /**
     * Returns early when no user is signed in or the user id is empty. Each of the six lists is
     * queried once up front and captured by the callback. The rows flagged afterwards are
     * therefore the ones that were sent, even if new collects are added while the request is in
     * flight.
     */
    public void  collectedUpload(final Context context) {

        final  UserBean userBean = BaseMyApplication.getUserInfoBean(context);
        if (userBean ==null ||userBean.getUserId() ==null || "".equals(userBean.getUserId())){return;}
        final CompanyCollectDao companyCollectDao = new CompanyCollectDao();
        final ProductCollectDao productCollectDao = new ProductCollectDao();
        final SessionCollectDao sessionCollectDao = new SessionCollectDao();
        final NewsCollectDao newsCollectDao = new NewsCollectDao();
        final WebDao WebDaoIs = new WebDao();
        final EventCollectDao eventCollectDao = new EventCollectDao();
        // Form parameters for the request: the collect JSON under objJson, plus the user id and
        // session id.
        final Map<String,String> map= new HashMap<>();
        //公司
        final List<CompanyCollect> companyCollectBean =  companyCollectDao.querryIsUpdata(context,userBean.getUserId());
        //产品
        final List<ProductCollect> productCollectBean =  productCollectDao.querryIsUpdata(context,userBean.getUserId());
        //Session
        final List<SessionCollect> sessionCollectBean =  sessionCollectDao.querryIsUpdata(context,userBean.getUserId());
        //event
        final  List<EventEditionCollect>  eventCollectBean =eventCollectDao.querryIsUpdata(context,userBean.getUserId());
        final  List<News>   newsList= newsCollectDao.querryIsUpdata(context,userBean.getUserId());
        final  List<WebBean>   webBeanList= WebDaoIs.querryIsUpdata(context,userBean.getUserId());

        //需要上传的数据
        if(companyCollectBean.size() >0  || productCollectBean.size() > 0||sessionCollectBean.size() >0 || eventCollectBean.size() >0 ||newsList.size() >0 || webBeanList.size()> 0) {

            // The arguments pass events before sessions, unlike the query order above. Keep them
            // in RequestJson.collectJson's parameter order when adding a kind.
            String jsonString = RequestJson.collectJson(companyCollectBean, productCollectBean, eventCollectBean, sessionCollectBean,newsList,webBeanList);
            map.put("objJson",jsonString);
            map.put("userId",userBean.getUserId());
            map.put("sessionId",userBean.getSessionId());
            HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/collectTargetIds.do").params(map).builder().asyn(new InvalidUserCallBack<BaseResp3>() {
                // Errors are swallowed; unsent rows keep their not-uploaded flag and are posted
                // again on the next call.
                @Override
                public void onError(Call call, Exception e) {

                }

                @Override
                public void onResponse(BaseResp3 response) {
                    // On any result other than OK nothing is flagged, so the same rows are posted
                    // again next time.
                    if ("OK".equalsIgnoreCase(response.getResult())) {
                        // Each kind is flagged and upserted separately, and only when it had
                        // pending rows, so empty kinds cause no database write.
                        if (companyCollectBean.size() > 0) {
                            for (CompanyCollect companyCollect : companyCollectBean) {
                                companyCollect.setIsUpdata(1);
                            }
                            companyCollectDao.upsert(context, companyCollectBean);
                        }
                        if (productCollectBean.size() > 0) {
                            for (ProductCollect productCollect : productCollectBean) {
                                productCollect.setIsUpdata(1);
                            }
                            productCollectDao.upsert(context, productCollectBean);
                        }
                        if (sessionCollectBean.size() > 0) {
                            for (SessionCollect sessionCollect : sessionCollectBean) {
                                sessionCollect.setIsUpdata(1);
                            }
                            sessionCollectDao.upsert(context, sessionCollectBean);
                        }
                        if (eventCollectBean.size() > 0) {
                            for (EventEditionCollect eventEditionCollect : eventCollectBean) {
                                eventEditionCollect.setIsUpdata(1);
                            }
                            eventCollectDao.upsert(context, eventCollectBean);
                        }


                        if (newsList.size() > 0) {
                            for (News news : newsList) {
                                news.setIsUpdata(1);
                            }
                            newsCollectDao.upsert(context, newsList);
                        }
                        if (webBeanList.size() > 0) {
                            for (WebBean news : webBeanList) {
                                news.setIsUpdata(1);
                            }
                            WebDaoIs.upsert(context, webBeanList);
                        }
                    }
                }
            });



        }
    }



        /**
         * Unlike the upload, only a missing user bean stops this call. The user id and session id
         * are put in the map as they are, including null or empty values.
         */
        public void   collectedDownload(final Context context) {
            final UserBean userInfoBean = BaseMyApplication.getUserInfoBean(context);
            if (userInfoBean ==null){return; }

            final Map<String,String> map = new HashMap<>();
            map.put("userId",userInfoBean.getUserId());
            map.put("sessionId",userInfoBean.getSessionId());

            // Errors are ignored, and no local data changes on failure.
            HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/getMyCollects.do").params(map).builder().asyn(new InvalidUserCallBack<GetCollectResponse>() {
                @Override
                public void onError(Call call, Exception e) {

                }

                @Override
                public void onResponse(final GetCollectResponse response) {

                    // The DAO writes run as a task on ThreadMgr rather than inside the HTTP
                    // callback, so the callback returns before any rows are stored.
                    ThreadMgr.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            CompanyCollectDao companyCollectDao  = new CompanyCollectDao();
                            EventCollectDao eventCollectDao  = new EventCollectDao();
                            ProductCollectDao productCollectDao  = new ProductCollectDao();
                            SessionCollectDao  sessionCollectDao  = new SessionCollectDao();
                            NewsCollectDao newsCollectDao =new  NewsCollectDao();
                            WebDao webDao = new WebDao();

                            // A null response or result list skips every write. Otherwise all six
                            // DAO calls run in order, each given its kind's list from the result
                            // and the signed-in user's id.
                            if(response  !=null &&  response.getResultList() != null) {


                                //公司
                                companyCollectDao.initupsert(context, response.getResultList().getCompanyProfile(), userInfoBean.getUserId());
                                //event
                                eventCollectDao.Initupsert(context, response.getResultList().getEvent(), userInfoBean.getUserId());
                                //产品
                                productCollectDao.Initupsert(context, response.getResultList().getProduct(), userInfoBean.getUserId());
                                //sessiom
                                sessionCollectDao.Initupsert(context, response.getResultList().getSession(), userInfoBean.getUserId());
                                //新闻
                                newsCollectDao.Initupsert(context, response.getResultList().getNews(), userInfoBean.getUserId());
                                //官网
                                webDao.Inupsert(context, response.getResultList().getWeb(), userInfoBean.getUserId());
                            }

                        }
                    });



                }
            });
        }

}
