/*
 * Holds the success and error callbacks and the latest WeChat response.
 */
package com.example.linqishipin_dajishi.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class M_WXEA {
    public Runnable runnableSuccess;
    public Runnable runnableError;
    public BaseResp baseResp;
}
