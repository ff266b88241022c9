package com.example.linqishipin_dajishi.Package_Utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.linqishipin_dajishi.Package_Models.M_AppInfo;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;
import com.example.linqishipin_dajishi.R;
import com.example.linqishipin_dajishi._Config;
import com.example.linqishipin_dajishi._StaticValue;

/**
 * Update check opened by Page_SetIP: asks the server for the newest version, offers the download
 * when it differs from _Config.Version, then replaces itself with _StaticValue._StartPageName.
 * A failed check goes straight on to that page.
 */
public class Tool_Update_App extends AppCompatActivity {
    Standard_ViewKit_Control VC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool__update__app);

        VC = new Standard_ViewKit_Control(this);

        M_AppInfo appInfo = new M_AppInfo();
        appInfo.AppVersion = _Config.Version;
        String json = JSON.toJSONString(appInfo);

        VC.HttpRequest_PostS("HQBB", json,
                new Runnable() {
                    @Override
                    public void run() {
                        if (!VC.responseMsg.Code.equals("0000") || !VC.responseMsg.State) {
                            OpenStartPage();
                            return;
                        }
                        M_AppInfo newest;
                        try {
                            newest = JSONObject.parseObject(VC.responseMsg.RData, M_AppInfo.class);
                        } catch (Exception e) {
                            newest = null;
                        }
                        // An empty or equal version means nothing to offer.
                        if (newest == null || newest.AppVersion == null || newest.AppVersion.equals("")
                                || newest.AppVersion.equals(_Config.Version)) {
                            OpenStartPage();
                            return;
                        }
                        VC.MessageBox_Two("发现新版本",
                                "当前版本：" + _Config.Version + "\n最新版本：" + newest.AppVersion + "\n\n是否下载新版本？",
                                "下载", new Runnable() {
                                    @Override
                                    public void run() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                VC.StartActivity_NoReturn(_StaticValue._StartPageName);
                                                // Opened after the first page, so the download shows on top.
                                                try {
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(_Config.IISUpdateApp));
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                }
                                            }
                                        });
                                    }
                                },
                                "以后再说", new Runnable() {
                                    @Override
                                    public void run() {
                                        OpenStartPage();
                                    }
                                });
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        //检查失败，直接进入
                        OpenStartPage();
                    }
                });
    }

    //打开默认开启页面
    private void OpenStartPage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VC.StartActivity_NoReturn(_StaticValue._StartPageName);
            }
        });
    }
}
