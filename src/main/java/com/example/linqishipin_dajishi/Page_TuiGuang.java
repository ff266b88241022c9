/*
 * Referral page for logged-in users. It shows the referral steps and rewards, draws a QR code of
 * the app download address, and lets the user copy that address to the clipboard.
 */
package com.example.linqishipin_dajishi;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.example.linqishipin_dajishi.Package_Standard.Standard_NavigationBar_Type;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;

public class Page_TuiGuang extends AppCompatActivity {
    Standard_ViewKit_Control VC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page__tui_guang);

        VC=new Standard_ViewKit_Control(this, R.id.SNB, Standard_NavigationBar_Type.Page_Null,R.id.BT,"推广");
        //-----加载页面属性  开始-----
        //判断是否已经登陆
        if(_StaticValue.MK_YH_YongHu_XinXi.GID.length()==0){
            // With an empty GID the page shows a notice and closes when the notice is dismissed.
            // The return below skips all setup, so neither the QR code nor the copy button is
            // built.
            VC.MessageBox("登陆后才可以使用此功能", new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
            return;
        }

        VC.TextSet(R.id.TV_CaoZuo_ZhiYin, "\n推广步骤：\n" +
                "1.用浏览器扫描上方二维码或输入地址下载APP并安装\n" +
                "2.在平台进行注册并输入推广码\n\n" +
                "推广奖励：\n" +
                "双方各得一张会员体验卡（可在【更多-会员体验卡】中使用）\n");
        // The QR image encodes the same download address that the copy button puts on the
        // clipboard.
        VC.createQRCode_400(_Config.IISDownApp_GZ,R.id.IV_XiaZai_ErWeiMa);
        //-----加载页面属性  结束-----

        VC.BtnSet(R.id.Btn_FuZhi_LianJie, "复制下载地址", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //复制下载链接到剪切板
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The clip label is left empty; only the address text is pasted.
                ClipData mClipData = ClipData.newPlainText("", _Config.IISDownApp_GZ);
                cm.setPrimaryClip(mClipData);

                VC.MessageBox("APP下载地址已复制");
            }
        });
    }
}
