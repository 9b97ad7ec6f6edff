package com.pelvador.rtc;

/**
 * R - Android资源索引类 <p/>
 * 此类的具体内容由Android SDK插件自动生成和更新
 * 请勿手工修改
 *
 */
public final class R {

  // 防止实例化
  private R() {        
  }

  /**
   * string - 字符串资源索引类
   */
  public static final class string {
    
    // 防止实例化
    private string() {            
    }

    /**字符串资源 - 应用程序名称 */
    public static final int app_name = 2131755073; 
  }
}
