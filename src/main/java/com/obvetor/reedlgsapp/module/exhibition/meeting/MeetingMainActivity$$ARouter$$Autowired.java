/*
 * Copies the launching intent's "extra" string into MeetingMainActivity.extra whenever
 * ARouter.getInstance().inject is called on that activity; the field stays null when the intent
 * has no such extra.
 */
package com.obvetor.reedlgsapp.module.exhibition.meeting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MeetingMainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MeetingMainActivity substitute = (MeetingMainActivity)target;
    substitute.extra = substitute.getIntent().getStringExtra("extra");
  }
}
