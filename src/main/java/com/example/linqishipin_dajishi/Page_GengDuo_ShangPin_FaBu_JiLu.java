/*
 * Lists the products the current user has published, loaded once when the page is created. A
 * background thread checks the GID, then posts an MK_SP_ShangPin with GID_YH_YongHu set to the
 * user's GID to the server action "SPZSFBLB" through VC. It parses RData into MK_SP_ShangPin
 * objects and installs a Page_GengDuo_ShangPin_FaBu_JiLu_ListView adapter on the UI thread. With
 * no reload in onResume, the list only changes when the activity is created again.
 */
package com.example.linqishipin_dajishi;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.linqishipin_dajishi.Models.MK_SP_ShangPin;
import com.example.linqishipin_dajishi.Package_Standard.Standard_NavigationBar_Type;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;

import java.util.ArrayList;

public class Page_GengDuo_ShangPin_FaBu_JiLu extends AppCompatActivity {

    //标准型视图控制器
    Standard_ViewKit_Control VC;

    //生命周期 Start

    //创建页面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page__geng_duo__shang_pin__fa_bu__ji_lu);

        //创建标准型视图控制器
        VC = new Standard_ViewKit_Control(this, R.id.SNB, Standard_NavigationBar_Type.Page_GengDuo, R.id.BT, "已发布商品");

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (_StaticValue.MK_YH_YongHu_XinXi.GID.equals("")) {
                    // Signed out: login is started with the extra true flag, and the request is
                    // skipped.
                    new _DengLu(Page_GengDuo_ShangPin_FaBu_JiLu.this, VC, true).Login();
                    return;
                }

                //获取页面数据
                MK_SP_ShangPin Json_D = new MK_SP_ShangPin();
                Json_D.GID_YH_YongHu= _StaticValue.MK_YH_YongHu_XinXi.GID;

                //JSON序列化
                String Json = JSON.toJSONString(Json_D);
                //访问服务器
                VC.HttpRequest_PostS("SPZSFBLB", Json,
                        new Runnable() {
                            @Override
                            public void run() {

                                // A reply without Code "0000" and State true leaves the list as it
                                // is and shows no message.
                                if (VC.responseMsg.Code.equals("0000") && VC.responseMsg.State) {

                                    //转化对象
                                    ArrayList<MK_SP_ShangPin> darr = (ArrayList<MK_SP_ShangPin>) JSONArray.parseArray(VC.responseMsg.RData, MK_SP_ShangPin.class);
                                    // The list view is set on the UI thread, since Android views
                                    // must not be changed from other threads.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ListView LV = findViewById(R.id.LV);
                                            //设置适配器
                                            LV.setAdapter(new Page_GengDuo_ShangPin_FaBu_JiLu_ListView
                                                    (Page_GengDuo_ShangPin_FaBu_JiLu.this, darr, VC));
                                        }
                                    });


                                }

                            }
                        },
                        new Runnable() {
                            @Override
                            public void run() {
                                // On the failure path the message in VC.responseMsg is shown, and
                                // the list stays without an adapter.
                                VC.MessageBox(VC.responseMsg);
                            }
                        });
            }
        }).start();


    }

    //生命周期 End

}
