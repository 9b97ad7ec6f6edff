/*
 * Copies the launching Intent's "extra" string into the activity's extra field when ARouter
 * injects the activity. It also looks up ARouter's SerializationService before the copy.
 */
package com.obvetor.reedlgsapp.module.exhibition.customerservice;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChooseCustomerServiceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChooseCustomerServiceActivity substitute = (ChooseCustomerServiceActivity)target;
    substitute.extra = substitute.getIntent().getStringExtra("extra");
  }
}
