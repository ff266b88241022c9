/*
 * Keeps the current activity and a view controller so login state can be checked, the login page
 * opened, or a saved login restored. Auto login reads a stored GID and posts it to the server. On
 * success it replaces the shared user info in _StaticValue and then saves the returned GID again.
 */
package com.example.linqishipin_dajishi;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.linqishipin_dajishi.Models.MK_YH_YongHu;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;

public class _DengLu {
    /**
     * Static, so every new instance overwrites the activity that the request callbacks use.
     */
    public static AppCompatActivity appCompatActivity;
    Standard_ViewKit_Control VC;

    public _DengLu(AppCompatActivity appCompatActivity, Standard_ViewKit_Control vc) {
        _DengLu.appCompatActivity = appCompatActivity;
        //VC 是控件控制对象
        this.VC = vc;
        // IsFinsh is static, so each construction resets the flag for all users of this class.
        IsFinsh = false;
    }

    public _DengLu(AppCompatActivity appCompatActivity, Standard_ViewKit_Control vc, boolean fh) {
        _DengLu.appCompatActivity = appCompatActivity;
        //VC 是控件控制对象
        this.VC = vc;
        IsFinsh = false;
        IsFinsh = fh;//登录后是否关闭页面
    }

    //是否登录状态
    public boolean IsLogin() {
        // Logged in means only that the shared user info holds a non-empty GID.
        return !_StaticValue.MK_YH_YongHu_XinXi.GID.equals("");
    }

    //是否关闭页面
    public static boolean IsFinsh = false;

    //跳转到登录页面
    public void Login() {
        VC.StartActivity(Page_DengLu.class);
    }

    //自动登录
    public void AutoLogin() {
        String gid = VC.KVRead("LoginGID");
        // With no saved GID, no request is sent and the user stays logged out.
        if (gid.equals("")) return;
        MK_YH_YongHu yh = new MK_YH_YongHu();
        yh.GID = gid;
        // Only GID is set on the model, so the request body carries just the saved identifier.
        String json = JSON.toJSONString(yh);
        try {
            VC.HttpRequest_PostS("ZDDL", json,
                    new Runnable() {
                        @Override
                        public void run() {
                            // Both the transport State and the business code 0000 must pass before
                            // the user is accepted.
                            if (VC.responseMsg.State && VC.responseMsg.Code.equals("0000")) {
                                // The whole shared user object is replaced, so other pages read
                                // the server's data from here on.
                                _StaticValue.MK_YH_YongHu_XinXi = JSONObject.parseObject(VC.responseMsg.RData, MK_YH_YongHu.class);
                                // The key-value write is posted to the UI thread instead of
                                // running inside the request callback.
                                appCompatActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        VC.KVWrite("LoginGID", _StaticValue.MK_YH_YongHu_XinXi.GID);
                                    }
                                });
                            }
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {

                        }
                    }
            );
        } catch (Exception e) {

        }
    }
}
