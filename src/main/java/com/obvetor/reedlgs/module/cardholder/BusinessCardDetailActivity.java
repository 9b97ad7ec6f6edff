/*
 * Shows one business card passed in the "BusinessCard" intent extra and lets the user open it for
 * editing. The card's name and company are drawn as one styled line, and each other field goes
 * into its own key-value row. The edit button starts BusinessCardEditActivity for a result, and
 * when a changed card comes back it replaces the stored one and redraws the screen. Leaving by the
 * title's left button or the back key always returns the current card to the caller through
 * goFinish.
 */
package com.obvetor.reedlgs.module.cardholder;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.obvetor.base.utils.SpanUtil;
import com.obvetor.reed.R;
import com.obvetor.reslib.common.bean.db.BusinessCard;
import com.obvetor.reslib.common.widget.rc.KeyValueView;
import com.obvetor.reslib.constant.RequestCode;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

/**
 * 简     述：名片夹 名片详情
 */
public class BusinessCardDetailActivity extends BaseTitleActivity {

  /**
   * Card being shown. It is replaced when the edit screen returns a newer card, so goFinish always
   * hands back the latest copy.
   */
  private BusinessCard businessCard;

  @Override protected void beforeOnCreate(Bundle savedInstanceState) {
    super.beforeOnCreate(savedInstanceState);
    Intent intent = getIntent();
    businessCard = ((BusinessCard) intent.getSerializableExtra("BusinessCard"));
  }

  @Override protected int setBodyViewId() {
    return R.layout.activity_business_card_detail;
  }

  private TextView mTvNameCompany;
  private KeyValueView mKvvPosition, mKvvPhone, mKvvTel;
  private KeyValueView mKvvAddress, mKvvEmail, mKvvWebsite, mKvvFax, mKvvPostcode;

  @Override protected void initBodyUI() {
    setTitleText(getResources().getString(R.string.business_card_details));
    // This intent carries no "Type" extra, so the edit screen falls back to its default of 1 and
    // opens in edit mode with this card.
    setRightText(getResources().getString(R.string.edit), view -> {
      Intent intent = new Intent(getApplicationContext(), BusinessCardEditActivity.class);
      intent.putExtra("BusinessCard", businessCard);
      startActivityForResult(intent, RequestCode.REQUEST_OK);
    });
    // The left button and the back key both end through goFinish, so the caller gets the card back
    // either way.
    setLeftClickListener(view -> goFinish());

    mTvNameCompany = findViewById(R.id.tv_name_company);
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
    refreshUI();
  }

  private void refreshUI() {
    // Each setFontSize and setForegroundColor call styles the text appended just before it: the
    // name at sp_24, the slash at sp_17, and the company name at sp_12 in a lighter color.
    SpannableStringBuilder span = new SpanUtil().append(businessCard.getName())
        .setFontSize(getResources().getDimensionPixelSize(R.dimen.sp_24))
        .setForegroundColor(0xFF3E3A39)
        .append("/")
        .setFontSize(getResources().getDimensionPixelSize(R.dimen.sp_17))
        .setForegroundColor(0xFF3E3A39)
        .append(businessCard.getCompanyName())
        .setFontSize(getResources().getDimensionPixelSize(R.dimen.sp_12))
        .setForegroundColor(0xFF766D6B)
        .create();
    mTvNameCompany.setText(span);
    mKvvPosition.setVaue(businessCard.getPosition());
    mKvvPhone.setVaue(businessCard.getPhone());
    mKvvTel.setVaue(businessCard.getTelephone());
    mKvvAddress.setVaue(businessCard.getAddress());
    mKvvEmail.setVaue(businessCard.getEmail());
    mKvvWebsite.setVaue(businessCard.getWebsite());
    mKvvFax.setVaue(businessCard.getFax());
    mKvvPostcode.setVaue(businessCard.getPostalCode());
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a RESULT_OK answer to the edit request is used. If the result holds no card, the
    // current card and the display stay unchanged.
    if (requestCode == RequestCode.REQUEST_OK && resultCode == RESULT_OK) {
      BusinessCard item = (BusinessCard) data.getSerializableExtra("BusinessCard");
      if (item != null) {
        businessCard = item;
        refreshUI();
      }
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back is consumed here so the screen closes through goFinish with a result, not through the
    // default finish. All other keys go to the superclass.
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        goFinish();
        return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Always reports RESULT_OK, even when nothing was edited, and returns the card under the same
   * "BusinessCard" key it was read from.
   */
  public void goFinish() {
    Intent intent = new Intent();
    intent.putExtra("BusinessCard", businessCard);
    setResult(RESULT_OK, intent);
    finish();
  }
}
