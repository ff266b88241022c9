/*
 * Shows the logged-in customer's order list and reloads it each time the activity comes to the
 * foreground. RefreshDate runs on a new thread. Without a stored user GID it starts the login flow
 * through _DengLu and stops. Otherwise it posts the user's GID to the GKDDLB endpoint and binds
 * the returned orders to the ListView through Page_DingDan_LieBiao_ListView.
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

public class Page_KeHu_XiaDan_LieBiao extends AppCompatActivity {
    Standard_ViewKit_Control VC;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page__ke_hu__xia_dan__lie_biao);


        VC = new Standard_ViewKit_Control(this, R.id.SNB, Standard_NavigationBar_Type.Page_KeHu_XiaDan_LieBiao, R.id.BT, "订单列表");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreate means that coming back to this page from another
        // one reloads the list.
        RefreshDate();
    }

    public void RefreshDate() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                //检测登陆信息
                if (_StaticValue.MK_YH_YongHu_XinXi.GID.equals("")) {
                    // An empty GID is treated as not logged in. Login is started with this page
                    // and VC, and no order request is sent.
                    _DengLu dl = new _DengLu(Page_KeHu_XiaDan_LieBiao.this, VC, true);
                    dl.Login();
                    return;
                }

                //获取订单列表
                MK_DingDan m_dingDan = new MK_DingDan();
                m_dingDan.YHGID = _StaticValue.MK_YH_YongHu_XinXi.GID;
                String SendString = JSON.toJSONString(m_dingDan);
                VC.HttpRequest_PostS("GKDDLB", SendString, new Runnable() {
                    @Override
                    public void run() {
                        // When the code is not 0000 or State is false, this callback shows nothing
                        // and the list keeps its previous adapter.
                        if (VC.responseMsg.Code.equals("0000") && VC.responseMsg.State) {
                             ArrayList<MK_DingDan> darr = (ArrayList<MK_DingDan>)JSONArray.parseArray(VC.responseMsg.RData, MK_DingDan.class);

                            // The adapter is set through runOnUiThread, so the ListView is only
                            // touched on the UI thread whichever thread runs this callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ListView lv = findViewById(R.id.LV);
                                    lv.setAdapter(new Page_DingDan_LieBiao_ListView(Page_KeHu_XiaDan_LieBiao.this, Page_KeHu_XiaDan_LieBiao.this, true, darr, VC));
                                }
                            });
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        // The second callback given to the request shows the whole response in a
                        // message box.
                        VC.MessageBox(VC.responseMsg);
                    }
                });
            }
        });

        thread.start();

    }
}
