/*
 * Declares an empty subclass of JPush's JCommonService with no added behavior.
 */
package cn.elrefen.hnc.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
