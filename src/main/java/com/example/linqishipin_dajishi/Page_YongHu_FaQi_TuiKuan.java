/*
 * Runs the refund screen for the single order held in the static mk_dingDan, and onCreate picks
 * one of several modes from its TKZTNo. The customer can start a refund, the merchant can set or
 * refuse an amount, the customer can accept that amount or ask the platform to step in, and the
 * remaining states hide the main button. Each action checks for a non-empty user GID, asks for
 * confirmation, serializes the whole order with fastjson and hands it to VC.HttpRequest_PostS
 * under a short code. Starting a refund on a shipped order also uploads four images one by one;
 * their results are gathered in arrayListRM, and if any upload fails the CXWXTKSQ undo request is
 * posted. A countdown overlay covers the page and blocks the back key while the request and
 * uploads run.
 */
package com.example.linqishipin_dajishi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.example.linqishipin_dajishi.Models.MK_DingDan;
import com.example.linqishipin_dajishi.Package_Standard.Standard_NavigationBar_Type;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;
import com.example.linqishipin_dajishi.Package_Utils.ResponseMsg;

import java.io.File;
import java.util.ArrayList;

/**
 * The mode is chosen once in onCreate, and the helpers share the static order, the image views,
 * the upload result list and the countdown fields.
 */
public class Page_YongHu_FaQi_TuiKuan extends AppCompatActivity {

    Standard_ViewKit_Control VC;
    /**
     * onCreate reads this static order, so it must hold the order before the activity starts.
     * Because it is static, the fields written here outlive the activity: the explanation, YHGID,
     * the picked image paths and the merchant amount.
     */
    public static MK_DingDan mk_dingDan = new MK_DingDan();
    //技术员私有变量区
    boolean IsShow_TiShi=false;

    /**
     * The four evidence slots. When the customer starts a refund on an order with a courier
     * number, tapping a slot picks an image. In the other modes that load images, tapping a slot
     * opens the viewer.
     */
    ImageView Img_0, Img_1, Img_2, Img_3;

    LinearLayout LL_ZhuTi, LL_ZheDang;
    TextView Txt_DaoJiShi;
    /**
     * This is the countdown's starting value. The counter steps down once every 1.5 s, so 90 steps
     * last about 135 s before the overlay removes itself.
     */
    int ShengYu_ShiJian =90;
    /**
     * The background countdown thread and the UI thread both use this counter. Fun_DaoJiShi_Stop
     * sets it to -1, so the loop's next decrement gives -2 and the `> 0` check ends the thread
     * early.
     */
    int DaoJiShi =0;
    /**
     * This flag is true while the overlay is up, and onBackPressed ignores the back key while it
     * is set.
     */
    boolean IsDaoJiShi =false;
    LinearLayout LL_TuiKuan_JinE;
    EditText Txt_TuiKuan_JinE;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page__yong_hu__fa_qi__tui_kuan);
        // 创建VC并处理
        VC = new Standard_ViewKit_Control(this, R.id.SNB, Standard_NavigationBar_Type.Page_Null, R.id.BT, "退款");
        LL_ZhuTi=findViewById(R.id.LL_ZhuTi);
        LL_ZheDang=findViewById(R.id.LL_ZheDang);
        Txt_DaoJiShi=findViewById(R.id.Txt_DaoJiShi);

        LL_TuiKuan_JinE=findViewById(R.id.LL_TuiKuan_JinE);
        Txt_TuiKuan_JinE=findViewById(R.id.Txt_TuiKuan_JinE);
        Img_0=findViewById(R.id.Img_0);
        Img_1=findViewById(R.id.Img_1);
        Img_2=findViewById(R.id.Img_2);
        Img_3=findViewById(R.id.Img_3);
        //绑定事件
        VC.LRTextHint(R.id.LR_TuiKuan_ShuoMing,"退款说明","请输入退款理由（10~175字）");
        // The label's click action comes from Fun_ShouHide_ShoMing. IsShow_TiShi starts false, so
        // the label first offers to expand and the tip text below stays hidden.
        VC.TextSet(R.id.Txt_TiShi_ZhanKai, IsShow_TiShi ? "说明（点击收起）" : "说明（点击展开）", Fun_ShouHide_ShoMing());
        VC.Visible(R.id.Txt_CaoZuo_TiShi,false);

        // Status 0 lets the customer start a refund, 1 is the merchant step, and 2 and 3 both open
        // the customer step. The values 4 to 7, 9000 and 9999 hide the main button. Any other
        // value leaves the layout as inflated, with no action bound to the button here.
        if (mk_dingDan.TKZTNo==0) {//无退款
            Fun_FaQi_TuiKuan();
        }else if (mk_dingDan.TKZTNo==1) {//商户处理
            Fun_ShangHu_ChuLi();
        }else  if(mk_dingDan.TKZTNo==2){//用户处理
            Fun_YongHu_ChuLi();
        }else  if(mk_dingDan.TKZTNo==3){//用户处理
            Fun_YongHu_ChuLi();
        }else  if(mk_dingDan.TKZTNo==4){
            VC.Visible(R.id.Btn,false);
        }else  if(mk_dingDan.TKZTNo==5){
            VC.Visible(R.id.Btn,false);
        }else  if(mk_dingDan.TKZTNo==6){
            VC.Visible(R.id.Btn,false);
        }else  if(mk_dingDan.TKZTNo==7){
            VC.Visible(R.id.Btn,false);
        } else  if(mk_dingDan.TKZTNo==9000){
            VC.Visible(R.id.Btn,false);
        } else  if(mk_dingDan.TKZTNo==9999){
            VC.Visible(R.id.Btn,false);
        }
    }

    /**
     * Customer start-refund mode. The amount fields are hidden because no amount exists yet. An
     * empty KuaiDi_DanHao means the order has not shipped, so the image row is hidden and no
     * images are required. A non-empty value shows the row and makes the slots pickable.
     * KuaiDi_DanHao must not be null, because equals is called on it.
     */
    private void Fun_FaQi_TuiKuan(){
        VC.TextSet(R.id.Txt_CaoZuo_TiShi,Tips_String_KeHu);
        VC.Visible(R.id.LL_TuiKuan_JinE,false);
        VC.Visible(R.id.LR_DingDan_JinE,false);
        if (mk_dingDan.KuaiDi_DanHao.equals("")) {
            LinearLayout LL_TuPian = findViewById(R.id.LL_TuPian);
            LL_TuPian.setVisibility(View.GONE);
        }else {
            LinearLayout LL_TuPian = findViewById(R.id.LL_TuPian);
            LL_TuPian.setVisibility(View.VISIBLE);
            ImageClick();
        }
        //绑定事件-申请退款
        VC.BtnSet(R.id.Btn, "申请退款", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty GID the login flow starts and the click ends. The user has to
                // press the button again after logging in, because nothing is resumed.
                if (_StaticValue.MK_YH_YongHu_XinXi.GID.equals("")) {
                    _DengLu login = new _DengLu(Page_YongHu_FaQi_TuiKuan.this, VC);
                    login.Login();
                    return;
                }
                // The explanation is written into the static order before it is validated, so a
                // rejected text still stays in mk_dingDan.
                mk_dingDan.KeHu_TuiKuan_ShuoMing = VC.LRGet(R.id.LR_TuiKuan_ShuoMing);
                // Accepted lengths run from 10 to 175 inclusive, counted in UTF-16 units. For
                // example, 9 characters are rejected and 175 are accepted.
                if (mk_dingDan.KeHu_TuiKuan_ShuoMing.length()<10 ||  mk_dingDan.KeHu_TuiKuan_ShuoMing.length()>175){
                    VC.MessageBox("请说明为什么要退款（10~175个字符）");
                    return;
                }
                //上送之前进行拍照确认
                if (!mk_dingDan.KuaiDi_DanHao.equals("")) {//已有快递单号时需要上传照片
                    // A shipped order needs all four slots to have a path stored by ImageClick. A
                    // single empty slot blocks the submit.
                    if(mk_dingDan.ZhengMing_ZhaoPian_Img_0.equals("")||mk_dingDan.ZhengMing_ZhaoPian_Img_1.equals("")||mk_dingDan.ZhengMing_ZhaoPian_Img_2.equals("")||mk_dingDan.ZhengMing_ZhaoPian_Img_3.equals("")){
                        VC.MessageBox("请拍摄四张图片以说明问题\n\n拍摄图片需尽可能反应出问题，若图片内容与订单无关则会影响退款判定\n\n");
                        return;
                    }
                }
                // The arguments are the title, the message, the confirm label with its action, and
                // the cancel label with no action. The request only runs from the confirm action.
                VC.MessageBox_Two("确定要发起退款吗？", "每张订单只能发起一次退款", "确认退款", new Runnable() {
                    @Override
                    public void run() {
                        //开始执行倒计时
                        Fun_DaoJiShi_Start();
                        //确认发起退款
                        mk_dingDan.YHGID = _StaticValue.MK_YH_YongHu_XinXi.GID;
                        // The whole order is serialized, including the four local image paths and
                        // the explanation entered above.
                        String Json = JSON.toJSONString(mk_dingDan);
                        // The first Runnable handles a reply. For an unshipped order it shows
                        // VC.responseMsg and passes finish() as the follow-up, whatever the code.
                        // For a shipped order the uploads only start when the code is "0000" and
                        // State is true.
                        VC.HttpRequest_PostS("FQTK", Json, new Runnable() {
                            @Override
                            public void run() {
                                //无快递单号时（无需上传照片），提示后退出
                                if (mk_dingDan.KuaiDi_DanHao.equals("")) {
                                    VC.MessageBox(VC.responseMsg, new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    });
                                } else {//否则需要上传照片后方可
                                    if (VC.responseMsg.Code.equals("0000") && VC.responseMsg.State) {
                                        final String GID = mk_dingDan.GID;
                                        // A fresh list is created so that a count of 4 in the
                                        // upload callbacks refers only to this submission.
                                        arrayListRM = new ArrayList<>();
                                        //第一张照片
                                        UpLoadImg(GID, "0", mk_dingDan.ZhengMing_ZhaoPian_Img_0);
                                        // If a sleep is interrupted, the remaining uploads are not
                                        // started. arrayListRM then never reaches 4, so no summary
                                        // or undo runs, and the overlay ends when the countdown
                                        // runs out.
                                        try {
                                            Thread.sleep(3500);
                                            //第二张照片
                                            UpLoadImg(GID, "1", mk_dingDan.ZhengMing_ZhaoPian_Img_1);
                                            Thread.sleep(3500);
                                            //第三张照片
                                            UpLoadImg(GID, "2", mk_dingDan.ZhengMing_ZhaoPian_Img_2);
                                            Thread.sleep(3500);
                                            //第四张照片
                                            UpLoadImg(GID, "3", mk_dingDan.ZhengMing_ZhaoPian_Img_3);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    } else {//若不成功停止倒计时并提示
                                        // A rejected start removes the overlay at once so the user
                                        // can read the message and try again.
                                        Fun_DaoJiShi_Stop();
                                        VC.MessageBox(VC.responseMsg);
                                    }
                                }
                            }
                        }, new Runnable() {
                            // The second Runnable handles a failed request: it stops the countdown
                            // and shows the message, and the activity stays open.
                            @Override
                            public void run() {
                                //请求失败-停止倒计时并提示
                                Fun_DaoJiShi_Stop();
                                VC.MessageBox(VC.responseMsg);
                            }
                        });
                    }
                }, "取消", null);
            }
        }, "返回", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The secondary "返回" button closes the page without posting anything.
                finish();
            }
        });
    }

    /**
     * Merchant mode. It shows the customer's images and explanation, displays the order amount,
     * and enables the refund amount input. The main button submits an amount and the second button
     * refuses the refund.
     */
    private void Fun_ShangHu_ChuLi(){
        VC.TextSet(R.id.Txt_CaoZuo_TiShi,Tips_String_ShangHu);
        //加载用户提交的照片与退款说明
        LoadImg();
        VC.LRText(R.id.LR_TuiKuan_ShuoMing,"退款说明",mk_dingDan.KeHu_TuiKuan_ShuoMing,true,null);
        //显示退款金额输入与订单金额
        VC.Visible(R.id.LL_TuiKuan_JinE,true);
        VC.Visible(R.id.LR_DingDan_JinE,true);
        VC.LRText(R.id.LR_DingDan_JinE,"订单金额",String.valueOf(mk_dingDan.DingDan_JinE),true,null);
        Txt_TuiKuan_JinE.setEnabled(true);
        //绑定事件-提交退款金额
        VC.BtnSet(R.id.Btn, "提交退款", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (_StaticValue.MK_YH_YongHu_XinXi.GID.equals("")) {
                    _DengLu login = new _DengLu(Page_YongHu_FaQi_TuiKuan.this, VC);
                    login.Login();
                    return;
                }
                VC.MessageBox_Two("确定要提交退款金额吗？", "用户接受退款金额后会直接为其按退款金额进行退款", "确认", new Runnable() {
                    @Override
                    public void run() {
                        // The typed text is parsed here. Empty or non-numeric input throws, and
                        // the catch maps it to -1. For example, "12.5" gives 12.5 and passes,
                        // while "abc" gives -1 and "0" gives 0, and both are rejected below.
                        double JinE=-1;
                        try {
                            JinE = Double.parseDouble(Txt_TuiKuan_JinE.getText().toString());
                        }catch (Exception e){
                            JinE=-1;
                        }
                        // The parsed value is stored before the check, so a rejected value remains
                        // in the static order.
                        mk_dingDan.ShangHu_TuiKuan_JinE = JinE;
                        if (mk_dingDan.ShangHu_TuiKuan_JinE<=0){
                            VC.MessageBox("向用户退款金额不可小于0\n\n若用户为恶意退款，可拒接退款\n\n若用户为合理要求请按【说明】中退款要求进行退款");
                            return;
                        }
                        mk_dingDan.YHGID = _StaticValue.MK_YH_YongHu_XinXi.GID;
                        String Json = JSON.toJSONString(mk_dingDan);
                        // Posts under SHTJTKJE. On a reply, whatever the code, the message is
                        // shown with finish() as its follow-up. On failure the message is shown
                        // and the page stays open so the merchant can retry.
                        VC.HttpRequest_PostS("SHTJTKJE", Json, new Runnable() {
                            @Override
                            public void run() {
                                VC.MessageBox(VC.responseMsg, new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                });
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                VC.MessageBox(VC.responseMsg);
                            }
                        });
                    }
                }, "取消", null);
            }
        }, "拒接退款", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refusal runs the same login gate and confirmation. It then posts the order as it
                // stands under SHJJTKSQ, with only YHGID updated and no amount set.
                if (_StaticValue.MK_YH_YongHu_XinXi.GID.equals("")) {
                    _DengLu login = new _DengLu(Page_YongHu_FaQi_TuiKuan.this, VC);
                    login.Login();
                    return;
                }
                VC.MessageBox_Two("确定要拒接退款吗？", "若用户为恶意退款，可拒接退款\n\n若用户为合理要求请按【说明】中退款要求进行退款", "拒接退款", new Runnable() {
                    @Override
                    public void run() {
                        mk_dingDan.YHGID = _StaticValue.MK_YH_YongHu_XinXi.GID;
                        String Json = JSON.toJSONString(mk_dingDan);
                        VC.HttpRequest_PostS("SHJJTKSQ", Json, new Runnable() {
                            @Override
                            public void run() {
                                VC.MessageBox(VC.responseMsg, new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                });
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                VC.MessageBox(VC.responseMsg);
                            }
                        });
                    }
                }, "取消", null);
            }
        });
    }

    /**
     * Customer step for statuses 2 and 3. It shows the amount the merchant proposed, locked
     * against editing, and offers either accepting it or asking for platform intervention.
     */
    private void Fun_YongHu_ChuLi(){
        VC.TextSet(R.id.Txt_CaoZuo_TiShi,Tips_String_KeHu);
        //加载用户提交的照片与退款说明
        LoadImg();
        VC.LRText(R.id.LR_TuiKuan_ShuoMing,"退款说明",mk_dingDan.KeHu_TuiKuan_ShuoMing,true,null);
        //加载商家给出的退款金额
        VC.Visible(R.id.LL_TuiKuan_JinE,true);
        VC.Visible(R.id.LR_DingDan_JinE,true);
        VC.LRText(R.id.LR_DingDan_JinE,"订单金额",String.valueOf(mk_dingDan.DingDan_JinE),true,null);
        // A double is written with its decimal part. For example, 18 appears as "18.0".
        Txt_TuiKuan_JinE.setText(String.valueOf(mk_dingDan.ShangHu_TuiKuan_JinE));
        // Editing is locked in several independent ways: touch focus, the key listener, clicks,
        // focus and the enabled state are all switched off, and the read-only colour marks the
        // field.
        Txt_TuiKuan_JinE.setFocusableInTouchMode(false);
        Txt_TuiKuan_JinE.setKeyListener(null);
        Txt_TuiKuan_JinE.setClickable(false);
        Txt_TuiKuan_JinE.setFocusable(false);
        Txt_TuiKuan_JinE.setBackgroundColor(ContextCompat.getColor(this,R.color.Color_ReadOnly_Text));
        Txt_TuiKuan_JinE.setEnabled(false);
        //绑定事件-同意退款
        VC.BtnSet(R.id.Btn, "接受退款金额", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (_StaticValue.MK_YH_YongHu_XinXi.GID.equals("")) {
                    _DengLu login = new _DengLu(Page_YongHu_FaQi_TuiKuan.this, VC);
                    login.Login();
                    return;
                }
                VC.MessageBox_Two("确认接受退款金额吗？", "若不接受商家给出的退款金额，可申请平台介入", "接受", new Runnable() {
                    @Override
                    public void run() {
                        mk_dingDan.YHGID = _StaticValue.MK_YH_YongHu_XinXi.GID;
                        String Json = JSON.toJSONString(mk_dingDan);
                        // Accepting posts under KHJSTKJE. Its handling matches the merchant
                        // submit: on a reply, show the message and then finish; on failure, show
                        // the message and stay.
                        VC.HttpRequest_PostS("KHJSTKJE", Json, new Runnable() {
                            @Override
                            public void run() {
                                VC.MessageBox(VC.responseMsg, new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                });
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                VC.MessageBox(VC.responseMsg);
                            }
                        });
                    }
                }, "取消", null);
            }
        }, "申请平台介入", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (_StaticValue.MK_YH_YongHu_XinXi.GID.equals("")) {
                    _DengLu login = new _DengLu(Page_YongHu_FaQi_TuiKuan.this, VC);
                    login.Login();
                    return;
                }
                // This confirmation has an empty title, so only the message line carries the
                // question. The post uses the code SQPTJR.
                VC.MessageBox_Two("", "确认要平台介入吗？", "确认介入", new Runnable() {
                    @Override
                    public void run() {
                        mk_dingDan.YHGID = _StaticValue.MK_YH_YongHu_XinXi.GID;
                        String Json = JSON.toJSONString(mk_dingDan);
                        VC.HttpRequest_PostS("SQPTJR", Json, new Runnable() {
                            @Override
                            public void run() {
                                VC.MessageBox(VC.responseMsg, new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                });
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                VC.MessageBox(VC.responseMsg);
                            }
                        });
                    }
                }, "取消", null);
            }
        });
    }

    /**
     * Image names that are stored on the server are shown by prefixing
     * _Config.ImgZip_ShenQing_TuiKuan. Empty names are skipped, so those slots keep the image from
     * the layout.
     */
    private void LoadImg(){
        //查询回来-渲染照片
        if (!mk_dingDan.ZhengMing_ZhaoPian_Img_0.equals("")) {
            VC.SetImageView_HttpImage(Img_0, _Config.ImgZip_ShenQing_TuiKuan + mk_dingDan.ZhengMing_ZhaoPian_Img_0);
        }
        if (!mk_dingDan.ZhengMing_ZhaoPian_Img_1.equals("")) {
            VC.SetImageView_HttpImage(Img_1, _Config.ImgZip_ShenQing_TuiKuan + mk_dingDan.ZhengMing_ZhaoPian_Img_1);
        }
        if (!mk_dingDan.ZhengMing_ZhaoPian_Img_2.equals("")) {
            VC.SetImageView_HttpImage(Img_2, _Config.ImgZip_ShenQing_TuiKuan + mk_dingDan.ZhengMing_ZhaoPian_Img_2);
        }
        if (!mk_dingDan.ZhengMing_ZhaoPian_Img_3.equals("")) {
            VC.SetImageView_HttpImage(Img_3, _Config.ImgZip_ShenQing_TuiKuan + mk_dingDan.ZhengMing_ZhaoPian_Img_3);
        }
        //绑定事件-照片查看
        Img_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The path goes through the static Page_Img_Look.ImgPath, so it has to be set
                // before the viewer activity is started.
                Page_Img_Look.ImgPath = _Config.ImgZip_ShenQing_TuiKuan + mk_dingDan.ZhengMing_ZhaoPian_Img_0;
                VC.StartActivity(Page_Img_Look.class);
            }
        });
        Img_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Page_Img_Look.ImgPath = _Config.ImgZip_ShenQing_TuiKuan + mk_dingDan.ZhengMing_ZhaoPian_Img_1;
                VC.StartActivity(Page_Img_Look.class);
            }
        });
        Img_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Page_Img_Look.ImgPath = _Config.ImgZip_ShenQing_TuiKuan + mk_dingDan.ZhengMing_ZhaoPian_Img_2;
                VC.StartActivity(Page_Img_Look.class);
            }
        });
        Img_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Page_Img_Look.ImgPath = _Config.ImgZip_ShenQing_TuiKuan + mk_dingDan.ZhengMing_ZhaoPian_Img_3;
                VC.StartActivity(Page_Img_Look.class);
            }
        });
    }
    /**
     * Holds one result per finished upload. The reply callback and the failure callback both add
     * to it, so a size of 4 means all four images have answered.
     */
    ArrayList<ResponseMsg> arrayListRM = new ArrayList<>();
    /**
     * Only paths that contain '\\' or '/', or are empty, are sent. A value without separators is
     * skipped and adds nothing to arrayListRM, so in that case the list stops short of 4.
     */
    private void UpLoadImg(final String GID, final String ImgNumber, final String ImgPath){
        //选择了照片的则需要进行执行上传
        if (ImgPath.indexOf('\\') >= 0 || ImgPath.indexOf('/') >= 0 || ImgPath.equals("")) {
            // Only the ids and the image slot are sent, not the whole order.
            MK_DingDan Img = new MK_DingDan();
            Img.YHGID = _StaticValue.MK_YH_YongHu_XinXi.GID;
            Img.GID = mk_dingDan.GID;
            Img.DanHao = mk_dingDan.DanHao;
            // The slot number becomes the field name. For example, ImgNumber "2" gives "Img_2".
            Img.ImgNumber = "Img_" + ImgNumber;
            String Json = JSON.toJSONString(Img);
            File file = new File(ImgPath);
            VC.HTTPUpLoadFile("SQTKSCTP", Json, file, new Runnable() {
                @Override
                public void run() {
                    // Code, Msg and State are copied into a new ResponseMsg so that this entry
                    // keeps this upload's values when VC.responseMsg is later reused. A slot of
                    // "0" gives a Msg that starts with "图片1:".
                    ResponseMsg VCResponseMsg = new ResponseMsg();
                    VCResponseMsg.Code = VC.responseMsg.Code;
                    VCResponseMsg.Msg = "图片" + (Integer.parseInt(ImgNumber) + 1) + ":" + VC.responseMsg.Msg;
                    VCResponseMsg.State = VC.responseMsg.State;
                    arrayListRM.add(VCResponseMsg);
                    //最后一张执行提示信息
                    if (arrayListRM.size()==4) {
                        //执行状态
                        String Msg = "";
                        // Only failed entries are collected. For example, if images 2 and 4 fail,
                        // Msg has two lines of the form code:图片n:message. An empty Msg means every
                        // State was true.
                        for (int i = 0; i < arrayListRM.size(); i++) {
                            if (!arrayListRM.get(i).State) {
                                Msg += arrayListRM.get(i).Code + ":" + arrayListRM.get(i).Msg + "\n";
                            }
                        }
                        //停止倒计时
                        Fun_DaoJiShi_Stop();
                        //进行提示
                        if (Msg.length() > 0) {
                            //返回页面前撤销
                            VC.MessageBox("退款要求发起失败\n\n" + Msg, new Runnable() {
                                @Override
                                public void run() {
                                    // If any upload failed, the refund started by FQTK is undone
                                    // after the user dismisses the message.
                                    CheXiao_WuXiao_TuiKuan();
                                }
                            });
                        } else {
                            //提示后返回页面
                            VC.MessageBox("退款要求提交成功", new Runnable() {
                                @Override
                                public void run() {
                                    // finish() is posted to the UI thread from the message's
                                    // follow-up action.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    });
                                }
                            });
                        }
                    }
                }
            }, new Runnable() {
                // This failure callback aggregates results the same way as the reply callback. Its
                // all-success branch only shows the message, and it does not close the page.
                @Override
                public void run() {
                    ResponseMsg VCResponseMsg = new ResponseMsg();
                    VCResponseMsg.Code = VC.responseMsg.Code;
                    VCResponseMsg.Msg = "图片" + (Integer.parseInt(ImgNumber) + 1) + ":" + VC.responseMsg.Msg;
                    VCResponseMsg.State = VC.responseMsg.State;
                    arrayListRM.add(VCResponseMsg);

                    //最后一张执行提示信息
                    if (arrayListRM.size()==4) {
                        //执行状态
                        String Msg = "";
                        for (int i = 0; i < arrayListRM.size(); i++) {
                            if (!arrayListRM.get(i).State) {
                                Msg += arrayListRM.get(i).Code + ":" + arrayListRM.get(i).Msg + "\n";
                            }
                        }
                        //停止倒计时
                        Fun_DaoJiShi_Stop();
                        //进行提示
                        if (Msg.length() > 0) {
                            //返回页面前撤销
                            VC.MessageBox("退款要求发起失败\n\n" + Msg, new Runnable() {
                                @Override
                                public void run() {
                                    CheXiao_WuXiao_TuiKuan();
                                }
                            });
                        }else{
                            VC.MessageBox("退款要求提交成功");
                        }
                    }
                }
            });
        }
    }

    // 选择结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base handling, every activity result is passed on to VC.onActivityResult.
        VC.onActivityResult(requestCode, resultCode, data);
    }

    //发起退款-提交失败预执行撤销操作
    public void CheXiao_WuXiao_TuiKuan() {
        // The undo posts the whole order under CXWXTKSQ with no callbacks, so its outcome is not
        // shown and the page stays open.
        mk_dingDan.YHGID = _StaticValue.MK_YH_YongHu_XinXi.GID;
        String Json = JSON.toJSONString(mk_dingDan);
        VC.HttpRequest_PostS("CXWXTKSQ", Json);
    }

    /**
     * Each slot opens image selection for its own view. The callback stores VC.ImagePath into the
     * matching ZhengMing_ZhaoPian field, and the submit check and UpLoadImg later read those
     * fields.
     */
    public void ImageClick(){
        //点击选择证明照片
        Img_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VC.SelectImage(R.id.Img_0, new Runnable() {
                    @Override
                    public void run() {
                        mk_dingDan.ZhengMing_ZhaoPian_Img_0 = VC.ImagePath;
                    }
                });
            }
        });
        Img_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VC.SelectImage(R.id.Img_1, new Runnable() {
                    @Override
                    public void run() {
                        mk_dingDan.ZhengMing_ZhaoPian_Img_1 = VC.ImagePath;
                    }
                });
            }
        });
        Img_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VC.SelectImage(R.id.Img_2, new Runnable() {
                    @Override
                    public void run() {
                        mk_dingDan.ZhengMing_ZhaoPian_Img_2 = VC.ImagePath;
                    }
                });
            }
        });
        Img_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VC.SelectImage(R.id.Img_3, new Runnable() {
                    @Override
                    public void run() {
                        mk_dingDan.ZhengMing_ZhaoPian_Img_3 = VC.ImagePath;
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While the countdown runs the back key does nothing. Otherwise it behaves as usual.
        if (!IsDaoJiShi) {
            super.onBackPressed();
        }
    }

    //倒计时以及暂停
    public void Fun_DaoJiShi_Start() {
        // The view changes are wrapped in runOnUiThread so this can be called from the
        // confirmation callback or from another thread. The counting happens on a separate thread,
        // which posts each new value back to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VC.Visible(R.id.LL_ZhuTi,false);
                VC.Visible(R.id.LL_ZheDang,true);
                IsDaoJiShi=true;
                Txt_DaoJiShi.setText(String.valueOf(ShengYu_ShiJian)+"s");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The loop starts at ShengYu_ShiJian and sleeps 1.5 s per step. If no stop
                        // happens first, it calls Fun_DaoJiShi_Stop itself after the last step.
                        for (DaoJiShi =ShengYu_ShiJian; DaoJiShi >0;DaoJiShi--) {
                            try {
                                Thread.sleep(1500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Txt_DaoJiShi.setText(String.valueOf(DaoJiShi)+"s");
                                }
                            });
                        }
                        Fun_DaoJiShi_Stop();
                    }
                }).start();
            }
        });
    }
    /**
     * Restores the main layout, ends the counting loop through DaoJiShi = -1, and lets the back
     * key work again. It is called from the loop's end, the failure paths and the upload summary,
     * and it can run more than once.
     */
    public void Fun_DaoJiShi_Stop(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VC.Visible(R.id.LL_ZhuTi,true);
                VC.Visible(R.id.LL_ZheDang,false);
                DaoJiShi =-1;
                IsDaoJiShi=false;
            }
        });
    }
    //展开/收起说明
    private Runnable Fun_ShouHide_ShoMing(){
        // Each call builds a new toggle. When run, the toggle flips IsShow_TiShi, shows or hides
        // the tip text, and rebinds the label to a fresh toggle so the next tap flips it back.
        return(new Runnable() {
            @Override
            public void run() {
                IsShow_TiShi = !IsShow_TiShi;
                VC.Visible(R.id.Txt_CaoZuo_TiShi,IsShow_TiShi);
                VC.TextSet(R.id.Txt_TiShi_ZhanKai, IsShow_TiShi ? "说明（点击收起）" : "说明（点击展开）", Fun_ShouHide_ShoMing());
            }
        });
    }



    /**
     * This tip text is placed in Txt_CaoZuo_TiShi in both customer modes and stays hidden until
     * the label is tapped.
     */
    private String Tips_String_KeHu = "问：为什么有时候需要上传图片有时候不需要？\n" +
            "答：商户已发货则需要上传图片，商户未发货则不需要上传图片\n\n" +
            "问：商户长时间不发货也不给退款怎么办？\n" +
            "答：平台检测到商户存在长时间不发货情况时会主动进行退款并对商户进行相应处罚\n" +
            "注：请勿恶意申请退款，平台对恶意申请退款的客户也会予以一定惩罚\n\n" +
            "问：我想换货可以吗？\n" +
            "答：临期食品受效期影响较大，退换货大概率会影响二次销售，相关法律法规规定临期食品非质量问题不支持退换货\n\n" +
            "问：商户同意退款后钱退到哪了？\n" +
            "答：原路返还，钱从哪出的，就回哪里去\n\n" +
            "问：商户非全额退款时的金额怎么还有零有整？\n" +
            "答：退款金额存在本平台指定的计算方法\n\n" +
            "问：退款金额为0是什么意思？\n" +
            "答：商户拒绝退款\n\n" +
            "问：商户给出的退款金额我不接受怎么办？\n" +
            "答：无需继续协商，直接申请平台介入\n" +
            "答：退款金额存在本平台指定的计算方法，若商户未按指定算法给出退款金额则平台会对商户进行相应处罚并按算法计算退款金额后进行退款，若商户遵守指定算法，则平台会按商户计算结果进行退款\n\n" +
            "问：每张订单申请退款有次数限制吗？\n" +
            "答：为保证信息真实性，每张订单只能申请一次退款\n\n"+
        "问：这些条款都是限制我的，这是针对我，这不公平！\n" +
        "答：商户也是这么说的，本平台对客户与商户均有恶意行为处罚措施，本平台致力于打造成双方均放心交易的平台，部分规定确实更严格\n\n" +
        "特殊说明：\n平台要求商户在商品未被快递取走前优先满足客户退款要求，申请退款不能催发货";

    /**
     * The merchant tip text describes the damage formula as broken share × 1.2 × amount paid. For
     * example, 3 broken out of 2×5 small packs on a 50 payment gives 3/10×1.2×50 = 18. The code
     * does not compute this; the merchant types the result into Txt_TuiKuan_JinE.
     */
    private String Tips_String_ShangHu = "问：客户要求退款该怎么办？\n" +
            "答：未发货情况下请尽量满足客户需求\n\n" +
            "问：客户给我的图片和文字描述看不出问题如何处理？\n" +
            "答：可拒绝退款，客户发起平台介入后确实无法通过客户提供信息判定问题时平台会驳回客户请求\n" +
            "注：请确保客户提供信息无法判定问题情况下再拒绝退款，若客户提供信息可以看出问题而商户拒单，平台根据情况可能会判定商户为恶意拒绝退款而采取一定处罚\n\n" +
            "问：包装破损退款标准是什么？\n" +
            "答：最小包装单元占总量的百分比 * 1.2 * 付款金额\n" +
            "例：客户购买2大包产品共支付50元，每个大包装内含5小包，现破损3小包\n" +
            "退款金额：18元\n" +
            "计算方式：3/（2*5）*1.2*50=18\n\n" +
            "问：商品没有大小包装之分只有一层包装退款标准是什么？\n" +
            "答：按破损数量占购买总量百分比 * 1.2 * 付款金额计算\n" +
            "例：客户购买5件商品共50元，破损2件\n" +
            "退款金额：24元\n" +
            "计算方式：2/5*1.2*50=24\n\n" +
            "问：商品变质退款标准是什么？\n" +
            "答：必须全额退款！没得商量！\n\n" +
            "问：如果客户故意找理由要求退款怎么办？\n" +
            "答：平台会监测客户退款行为，一旦发现恶意退款将予以严惩！\n" +
            "注：由于此措施存在滞后性从而对先发货的商户可能不太友好，但从整体层面可以保证筛查出恶意退款客户从而保证全体商户利益\n\n" +
            "问：为什么要有1.2的系数，这样不就多给客户退钱了吗？\n" +
            "答：包装到位可有效避免破损，如果包装非常到位依旧有破损，约谈快递或者换个快递吧，太暴力了！\n" +
            "递应该完好送到客户手中，这个1.2系数是给客户的补偿\n\n" +
            "问：按上述规则计算出的结果存在小数部分怎么处理？\n" +
            "答：无需舍入调整，直接按计算结果填入即可，平台认可计算结果\n\n" +
            "问：按上述规则计算的退款金额客户不认可怎么办？\n" +
            "答：客户不认可时可能会申请平台介入，平台判定退款金额也按上述规则计算，若商户随意填入退款金额则平台会按上述退款规则裁定退款金额并退款，对于不遵守退款规则的商户平台可能会进行处罚\n";

}
