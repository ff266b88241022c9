/*
 * Runs the screen where a logged-in merchant fills in a product listing, checks it, posts it to
 * the server and then uploads its four photos. onCreate binds each row through the shared VC
 * helper, and the click-handler factories fill the shared model mk as the user picks category,
 * sale mode, region and images. Saving runs JiaoYan_ShuJu, whose confirmation posts mk, shows a
 * countdown overlay and, once the server returns the new product GID, uploads the images. Each
 * upload result goes into arrayListRM; the fourth one ends the countdown and either lists the
 * failures or reopens this page empty.
 */
package com.example.linqishipin_dajishi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.example.linqishipin_dajishi.Models.MK_SP_ShangPin;
import com.example.linqishipin_dajishi.Package_Standard.DropDownList.Standard_DropDownList_Control;
import com.example.linqishipin_dajishi.Package_Standard.DropDownList.Standard_DropDownList_Model;
import com.example.linqishipin_dajishi.Package_Standard.Standard_NavigationBar_Type;
import com.example.linqishipin_dajishi.Package_Standard.Standard_Sheng_Shi_QuXian_XiangZhen_DropDownList;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;
import com.example.linqishipin_dajishi.Package_Utils.ResponseMsg;

import java.io.File;
import java.util.ArrayList;

public class Page_FaBu_ShangPin extends AppCompatActivity {

    /// 视图工具
    Standard_ViewKit_Control VC;

    /**
     * Starting value of the countdown. Each tick sleeps 1500 ms, so 90 ticks keep the overlay up
     * for about 135 s if no response ends it sooner.
     */
    int ShengYu_ShiJian = 90;
    /**
     * Current countdown value, shared between the timer thread and the UI thread.
     * Fun_DaoJiShi_Stop sets it to -1 so the timer loop ends at its next check.
     */
    int DaoJiShi = 0;
    /**
     * True while the overlay is showing; onBackPressed reads it to ignore the back key during
     * publishing.
     */
    boolean IsDaoJiShi = false;

    /**
     * Collects one result per image upload; the callback that brings its size to 4 builds the
     * final message. It is replaced with a new list before each upload round.
     */
    ArrayList<ResponseMsg> arrayListRM = new ArrayList<>();

    ImageView Img_0,Img_1,Img_2,Img_3;

    TextView Txt_DaoJiShi;

    LinearLayout LL_XuanZe_ShouMai_FangShi,LL_Is_XianShang,LL_Is_XianXia,LL_ZhuTi;
    /**
     * Overlay that holds Txt_DaoJiShi; it is shown in place of LL_ZhuTi while publishing runs.
     */
    LinearLayout LL_ZheDang;

    // 模块
    MK_SP_ShangPin mk = new MK_SP_ShangPin();

    /**
     * Whether the help text is expanded; it starts false, matching the help text being hidden in
     * onCreate.
     */
    boolean IsShow_TiShi = false;

    /// 创建
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page__fa_bu__shang_pin);

        /// 创建工具类
        VC = new Standard_ViewKit_Control(
                Page_FaBu_ShangPin.this,
                R.id.SNB,
                Standard_NavigationBar_Type.Page_FaBu_ShangPin,
                R.id.BT,
                "发布商品"
        );

        // 绑定视图
        Img_0 = findViewById(R.id.Img_0);
        Img_1 = findViewById(R.id.Img_1);
        Img_2 = findViewById(R.id.Img_2);
        Img_3 = findViewById(R.id.Img_3);

        LL_XuanZe_ShouMai_FangShi = findViewById(R.id.LL_XuanZe_ShouMai_FangShi);
        LL_Is_XianShang = findViewById(R.id.LL_Is_XianShang);
        LL_Is_XianXia = findViewById(R.id.LL_Is_XianXia);
        LL_ZhuTi = findViewById(R.id.LL_ZhuTi);
        LL_ZheDang = findViewById(R.id.LL_ZheDang);

        // Start with the online block and the main form visible and the publishing overlay hidden.
        VC.Visible(R.id.LL_Is_XianShang,true);
        VC.Visible(R.id.LL_ZhuTi,true);
        VC.Visible(R.id.LL_ZheDang,false);

        Txt_DaoJiShi = findViewById(R.id.Txt_DaoJiShi);

        // 绑定数据
        VC.LRText(R.id.LR_SPLX_ShangPin_FenLei,"商品分类","请选择商品分类",true, XuanZe_ShangPin_LeiBie());
        VC.LRText(R.id.LR_ShouMai_FangShi,"售卖方式","请选择售卖方式",true, XuanZe_ShouMai_FangShi());

        VC.LRTextHint(R.id.LR_ShangPinMing,"商品名","请输入商品名");
        VC.LRTextHint(R.id.LR_JuGuoQi_TianShu,"距过期天数","请输入距过期还有多久");
        VC.RadioText(R.id.LR_IsShouMai,"状态","在售","停售");

        VC.LRTextHint(R.id.LR_BuChong_ShuoMing,"补充说明","200字以内");

        VC.LRTextHint(R.id.LR_XianShang_GuiGe,"线上规格","请输入线上规格");
        VC.LRTextHint(R.id.LR_XianShang_JiaGe,"线上价格","请输入线上价格");

        VC.LRTextHint(R.id.LR_XianXia_GuiGe,"线下规格","请输入线下规格");
        VC.LRTextHint(R.id.LR_XianXia_JiaGe,"线下价格","请输入线下价格");

        // The four region rows cascade: each selection callback clears the codes and labels of all
        // rows below it.
        VC.LRText(R.id.LR_Sheng,"省","请选择所在省",true, XuanZe_Sheng());
        VC.LRText(R.id.LR_Shi,"市","请选择所在市",true, XuanZe_Shi());
        VC.LRText(R.id.LR_QuXian,"区县","请选择所在区县",true, XuanZe_QuXian());
        VC.LRText(R.id.LR_XiangZhen,"乡镇/街道","请选择所在乡镇/街道",true, XuanZe_XiangZhen());

        VC.LRTextHint(R.id.LR_XiangXi_DiZhi,"详细地址","请输入详细地址");

        // 注册事件
        VC.TextSet(R.id.Txt_TiShi_ZhanKai,IsShow_TiShi?"说明（点击收起）":"说明（点击展开）",Fun_ShouHide_ShoMing());
        // Help text starts hidden, in line with IsShow_TiShi being false.
        VC.Visible(R.id.Txt_CaoZuo_TiShi,false);
        VC.TextSet(R.id.Txt_CaoZuo_TiShi,
                "问：如何能让我发布的商品被更多客户看到？\n" +
                "答：足够便宜即可，较低的价格具有较高的展示权重\n\n" +
                "问：为什么商品要区分线上和线下规格？\n" +
                "答：方便销售，例如：线下可以将整箱牛奶拆箱零售，线上包邮时拆箱零售运费过高，整箱买卖更划算\n\n" +
                "问：发布的商品多久能被用户看到？\n" +
                "答：次日0点以后\n\n" +
                "问：客户要求退换货怎么办？\n" +
                "答：本平台售卖的时临期食品，退换货严重影响二次销售，非质量问题不提供退换货服务\n\n" +
                "问：没有库存选项遇到恶意下单怎么办？\n" +
                "答：临期商品库存不易确定，不需要填库存，我们允许商户拒接订单\n" +
                "注：商户请勿恶意拒接订单，否则平台可能会予以一定惩罚，若已无存货建议立即将商品销售状态设置为停售避免平台误判\n\n" +
                "问：使用这个平台有什么费用吗？\n" +
                "答：仅在收益提现时有2.5%手续费，除此之外无收费项\n\n" +
                "问：线上售出商品后收益在哪查看？\n" +
                "答：可在【更多-收益】中查看并提现\n" +
                "注：由于本平台对商户不收取押金和入驻费用，为避免商家对顾客进行欺诈以及其它有损顾客利益的情况发生，顾客付款后付款金额会冻结15天，15天内无争议会自动解冻到收益"
        );

        // 注册图片点击事件
        Img_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // VC.ImagePath is read inside the callback, after the picker returns, and stored
                // in the matching mk field; JiaoYan_ShuJu later requires all four fields to be
                // non-empty.
                VC.SelectImage(R.id.Img_0, new Runnable() {
                    @Override
                    public void run() {
                        mk.Img_0 = VC.ImagePath;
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
                        mk.Img_1 = VC.ImagePath;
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
                        mk.Img_2 = VC.ImagePath;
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
                        mk.Img_3 = VC.ImagePath;
                    }
                });
            }
        });

        // 按钮
        VC.BtnSet(R.id.Btn, "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save only checks the form; nothing is sent until the user confirms the dialog at
                // the end of JiaoYan_ShuJu.
                JiaoYan_ShuJu();
            }
        }, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /// 倒计时期间屏蔽返回按钮
    @Override
    public void onBackPressed() {
        // While the countdown runs the back key does nothing, so the page stays open for the
        // upload callbacks.
        if(!IsDaoJiShi) {
            super.onBackPressed();
        }
    }

    /// 说明收起方法
    private Runnable Fun_ShouHide_ShoMing() {
        // Flips IsShow_TiShi, shows or hides the help text to match, and rewrites the label with
        // the opposite prompt.
        return new Runnable() {
            @Override
            public void run() {
                IsShow_TiShi = !IsShow_TiShi;
                VC.Visible(R.id.Txt_CaoZuo_TiShi,IsShow_TiShi);
                VC.TextSet(R.id.Txt_TiShi_ZhanKai,IsShow_TiShi?"说明（点击收起）":"说明（点击展开）", Fun_ShouHide_ShoMing());
            }
        };
    }

    /// 校验数据
    public void JiaoYan_ShuJu(){
        // 验证登陆
        if(_StaticValue.MK_YH_YongHu_XinXi.GID.equals("")){
            // An empty user GID means no login; the login flow is started and the form is left as
            // it is.
            new _DengLu(Page_FaBu_ShangPin.this, VC).Login();
            return;
        }

        /// 采集数据
        mk.ShangPinMing =VC.LRGet(R.id.LR_ShangPinMing);
        mk.JuGuoQi_TianShu = VC.LRGetInt(R.id.LR_JuGuoQi_TianShu);
        // Stores the result of the 在售/停售 radio set up in onCreate.
        mk.IsShouMai = VC.GetIsSelectItemA();

        mk.BuChong_ShuoMing = VC.LRGet(R.id.LR_BuChong_ShuoMing);

        mk.XianShang_GuiGe = VC.LRGet(R.id.LR_XianShang_GuiGe);
        mk.XianShang_JiaGe = VC.LRGetDouble(R.id.LR_XianShang_JiaGe);

        mk.XianXia_GuiGe = VC.LRGet(R.id.LR_XianXia_GuiGe);
        mk.XianXia_JiaGe = VC.LRGetDouble(R.id.LR_XianXia_JiaGe);

        mk.XiangXi_DiZhi = VC.LRGet(R.id.LR_XiangXi_DiZhi);

        // Category holds the index picked from the drop-down, so index 0 counts the same as
        // nothing chosen.
        if(mk.ID_SPLX_ShangPin_FenLei<1){
            VC.MessageBox("商品分类未选择");
            return;
        }

        // Name length must be 2 to 25 inclusive; for example a 1-character or 26-character name is
        // rejected.
        if(mk.ShangPinMing.equals("") || mk.ShangPinMing.length()<2 || mk.ShangPinMing.length()>25){
            VC.MessageBox("请输入商品名(2~25个字符)'");
            return;
        }
        // Negative days are refused outright. From 0 to 6 days only sale mode 2 (offline only) is
        // allowed: 3 days with mode 0 is rejected, while 3 days with mode 2 passes.
        if(mk.JuGuoQi_TianShu<0){
            VC.MessageBox("'请填写距过期天数'","7天以下不允许线上销售\n" +
                    "0表示当日过期，适用于线下熟菜盒饭等");
            return;
        }else if(mk.JuGuoQi_TianShu<7 && mk.ShouMai_FangShi!=2){
            VC.MessageBox("距过期天数最小为7天");
            return;
        }
        // Online spec and price are checked for every mode except 2; price must stay within 0.01
        // to 999.99.
        if(mk.ShouMai_FangShi!=2){
            if(mk.XianShang_GuiGe.equals("") || mk.XianShang_GuiGe.length()<2 || mk.XianShang_GuiGe.length()>50){
                VC.MessageBox("请填写线上规格（2~50个字符）");
                return;
            }
            if(mk.XianShang_JiaGe<0.01 || mk.XianShang_JiaGe>999.99){
                VC.MessageBox("请填写线上价格（可填范围0.01~999.99元）");
                return;
            }
        }
        // Offline spec, price, region and address are checked for every mode except 1, so an
        // online-only listing (mode 1) skips them all, address included.
        if(mk.ShouMai_FangShi!=1){
            if(mk.XianXia_GuiGe.equals("") || mk.XianXia_GuiGe.length()<2 || mk.XianXia_GuiGe.length()>50){
                VC.MessageBox("请填写线下规格（2~50个字符）");
                return;
            }
            if(mk.XianXia_JiaGe<0.01 || mk.XianXia_JiaGe>999.99){
                VC.MessageBox("请填写线下价格（可填范围0.01~999.99元）");
                return;
            }
            // An empty town code means the region cascade was never finished, because each
            // higher-level change clears it.
            if(mk.XiangZhenCode.length()==0){
                VC.MessageBox("'请选择所在地区'");
                return;
            }
            // Address must be 10 to 175 characters inclusive.
            if(mk.XiangXi_DiZhi.length()<10 || mk.XiangXi_DiZhi.length()>175){
                VC.MessageBox("请填写详细地址（10~175个字符）");
                return;
            }
        }
        if(mk.BuChong_ShuoMing.length() > 175){
            VC.MessageBox("补充说明最多可填写175个字符");
            return;
        }
        // All four images are required; each field is filled only by its picker callback.
        if(mk.Img_0.equals("") || mk.Img_1.equals("") || mk.Img_2.equals("") || mk.Img_3.equals("")){
            VC.MessageBox("请上传4张商品图片（推荐实拍）");
            return;
        }
        // The publish runnable runs only when the user picks 发布; 取消 passes null and simply closes
        // the dialog.
        VC.MessageBox_Two("确定要发布该商品吗？","发布的商品将于次日正式上架","发布",Fun_FaBu_ShangPin(),"取消",null);
    }

    /// 发布商品
    public Runnable Fun_FaBu_ShangPin(){
        return new Runnable() {
            @Override
            public void run() {
                // 开始倒计时
                Fun_DaoJiShi_Start();

                // 操作用户GID
                mk.GID_YH_YongHu = _StaticValue.MK_YH_YongHu_XinXi.GID;
                // The user GID is written into mk just before serialization, so the whole model,
                // image paths included, goes out as one JSON body.
                String PostString = JSON.toJSONString(mk);
                // The first runnable handles a completed request and the second a failed one; both
                // failure paths end the countdown and show VC.responseMsg.
                VC.HttpRequest_PostS("FBSP", PostString, new Runnable() {
                    @Override
                    public void run() {

                        // Success needs both code "0000" and State true; RData then holds the new
                        // product's GID, which every image upload is tied to.
                        if(VC.responseMsg.Code.equals("0000") && VC.responseMsg.State){

                            // 取出返回GID
                            String GID = VC.responseMsg.RData;

                            // 初始化上传图片
                            arrayListRM = new ArrayList<>();
                            // The four uploads are started 3.5 s apart, about 10.5 s from the
                            // first to the last, all within this callback.
                            UpLoadImg(GID, "0", mk.Img_0);
                            try {
                                Thread.sleep(3500);
                                UpLoadImg(GID, "1", mk.Img_1);
                                Thread.sleep(3500);
                                UpLoadImg(GID, "2", mk.Img_2);
                                Thread.sleep(3500);
                                UpLoadImg(GID, "3", mk.Img_3);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                        }else{
                            // 结束倒计时
                            Fun_DaoJiShi_Stop();

                            // 显示发布失败信息
                            VC.MessageBox(VC.responseMsg);
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        // 结束倒计时
                        Fun_DaoJiShi_Stop();

                        // 显示请求失败信息
                        VC.MessageBox(VC.responseMsg);
                    }
                });
            }
        };
    }

    /**
     * Uploads one image file for product GID under the field name "Img_" + ImgNumber, and adds one
     * result to arrayListRM when the request ends either way.
     */
    private void UpLoadImg(String GID, String ImgNumber, String FilePath){

        // Only a path that contains a slash or backslash, or an empty one, is uploaded; any other
        // value returns without adding a result.
        if(FilePath.indexOf('\\')>=0 || FilePath.indexOf('/')>=0 || FilePath.equals("")){
            // 商品图片上传参数
            MK_SP_ShangPin Img = new MK_SP_ShangPin();
            Img.GID = GID;
            Img.YHGID = _StaticValue.MK_YH_YongHu_XinXi.GID;
            // For example ImgNumber "1" yields the server field "Img_1" and the message label
            // "图片2".
            Img.ImgNumber = "Img_"+ImgNumber;
            String Param = JSON.toJSONString(Img);
            File file = new File(FilePath);
            // The two callbacks do the same bookkeeping, so a failed request also counts toward
            // the four results.
            VC.HTTPUpLoadFile("SCSPTP", Param, file, new Runnable() {
                @Override
                public void run() {

                    ResponseMsg rm = new ResponseMsg();
                    rm.Code =  VC.responseMsg.Code;
                    // A copy is taken at once because VC.responseMsg is shared and is overwritten
                    // by the next response.
                    rm.Msg =  "图片"+(Integer.parseInt(ImgNumber)+1)+":"+ VC.responseMsg.Msg;
                    rm.State =  VC.responseMsg.State;
                    arrayListRM.add(rm);
                    // Only the callback that brings the list to exactly 4 entries reports; earlier
                    // ones just record their result.
                    if(arrayListRM.size()==4){
                        String Error = "";
                        // Each failed entry adds one "Code:图片N:Msg" line, so the error text lists
                        // only the images that failed.
                        for (int i=0;i<arrayListRM.size();i++){
                            if(!arrayListRM.get(i).State){
                                Error=Error+arrayListRM.get(i).Code+":"+arrayListRM.get(i).Msg+"\n";
                            }
                        }
                        // 结束倒计时
                        Fun_DaoJiShi_Stop();
                        // Any failure shows the list and leaves the form filled in; with none,
                        // confirming the success box reopens this page with an empty form.
                        if(Error.length()>0){
                            VC.MessageBox(Error);
                        }else{
                            VC.MessageBox("商品发布成功", new Runnable() {
                                @Override
                                public void run() {
                                    // The restart is posted to the UI thread because the dialog
                                    // callback's thread isn't known here.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            VC.StartActivity_NoReturn(Page_FaBu_ShangPin.class);
                                        }
                                    });
                                }
                            });
                        }
                    }

                }
            }, new Runnable() {
                @Override
                public void run() {
                    // Failure path: records the result the same way so the count still reaches 4
                    // and the countdown is stopped.
                    ResponseMsg rm = new ResponseMsg();
                    rm.Code =  VC.responseMsg.Code;
                    rm.Msg =  "图片"+(Integer.parseInt(ImgNumber)+1)+":"+ VC.responseMsg.Msg;
                    rm.State =  VC.responseMsg.State;
                    arrayListRM.add(rm);
                    if(arrayListRM.size()==4){
                        String Error = "";
                        for (int i=0;i<arrayListRM.size();i++){
                            if(!arrayListRM.get(i).State){
                                Error=Error+arrayListRM.get(i).Code+":"+arrayListRM.get(i).Msg+"\n";
                            }
                        }
                        // 结束倒计时
                        Fun_DaoJiShi_Stop();
                        if(Error.length()>0){
                            VC.MessageBox(Error);
                        }else{
                            VC.MessageBox("商品发布成功", new Runnable() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            VC.StartActivity_NoReturn(Page_FaBu_ShangPin.class);
                                        }
                                    });
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    // 倒计时开始
    public void Fun_DaoJiShi_Start(){
        // Switching views and starting the timer are posted to the UI thread, since this is called
        // from the confirmation callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VC.Visible(R.id.LL_ZhuTi,false);
                VC.Visible(R.id.LL_ZheDang,true);
                IsDaoJiShi = true;
                Txt_DaoJiShi.setText(String.valueOf(ShengYu_ShiJian)+"s");
                // The timer runs on its own thread so the sleeps don't block the UI; text updates
                // are posted back with runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Reset from ShengYu_ShiJian each time, so every publish starts again at
                        // 90.
                        DaoJiShi = ShengYu_ShiJian;
                        // The loop ends when the count reaches 0 or when Fun_DaoJiShi_Stop sets it
                        // to -1.
                        while (DaoJiShi>0){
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
                            // Decremented after the update is posted; the UI runnable reads the
                            // field when it runs rather than copying it.
                            DaoJiShi--;
                        }

                        // 结束倒计时
                        Fun_DaoJiShi_Stop();

                    }
                }).start();
            }
        });
    }

    // 倒计时结束
    public void Fun_DaoJiShi_Stop(){
        // Restores the form, hides the overlay and re-enables back. It may run more than once per
        // publish, from a response handler and again when the timer thread exits.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VC.Visible(R.id.LL_ZhuTi,true);
                VC.Visible(R.id.LL_ZheDang,false);
                // -1 is below the loop bound, so a running timer thread leaves its loop after its
                // current sleep.
                DaoJiShi = -1;
                IsDaoJiShi = false;
            }
        });
    }

    /// 选择售卖方式
    public View.OnClickListener XuanZe_ShouMai_FangShi() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option's Value is its list index as a string, which is parsed back into
                // mk.ShouMai_FangShi.
                ArrayList<Standard_DropDownList_Model> ListModel = new ArrayList<>();
                for(int i=0;i<_StaticData.Arr_ShouMai_FangShi.size();i++){
                    Standard_DropDownList_Model DropDownList_Model = new Standard_DropDownList_Model();
                    DropDownList_Model.Key = _StaticData.Arr_ShouMai_FangShi.get(i);
                    DropDownList_Model.Value = String.valueOf(i);
                    ListModel.add(DropDownList_Model);
                }

                Standard_DropDownList_Control DropDownList = new Standard_DropDownList_Control(Page_FaBu_ShangPin.this, ListModel, new Runnable() {
                    @Override
                    public void run() {

                        // Categories 1 and 2 may only use mode 2: choosing 0 or 1 for them stores
                        // 2. For example category 1 with choice 0 gives mode 2, while category 3
                        // with choice 0 stays 0.
                        if((mk.ID_SPLX_ShangPin_FenLei==1 || mk.ID_SPLX_ShangPin_FenLei==2) && (Integer.parseInt(Standard_DropDownList_Control.Value)==0 || Integer.parseInt(Standard_DropDownList_Control.Value)==1)){
                            mk.ShouMai_FangShi = 2;
                        }else{
                            mk.ShouMai_FangShi = Integer.parseInt(Standard_DropDownList_Control.Value);
                        }
                        // The label is taken from the stored mode, not the clicked item, so a
                        // forced mode 2 is what the row shows.
                        VC.LRText(R.id.LR_ShouMai_FangShi,"售卖方式", _StaticData.Arr_ShouMai_FangShi.get(mk.ShouMai_FangShi),true, XuanZe_ShouMai_FangShi());
                        // Mode 0 shows both the online and offline blocks, mode 1 only online,
                        // mode 2 only offline; these match the checks in JiaoYan_ShuJu.
                        if(mk.ShouMai_FangShi==0) {
                            VC.Visible(R.id.LL_XuanZe_ShouMai_FangShi, true);
                            VC.Visible(R.id.LL_Is_XianShang, true);
                            VC.Visible(R.id.LL_Is_XianXia, true);
                        }else if(mk.ShouMai_FangShi==1) {
                            VC.Visible(R.id.LL_XuanZe_ShouMai_FangShi, true);
                            VC.Visible(R.id.LL_Is_XianShang, true);
                            VC.Visible(R.id.LL_Is_XianXia, false);
                        }else if(mk.ShouMai_FangShi==2) {
                            VC.Visible(R.id.LL_XuanZe_ShouMai_FangShi, true);
                            VC.Visible(R.id.LL_Is_XianShang, false);
                            VC.Visible(R.id.LL_Is_XianXia, true);
                        }
                    }
                });
            }
        };
    }

    /// 选择商品类别
    public View.OnClickListener XuanZe_ShangPin_LeiBie() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Standard_DropDownList_Model> ListModel = new ArrayList<>();
                for(int i=0;i<_StaticData.Arr_SPLX_ShangPin_FenLei.size();i++){
                    Standard_DropDownList_Model DropDownList_Model = new Standard_DropDownList_Model();
                    DropDownList_Model.Key = _StaticData.Arr_SPLX_ShangPin_FenLei.get(i);
                    DropDownList_Model.Value = String.valueOf(i);
                    ListModel.add(DropDownList_Model);
                }
                Standard_DropDownList_Control DropDownList = new Standard_DropDownList_Control(Page_FaBu_ShangPin.this, ListModel, new Runnable() {
                    @Override
                    public void run() {
                        // The category is the selected list index; JiaoYan_ShuJu treats 0 as not
                        // chosen.
                        mk.ID_SPLX_ShangPin_FenLei = Integer.parseInt(Standard_DropDownList_Control.Value);
                        VC.LRText(R.id.LR_SPLX_ShangPin_FenLei,"商品类别", _StaticData.Arr_SPLX_ShangPin_FenLei.get(mk.ID_SPLX_ShangPin_FenLei),true, XuanZe_ShangPin_LeiBie());
                        //分类为1或2的商品只能仅线下售卖
                        if((mk.ID_SPLX_ShangPin_FenLei==1 || mk.ID_SPLX_ShangPin_FenLei==2) && mk.ShouMai_FangShi!=2){
                            // Picking category 1 or 2 after a different mode forces mode 2 and
                            // updates the mode row and both blocks, so form and model don't
                            // disagree.
                            mk.ShouMai_FangShi = 2;
                            VC.LRText(R.id.LR_ShouMai_FangShi,"售卖方式", _StaticData.Arr_ShouMai_FangShi.get(mk.ShouMai_FangShi),true, XuanZe_ShouMai_FangShi());
                            VC.Visible(R.id.LL_Is_XianShang, false);
                            VC.Visible(R.id.LL_Is_XianXia, true);
                        }
                    }
                });
            }
        };
    }

    /// 选择省
    public View.OnClickListener XuanZe_Sheng() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Standard_Sheng_Shi_QuXian_XiangZhen_DropDownList dd = new Standard_Sheng_Shi_QuXian_XiangZhen_DropDownList();
                dd.Quick_Select_Sheng(Page_FaBu_ShangPin.this, VC, new Runnable() {
                    @Override
                    public void run() {
                        // Picking the same province again keeps the lower levels; a new code
                        // clears city, district and town so no stale child codes stay in mk.
                        if(!mk.ShengCode.equals(Standard_DropDownList_Control.Value)) {
                            mk.ShengName = Standard_DropDownList_Control.Key;
                            mk.ShengCode = Standard_DropDownList_Control.Value;
                            mk.ShiName = "";
                            mk.ShiCode = "";
                            mk.QuXianName = "";
                            mk.QuXianCode = "";
                            mk.XiangZhenName = "";
                            mk.XiangZhenCode = "";
                            // The lower rows go back to their prompts to match the cleared fields.
                            VC.LRText(R.id.LR_Sheng,"省", Standard_DropDownList_Control.Key,true, XuanZe_Sheng());
                            VC.LRText(R.id.LR_Shi,"市","请选择所在市",true, XuanZe_Shi());
                            VC.LRText(R.id.LR_QuXian,"区县","请选择所在区县",true, XuanZe_QuXian());
                            VC.LRText(R.id.LR_XiangZhen,"乡镇/街道","请选择所在乡镇/街道",true, XuanZe_XiangZhen());
                        }
                    }
                });
            }
        };
    }

    /// 选择市
    public View.OnClickListener XuanZe_Shi() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Standard_Sheng_Shi_QuXian_XiangZhen_DropDownList dd = new Standard_Sheng_Shi_QuXian_XiangZhen_DropDownList();
                // The city list is loaded from the current province code, which is empty until a
                // province is chosen.
                dd.Quick_Select_Shi(Page_FaBu_ShangPin.this, VC, mk.ShengCode, new Runnable() {
                    @Override
                    public void run() {
                        // A changed city clears district and town, in the same pattern as the
                        // province handler.
                        if(!mk.ShiCode.equals(Standard_DropDownList_Control.Value)) {
                            mk.ShiName = Standard_DropDownList_Control.Key;
                            mk.ShiCode = Standard_DropDownList_Control.Value;
                            mk.QuXianName = "";
                            mk.QuXianCode = "";
                            mk.XiangZhenName = "";
                            mk.XiangZhenCode = "";
                            VC.LRText(R.id.LR_Shi,"市", Standard_DropDownList_Control.Key,true, XuanZe_Shi());
                            VC.LRText(R.id.LR_QuXian,"区县","请选择所在区县",true, XuanZe_QuXian());
                            VC.LRText(R.id.LR_XiangZhen,"乡镇/街道","请选择所在乡镇/街道",true, XuanZe_XiangZhen());
                        }
                    }
                });
            }
        };
    }

    /// 选择区县
    public View.OnClickListener XuanZe_QuXian() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Standard_Sheng_Shi_QuXian_XiangZhen_DropDownList dd = new Standard_Sheng_Shi_QuXian_XiangZhen_DropDownList();
                // The district list depends on mk.ShiCode, which the city and province handlers
                // reset.
                dd.Quick_Select_QuXian(Page_FaBu_ShangPin.this, VC, mk.ShiCode, new Runnable() {
                    @Override
                    public void run() {
                        if(!mk.QuXianCode.equals(Standard_DropDownList_Control.Value)) {
                            mk.QuXianName = Standard_DropDownList_Control.Key;
                            mk.QuXianCode = Standard_DropDownList_Control.Value;
                            mk.XiangZhenName = "";
                            mk.XiangZhenCode = "";
                            VC.LRText(R.id.LR_QuXian,"区县", Standard_DropDownList_Control.Key,true, XuanZe_QuXian());
                            VC.LRText(R.id.LR_XiangZhen,"乡镇/街道","请选择所在乡镇/街道",true, XuanZe_XiangZhen());
                        }
                    }
                });
            }
        };
    }

    /// 选择乡镇/街道
    public View.OnClickListener XuanZe_XiangZhen() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Standard_Sheng_Shi_QuXian_XiangZhen_DropDownList dd = new Standard_Sheng_Shi_QuXian_XiangZhen_DropDownList();
                // The town list depends on mk.QuXianCode; the town code is what JiaoYan_ShuJu
                // checks for a finished region choice.
                dd.Quick_Select_XiangZhen(Page_FaBu_ShangPin.this, VC, mk.QuXianCode, new Runnable() {
                    @Override
                    public void run() {
                        // Town is the last level, so a change only updates itself.
                        if(!mk.XiangZhenCode.equals(Standard_DropDownList_Control.Value)) {
                            mk.XiangZhenName = Standard_DropDownList_Control.Key;
                            mk.XiangZhenCode = Standard_DropDownList_Control.Value;
                            VC.LRText(R.id.LR_XiangZhen,"乡镇/街道", Standard_DropDownList_Control.Key,true, XuanZe_XiangZhen());
                        }
                    }
                });
            }
        };
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to VC without filtering, so results of activities VC starts reach
        // it.
        VC.onActivityResult(requestCode,resultCode,data);
    }
}
