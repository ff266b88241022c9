/*
 * Password-change page. It reads the new password from its labelled input and posts it as JSON
 * under MMXG, together with the logged-in user's GID. It closes after the success dialog is
 * dismissed. On failure it shows the response and stays open, and the back button closes it.
 */
package com.example.linqishipin_dajishi;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.example.linqishipin_dajishi.Models.MK_YH_YongHu;
import com.example.linqishipin_dajishi.Package_Standard.Standard_NavigationBar_Type;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;

public class Page_XiuGai_MiMa extends AppCompatActivity {
    Standard_ViewKit_Control VC;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page__xiu_gai__mi_ma);

        //新建公共函数对象
        VC=new Standard_ViewKit_Control(this, -1, Standard_NavigationBar_Type.Page_Null,R.id.BT,"");

        //------界面赋值------
        VC.LRTextHint(R.id.LR_MiMa,"当前密码","请输入当前登录密码");
        VC.LRTextHint(R.id.LR_XinMiMa,"新密码","请输入新登录密码");

        VC.BtnSet(R.id.Btn, "修改", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //新建
                MK_YH_YongHu MKYH = new MK_YH_YongHu();
                // Only GID, from the shared login state, and XinMiMa are set on the request object
                // here.
                MKYH.GID=_StaticValue.MK_YH_YongHu_XinXi.GID;
                MKYH.XinMiMa=VC.LRGet(R.id.LR_XinMiMa);
                String RequestJsonStr= JSON.toJSONString(MKYH);
                VC.HttpRequest_PostS("MMXG", RequestJsonStr, new Runnable() {
                    @Override
                    public void run() {
                        // Success requires code 0000 and State true. finish runs from the dialog
                        // callback, so the page stays open until the user dismisses the message.
                        if (VC.responseMsg.Code.equals("0000") &&VC.responseMsg.State){
                            VC.MessageBox(VC.responseMsg, new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            });
                        }else {
                            VC.MessageBox(VC.responseMsg);
                        }
                    }
                });
            }
        },"返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) { finish(); }
        });
    }
}
