/*
 * Shows the user's available, frozen and cumulative earnings and submits withdrawal requests.
 * Balances come from the shared user record in _StaticValue and are formatted by subZeroAndDot.
 * The withdraw button starts login when GID is empty. Otherwise it checks the amount against the
 * available balance and posts an MK_TX_TiXian as JSON under "SYTX", closing the page once a
 * successful reply is acknowledged. A tappable label toggles a fee explanation, and IsShow_TiShi
 * tracks whether it is shown.
 */
package com.example.linqishipin_dajishi;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.example.linqishipin_dajishi.Models.MK_TX_TiXian;
import com.example.linqishipin_dajishi.Package_Standard.Standard_NavigationBar_Type;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;

public class Page_GengDuo_ShouYi_TiXian extends AppCompatActivity {
    Standard_ViewKit_Control VC;
    /**
     * Starts false to match the explanation text being hidden in onCreate.
     */
    boolean IsShow_TiShi=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page__geng_duo__shou_yi__ti_xian);
        VC =new Standard_ViewKit_Control(Page_GengDuo_ShouYi_TiXian.this,R.id.SNB,Standard_NavigationBar_Type.Page_GengDuo, R.id.BT,"收益提现");

        VC.LRText(R.id.LR_ShouYi,"收益", subZeroAndDot(String.valueOf( _StaticValue.MK_YH_YongHu_XinXi.ShouYi)),true,null);
        VC.LRText(R.id.LR_DongJie_ShouYi,"冻结收益", subZeroAndDot(String.valueOf( _StaticValue.MK_YH_YongHu_XinXi.ShouYi_DongJie)),true,null);
        VC.LRText(R.id.LR_LeiJi_ShouYi,"累计收益", subZeroAndDot(String.valueOf( _StaticValue.MK_YH_YongHu_XinXi.LeiJi_Shouyi)),true,null);

        VC.LRTextHint(R.id.LR_TiXian_JinE,"提现金额","请输入要提现的金额，最少1元");
        VC.BtnSet(R.id.Btn, "提现", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty GID marks a user who is not logged in, so login starts and no amount is
                // checked.
                if (_StaticValue.MK_YH_YongHu_XinXi.GID.equals(""))
                {
                    _DengLu DengLu =new _DengLu(Page_GengDuo_ShouYi_TiXian.this,VC);
                    DengLu.Login();
                }
                else
                {
                    double TiXian_JinE=VC.LRGetDouble(R.id.LR_TiXian_JinE);
                    // Accepts amounts from 1 up to and including the available balance. With a
                    // balance of 5.5, entering 0.5 or 6 shows the message, while 5.5 is sent.
                    if (TiXian_JinE<1||TiXian_JinE>_StaticValue.MK_YH_YongHu_XinXi.ShouYi)
                    {
                        VC.MessageBox("提现金额最少为1元，且不可大于收益");
                    }
                    else
                    {
                       // The request carries only the user's GID and the amount.
                       MK_TX_TiXian mk= new MK_TX_TiXian();
                       mk.YHGID=_StaticValue.MK_YH_YongHu_XinXi.GID;
                       mk.TiXian_JinE=TiXian_JinE;
                        String Json= JSON.toJSONString(mk);
                        VC.HttpRequest_PostS("SYTX",Json, new Runnable() {
                            @Override
                            public void run() {
                                // Success needs both Code "0000" and State true; otherwise the
                                // reply message is shown and the page stays open.
                                if (VC.responseMsg.Code.equals("0000")&& VC.responseMsg.State)   //正常请求
                                {
                                    VC.MessageBox(VC.responseMsg, new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    });
                                }
                                else   //产生错误
                                {
                                    VC.MessageBox(VC.responseMsg);
                                }
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                // This second callback only shows the reply message and keeps the
                                // page open.
                                VC.MessageBox(VC.responseMsg);
                            }
                        });
                    }
                }
            }
        }, "返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The label's tap action comes from Fun_ShouHide_ShoMing, which drives the show/hide
        // cycle.
        VC.TextSet(R.id.Txt_TiShi_ZhanKai,"说明（点击展开）",Fun_ShouHide_ShoMing());
        VC.Visible(R.id.Txt_CaoZuo_TiShi,false);

        VC.TextSet(R.id.Txt_CaoZuo_TiShi,"提现说明：\n1.收益提现有2.5%手续费\n2.到账金额为扣除手续费后的金额\n3.不足1分部分不进行支付\n\n例：\n输入提现金额：1.00元\n理论到账金额：1.00元-(1.00元*2.5%)=0.975元\n实际到账金额：0.97元");
    }

    /**
     * Each run flips IsShow_TiShi, shows or hides the text, and re-sets the label with the
     * matching caption and a fresh action from this same method, so every tap keeps the cycle
     * going.
     */
    private Runnable Fun_ShouHide_ShoMing()
    {
        return new Runnable() {
            @Override
            public void run() {
                IsShow_TiShi=!IsShow_TiShi;
                VC.Visible(R.id.Txt_CaoZuo_TiShi,IsShow_TiShi);
                VC.TextSet(R.id.Txt_TiShi_ZhanKai,IsShow_TiShi?"说明（点击收起）":"说明（点击展开）",Fun_ShouHide_ShoMing());
            }
        };
    }

    //去除字符串后面无效的0
    public static String subZeroAndDot(String s){
        // With a dot after the first character, trailing zeros go first and then a bare trailing
        // dot, so "100.0" becomes "100" and "0.50" becomes "0.5".
        if(s.indexOf(".") > 0){
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }
}
