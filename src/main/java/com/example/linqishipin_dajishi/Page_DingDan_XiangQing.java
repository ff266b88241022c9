/*
 * Shows the details of one order, read from the shared _StaticValue.DD_DingDan_XiangQing record,
 * so that record must be filled before this activity starts. onCreate first requires a logged-in
 * user. If _StaticValue.MK_YH_YongHu_XinXi.GID is empty, it hands off to _DengLu and stops.
 * Otherwise it looks up each text view and copies one field of the record into it, all in one pass
 * with no network call.
 */
package com.example.linqishipin_dajishi;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.linqishipin_dajishi.Package_Standard.Standard_NavigationBar_Type;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;

public class Page_DingDan_XiangQing extends AppCompatActivity {
    Standard_ViewKit_Control VC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page__ding_dan__xiang_qing);
        VC = new Standard_ViewKit_Control(this, R.id.SNB, Standard_NavigationBar_Type.Page_Null,R.id.BT, "订单详情");
        // An empty GID is treated as not logged in; the return keeps the text views from being
        // filled for a user who has not logged in.
        if(_StaticValue.MK_YH_YongHu_XinXi.GID.equals("")) {
            new _DengLu(this,VC).Login();
            return;
        }


        TextView Txt_ShangPinMing = findViewById(R.id.Txt_ShangPinMing);
        TextView Txt_JuGuoQi_TianShu = findViewById(R.id.Txt_JuGuoQi_TianShu);
        TextView Txt_XianShang_GuiGe = findViewById(R.id.Txt_XianShang_GuiGe);
        TextView Txt_XianShang_JiaGe = findViewById(R.id.Txt_XianShang_JiaGe);
        TextView Txt_GouMai_ShuLiang = findViewById(R.id.Txt_GouMai_ShuLiang);
        TextView Txt_BeiZhu = findViewById(R.id.Txt_BeiZhu);
        TextView Txt_DanHao = findViewById(R.id.Txt_DanHao);
        TextView Txt_XiaDan_ShiJian = findViewById(R.id.Txt_XiaDan_ShiJian);
        TextView Txt_FuKuan_ShiJian = findViewById(R.id.Txt_FuKuan_ShiJian);
        TextView Txt_DingDan_JinE = findViewById(R.id.Txt_DingDan_JinE);
        TextView Txt_ShiFu_JinE = findViewById(R.id.Txt_ShiFu_JinE);
        TextView Txt_KuaiDi_DanHao = findViewById(R.id.Txt_KuaiDi_DanHao);
        TextView Txt_ShouHuoRen = findViewById(R.id.Txt_ShouHuoRen);
        TextView Txt_ShouHuo_DianHua = findViewById(R.id.Txt_ShouHuo_DianHua);
        TextView Txt_ShouHuo_DiZhi = findViewById(R.id.Txt_ShouHuo_DiZhi);


        // String.valueOf turns each record field into text, whatever its type, so one pattern
        // serves strings, numbers and times alike.
        Txt_ShangPinMing.setText(String.valueOf(_StaticValue.DD_DingDan_XiangQing.ShangPinMing));
        // The expiry days are wrapped in a phrase rather than shown bare; a value of 30 is shown
        // as 距过期30天以上.
        Txt_JuGuoQi_TianShu.setText("距过期"+_StaticValue.DD_DingDan_XiangQing.JuGuoQi_TianShu+"天以上");
        Txt_XianShang_GuiGe.setText(String.valueOf(_StaticValue.DD_DingDan_XiangQing.XianShang_GuiGe));
        Txt_XianShang_JiaGe.setText(String.valueOf(_StaticValue.DD_DingDan_XiangQing.XIanShang_JiaGe));
        Txt_GouMai_ShuLiang.setText(String.valueOf(_StaticValue.DD_DingDan_XiangQing.GouMai_ShuLiang));
        Txt_BeiZhu.setText(String.valueOf(_StaticValue.DD_DingDan_XiangQing.BeiZhu));
        Txt_DanHao.setText(String.valueOf(_StaticValue.DD_DingDan_XiangQing.DanHao));
        Txt_XiaDan_ShiJian.setText(String.valueOf(_StaticValue.DD_DingDan_XiangQing.ChuangJian_ShiJian));
        Txt_FuKuan_ShiJian.setText(String.valueOf(_StaticValue.DD_DingDan_XiangQing.FuKuan_ShiJian));
        Txt_DingDan_JinE.setText(String.valueOf(_StaticValue.DD_DingDan_XiangQing.DingDan_JinE));

        // The paid amount comes from its own field, DingDan_ShiFu_JinE, not from DingDan_JinE, so
        // the two amounts can differ on screen.
        Txt_ShiFu_JinE.setText(String.valueOf(_StaticValue.DD_DingDan_XiangQing.DingDan_ShiFu_JinE));
        Txt_KuaiDi_DanHao.setText(String.valueOf(_StaticValue.DD_DingDan_XiangQing.KuaiDi_DanHao));
        Txt_ShouHuoRen.setText(String.valueOf(_StaticValue.DD_DingDan_XiangQing.ShouHuoRen_XingMing));
        Txt_ShouHuo_DianHua.setText(String.valueOf(_StaticValue.DD_DingDan_XiangQing.ShouHuoRen_DianHua));
        Txt_ShouHuo_DiZhi.setText(String.valueOf(_StaticValue.DD_DingDan_XiangQing.ShouHuo_DiZhi));

    }
}
