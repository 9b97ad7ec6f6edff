/*
 * Fills VisitorListActivity's extra field from the launching Intent's "extra" string when ARouter
 * injects the activity, after first looking up ARouter's SerializationService.
 */
package com.obvetor.reedlgsapp.module.visitor;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VisitorListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VisitorListActivity substitute = (VisitorListActivity)target;
    substitute.extra = substitute.getIntent().getStringExtra("extra");
  }
}
