package com.example.linqishipin_dajishi;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.linqishipin_dajishi.Models.MK_YH_YongHu;
import com.example.linqishipin_dajishi.Package_Standard.Standard_NavigationBar_Type;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;
import com.example.linqishipin_dajishi.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat login page opened by _DengLu.Login(). WeChat's answer comes back through
 * WXEntryActivity, whose callbacks are set here before the request is sent; the code then goes to
 * the server (WXDL), and _DengLu.IsFinsh decides whether this page closes afterwards.
 */
public class Page_DengLu extends AppCompatActivity {
    Standard_ViewKit_Control VC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page__deng_lu);
        VC = new Standard_ViewKit_Control(this, -1, Standard_NavigationBar_Type.Page_Null, R.id.BT, "登录");

        VC.BtnSet(R.id.Btn, "微信登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXDengLu();
            }
        });
    }

    //微信登录
    private void WXDengLu() {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, _Config.WX_APP_ID, true);
        iwxapi.registerApp(_Config.WX_APP_ID);
        Page_DengLu_FangShi.iwxapi = iwxapi;

        // Both callbacks must be in place before the request leaves, WXEntryActivity runs them.
        WXEntryActivity.MEA.runnableSuccess = new Runnable() {
            @Override
            public void run() {
                if (!(WXEntryActivity.MEA.baseResp instanceof SendAuth.Resp)) {
                    VC.MessageBox("微信登录失败");
                    return;
                }
                MK_YH_YongHu yh = new MK_YH_YongHu();
                yh.WXCode = ((SendAuth.Resp) WXEntryActivity.MEA.baseResp).code;
                String json = JSON.toJSONString(yh);
                VC.HttpRequest_PostS("WXDL", json,
                        new Runnable() {
                            @Override
                            public void run() {
                                if (!VC.responseMsg.Code.equals("0000") || !VC.responseMsg.State) {
                                    VC.MessageBox(VC.responseMsg);
                                    return;
                                }
                                _StaticValue.MK_YH_YongHu_XinXi = JSONObject.parseObject(VC.responseMsg.RData, MK_YH_YongHu.class);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The stored GID is what _DengLu.AutoLogin reads next start.
                                        VC.KVWrite("LoginGID", _StaticValue.MK_YH_YongHu_XinXi.GID);
                                        if (_DengLu.IsFinsh) {
                                            finish();
                                        } else {
                                            VC.MessageBox("登录成功");
                                        }
                                    }
                                });
                            }
                        },
                        new Runnable() {
                            @Override
                            public void run() {
                                VC.MessageBox(VC.responseMsg);
                            }
                        });
            }
        };
        WXEntryActivity.MEA.runnableError = new Runnable() {
            @Override
            public void run() {
                int errCode = WXEntryActivity.MEA.baseResp.errCode;
                if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    VC.MessageBox("已取消微信登录（" + errCode + "）");
                } else {
                    VC.MessageBox("微信登录失败（" + errCode + "）");
                }
            }
        };

        if (!iwxapi.isWXAppInstalled()) {
            VC.MessageBox("未安装微信，无法使用微信登录\n\n请安装微信后再试");
        }

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "linqishipin_denglu";
        iwxapi.sendReq(req);
    }
}
