/*
 * Edits the user's nickname, starting from the value in the shared _StaticValue.MK_YH_YongHu_XinXi
 * record. The first button checks the entered text, stores it in that record and posts the whole
 * record as JSON to the server action "XGNC" through VC. A successful reply is shown and the page
 * then closes; any other reply is shown and the page stays open. The second button closes without
 * saving.
 */
package com.example.linqishipin_dajishi;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.example.linqishipin_dajishi.Package_Standard.Standard_NavigationBar_Type;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;

public class Page_GengDuo_NiCheng extends AppCompatActivity {

    //标准型视图控制器
    Standard_ViewKit_Control VC;


    //生命周期 Start

    //创建页面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page__geng_duo__ni_cheng);

        //创建标准型视图控制器
        VC = new Standard_ViewKit_Control(this, R.id.SNB, Standard_NavigationBar_Type.Page_GengDuo, R.id.BT, "昵称");
        //设置标签
        VC.LRText(R.id.LR_NiCheng, "昵称", _StaticValue.MK_YH_YongHu_XinXi.NiCheng);
        //设置按钮
        VC.BtnSet(R.id.Btn, "修改昵称", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Signed-out users are sent to login, and nothing is read or sent.
                if (_StaticValue.MK_YH_YongHu_XinXi.GID.equals("")) {
                    new _DengLu(Page_GengDuo_NiCheng.this, VC).Login();
                    return;
                }

                //获取昵称
                String NewNiCheng = VC.LRGet(R.id.LR_NiCheng);
                //防错处理
                if (NewNiCheng.length() < 2 || NewNiCheng.length() > 15) {
                    // The range is inclusive and counted in Java chars: lengths 2 to 15 pass,
                    // while 1 or 16 is rejected.
                    VC.MessageBox("昵称长度应在2~15个字符");
                    return;
                }
                // The shared record changes before the request, so the JSON carries the new name,
                // and Page_GengDuo shows it on resume whatever the server answers.
                _StaticValue.MK_YH_YongHu_XinXi.NiCheng =NewNiCheng;
                //json序列化
                String Json = JSON.toJSONString(_StaticValue.MK_YH_YongHu_XinXi);
                //发送服务器
                VC.HttpRequest_PostS("XGNC", Json,
                        new Runnable() {
                            @Override
                            public void run() {

                                // Success needs both Code "0000" and State true; only on that path
                                // is finish handed to the message box.
                                if (VC.responseMsg.Code.equals("0000") && VC.responseMsg.State) {
                                    VC.MessageBox(VC.responseMsg, new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    });
                                } else {
                                    VC.MessageBox(VC.responseMsg);
                                }
                            }
                        },
                        new Runnable() {
                            @Override
                            public void run() {
                                // The second callback is the failure path of HttpRequest_PostS; it
                                // shows VC.responseMsg and leaves the page open.
                                VC.MessageBox(VC.responseMsg);
                            }
                        });

            }
        }, "返回", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    //生命周期 End


}
