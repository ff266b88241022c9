/*
 * Lets a merchant edit one product: it loads a JSON copy of the product held in
 * _StaticValue.SHSP_ShangHu_ChaKan_ShangPin into the field mk, fills the form from it, and writes
 * the user's picks back into mk through drop-down and image callbacks. Saving runs JiaoYan_ShuJu
 * to check the fields, asks for confirmation, then Fun_FaBu_ShangPin posts mk as JSON. On success
 * it calls UpLoadImg once per picture; each call adds one result to arrayListRM, and the fourth
 * result produces the summary. Fun_DaoJiShi_Start and Fun_DaoJiShi_Stop show and hide a covering
 * panel with a countdown while this runs, and IsDaoJiShi blocks the back button in the meantime.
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
import com.alibaba.fastjson.JSONObject;
import com.example.linqishipin_dajishi.Models.MK_SP_ShangPin;
import com.example.linqishipin_dajishi.Package_Standard.DropDownList.Standard_DropDownList_Control;
import com.example.linqishipin_dajishi.Package_Standard.DropDownList.Standard_DropDownList_Model;
import com.example.linqishipin_dajishi.Package_Standard.Standard_NavigationBar_Type;
import com.example.linqishipin_dajishi.Package_Standard.Standard_Sheng_Shi_QuXian_XiangZhen_DropDownList;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;
import com.example.linqishipin_dajishi.Package_Utils.ResponseMsg;

import java.io.File;
import java.util.ArrayList;

/**
 * The form, the countdown overlay and the upload tally all live in this one activity, and VC draws
 * and reads every labelled row by its view id.
 */
public class Page_GengDuo_ShangPin_XiangQing extends AppCompatActivity {
    Standard_ViewKit_Control VC;
    LinearLayout LL_XuanZe_ShouMai_FangShi, LL_Is_XianShang, LL_Is_XianXia;
    LinearLayout LL_ZhuTi, LL_ZheDang;
    /**
     * Starts false, so the help text is hidden until the first tap on its toggle.
     */
    boolean IsShow_TiShi = false;
    ImageView Img_0, Img_1, Img_2, Img_3;

    /**
     * Number of countdown ticks; each tick waits 1.5 s, so 90 ticks keep the overlay up for about
     * 135 s unless Fun_DaoJiShi_Stop ends it sooner.
     */
    int ShengYu_ShiJian = 90;
    TextView Txt_DaoJiShi;
    /**
     * Written by the countdown worker thread and by Fun_DaoJiShi_Stop on the UI thread; -1 is the
     * value that stops the worker.
     */
    int DaoJiShi = 0;
    boolean IsDaoJiShi = false;
    /**
     * Holds one entry per picture for the current save; the summary is built only when its size
     * reaches 4.
     */
    ArrayList<ResponseMsg> arrayListRM = new ArrayList<>();

    @Override
    public void onBackPressed() {
        // While the countdown overlay is up, back presses are ignored, so the page cannot be left
        // in the middle of a save.
        if (IsDaoJiShi) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page__geng_duo__shang_pin__xiang_qing);
        // VC is created before any other VC call below, because each of those calls relies on it.
        VC = new Standard_ViewKit_Control(this, R.id.SNB, Standard_NavigationBar_Type.Page_GengDuo, R.id.BT, "商品详情");

        Img_0 = findViewById(R.id.Img_0);
        Img_1 = findViewById(R.id.Img_1);
        Img_2 = findViewById(R.id.Img_2);
        Img_3 = findViewById(R.id.Img_3);

        LL_XuanZe_ShouMai_FangShi = findViewById(R.id.LL_XuanZe_ShouMai_FangShi);
        LL_Is_XianShang = findViewById(R.id.LL_Is_XianShang);
        LL_Is_XianXia = findViewById(R.id.LL_Is_XianXia);

        LL_ZhuTi = findViewById(R.id.LL_ZhuTi);
        LL_ZheDang = findViewById(R.id.LL_ZheDang);
        VC.Visible(R.id.LL_Is_XianShang, true);
        VC.Visible(R.id.LL_ZhuTi, true);
        VC.Visible(R.id.LL_ZheDang, false);

        Txt_DaoJiShi = findViewById(R.id.Txt_DaoJiShi);

        // The category row shows the name found at the product's category index in
        // _StaticData.Arr_SPLX_ShangPin_FenLei, so that list's position must match the stored ID.
        VC.LRText(R.id.LR_SPLX_ShangPin_FenLei, "商品分类", _StaticData.Arr_SPLX_ShangPin_FenLei.get(_StaticValue.SHSP_ShangHu_ChaKan_ShangPin.ID_SPLX_ShangPin_FenLei), true, XuanZe_ShangPin_LeiBie());
        VC.LRText(R.id.LR_ShouMai_FangShi, "售卖方式", "请选择售卖方式", true, XuanZe_ShouMai_FangShi());
        VC.LRText(R.id.LR_ShangPinMing, "商品名", _StaticValue.SHSP_ShangHu_ChaKan_ShangPin.ShangPinMing);
        VC.LRText(R.id.LR_JuGuoQi_TianShu, "距过期天数", _StaticValue.SHSP_ShangHu_ChaKan_ShangPin.JuGuoQi_TianShu + "");
        VC.RadioText(R.id.LR_IsShouMai, "状态", "在售", "停售");
        VC.SetSelectRadioButton(R.id.LR_IsShouMai, _StaticValue.SHSP_ShangHu_ChaKan_ShangPin.IsShouMai);
        VC.LRText(R.id.LR_BuChong_ShuoMing, "补充说明", _StaticValue.SHSP_ShangHu_ChaKan_ShangPin.BuChong_ShuoMing);
        VC.LRText(R.id.LR_XianShang_GuiGe, "线上规格", _StaticValue.SHSP_ShangHu_ChaKan_ShangPin.XianShang_GuiGe);
        VC.LRText(R.id.LR_XianShang_JiaGe, "线上价格", _StaticValue.SHSP_ShangHu_ChaKan_ShangPin.XianShang_JiaGe + "");
        VC.LRTextHint(R.id.LR_XianXia_GuiGe, "线下规格", "请输入线下规格");
        VC.LRTextHint(R.id.LR_XianXia_JiaGe, "线下价格", "请输入线下价格");
        VC.LRText(R.id.LR_Sheng, "省", "请选择所在省", true, XuanZe_Sheng());
        VC.LRText(R.id.LR_Shi, "市", "请选择所在市", true, XuanZe_Shi());
        VC.LRText(R.id.LR_QuXian, "区县", "请选择所在区县", true, XuanZe_QuXian());
        VC.LRText(R.id.LR_XiangZhen, "乡镇/街道", "请选择所在乡镇/街道", true, XuanZe_XiangZhen());

        VC.LRTextHint(R.id.LR_XiangXi_DiZhi, "详细地址", "请输入详细地址");
        // The toggle label depends on IsShow_TiShi, and the click action comes from
        // Fun_ShouHide_ShoMing, which re-registers itself on each tap.
        VC.TextSet(R.id.Txt_TiShi_ZhanKai, IsShow_TiShi ? "说明（点击收起）" : "说明（点击展开）", Fun_ShouHide_ShoMing());
        VC.Visible(R.id.Txt_CaoZuo_TiShi, false);
        VC.TextSet(R.id.Txt_CaoZuo_TiShi, "问：修改的商品多久能被用户看到？\n答：次日0点以后\n");

        // The product is written to a JSON string and parsed back, so mk is a separate
        // MK_SP_ShangPin and edits to it leave the shared static instance unchanged.
        mk = JSONObject.parseObject(JSON.toJSONString(_StaticValue.SHSP_ShangHu_ChaKan_ShangPin), MK_SP_ShangPin.class);
        // Each image field is prefixed with _Config.ImgZip so it can be loaded over HTTP; a newly
        // picked picture later replaces the field with a local path.
        mk.Img_0 = _Config.ImgZip + _StaticValue.SHSP_ShangHu_ChaKan_ShangPin.Img_0;
        mk.Img_1 = _Config.ImgZip + _StaticValue.SHSP_ShangHu_ChaKan_ShangPin.Img_1;
        mk.Img_2 = _Config.ImgZip + _StaticValue.SHSP_ShangHu_ChaKan_ShangPin.Img_2;
        mk.Img_3 = _Config.ImgZip + _StaticValue.SHSP_ShangHu_ChaKan_ShangPin.Img_3;

        VC.SetImageView_HttpImage(Img_0, mk.Img_0);
        VC.SetImageView_HttpImage(Img_1, mk.Img_1);
        VC.SetImageView_HttpImage(Img_2, mk.Img_2);
        VC.SetImageView_HttpImage(Img_3, mk.Img_3);
        // Each of the four image taps stores the path of the chosen picture, read from the static
        // Standard_ViewKit_Control.ImagePath, into the matching mk image field once VC reports a
        // selection.
        Img_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VC.SelectImage(R.id.Img_0, new Runnable() {
                    @Override
                    public void run() {
                        mk.Img_0 = Standard_ViewKit_Control.ImagePath;
                    }
                });
            }
        });
        Img_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VC.SelectImage(R.id.Img_1, new Runnable() {
                    @Override
                    public void run() {
                        mk.Img_1 = Standard_ViewKit_Control.ImagePath;
                    }
                });
            }
        });
        Img_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VC.SelectImage(R.id.Img_2, new Runnable() {
                    @Override
                    public void run() {
                        mk.Img_2 = Standard_ViewKit_Control.ImagePath;
                    }
                });
            }
        });
        Img_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VC.SelectImage(R.id.Img_3, new Runnable() {
                    @Override
                    public void run() {
                        mk.Img_3 = Standard_ViewKit_Control.ImagePath;
                    }
                });
            }
        });

        // Save only runs validation; the actual request is sent only after the confirmation dialog
        // that JiaoYan_ShuJu opens.
        VC.BtnSet(R.id.Btn, "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JiaoYan_ShuJu();
            }
        }, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Each run flips IsShow_TiShi, shows or hides the help text, and sets a new label with a fresh
     * runnable, so every tap switches between the expand and collapse wording.
     */
    private Runnable Fun_ShouHide_ShoMing() {
        return new Runnable() {
            @Override
            public void run() {
                IsShow_TiShi = !IsShow_TiShi;
                VC.Visible(R.id.Txt_CaoZuo_TiShi, IsShow_TiShi);
                VC.TextSet(R.id.Txt_TiShi_ZhanKai, IsShow_TiShi ? "说明（点击收起）" : "说明（点击展开）", Fun_ShouHide_ShoMing());
            }
        };
    }

    /**
     * The field initializer runs before onCreate, and onCreate replaces this empty model with the
     * copy of the product being edited.
     */
    MK_SP_ShangPin mk = new MK_SP_ShangPin();

    /**
     * Checks run in a fixed order and stop at the first failure with one message, so the user
     * fixes one problem at a time; a form that passes ends in the confirm dialog.
     */
    public void JiaoYan_ShuJu() {
        // An empty GID on the user record sends the user to the login prompt instead of checking
        // the form.
        if (_StaticValue.MK_YH_YongHu_XinXi.GID.equals("")) {
            VC.MessageBox_Two("请登录", "登陆后才可以修改信息", "立即登录", new Runnable() {
                @Override
                public void run() {
                    VC.StartActivity(Page_DengLu.class);
                }
            }, "暂不登录", null);
            return;
        }

        // Typed text is copied into mk first; the category, sale mode, region codes and image
        // paths are already in mk from their own callbacks.
        mk.ShangPinMing = VC.LRGet(R.id.LR_ShangPinMing);
        mk.JuGuoQi_TianShu = VC.LRGetInt(R.id.LR_JuGuoQi_TianShu);
        mk.IsShouMai = VC.GetIsSelectItemA();
        mk.BuChong_ShuoMing = VC.LRGet(R.id.LR_BuChong_ShuoMing);
        mk.XianShang_GuiGe = VC.LRGet(R.id.LR_XianShang_GuiGe);
        mk.XianShang_JiaGe = VC.LRGetDouble(R.id.LR_XianShang_JiaGe);
        mk.XianXia_GuiGe = VC.LRGet(R.id.LR_XianXia_GuiGe);
        mk.XianXia_JiaGe = VC.LRGetDouble(R.id.LR_XianXia_JiaGe);
        mk.XiangXi_DiZhi = VC.LRGet(R.id.LR_XiangXi_DiZhi);

        // Category indexes come from drop-down positions, so index 0 is treated as not chosen.
        if (mk.ID_SPLX_ShangPin_FenLei < 1) {
            VC.MessageBox("商品分类未选择");
            return;
        }
        // A name of length 0 also fails the length-below-2 test, so the empty check adds nothing
        // new; allowed lengths are 2 to 25.
        if (mk.ShangPinMing.equals("") || mk.ShangPinMing.length() < 2 || mk.ShangPinMing.length() > 25) {
            VC.MessageBox("请输入商品名(2~25个字符)'");
            return;
        }
        // Negative day counts are rejected for every sale mode; the follow-up check below allows 0
        // to 6 only in offline-only mode (2).
        if (mk.JuGuoQi_TianShu < 0) {
            VC.MessageBox("'请填写距过期天数'", "7天以下不允许线上销售\n0表示当日过期，适用于线下熟菜盒饭等");
            return;
        }
        //2为仅线下售卖
        if (mk.JuGuoQi_TianShu < 7 && mk.ShouMai_FangShi != 2) {
            VC.MessageBox("距过期天数最小为7天");
            return;
        }

        //判断线上
        if (mk.ShouMai_FangShi != 2) {
            // Online fields are checked for modes 0 and 1; for example, mode 1 with a 1-character
            // online spec stops here.
            if (mk.XianShang_GuiGe.equals("") || mk.XianShang_GuiGe.length() < 2 || mk.XianShang_GuiGe.length() > 50) {
                VC.MessageBox("请填写线上规格（2~50个字符）");
                return;
            }
            // Prices must lie in 0.01 to 999.99 inclusive; 0 or 1000 fails.
            if (mk.XianShang_JiaGe < 0.01 || mk.XianShang_JiaGe > 999.99) {
                VC.MessageBox("请填写线上价格（可填范围0.01~999.99元）");
                return;
            }
        }
        //判断线下
        if (mk.ShouMai_FangShi != 1) {
            // Offline fields, the region and the street address are checked for modes 0 and 2, so
            // mode 0 must pass both the online and the offline blocks.
            if (mk.XianXia_GuiGe.equals("") || mk.XianXia_GuiGe.length() < 2 || mk.XianXia_GuiGe.length() > 50) {
                VC.MessageBox("请填写线下规格（2~50个字符）");
                return;
            }
            if (mk.XianXia_JiaGe < 0.01 || mk.XianXia_JiaGe > 999.99) {
                VC.MessageBox("请填写线下价格（可填范围0.01~999.99元）");
                return;
            }

            // XiangZhenCode is cleared whenever a higher region level changes, so an empty code
            // means the region chain was not picked down to this last level.
            if (mk.XiangZhenCode.length() == 0) {
                VC.MessageBox("'请选择所在地区'");
                return;
            }
            if (mk.XiangXi_DiZhi.length() < 10 || mk.XiangXi_DiZhi.length() > 175) {
                VC.MessageBox("请填写详细地址（10~175个字符）");
                return;
            }
        }
        // Applies in every sale mode; an empty note passes.
        if (mk.BuChong_ShuoMing.length() > 175) {
            VC.MessageBox("补充说明最多可填写175个字符");
            return;
        }
        // All four picture fields must be non-empty before the save can be confirmed.
        if (mk.Img_0.equals("") || mk.Img_1.equals("") || mk.Img_2.equals("") || mk.Img_3.equals("")) {
            VC.MessageBox("请上传4张商品图片（推荐实拍）");
            return;
        }
        // Confirming runs the runnable from Fun_FaBu_ShangPin; cancelling does nothing.
        VC.MessageBox_Two("确定要修改该商品吗？","修改商品信息后将于次日重新上架","修改",Fun_FaBu_ShangPin(),"取消",null);

    }

    /**
     * The returned runnable starts the overlay, posts the product, and on success hands off to the
     * four picture uploads.
     */
    public Runnable Fun_FaBu_ShangPin() {
        return new Runnable() {
            @Override
            public void run() {
                // The overlay goes up before the request, so the form cannot be touched and back
                // is blocked while the request runs.
                Fun_DaoJiShi_Start();
                // The current user's GID is attached to the product just before it is serialized.
                mk.GID_YH_YongHu = _StaticValue.MK_YH_YongHu_XinXi.GID;
                String json = JSON.toJSONString(mk);
                VC.HttpRequest_PostS("XGSP", json, new Runnable() {
                    @Override
                    public void run() {
                        // Success needs both Code "0000" and State true; RData then carries the
                        // product GID that each picture upload sends.
                        if (VC.responseMsg.Code.equals("0000") && VC.responseMsg.State) {//商品信息提交成功
                            String GID_SP = VC.responseMsg.RData;
                            // The tally is reset before the first upload so results from an
                            // earlier save are not counted toward the four.
                            arrayListRM = new ArrayList<>();
                            UpLoadImg(GID_SP, "0", mk.Img_0);
                            // The uploads start one after another, at least 3.5 s apart, so the
                            // four requests begin over at least 10.5 s.
                            try {
                                Thread.sleep(3500);
                                UpLoadImg(GID_SP, "1", mk.Img_1);
                                Thread.sleep(3500);
                                UpLoadImg(GID_SP, "2", mk.Img_2);
                                Thread.sleep(3500);
                                UpLoadImg(GID_SP, "3", mk.Img_3);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // A rejected save hides the overlay and shows the server response; no
                            // pictures are sent.
                            Fun_DaoJiShi_Stop();
                            VC.MessageBox(VC.responseMsg);
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        // The failure callback also hides the overlay, so the form becomes usable
                        // again.
                        Fun_DaoJiShi_Stop();
                        VC.MessageBox(VC.responseMsg);
                    }
                });
            }
        };
    }

    /**
     * Adds exactly one result to arrayListRM per call, whether the picture is sent or skipped; the
     * call that brings the list to 4 hides the overlay and reports the outcome.
     */
    private void UpLoadImg(String GID_SP, String ImgNumber, String ImgPath) {
        // A path that starts with _Config.IISURL is not sent; it counts as a successful entry
        // right away.
        if (ImgPath.indexOf(_Config.IISURL) == 0) {
            ResponseMsg RM_RespongMsg = new ResponseMsg();
            RM_RespongMsg.State = true;
            arrayListRM.add(RM_RespongMsg);
            // Only the fourth entry triggers the summary; it lists every failed entry as
            // "Code:Msg", one per line.
            if (arrayListRM.size() == 4) {
                String MessageText = "";
                // Skipped entries have State true, so only entries from real uploads can add text
                // here.
                for (int i = 0; i < arrayListRM.size(); i++) {
                    if (!arrayListRM.get(i).State) {
                        MessageText += arrayListRM.get(i).Code + ":" + arrayListRM.get(i).Msg + "\n";
                    }
                }
                Fun_DaoJiShi_Stop();
                if (MessageText.length() > 0) {
                    VC.MessageBox(MessageText);
                } else {
                    // With no failures, confirming the success box closes this page and opens
                    // Page_GengDuo_ShangPin_FaBu_JiLu.
                    VC.MessageBox("商品修改成功", new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                    VC.StartActivity_NoReturn(Page_GengDuo_ShangPin_FaBu_JiLu.class);
                                }
                            });

                        }
                    });
                }
            }
            return;
        }

        // Only the IDs go with the upload request; the product being edited stays untouched.
        MK_SP_ShangPin Img = new MK_SP_ShangPin();
        Img.GID = GID_SP;
        Img.YHGID = _StaticValue.MK_YH_YongHu_XinXi.GID;
        Img.ImgNumber = "Img_" + ImgNumber;

        String json = JSON.toJSONString(Img);
        File file = new File(ImgPath);
        // The metadata JSON and the picture file go in one request; one of the two callbacks below
        // runs when it ends and adds its result to the tally.
        VC.HTTPUpLoadFile("SCSPTP", json, file, new Runnable() {
            @Override
            public void run() {
                // The shared VC.responseMsg is copied into a new object, so later requests that
                // reuse it do not change the tallied result.
                ResponseMsg UpLoadFileResponseMsg = new ResponseMsg();
                UpLoadFileResponseMsg.Code = VC.responseMsg.Code;
                // The picture number is shown 1-based; for example, ImgNumber "2" gives the prefix
                // "图片3:" before the server message.
                UpLoadFileResponseMsg.Msg = "图片" + (Integer.parseInt(ImgNumber) + 1) + ":" + VC.responseMsg.Msg;
                UpLoadFileResponseMsg.State = VC.responseMsg.State;
                arrayListRM.add(UpLoadFileResponseMsg);
                // Same summary rule as the skipped-path branch: the fourth entry builds the
                // failure list and hides the overlay.
                if (arrayListRM.size() == 4) {
                    String MessageText = "";
                    for (int i = 0; i < arrayListRM.size(); i++) {
                        if (!arrayListRM.get(i).State) {
                            MessageText += arrayListRM.get(i).Code + ":" + arrayListRM.get(i).Msg + "\n";
                        }
                    }
                    Fun_DaoJiShi_Stop();
                    if (MessageText.length() > 0) {
                        VC.MessageBox(MessageText);
                    } else {
                        VC.MessageBox("商品修改成功", new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                        VC.StartActivity_NoReturn(Page_GengDuo_ShangPin_FaBu_JiLu.class);
                                    }
                                });
                            }
                        });
                    }
                }
            }
        }, new Runnable() {
            // The error callback tallies the same way, so a failed request still fills one of the
            // four slots and the summary still appears.
            @Override
            public void run() {
                ResponseMsg UpLoadFileResponseMsg = new ResponseMsg();
                UpLoadFileResponseMsg.Code = VC.responseMsg.Code;
                UpLoadFileResponseMsg.Msg = "图片" + (Integer.parseInt(ImgNumber) + 1) + ":" + VC.responseMsg.Msg;
                UpLoadFileResponseMsg.State = VC.responseMsg.State;
                arrayListRM.add(UpLoadFileResponseMsg);
                if (arrayListRM.size() == 4) {
                    String MessageText = "";
                    for (int i = 0; i < arrayListRM.size(); i++) {
                        if (!arrayListRM.get(i).State) {
                            MessageText += arrayListRM.get(i).Code + ":" + arrayListRM.get(i).Msg + "\n";
                        }
                    }
                    Fun_DaoJiShi_Stop();
                    if (MessageText.length() > 0) {
                        VC.MessageBox(MessageText);
                    } else {
                        // In this callback an all-successful tally only shows the success text; it
                        // does not close the page or open the record page.
                        VC.MessageBox("商品修改成功");
                    }
                }
            }
        });
    }


    /**
     * Everything runs on the UI thread because it changes views; the counter itself runs on a new
     * background thread.
     */
    public void Fun_DaoJiShi_Start() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hiding the form and showing the cover panel keeps the user from editing mk while
                // requests are running.
                VC.Visible(R.id.LL_ZhuTi, false);
                VC.Visible(R.id.LL_ZheDang, true);
                IsDaoJiShi = true;
                Txt_DaoJiShi.setText(String.valueOf(ShengYu_ShiJian) + "s");
                // Each loop pass sleeps 1.5 s, posts the current value to the label, then counts
                // down by one.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The counter starts from ShengYu_ShiJian each time, so each new save gets
                        // the full countdown.
                        DaoJiShi = ShengYu_ShiJian;
                        // The loop ends when the counter reaches 0, or earlier when
                        // Fun_DaoJiShi_Stop sets it to -1.
                        while (DaoJiShi > 0) {
                            try {
                                Thread.sleep(1500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Txt_DaoJiShi.setText(String.valueOf(DaoJiShi) + "s");
                                }
                            });
                            DaoJiShi -= 1;
                        }
                        // When the countdown runs out the overlay is removed even if no response
                        // has arrived.
                        Fun_DaoJiShi_Stop();
                    }
                }).start();

            }
        });
    }

    /**
     * Posted to the UI thread, so background and callback threads can call it.
     */
    public void Fun_DaoJiShi_Stop() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VC.Visible(R.id.LL_ZhuTi, true);
                VC.Visible(R.id.LL_ZheDang, false);
                // Setting -1 makes the worker's DaoJiShi > 0 check fail, so the background counter
                // thread ends on its next check.
                DaoJiShi = -1;
                IsDaoJiShi = false;
            }
        });

    }



    /**
     * Drop-down values are list positions as strings, and mk.ShouMai_FangShi stores the parsed
     * position; the comments below use 0 for both channels, 1 for online only and 2 for offline
     * only.
     */
    public View.OnClickListener XuanZe_ShouMai_FangShi() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Standard_DropDownList_Model> ArrayList_DropDownList_Model = new ArrayList<>();
                // One entry per sale mode in _StaticData.Arr_ShouMai_FangShi, keyed by name with
                // its index as the value.
                for (int i = 0; i < _StaticData.Arr_ShouMai_FangShi.size(); i++) {
                    Standard_DropDownList_Model MK = new Standard_DropDownList_Model();
                    MK.Key = _StaticData.Arr_ShouMai_FangShi.get(i);
                    MK.Value = String.valueOf(i);
                    ArrayList_DropDownList_Model.add(MK);
                }

                Standard_DropDownList_Control DLL_ShouMai_FangShi = new Standard_DropDownList_Control(Page_GengDuo_ShangPin_XiangQing.this, ArrayList_DropDownList_Model, new Runnable() {
                    @Override
                    public void run() {
                        // For categories 1 and 2, choosing 0 or 1 is turned into 2; for example,
                        // category 1 with choice 0 stores mode 2, and the label and panels then
                        // show offline only.
                        if(mk.ID_SPLX_ShangPin_FenLei == 1 || mk.ID_SPLX_ShangPin_FenLei == 2){
                            if (Integer.parseInt(Standard_DropDownList_Control.Value ) == 0 || Integer.parseInt( Standard_DropDownList_Control.Value) == 1){
                                //分类为1或2的商品只能仅线下售卖
                                mk.ShouMai_FangShi = 2;
                            }else{
                                mk.ShouMai_FangShi =Integer.parseInt( Standard_DropDownList_Control.Value);
                            }
                        }else{
                            mk.ShouMai_FangShi = Integer.parseInt(Standard_DropDownList_Control.Value);
                        }

                        // The row label is redrawn from the stored mode, not from the raw choice,
                        // so a forced mode 2 shows as offline only.
                        VC.LRText(R.id.LR_ShouMai_FangShi, "售卖方式", _StaticData.Arr_ShouMai_FangShi.get(mk.ShouMai_FangShi), true, XuanZe_ShouMai_FangShi());

                        // Panel visibility follows the mode, and validation later checks the same
                        // mode, so only the visible channels' fields are required.
                        if (mk.ShouMai_FangShi == 0) {//正常都有
                            VC.Visible(R.id.LL_XuanZe_ShouMai_FangShi, true);
                            VC.Visible(R.id.LL_Is_XianShang, true);
                            VC.Visible(R.id.LL_Is_XianXia, true);
                        } else if (mk.ShouMai_FangShi == 1) {//仅线上
                            VC.Visible(R.id.LL_XuanZe_ShouMai_FangShi, true);
                            VC.Visible(R.id.LL_Is_XianShang, true);
                            VC.Visible(R.id.LL_Is_XianXia, false);
                        } else if (mk.ShouMai_FangShi == 2) {//仅线下
                            VC.Visible(R.id.LL_XuanZe_ShouMai_FangShi, true);
                            VC.Visible(R.id.LL_Is_XianShang, false);
                            VC.Visible(R.id.LL_Is_XianXia, true);
                        }
                    }
                });

            }
        };
    }

    /**
     * Stores the chosen category index in mk and, for categories 1 and 2, forces offline-only mode
     * so that the category and the sale mode cannot disagree.
     */
    public View.OnClickListener XuanZe_ShangPin_LeiBie() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Standard_DropDownList_Model> ArrayList_DropDownList_Model = new ArrayList<>();
                for (int i = 0; i < _StaticData.Arr_SPLX_ShangPin_FenLei.size(); i++) {
                    Standard_DropDownList_Model MK = new Standard_DropDownList_Model();
                    MK.Key = _StaticData.Arr_SPLX_ShangPin_FenLei.get(i);
                    MK.Value = String.valueOf(i);
                    ArrayList_DropDownList_Model.add(MK);
                }

                Standard_DropDownList_Control DLL_ShangPinLeiBie = new Standard_DropDownList_Control(Page_GengDuo_ShangPin_XiangQing.this, ArrayList_DropDownList_Model, new Runnable() {
                    @Override
                    public void run() {
                        // The category index is the position in
                        // _StaticData.Arr_SPLX_ShangPin_FenLei, and that same index is used for
                        // the lookup on the next line.
                        mk.ID_SPLX_ShangPin_FenLei = Integer.parseInt(Standard_DropDownList_Control.Value);
                        VC.LRText(R.id.LR_SPLX_ShangPin_FenLei, "商品类别", _StaticData.Arr_SPLX_ShangPin_FenLei.get(mk.ID_SPLX_ShangPin_FenLei), true, XuanZe_ShangPin_LeiBie());
                        //分类为1或2的商品只能仅线下售卖
                        if ((mk.ID_SPLX_ShangPin_FenLei == 1 || mk.ID_SPLX_ShangPin_FenLei == 2) && mk.ShouMai_FangShi != 2) {
                            // Sets mode 2 and updates the sale-mode row and both panels at once,
                            // the same as picking offline only by hand.
                            mk.ShouMai_FangShi = 2;
                            VC.LRText(R.id.LR_ShouMai_FangShi, "售卖方式", _StaticData.Arr_ShouMai_FangShi.get(mk.ShouMai_FangShi), true, XuanZe_ShouMai_FangShi());
                            VC.Visible(R.id.LL_Is_XianShang, false);
                            VC.Visible(R.id.LL_Is_XianXia, true);
                        }
                    }
                });

            }
        };
    }


    /**
     * Choosing a different province clears the city, district and town name and code, and resets
     * their rows to prompts; picking the same province again changes nothing.
     */
    public View.OnClickListener XuanZe_Sheng() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Standard_Sheng_Shi_QuXian_XiangZhen_DropDownList dropDownList = new Standard_Sheng_Shi_QuXian_XiangZhen_DropDownList();
                dropDownList.Quick_Select_Sheng(Page_GengDuo_ShangPin_XiangQing.this, VC, new Runnable() {
                    @Override
                    public void run() {
                        // The comparison is on codes, so the lower levels are kept only when the
                        // same code is picked again.
                        if (!mk.ShengCode.equals(Standard_DropDownList_Control.Value)) {
                            mk.ShengName = Standard_DropDownList_Control.Key;
                            mk.ShengCode = Standard_DropDownList_Control.Value;
                            mk.ShiName = "";
                            mk.ShiCode = "";
                            mk.QuXianName = "";
                            mk.QuXianCode = "";
                            mk.XiangZhenName = "";
                            mk.XiangZhenCode = "";
                            VC.LRText(R.id.LR_Sheng, "省", Standard_DropDownList_Control.Key, true, XuanZe_Sheng());
                            VC.LRText(R.id.LR_Shi, "市", "请选择所在市", true, XuanZe_Shi());
                            VC.LRText(R.id.LR_QuXian, "区县", "请选择所在区县", true, XuanZe_QuXian());
                            VC.LRText(R.id.LR_XiangZhen, "乡镇/街道", "请选择所在乡镇/街道", true, XuanZe_XiangZhen());
                        }
                    }
                });
            }
        };
    }

    /**
     * The city list is built from mk.ShengCode, so a province must be picked first; a new city
     * clears the district and town.
     */
    public View.OnClickListener XuanZe_Shi() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Standard_Sheng_Shi_QuXian_XiangZhen_DropDownList dropDownList = new Standard_Sheng_Shi_QuXian_XiangZhen_DropDownList();
                // mk.ShengCode is read when the row is tapped, so the list reflects the most
                // recent province choice.
                dropDownList.Quick_Select_Shi(Page_GengDuo_ShangPin_XiangQing.this, VC, mk.ShengCode, new Runnable() {
                    @Override
                    public void run() {
                        if (!mk.ShiCode.equals(Standard_DropDownList_Control.Value)) {
                            mk.ShiName = Standard_DropDownList_Control.Key;
                            mk.ShiCode = Standard_DropDownList_Control.Value;
                            mk.QuXianName = "";
                            mk.QuXianCode = "";
                            mk.XiangZhenName = "";
                            mk.XiangZhenCode = "";
                            VC.LRText(R.id.LR_Shi, "市", Standard_DropDownList_Control.Key, true, XuanZe_Shi());
                            VC.LRText(R.id.LR_QuXian, "区县", "请选择所在区县", true, XuanZe_QuXian());
                            VC.LRText(R.id.LR_XiangZhen, "乡镇/街道", "请选择所在乡镇/街道", true, XuanZe_XiangZhen());
                        }
                    }
                });
            }
        };
    }

    /**
     * Districts are listed for mk.ShiCode; choosing a different one clears only the town level.
     */
    public View.OnClickListener XuanZe_QuXian() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Standard_Sheng_Shi_QuXian_XiangZhen_DropDownList dropDownList = new Standard_Sheng_Shi_QuXian_XiangZhen_DropDownList();
                dropDownList.Quick_Select_QuXian(Page_GengDuo_ShangPin_XiangQing.this, VC, mk.ShiCode, new Runnable() {
                    @Override
                    public void run() {
                        if (!mk.QuXianCode.equals(Standard_DropDownList_Control.Value)) {
                            mk.QuXianName = Standard_DropDownList_Control.Key;
                            mk.QuXianCode = Standard_DropDownList_Control.Value;
                            mk.XiangZhenName = "";
                            mk.XiangZhenCode = "";
                            VC.LRText(R.id.LR_QuXian, "区县", Standard_DropDownList_Control.Key, true, XuanZe_QuXian());
                            VC.LRText(R.id.LR_XiangZhen, "乡镇/街道", "请选择所在乡镇/街道", true, XuanZe_XiangZhen());
                        }
                    }
                });
            }
        };
    }

    /**
     * The town is the last level; its code is what the offline validation requires to be
     * non-empty.
     */
    public View.OnClickListener XuanZe_XiangZhen() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Standard_Sheng_Shi_QuXian_XiangZhen_DropDownList dropDownList = new Standard_Sheng_Shi_QuXian_XiangZhen_DropDownList();
                dropDownList.Quick_Select_XiangZhen(Page_GengDuo_ShangPin_XiangQing.this, VC, mk.QuXianCode, new Runnable() {
                    @Override
                    public void run() {
                        if (!mk.XiangZhenCode.equals(Standard_DropDownList_Control.Value)) {
                            mk.XiangZhenName = Standard_DropDownList_Control.Key;
                            mk.XiangZhenCode = Standard_DropDownList_Control.Value;
                            VC.LRText(R.id.LR_XiangZhen, "乡镇/街道", Standard_DropDownList_Control.Key, true, XuanZe_XiangZhen());
                        }
                    }
                });
            }
        };
    }


    /**
     * Every activity result is passed on to VC after the framework's own handling, so requests
     * that VC started from this activity reach it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        VC.onActivityResult(requestCode, resultCode, data);

    }
}
