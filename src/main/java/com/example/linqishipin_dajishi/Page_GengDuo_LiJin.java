/*
 * Shows the shared user record's LiJin value in one labelled row, formatted by its own copy of
 * subZeroAndDot, with a single button that closes the page. The value is read once in onCreate, so
 * it does not refresh while the page stays open.
 */
package com.example.linqishipin_dajishi;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.example.linqishipin_dajishi.Package_Standard.Standard_NavigationBar_Type;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;

public class Page_GengDuo_LiJin extends AppCompatActivity {

    //标准型视图控制器
    Standard_ViewKit_Control VC;


    //生命周期 Start

    //创建页面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page__geng_duo__li_jin);

        //创建标准型视图控制器
        VC = new Standard_ViewKit_Control(this, R.id.SNB, Standard_NavigationBar_Type.Page_GengDuo, R.id.BT, "购物礼金");
        //设置标签
        VC.LRText(R.id.LR_KeYong_LiJin,
                "可用礼金",
                subZeroAndDot(String.valueOf(_StaticValue.MK_YH_YongHu_XinXi.LiJin)),
                true, null);
        //设置按钮
        VC.BtnSet(R.id.Btn, "返回", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    //生命周期 End


    //将数字后面的 .0 去掉  Start
    public static String subZeroAndDot(String s) {
        // Same trimming as Page_GengDuo.subZeroAndDot: "5.0" becomes "5", "5.50" becomes "5.5".
        // Strings without a dot, or with the dot first, pass through unchanged.
        if (s.indexOf(".") > 0) {
            //去掉多余的0
            s = s.replaceAll("0+?$", "");
            //如最后一位是.则去掉
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }
    //将数字后面的 .0 去掉  End

}
