package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/** Stand-in for the old WeChat SDK's PayResp (not the real SDK): the payment response type. */
public class PayResp extends BaseResp {
}
