/*
 * Edits a business card in one of two modes, chosen by the "Type" extra: 0 sends a photo to an OCR
 * service and fills the form from the recognized fields, and 1 loads an existing card into the
 * form. beforeOnCreate sets up the card, and initData then either fills the form or starts
 * recognition, whose reply replaces the card and redraws the form. On save, the form is checked
 * and copied onto the card, and the card is posted to the server. Whatever the outcome, the card
 * is upserted into the local store, and the screen finishes with RESULT_OK and the card.
 */
package com.obvetor.reedlgs.module.cardholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obvetor.base.utils.RegexUtil;
import com.obvetor.reed.R;
import com.obvetor.reedlgs.common.bean.RecogBean;
import com.obvetor.reedlgs.common.bean.resp.SaveBusinessCardResp;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.db.BusinessCard;
import com.obvetor.reslib.common.db.dao.BusinessCardDao;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.widget.rc.KeyValueView;
import com.obvetor.reslib.framework.base.BaseMyApplication;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class BusinessCardEditActivity extends BaseTitleActivity {
  private int mType;//类型，0：识别后生成名片，1：编辑名片
  private String mPath;//图片路径
  private String mCompanyProfileId;//企业id
  private BusinessCard businessCard;
  /**
   * Local store that every save outcome writes to, whether the request succeeds, fails or errors.
   */
  private BusinessCardDao businessCardDao = new BusinessCardDao();
  private UserBean userInfoBean;

  /**
   * Opens in edit mode (Type 1) for a result. The edited card comes back through goFinish.
   */
  public static void actionStartUpdate(Activity activity, BusinessCard item, int requestCode) {
    Intent intent = new Intent(activity, BusinessCardEditActivity.class);
    intent.putExtra("BusinessCard", item);
    intent.putExtra("Type", 1);
    activity.startActivityForResult(intent, requestCode);
  }

  /**
   * Opens in recognition mode (Type 0) with an image path and company id. It is started without a
   * result request, so the RESULT_OK set by goFinish never reaches this caller.
   */
  public static void actionStartSave(Context context, String path, String item) {
    Intent intent = new Intent(context, BusinessCardEditActivity.class);
    intent.putExtra("Path", path);
    intent.putExtra("CompanyProfileId", item);
    intent.putExtra("Type", 0);
    context.startActivity(intent);
  }

  @Override protected void beforeOnCreate(Bundle savedInstanceState) {
    super.beforeOnCreate(savedInstanceState);
    userInfoBean = BaseMyApplication.getUserInfoBean(getApplicationContext());
    Intent intent = getIntent();
    // Defaults to 1, so a caller that sends only a card, like the detail screen, gets edit mode.
    mType = intent.getIntExtra("Type", 1);
    if (mType == 1) {
      businessCard = ((BusinessCard) intent.getSerializableExtra("BusinessCard"));
    } else {
      mPath = intent.getStringExtra("Path");
      mCompanyProfileId = intent.getStringExtra("CompanyProfileId");
      // the card the form fills by hand when recognition reads nothing
      businessCard = new BusinessCard();
      businessCard.setCompanyProfileId(mCompanyProfileId);
      businessCard.setUserId(userInfoBean.getUserId());
    }
  }

  @Override protected int setBodyViewId() {
    return R.layout.activity_business_card_edit;
  }

  private KeyValueView mKvvName, mKvvCompany, mKvvPosition, mKvvPhone;
  private KeyValueView mKvvTel, mKvvAddress, mKvvEmail, mKvvWebsite, mKvvFax, mKvvPostcode;

  @Override protected void initBodyUI() {
    if (mType == 1) {
      setTitleText(getResources().getString(R.string.edit_business_card));
    } else {
      setTitleText(getResources().getString(R.string.result));
    }
    setRightText(getResources().getString(R.string.save), view -> {
      saveOrUpdate();
    });

    mKvvName = findViewById(R.id.kvv_name);
    mKvvCompany = findViewById(R.id.kvv_company);
    mKvvPosition = findViewById(R.id.kvv_position);
    mKvvPhone = findViewById(R.id.kvv_phone);

    mKvvTel = findViewById(R.id.kvv_tel);
    mKvvAddress = findViewById(R.id.kvv_address);
    mKvvEmail = findViewById(R.id.kvv_email);
    mKvvWebsite = findViewById(R.id.kvv_website);
    mKvvFax = findViewById(R.id.kvv_fax);
    mKvvPostcode = findViewById(R.id.kvv_postcode);
  }

  @Override protected void initData() {
    super.initData();
    if (mType == 1) {
      updateUI();
    } else {
      File file = new File(mPath);
      // If the image file is missing, no request is made. The form stays empty over the blank
      // card, so the user can still type the fields and save.
      if (file.exists()) {
        recog(file);
      } else {
        showShortToast("识别失败");
      }
    }
  }

  private void updateUI() {
    // In edit mode a missing "BusinessCard" extra leaves the card null, and the form is then
    // simply left empty.
    if (businessCard == null) return;
    mKvvName.setVaue(businessCard.getName());
    mKvvCompany.setVaue(businessCard.getCompanyName());
    mKvvPosition.setVaue(businessCard.getPosition());
    mKvvPhone.setVaue(businessCard.getPhone());
    mKvvTel.setVaue(businessCard.getTelephone());
    mKvvAddress.setVaue(businessCard.getAddress());
    mKvvEmail.setVaue(businessCard.getEmail());

    mKvvWebsite.setVaue(businessCard.getWebsite());
    mKvvFax.setVaue(businessCard.getFax());
    mKvvPostcode.setVaue(businessCard.getPostalCode());
  }

  /**
   * Reads the form, checks it, writes the values onto the shared card and posts it. Every response
   * path stores the card locally and closes the screen.
   */
  private void saveOrUpdate() {
    String name = mKvvName.getValue();
    String company = mKvvCompany.getValue();
    String position = mKvvPosition.getValue();
    String phone = mKvvPhone.getValue();

    String tel = mKvvTel.getValue();
    String address = mKvvAddress.getValue();
    String email = mKvvEmail.getValue();
    String website = mKvvWebsite.getValue();
    String fax = mKvvFax.getValue();
    String postalCode = mKvvPostcode.getValue();

    // The name is checked before the phone. The first failure shows a toast and returns before the
    // card or the network is touched.
    if (TextUtils.isEmpty(name)) {
      showShortToast(getResources().getString(R.string.name_can_be_empty));
      return;
    }
    if (!RegexUtil.checkPhone(phone)) {
      showShortToast(getResources().getString(R.string.phone_num_invalid));
      return;
    }

    // The form values are copied onto the card before the request, so the local store and the
    // returned result hold the user's edits even when the server rejects them.
    showLoadingDialog("");
    businessCard.setName(name);
    businessCard.setPhone(phone);
    businessCard.setPosition(position);

    businessCard.setCompanyName(company);
    businessCard.setAddress(address);
    businessCard.setTelephone(tel);
    businessCard.setFax(fax);
    businessCard.setWebsite(website);
    businessCard.setEmail(email);
    businessCard.setPostalCode(postalCode);

    // Builds a combined key by plain string concatenation: user id "u1", company profile id "c9"
    // and name "Li" give "u1c9Li". A null part becomes the text "null".
    businessCard.setUserIdcompanyProfileIdname(
        businessCard.getUserId() + businessCard.getCompanyProfileId() + businessCard.getName());

    Map<String, String> params = new HashMap<>();
    params.put("name", businessCard.getName());
    params.put("phone", businessCard.getPhone());
    params.put("position", businessCard.getPosition());
    params.put("companyName", businessCard.getCompanyName());
    params.put("address", businessCard.getAddress());

    params.put("telephone", businessCard.getTelephone());
    params.put("fax", businessCard.getFax());
    params.put("website", businessCard.getWebsite());
    params.put("email", businessCard.getEmail());
    params.put("postalCode", businessCard.getPostalCode());

    // Sent as "0" for a card made from recognition or "1" for an edited card.
    params.put("type", mType + "");
    params.put("companyProfileId", businessCard.getCompanyProfileId());
    params.put("accountId", userInfoBean.getUserId());
    // The current user's id is sent both as accountId and as userId, whatever user id the card
    // itself holds.
    params.put("userId", userInfoBean.getUserId());
    params.put("sessionId", userInfoBean.getSessionId());
    params.put("businessCardId", businessCard.getBusinessCardId());
    HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/user/saveOrUpdateBusinessCard")
        .params(params)
        .builder()
        .asyn(new InvalidUserCallBack<SaveBusinessCardResp>() {
          @Override
          public void onResponse(SaveBusinessCardResp response) {
            dismissLoadingDialog();
            if (HttpAPI2.isSuccess(response)) {
              showShortToast(getResources().getString(R.string.success) + "！！！" + response.getResultDesc());

              // The id in the response becomes the card's businessCardId, so a card made in this
              // screen carries the server's id from here on.
              businessCard.setBusinessCardId(response.getResultList().getBusinessCardId());
              // Only the success path sets IsUpdata to 1. The failure and error paths store the
              // card with whatever value it already had.
              businessCard.setIsUpdata(1);
              List<BusinessCard> list = new ArrayList<>();
              list.add(businessCard);
              businessCardDao.upsert(getApplicationContext(),list);
            } else {
              // A rejected save still keeps the user's edits in local storage, and the server's
              // message is shown.
              List<BusinessCard> list = new ArrayList<>();
              list.add(businessCard);
              businessCardDao.upsert(getApplicationContext(),list);
              showShortToast(response.getResultDesc());
            }
            // Runs for both success and rejection, so the screen closes after any server reply.
            goFinish();
          }
          @Override
          public void onError(Call call, Exception e) {
            // Network or parse errors follow the same pattern: show the message, store the card
            // locally, and close.
            dismissLoadingDialog();
            showShortToast(e.getMessage());
            List<BusinessCard> list = new ArrayList<>();
            list.add(businessCard);
            businessCardDao.upsert(BusinessCardEditActivity.this,list);
            goFinish();
          }
        });
  }

  /**
   * Uploads the image with fixed form fields and asks for JSON. The host is read from the system
   * property "reedlgs.host", with a built-in default.
   */
  private void recog(File file) {
    showLoadingDialog("");
    Map<String, Object> params = new HashMap<>();
    params.put("file", file);
    params.put("key", "YOUR_NETOCR_KEY");
    params.put("secret", "YOUR_NETOCR_SECRET");
    params.put("typeId", "20");
    params.put("format", "json");
    HttpAPI2.post(System.getProperty("reedlgs.host", "https://netocr.com/"), "api/recog.do")
        .body(params, null)
        .builder()
        .asyn(new InvalidUserCallBack<RecogBean>() {
          @Override
          public void onResponse(RecogBean response) {
            // The form is filled before the loading dialog closes.
            parseRecog(response);
            dismissLoadingDialog();
          }
          @Override
          public void onError(Call call, Exception e) {
            // On error the form keeps the blank card from beforeOnCreate, so fields can still be
            // entered by hand.
            showShortToast(e.getMessage());
            dismissLoadingDialog();
          }
        });
  }

  private void parseRecog(RecogBean recogBean) {
    StringBuffer stringBuffer = new StringBuffer();
    // Only a reply whose message status is 0 is used. Any other reply leaves the current card and
    // form as they are.
    if (recogBean != null && recogBean.getMessage().getStatus() == 0) {
      ArrayList<RecogBean.Cardsinfo> infos = recogBean.getCardsinfo();
      // A fresh card replaces the placeholder, with the same company profile id and user id
      // attached again.
      businessCard = new BusinessCard();
      businessCard.setCompanyProfileId(mCompanyProfileId);
      businessCard.setUserId(userInfoBean.getUserId());
      Iterator<RecogBean.Cardsinfo> iterator = infos.iterator();
      while (iterator.hasNext()) {
        // Fields are matched by their Chinese description label, across every recognized card in
        // the reply. A later item with the same label overwrites an earlier one, and items with
        // unknown labels are ignored.
        for (RecogBean.Cardsinfo.Items item : iterator.next().getItems()) {
          if (item.getDesc().equalsIgnoreCase("姓名")) {
            businessCard.setName(item.getContent());
          } else if (item.getDesc().equalsIgnoreCase("职务/部门")) {
            businessCard.setPosition(item.getContent());
          } else if (item.getDesc().equalsIgnoreCase("手机")) {
            businessCard.setPhone(item.getContent());
          } else if (item.getDesc().equalsIgnoreCase("公司")) {
            businessCard.setCompanyName(item.getContent());
          } else if (item.getDesc().equalsIgnoreCase("地址")) {
            businessCard.setAddress(item.getContent());
          } else if (item.getDesc().equalsIgnoreCase("电话")) {
            businessCard.setTelephone(item.getContent());
          } else if (item.getDesc().equalsIgnoreCase("电话")) {
            businessCard.setTelephone(item.getContent());
          } else if (item.getDesc().equalsIgnoreCase("传真")) {
            businessCard.setFax(item.getContent());
          } else if (item.getDesc().equalsIgnoreCase("电子邮箱")) {
            businessCard.setEmail(item.getContent());
          } else if (item.getDesc().equalsIgnoreCase("网址")) {
            businessCard.setWebsite(item.getContent());
          } else if (item.getDesc().equalsIgnoreCase("邮编")) {
            businessCard.setPostalCode(item.getContent());
          }
          stringBuffer.append(item.getDesc() + ":" + item.getContent() + "\n");
        }
      }
      // Fills the form from the recognized card so the user can review and correct it before
      // saving.
      updateUI();
    }
  }

  /**
   * Returns the card as it stands, saved or not, with RESULT_OK under the "BusinessCard" key the
   * detail screen reads.
   */
  public void goFinish() {
    Intent intent = new Intent();
    intent.putExtra("BusinessCard", businessCard);
    setResult(RESULT_OK, intent);
    finish();
  }
}
