/*
 * Lets the user type a server address and rebuilds every shared server URL in _Config from it. The
 * address is also saved under the key "IISIP". On open, the page shows the address saved last
 * time. Confirming then opens the update screen and starts automatic login.
 */
package com.example.linqishipin_dajishi;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;
import com.example.linqishipin_dajishi.Package_Utils.Tool_Update_App;

//IP设置页面
public class Page_SetIP extends AppCompatActivity {

    /**
     * Created in onCreate before setupIpPage runs, because both the page setup and the click
     * handler go through it.
     */
    Standard_ViewKit_Control viewKit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page__set_i_p);

        // Must exist before setupIpPage, which uses it at once to read storage and fill the views.
        viewKit = new Standard_ViewKit_Control(this);

        setupIpPage();
    }


    /**
     * The entered IP is used as typed with no format check, and every URL takes port 39851 over
     * plain HTTP.
     */
    private void setupIpPage() {
        String ip = viewKit.KVRead("IISIP", "192.168.0.0");
        viewKit.LRTextHint(R.id.SEdit_IP, "设置IP", "格式：192.168.1.1");

        // Fills the field with the saved or default address so the user edits it rather than
        // retyping it.
        viewKit.LRText(R.id.SEdit_IP, "设置IP", ip);


        viewKit.BtnSet(R.id.SBtn, "设置IP", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ip = viewKit.LRGet(R.id.SEdit_IP);
                _Config.IISURL = "http://" + ip + ":39851/";
                // The lines below build on IISURL, so it has to be assigned first.
                _Config.IISAshxMain = _Config.IISURL + "R.ashx?U=";

                _Config.IISUpdateApp = _Config.IISURL + "UpdateApp/" + _Config.PackName + ".apk";

                _Config.ImgZip = _Config.IISURL + "Img/ImgZip/";
                _Config.ImgZip_ShenQing_TuiKuan = _Config.IISURL + "Img/ImgZip_ShenQing_TuiKuan/";
                // Saved only after the URLs are rebuilt, so the next visit prefills this address.
                viewKit.KVWrite("IISIP", ip);
                viewKit.StartActivity(Tool_Update_App.class);
                // Both flags are reset to false before login starts.
                Page_FuWu_TiaoKuan.IsOnlyLook = false;
                Page_YinSi_ZhengCe.IsOnlyLook = false;
                new _DengLu(Page_SetIP.this, viewKit).AutoLogin();
            }
        });
    }

    private void initDefaultServer() {
        _Config.IISURL = "https://www.shop-server.example/";
        _Config.IISAshxMain = _Config.IISURL + "R.ashx?U=";
        _Config.IISUpdateApp = _Config.IISURL + "UpdateApp/" + _Config.PackName + ".apk";
        _Config.ImgZip = _Config.IISURL + "Img/ImgZip/";
        _Config.ImgZip_ShenQing_TuiKuan = _Config.IISURL + "Img/ImgZip_ShenQing_TuiKuan/";
        viewKit.StartActivity(Tool_Update_App.class);
        Page_FuWu_TiaoKuan.IsOnlyLook = false;
        Page_YinSi_ZhengCe.IsOnlyLook = false;
        new _DengLu(Page_SetIP.this, viewKit).AutoLogin();
    }
}
