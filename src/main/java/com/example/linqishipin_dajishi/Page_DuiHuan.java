/*
 * Redeems a code the user types in. The first button checks login, then checks the code's length.
 * It builds an MK_DHMSY_DuiHuanMa_ShiYong_Log holding the user's GID and the code, serializes it
 * with fastjson and posts it under the name SYDHM. The page closes only on a reply whose code is
 * 0000 and whose state is true. The second button just closes the page.
 */
package com.example.linqishipin_dajishi;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.example.linqishipin_dajishi.Models.MK_DHMSY_DuiHuanMa_ShiYong_Log;
import com.example.linqishipin_dajishi.Package_Standard.Standard_NavigationBar_Type;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;

public class Page_DuiHuan extends AppCompatActivity {
    Standard_ViewKit_Control VC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page__dui_huan);
        VC = new Standard_ViewKit_Control(this, R.id.SNB, Standard_NavigationBar_Type.Page_GengDuo,R.id.BT, "兑换");
        VC.LRTextHint(R.id.LR_DuiHuanMa,"兑换码","请输入兑换码");
        VC.BtnSet(R.id.Btn,"立即兑换",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at click time rather than in onCreate, so the page can be
                // opened while logged out.
                if(_StaticValue.MK_YH_YongHu_XinXi.GID.equals("")) {
                    new _DengLu(Page_DuiHuan.this, VC).Login();
                    return;
                }

                String duiHuanMa=VC.LRGet(R.id.LR_DuiHuanMa);
                // Codes of 6 to 18 characters, inclusive, pass. A 5-character code is rejected
                // with a message and nothing is sent.
                if(duiHuanMa.length()<6||duiHuanMa.length()>18) {
                    VC.MessageBox("兑换码不正确");
                    return;
                }

                MK_DHMSY_DuiHuanMa_ShiYong_Log jiLu=new MK_DHMSY_DuiHuanMa_ShiYong_Log();
                jiLu.GID_YH_YongHu=_StaticValue.MK_YH_YongHu_XinXi.GID;
                jiLu.DuiHuanMa=duiHuanMa;
                String nr= JSON.toJSONString(jiLu);

                // Both callbacks read responseMsg after the request. The first one decides between
                // closing and staying, and the second one only shows the message.
                VC.HttpRequest_PostS("SYDHM", nr, new Runnable() {
                    @Override
                    public void run() {
                        // Both conditions must hold. A 0000 code with State false falls to the
                        // else branch, shows the message and leaves the page open for another try.
                        if(VC.responseMsg.Code.equals("0000")&&VC.responseMsg.State) {
                            VC.MessageBox(VC.responseMsg, new Runnable() {
                                @Override
                                public void run() {
                                    // finish runs only after the success message has been shown,
                                    // because it is passed as that message's follow-up.
                                    finish();
                                }
                            });
                        } else {
                            VC.MessageBox(VC.responseMsg);
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        VC.MessageBox(VC.responseMsg);
                    }
                });
            }
        },"返回",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
