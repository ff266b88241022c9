/*
 * Lets a logged-in user report the currently selected product. The activity builds a report-type
 * picker, an optional explanation field, submit and cancel buttons and a collapsible notice, all
 * through the shared view kit VC. Picking a type stores its label and index in m_juBao. Submitting
 * checks the text length and the chosen type, then fills in the reporting user's GID and the
 * product's GID from _StaticValue. It posts the JSON to the JBSP endpoint and closes the page once
 * the server reports success.
 */
package com.example.linqishipin_dajishi;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.example.linqishipin_dajishi.Models.MK_JB_JuBao;
import com.example.linqishipin_dajishi.Package_Standard.DropDownList.Standard_DropDownList_Control;
import com.example.linqishipin_dajishi.Package_Standard.DropDownList.Standard_DropDownList_Model;
import com.example.linqishipin_dajishi.Package_Standard.Standard_NavigationBar_Type;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;

import java.util.ArrayList;

public class Page_JuBao extends AppCompatActivity {
    Standard_ViewKit_Control VC;
    MK_JB_JuBao m_juBao;

    /**
     * Whether the notice text is expanded. It starts false, which matches the notice being hidden
     * at the end of onCreate.
     */
    boolean IsShow_TiShi=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page__ju_bao);


        VC = new Standard_ViewKit_Control(this, -1, Standard_NavigationBar_Type.Page_Null, R.id.BT, "举报");

        VC.LRText(R.id.Txt_JuBao_LeiXing, "举报类型", "点击选择", true, JuBao_LeiXing());


        VC.LRTextHint(R.id.Txt_JuBao_YuanYin, "说明（选填）", "输入内容较多时，此文本框自动向下延展");

        // Created after the type row's listener is registered. This is fine because that listener
        // only runs on a later tap.
        m_juBao = new MK_JB_JuBao();
        //底部按钮
        VC.BtnSet(R.id.Btn, "提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String JuBao_ShuoMing = VC.LRGet(R.id.Txt_JuBao_YuanYin);

                // Explanations over 175 characters are rejected before anything is sent. An empty
                // explanation passes this check.
                if (JuBao_ShuoMing.length() > 175) {
                    VC.MessageBox("感谢你的耐心编辑，请精简一下内容（175字以内）");
                    return;
                }

                // The type text is only filled by the dropdown callback, so this blocks submission
                // until a type has been picked.
                if (m_juBao.JBFL_JuBao_FenLei_Txt.equals("")) {
                    VC.MessageBox("请选择举报类型");
                    return;
                }


                m_juBao.GID_YH_YongHu_FaQi = _StaticValue.MK_YH_YongHu_XinXi.GID;
                m_juBao.GID_SP_ShangPin_BeiJuBao = _StaticValue.SP_ShouYe_ShangPin_XuanZhong.GID;

                m_juBao.JuBao_ShuoMing = JuBao_ShuoMing;

                String SendString = JSON.toJSONString(m_juBao);

                VC.HttpRequest_PostS("JBSP", SendString, new Runnable() {
                    @Override
                    public void run() {
                        // Success needs both the 0000 code and a true State. On success the
                        // activity finishes only after the user dismisses the server's message.
                        if (VC.responseMsg.Code.equals("0000") && VC.responseMsg.State) {
                            VC.MessageBox(VC.responseMsg.Msg, new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            });
                        } else {
                            VC.MessageBox(VC.responseMsg);
                        }
                    }
                });

            }
        }, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        VC.TextSet(R.id.Txt_TiShi_ZhanKai, IsShow_TiShi ? "说明（点击收起）" : "说明（点击展开）", Fun_ShouHide_ShoMing());
        VC.Visible(R.id.Txt_CaoZuo_TiShi, false);
        VC.TextSet(R.id.Txt_CaoZuo_TiShi, "为保证举报的真实性，需要登陆后才可以进行举报，同时为了保证举报人的安全，本平台不会将举报信息交给被举报商户，同时为避免商户根据订单反向推理可能是谁进行的举报，本平台确认举报有效后不会立即实施对商户处罚而是在合适的时间落实商户处罚");


    }

    private Runnable Fun_ShouHide_ShoMing() {
        return new Runnable() {
            @Override
            public void run() {
                // Each run flips the flag, then shows or hides the notice and rewrites the toggle
                // label to match.
                IsShow_TiShi = !IsShow_TiShi;

                VC.Visible(R.id.Txt_CaoZuo_TiShi, IsShow_TiShi);
                // A fresh Runnable is passed each time so the next tap toggles again from the new
                // state.
                VC.TextSet(R.id.Txt_TiShi_ZhanKai, IsShow_TiShi ? "说明（点击收起）" : "说明（点击展开）", Fun_ShouHide_ShoMing());
            }
        };
    }

    public View.OnClickListener JuBao_LeiXing() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> JuBao_LeiXing_Ming = new ArrayList<>();
                JuBao_LeiXing_Ming.add("所售商品非临期食品");
                JuBao_LeiXing_Ming.add("所售商品非食品");
                JuBao_LeiXing_Ming.add("所售商品与图片无关");
                JuBao_LeiXing_Ming.add("商品线下真实售价高于宣传");
                JuBao_LeiXing_Ming.add("违法犯罪");

                ArrayList<Standard_DropDownList_Model> JuBao_LeiXing_List = new ArrayList<>();

                // Each label's Value is its list index as text, so the fourth entry gets "3". The
                // callback parses it back into JBFL_JuBao_FenLei.
                for (int i = 0; i < JuBao_LeiXing_Ming.size(); i++) {
                    Standard_DropDownList_Model m = new Standard_DropDownList_Model();
                    m.Key = JuBao_LeiXing_Ming.get(i);
                    m.Value = i + "";
                    JuBao_LeiXing_List.add(m);
                }

                Standard_DropDownList_Control dl = new Standard_DropDownList_Control(Page_JuBao.this, JuBao_LeiXing_List, new Runnable() {
                    @Override
                    public void run() {
                        // The chosen entry is read from the static Key and Value fields on
                        // Standard_DropDownList_Control, not from the instance dl.
                        m_juBao.JBFL_JuBao_FenLei_Txt = Standard_DropDownList_Control.Key;
                        m_juBao.JBFL_JuBao_FenLei = Integer.parseInt(Standard_DropDownList_Control.Value);

                        // The row is rebuilt with the picked label and a new listener, so it can
                        // be tapped again to change the type.
                        VC.LRText(R.id.Txt_JuBao_LeiXing, "举报类型", Standard_DropDownList_Control.Key + "", true, JuBao_LeiXing());

                    }
                });
            }
        };

    }
}
