package com.example.linqishipin_dajishi;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Login means; holds the WeChat API that Page_DengLu creates and WXEntryActivity hands its
 * intents to.
 */
public class Page_DengLu_FangShi {
    //微信API
    public static IWXAPI iwxapi;
}
