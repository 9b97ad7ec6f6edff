/*
 * Injects routing arguments: it looks up the router's serialization service, then casts the target
 * to the statistics activity and copies the Intent's "extra" string into its extra field.
 */
package com.obvetor.reedlgs.module;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ScanStatisticsactivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ScanStatisticsactivity substitute = (ScanStatisticsactivity)target;
    substitute.extra = substitute.getIntent().getStringExtra("extra");
  }
}
