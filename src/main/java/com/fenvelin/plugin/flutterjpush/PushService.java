/*
 * Empty subclass of the SDK's JCommonService; MessageReceiver starts it for each broadcast.
 */
package com.fenvelin.plugin.flutterjpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
