/*
 * Lets a logged-in user edit the default delivery name, phone and address. onCreate fills three
 * label rows from the shared user record in _StaticValue. The save button either starts login when
 * that record's GID is empty, or validates the fields, writes them back into the shared record and
 * posts the whole record as JSON under "XGSHDZ". The page closes only after the message for a
 * successful reply is dismissed.
 */
package com.example.linqishipin_dajishi;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.example.linqishipin_dajishi.Package_Standard.Standard_NavigationBar_Type;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;

public class Page_GengDuo_ShouHuo_DiZhi extends AppCompatActivity {
    Standard_ViewKit_Control VC;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page__geng_duo__shou_huo__di_zhi);
        VC =new Standard_ViewKit_Control(this,R.id.SNB,Standard_NavigationBar_Type.Page_GengDuo, R.id.BT,"默认收货信息");
        VC.LRTextHint(R.id.LR_ShouHuoRen_XingMing,"收货人","请输入收货人");
        VC.LRTextHint(R.id.LR_ShouHuoRen_DianHua,"手机号","请输入收货手机号");
        VC.LRTextHint(R.id.LR_ShouHuo_DiZhi,"收货地址","请输入收货地址");

        // The form opens with whatever the shared user record holds for these three fields.
        VC.LRText(R.id.LR_ShouHuoRen_XingMing,"收货人", _StaticValue.MK_YH_YongHu_XinXi.ShouHuoRen_XingMing);
        VC.LRText(R.id.LR_ShouHuoRen_DianHua,"手机号", _StaticValue.MK_YH_YongHu_XinXi.ShouHuoRen_DianHua);
        VC.LRText(R.id.LR_ShouHuo_DiZhi,"收货地址", _StaticValue.MK_YH_YongHu_XinXi.ShouHuo_DiZhi);

        VC.BtnSet(R.id.Btn, "保存信息", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty GID marks a user who is not logged in, so login is started and nothing
                // is validated or sent.
                if (_StaticValue.MK_YH_YongHu_XinXi.GID.equals(""))
                {
                    _DengLu DengLu =new _DengLu(Page_GengDuo_ShouHuo_DiZhi.this,VC);
                    DengLu.Login();
                }
                else
                {
                    String ShouHuoRen_XingMing=VC.LRGet(R.id.LR_ShouHuoRen_XingMing);
                    // Lengths are counted in Java chars, so a one-character name or an
                    // eleven-character name is rejected.
                    if (ShouHuoRen_XingMing.length()<2||ShouHuoRen_XingMing.length()>10)
                    {
                        VC.MessageBox("请填写收货人（2~10个字符）");
                        return;
                    }

                    String ShouHuoRen_DianHua =VC.LRGet(R.id.LR_ShouHuoRen_DianHua);
                    // Only the length is checked, so any 11-character entry passes, digits or not.
                    if (ShouHuoRen_DianHua.length()!=11)
                    {
                        VC.MessageBox("收货人手机号长度应为11位");
                        return;
                    }

                    String ShouHuo_DiZhi =VC.LRGet(R.id.LR_ShouHuo_DiZhi);
                    if (ShouHuo_DiZhi.length()<10|| ShouHuo_DiZhi.length()>150)
                    {
                        VC.MessageBox("收货地址长度应在10~150个字符");
                        return;
                    }

                    // The shared record is updated before the request, so it holds the new values
                    // whatever the server replies.
                    _StaticValue.MK_YH_YongHu_XinXi.ShouHuoRen_XingMing=ShouHuoRen_XingMing;
                    _StaticValue.MK_YH_YongHu_XinXi.ShouHuoRen_DianHua=ShouHuoRen_DianHua;
                    _StaticValue.MK_YH_YongHu_XinXi.ShouHuo_DiZhi=ShouHuo_DiZhi;

                    // The whole user record is serialized, not only the three edited fields.
                    String Json= JSON.toJSONString(_StaticValue.MK_YH_YongHu_XinXi);
                    VC.HttpRequest_PostS("XGSHDZ",Json, new Runnable() {
                        @Override
                        public void run() {
                            // Success needs both Code "0000" and State true; any other reply shows
                            // its message and leaves the form open for another try.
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
                            // This second callback only shows the reply message and keeps the page
                            // open.
                            VC.MessageBox(VC.responseMsg);
                        }
                    });
                }
            }
        }, "返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving here keeps the shared record unchanged unless a save already passed
                // validation.
                finish();
            }
        });
    }
}
