/*
 * Presents two ways to pay the publishing fee for the content held in _StaticValue.NR_FK.
 * KeHu_ZhiFu shows QR codes for downloading the app and for the content's GID, so the customer can
 * pay in their own app. DaiKe_ZhiFu lets the current user pay instead: after a confirmation it
 * requests an Alipay order from GGDZFBFK, stores the order number and pay string in
 * _StaticValue.Pay_Page, and opens Page_Pay_ZFB. When that page reports success,
 * ZFB_LS_Pay_ZFB_Query asks the server about the order, marks the content as paid and closes this
 * page.
 */
package com.example.linqishipin_dajishi;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.linqishipin_dajishi.Models.M_NeiRong;
import com.example.linqishipin_dajishi.Package_Standard.Standard_NavigationBar_Type;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;

public class Page_KeHu_ZhiFu extends AppCompatActivity {
    Standard_ViewKit_Control VC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page__ke_hu__zhi_fu);

        VC = new Standard_ViewKit_Control(this, -1, Standard_NavigationBar_Type.Page_Null, R.id.BT, "支付发布费用");


        KeHu_ZhiFu();
        DaiKe_ZhiFu();


    }


    public void KeHu_ZhiFu() {
        VC.TextSet(R.id.Txt_ZFFS_1, "客户自付");
        VC.TextSet(R.id.Txt_ZFFS_SM_1,

                "适用情况：客户有支付宝且客户需实时查看发布状况及调整发布计划\n" +
                        "操作指引：\n" +
                        "1.客户使用浏览器扫客户端APP下载二维码下载并安装（若客户已经下载过客户端可跳过此步骤）\n" +
                        "2.客户打开APP点击首页【扫一扫】扫【支付信息】\n" +
                        "3.客户授权支付宝登录并完成支付"
        );


        VC.TextSet(R.id.Txt_XiaZai_DiZhi, "APP下载地址");
        VC.createQRCode_400(_Config.IISDownApp_GZ, R.id.IV_APP_XiaZai_DiZhi);

        VC.TextSet(R.id.Txt_ZhiFuMa, "支付信息");
        // The payment QR code encodes only the content's GID.
        VC.createQRCode_400(_StaticValue.NR_FK.GID, R.id.IV_ZhiFuMa);

    }

    public void DaiKe_ZhiFu() {
        VC.TextSet(R.id.Txt_ZFFS_2, "代客支付");
        VC.TextSet(R.id.Txt_ZFFS_SM_2,

                "适用情况：客户无支付宝且客户无需实时查看发布状况及调整发布计划\n" +
                        "操作指引：\n" +
                        "1.由您直接收取发布费用\n" +
                        "2.由您点击代客支付进行发布费用支付\n"
        );

        VC.BtnSet(R.id.Btn_DF, "代客支付", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                VC.MessageBox_Two("收款提示", "确认付款吗？", "付款", new Runnable() {
                    @Override
                    public void run() {
                        // The whole NR_FK object is sent as the order request.
                        String SendString = JSON.toJSONString(_StaticValue.NR_FK);


                        VC.HttpRequest_PostS("GGDZFBFK", SendString, new Runnable() {
                            @Override
                            public void run() {
                                if (VC.responseMsg.Code.equals("0000") && VC.responseMsg.State) {
                                    // 获取对象
                                    JSONObject jsonObject = (JSONObject) JSON.parse(VC.responseMsg.RData);
                                    //读取单号和支付串
                                    _StaticValue.Pay_Page.PayDanHao_ZFB = jsonObject.getString("DanHao");
                                    // The order number must be stored here because the success
                                    // callback later reads it from Pay_Page when it builds the
                                    // query.
                                    _StaticValue.Pay_Page.PayString_ZFB = jsonObject.getString("PayString");


                                    // Page_Pay_ZFB runs this callback on its main-thread handler
                                    // when Alipay returns status 9000.
                                    _StaticValue.Pay_Page.PayRunnableSuccess_ZFB = new Runnable() {
                                        @Override
                                        public void run() {
                                            //支付完成跳转前执行
                                            ZFB_LS_Pay_ZFB_Query(_StaticValue.NR_FK);
                                        }
                                    };
                                    // The buy page's check of a failed payment must not run here.
                                    _StaticValue.Pay_Page.PayRunnableFinal_ZFB = null;


                                    // Page_Pay_ZFB reads the pay string and both callbacks from
                                    // _StaticValue.Pay_Page, so all of them are set before it
                                    // starts.
                                    VC.StartActivity(Page_Pay_ZFB.class);
                                } else {
                                    VC.MessageBox(VC.responseMsg.Msg);
                                }


                            }
                        });


                    }
                }, "取消", null);





            }
        });



    }

    /**
     * Builds the query from the logged-in user's GID and _StaticValue.Pay_Page.PayDanHao_ZFB, then
     * posts it to GGDZFBFKCX.
     */
    public void ZFB_LS_Pay_ZFB_Query(M_NeiRong _M_NeiRong) {
        M_NeiRong m_neiRong = new M_NeiRong();
        m_neiRong.GID_KeHu_JiBen_XinXi = _StaticValue.MK_YH_YongHu_XinXi.GID;
        m_neiRong.ZiDingYi_DanHao = _StaticValue.Pay_Page.PayDanHao_ZFB;
        String SendString = JSON.toJSONString(m_neiRong);
        VC.HttpRequest_PostS("GGDZFBFKCX", SendString, new Runnable() {
            @Override
            public void run() {
                // The server's code is shown in brackets above its message. Whatever the code,
                // dismissing the box sets NR_FK.IsFuKuan to true and closes this page.
                VC.MessageBox("【" + VC.responseMsg.Code + "】\n" + VC.responseMsg.Msg,new Runnable() {
                    @Override
                    public void run() {
                        _StaticValue.NR_FK.IsFuKuan=true;
                        finish();
                    }
                });
            }
        });
    }
}
