/*
 * Complaint and suggestion page. A user who is not logged in is sent to the login flow instead. A
 * logged-in user's contact name, phone and message are validated in a fixed order and posted as
 * JSON under TSJY. On success the server's message is shown and the page closes once the dialog is
 * dismissed; on failure the whole response is shown and the page stays open. Cancel simply closes
 * the page.
 */
package com.example.linqishipin_dajishi;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.example.linqishipin_dajishi.Models.MK_TSJY_TouSu_JianYi;
import com.example.linqishipin_dajishi.Package_Standard.Standard_NavigationBar_Type;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;

public class Page_TouSu_JianYi extends AppCompatActivity {
    Standard_ViewKit_Control VC;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page__tou_su__jian_yi);

        VC=new Standard_ViewKit_Control(this, -1, Standard_NavigationBar_Type.Page_GengDuo,R.id.BT,"投诉/建议");

        //-----绑定属性-----
        VC.TextSet(R.id.Txt_TouSu_JianYi_BiaoTi, "联系方式（选填）");
        VC.LRTextHint(R.id.Txt_XingMing,"联系人","联系人姓名");
        VC.LRTextHint(R.id.Txt_DianHua,"电话","联系人电话");

        //-----提交与取消按钮-----
        VC.BtnSet(R.id.Btn, "提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty GID means no logged-in user. The login flow starts and nothing is
                // submitted.
                if(_StaticValue.MK_YH_YongHu_XinXi.GID.equals("")){
                    _DengLu DL=new _DengLu(Page_TouSu_JianYi.this, VC);
                    DL.Login();
                    return;
                }

                //获取Edtxt
                EditText Txt_NeiRong = findViewById(R.id.Txt_TouSu_JianYi_NeiRong);
                //清除给定源字符串中的前导和尾部空白字符
                String NeiRong=Txt_NeiRong.getText().toString().trim();

                // The request body takes the user GID from the shared login state, both labelled
                // inputs as read, and the trimmed message text.
                MK_TSJY_TouSu_JianYi data = new MK_TSJY_TouSu_JianYi();
                data.YHGID=_StaticValue.MK_YH_YongHu_XinXi.GID;
                data.XingMing=VC.LRGet(R.id.Txt_XingMing);
                data.ShouJiHao=VC.LRGet(R.id.Txt_DianHua);
                data.TouSu_JianYi_NeiRong=NeiRong;
                //判断
                if (data.ShouJiHao.length()!=0 && data.ShouJiHao.length()!=11){
                    VC.MessageBox("手机号长度应为11位\n\n若不想提交请删除手机号文本框中的内容");
                    return;
                }else if(data.XingMing.length()>10){
                    //不用判断为空，本人姓名可以是匿名
                    VC.MessageBox("姓名长度最大可输入10个字符\n\n若不想提交请删除姓名文本框中的内容");
                    return;
                }else if(NeiRong.length()<=25){
                    //退出原语句
                    VC.MessageBox("请描述你所遇到的问题或有什么想法建议可以记录在这里进行提交（25字以上）");
                    return;
                }else if(NeiRong.length()>200){
                    //退出原语句
                    VC.MessageBox("感谢你的耐心编辑，请精简一下内容（200字以内）");
                    return;
                }

                String RequestJsonStr= JSON.toJSONString(data);
                VC.HttpRequest_PostS("TSJY", RequestJsonStr, new Runnable() {
                    @Override
                    public void run() {
                        // Code 0000 with State true counts as success. finish runs from the
                        // dialog's Runnable, so the page closes only after the user dismisses the
                        // message.
                        if (VC.responseMsg.Code.equals("0000") &&VC.responseMsg.State){
                            VC.MessageBox(VC.responseMsg.Msg, new Runnable() {
                                @Override
                                public void run() {
                                    Page_TouSu_JianYi.this.finish();
                                }
                            });
                        }else {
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
    }
}
