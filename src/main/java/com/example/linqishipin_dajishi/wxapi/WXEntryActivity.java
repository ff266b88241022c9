/*
 * Receives WeChat SDK callbacks by handing each intent, whether at creation or on reuse, to the
 * shared IWXAPI in Page_DengLu_FangShi, which calls back onReq or onResp. onResp records the
 * response in the static MEA holder, runs whichever callback was set there beforehand, then closes
 * the activity.
 */
package com.example.linqishipin_dajishi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.linqishipin_dajishi.Page_DengLu_FangShi;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	/*******【静态变量】*******/
	public static M_WXEA MEA=new M_WXEA();
	
	// 技能==■==创建==■==
	/***
	 * 创建
	 */
	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		Page_DengLu_FangShi.iwxapi.handleIntent(getIntent(), this);
	}
	
	// 技能==■==请求==■==
	/***
	 * 请求
	 */
	@Override
	public void onReq(BaseReq req) {
		req.getType();
	}
	
	// 技能==■==响应==■==
	/***
	 * 响应
	 */
	@Override
	public void onResp(BaseResp resp) {
		MEA.baseResp=resp;
		// Any code other than ERR_OK, such as a user cancel or denial, takes the error path.
		if(resp.errCode!=BaseResp.ErrCode.ERR_OK) {
			MEA.runnableError.run();
			finish();
		} else {
			MEA.runnableSuccess.run();
			finish();
		}
	}
	
	// 技能==■==新的意图==■==
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls return this one.
		setIntent(intent);
		Page_DengLu_FangShi.iwxapi.handleIntent(intent, this);
	}
}
