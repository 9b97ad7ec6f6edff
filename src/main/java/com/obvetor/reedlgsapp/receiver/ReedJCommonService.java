/*
 * Subclasses JPush's JCommonService with no overrides, so all behaviour comes from the library
 * class.
 */
package com.obvetor.reedlgsapp.receiver;

import cn.jpush.android.service.JCommonService;

public class ReedJCommonService extends JCommonService {
}
