/*
 * Lists orders received for the current user and reloads them on every onResume. RefreshDate runs
 * on a new background thread. If the user is signed in, it posts an MK_DingDan whose YHGID is the
 * user's GID to the server action "SHDDLB" through VC. It then parses the reply's RData into
 * MK_DingDan objects and hands them to a new Page_DingDan_LieBiao_ListView on the UI thread.
 * onCreate only sets the layout and VC, so nothing is loaded before onResume.
 */
package com.example.linqishipin_dajishi;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.linqishipin_dajishi.Models.MK_DingDan;
import com.example.linqishipin_dajishi.Package_Standard.Standard_NavigationBar_Type;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;

import java.util.ArrayList;

public class Page_GengDuo_ShangHu_ShouDao_DingDan_LieBiao extends AppCompatActivity {
    //标准型视图控制器
    Standard_ViewKit_Control VC;

    //生命周期 Start

    //创建页面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page__geng_duo__shang_hu__shou_dao__ding_dan__lie_biao);

        //创建标准型视图控制器
        VC = new Standard_ViewKit_Control(this, R.id.SNB, Standard_NavigationBar_Type.Page_GengDuo, R.id.BT, "收到订单");


    }

    //界面重绘制
    @Override
    protected void onResume() {
        super.onResume();
        //刷新数据
        RefreshDate();
    }


    //生命周期 End


    //刷新数据
    public void RefreshDate() {
        // The request is started off the main thread, so every view change below has to go through
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                if (_StaticValue.MK_YH_YongHu_XinXi.GID.equals("")) {
                    // Signed out: login is started with an extra true flag, and no request is
                    // sent.
                    new _DengLu(Page_GengDuo_ShangHu_ShouDao_DingDan_LieBiao.this, VC, true).Login();
                    return;
                }

                //获取页面数据
                MK_DingDan Json_D = new MK_DingDan();
                Json_D.YHGID = _StaticValue.MK_YH_YongHu_XinXi.GID;

                //JSON序列化
                String Json = JSON.toJSONString(Json_D);
                //访问服务器
                VC.HttpRequest_PostS("SHDDLB", Json,
                        new Runnable() {
                            @Override
                            public void run() {

                                // Only a reply with Code "0000" and State true changes the list;
                                // any other reply leaves the current adapter in place and shows
                                // nothing.
                                if (VC.responseMsg.Code.equals("0000") && VC.responseMsg.State) {

                                    //转化对象
                                    ArrayList<MK_DingDan> darr = (ArrayList<MK_DingDan>) JSONArray.parseArray(VC.responseMsg.RData, MK_DingDan.class);
                                    // Android views may only be changed on the thread that created
                                    // them, hence the hop to the UI thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Each refresh installs a new adapter, replacing the
                                            // rows from the previous load.
                                            ListView LV = findViewById(R.id.LV);
                                            //设置适配器
                                            LV.setAdapter(new Page_DingDan_LieBiao_ListView
                                                    (Page_GengDuo_ShangHu_ShouDao_DingDan_LieBiao.this, Page_GengDuo_ShangHu_ShouDao_DingDan_LieBiao.this,
                                                            false, darr, VC));
                                        }
                                    });


                                }

                            }
                        },
                        new Runnable() {
                            @Override
                            public void run() {
                                // On the failure path the message in VC.responseMsg is shown, and
                                // the list keeps its earlier rows.
                                VC.MessageBox(VC.responseMsg);
                            }
                        });
            }
        }).start();

    }

}
