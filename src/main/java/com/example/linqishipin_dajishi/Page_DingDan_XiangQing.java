package com.example.linqishipin_dajishi;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.linqishipin_dajishi.Package_Standard.Standard_NavigationBar_Type;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;

/**
 * Read-only order detail screen; every field comes from the shared static
 * _StaticValue.DD_DingDan_XiangQing, so that object must be filled before this activity starts.
 */
public class Page_DingDan_XiangQing extends AppCompatActivity {
    Standard_ViewKit_Control VC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page__ding_dan__xiang_qing);
        VC = new Standard_ViewKit_Control(this, R.id.SNB, Standard_NavigationBar_Type.Page_Null,R.id.BT, "订单详情");
        // An empty GID means no user is logged in; the login flow starts and the method returns
        // before any order field is read or shown.
        if(_StaticValue.MK_YH_YongHu_XinXi.GID.equals("")) {
            new _DengLu(this,VC).Login();
            return;
        }


        TextView txtv1 = findViewById(R.id.Txt_ShangPinMing);
        TextView txtv2_1 = findViewById(R.id.Txt_JuGuoQi_TianShu);
        TextView txtv3 = findViewById(R.id.Txt_XianShang_GuiGe);
        TextView txtv4 = findViewById(R.id.Txt_XianShang_JiaGe);
        TextView txtv5 = findViewById(R.id.Txt_GouMai_ShuLiang);
        TextView txtv6 = findViewById(R.id.Txt_BeiZhu);
        TextView txtv7 = findViewById(R.id.Txt_DanHao);
        TextView txtv8 = findViewById(R.id.Txt_XiaDan_ShiJian);
        TextView txtv9 = findViewById(R.id.Txt_FuKuan_ShiJian);
        TextView txtv10 = findViewById(R.id.Txt_DingDan_JinE);
        TextView txtv11 = findViewById(R.id.Txt_ShiFu_JinE);
        TextView txtv12 = findViewById(R.id.Txt_KuaiDi_DanHao);
        TextView txtv13 = findViewById(R.id.Txt_ShouHuoRen);
        TextView txtv14 = findViewById(R.id.Txt_ShouHuo_DianHua);
        TextView txtv15 = findViewById(R.id.Txt_ShouHuo_DiZhi);


        // String.valueOf turns a null field into the text "null" instead of throwing, so missing
        // values still display.
        txtv1.setText(String.valueOf(_StaticValue.DD_DingDan_XiangQing.ShangPinMing));
        // Builds the expiry line by joining the fixed text and the day count, so a count of 30
        // shows as "距过期30天以上".
        txtv2_1.setText("距过期"+_StaticValue.DD_DingDan_XiangQing.JuGuoQi_TianShu+"天以上");
        txtv3.setText(String.valueOf(_StaticValue.DD_DingDan_XiangQing.XianShang_GuiGe));
        txtv4.setText(String.valueOf(_StaticValue.DD_DingDan_XiangQing.XIanShang_JiaGe));
        txtv5.setText(String.valueOf(_StaticValue.DD_DingDan_XiangQing.GouMai_ShuLiang));
        txtv6.setText(String.valueOf(_StaticValue.DD_DingDan_XiangQing.BeiZhu));
        txtv7.setText(String.valueOf(_StaticValue.DD_DingDan_XiangQing.DanHao));
        txtv8.setText(String.valueOf(_StaticValue.DD_DingDan_XiangQing.ChuangJian_ShiJian));
        txtv9.setText(String.valueOf(_StaticValue.DD_DingDan_XiangQing.FuKuan_ShiJian));
        txtv10.setText(String.valueOf(_StaticValue.DD_DingDan_XiangQing.DingDan_JinE));

        txtv11.setText(String.valueOf(_StaticValue.DD_DingDan_XiangQing.DingDan_ShiFu_JinE));
        txtv12.setText(String.valueOf(_StaticValue.DD_DingDan_XiangQing.KuaiDi_DanHao));
        txtv13.setText(String.valueOf(_StaticValue.DD_DingDan_XiangQing.ShouHuoRen_XingMing));
        txtv14.setText(String.valueOf(_StaticValue.DD_DingDan_XiangQing.ShouHuoRen_DianHua));
        txtv15.setText(String.valueOf(_StaticValue.DD_DingDan_XiangQing.ShouHuo_DiZhi));

    }
}
