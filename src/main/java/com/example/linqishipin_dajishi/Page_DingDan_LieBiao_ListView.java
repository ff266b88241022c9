/*
 * Backs an order list shared by the customer's order screen and the merchant's received-orders
 * screen, turning each MK_DingDan in the supplied list into one row. getView fills the common
 * product fields and hides every action panel. SetShowView then reveals the customer panel or the
 * merchant panels according to IsKeHu and the refund state code TKZTNo, and Button_GongNeng wires
 * every button whichever panel is showing. Clicks hand the chosen order to the next page through
 * static fields before starting it through VC. After each server call the reply is read from
 * VC.responseMsg.
 */
package com.example.linqishipin_dajishi;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.linqishipin_dajishi.Models.MK_DingDan;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;
import com.example.linqishipin_dajishi.Package_Utils.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class Page_DingDan_LieBiao_ListView extends BaseAdapter {

    /**
     * Used to inflate rows, reach the clipboard service, show toasts and build the login helper.
     */
    private AppCompatActivity context;
    private List<MK_DingDan> dataList;
    /**
     * True shows the customer panel and false the merchant panels. Both constructors overwrite
     * this default.
     */
    private boolean IsKeHu = true;
    /**
     * Loads images, starts pages, shows dialogs and posts requests. Its responseMsg holds the
     * latest server reply, which the request callbacks below read.
     */
    Standard_ViewKit_Control VC;
    /**
     * Each constructor fills only one of these two page references and sets the other to null. The
     * reference is used only to reload that page after an order is rejected.
     */
    private Page_KeHu_XiaDan_LieBiao page_KeHu_XiaDan_LieBiao;
    private Page_GengDuo_ShangHu_ShouDao_DingDan_LieBiao page_gengDuo_shangHu_shouDao_dingDan_lieBiao;

    /**
     * Used by the merchant received-orders page, which the reject flow later refreshes.
     */
    public Page_DingDan_LieBiao_ListView(
            AppCompatActivity context,
            Page_GengDuo_ShangHu_ShouDao_DingDan_LieBiao page_gengDuo_shangHu_shouDao_dingDan_lieBiao,
            boolean isKeHu,
            List<MK_DingDan> dataList,
            Standard_ViewKit_Control control
    ) {
        this.context = context;
        this.IsKeHu = isKeHu;
        this.dataList = dataList;
        this.VC = control;
        this.page_KeHu_XiaDan_LieBiao = null;
        this.page_gengDuo_shangHu_shouDao_dingDan_lieBiao = page_gengDuo_shangHu_shouDao_dingDan_lieBiao;
    }
    /**
     * Used by the customer order page, which the reject flow refreshes in the same way.
     */
    public Page_DingDan_LieBiao_ListView(
            AppCompatActivity context,
            Page_KeHu_XiaDan_LieBiao page_KeHu_XiaDan_LieBiao,
            boolean isKeHu,
            List<MK_DingDan> dataList,
            Standard_ViewKit_Control control
    ) {
        this.context = context;
        this.IsKeHu = isKeHu;
        this.dataList = dataList;
        this.VC = control;
        this.page_KeHu_XiaDan_LieBiao = page_KeHu_XiaDan_LieBiao;
        this.page_gengDuo_shangHu_shouDao_dingDan_lieBiao = null;
    }
    /**
     * The adapter keeps the caller's list by reference, so the caller changes that list and then
     * calls this to redraw the rows.
     */
    public void RefreshData() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not guard against a null list.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so an order's ID changes whenever rows before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its view lookups are cached in the tag. A recycled row gets
        // its cached holder back, which avoids repeating findViewById on every scroll.
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_page__ding_dan__lie_biao__list_view, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        final MK_DingDan mDD = dataList.get(position);
        // The image URL is built from the product GID. For GID "abc" it becomes _Config.ImgZip +
        // "abc_Img_0.jpg", so only the first product image is shown.
        VC.SetImageView_HttpImage(viewHolder.Img, _Config.ImgZip + mDD.GID_SP_ShangPin + "_Img_0.jpg");
        viewHolder.Txt_ShangPinMing.setText(mDD.ShangPinMing);
        viewHolder.Txt_GuiGe.setText("商品规格："+mDD.XianShang_GuiGe);
        viewHolder.Txt_XiaDan_ShiJian.setText("下单时间："+mDD.ChuangJian_ShiJian);
        viewHolder.Txt_GouMai_ShuLiang.setText("购买数量："+mDD.GouMai_ShuLiang);
        viewHolder.Txt_DingDan_JinE.setText("￥"+mDD.DingDan_JinE);

        // The listener captures this row's order, and each rebind replaces the listener, so a
        // recycled row never opens the previous row's order.
        viewHolder.LL_Img_And_Txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail page reads the order from this static field. The field must be set
                // before the page is started.
                _StaticValue.DD_DingDan_XiangQing = mDD;
                VC.StartActivity(Page_DingDan_XiangQing.class);
            }
        });

        // A recycled row keeps the visibility left by its previous order. Hiding all three panels
        // here lets SetShowView switch on only what fits this role and state. Without this step a
        // merchant row could keep showing customer buttons.
        viewHolder.LL_KeHu_A.setVisibility(View.GONE);
        viewHolder.LL_ShangHu_A.setVisibility(View.GONE);
        viewHolder.LL_ShangHu_B.setVisibility(View.GONE);

        SetShowView(viewHolder, mDD);
        // Listeners are attached to the buttons of the hidden panels as well. This is harmless
        // because a hidden button cannot be clicked.
        Button_GongNeng(viewHolder, mDD);

        return convertView;
    }


    /**
     * The label map is rebuilt on every call. Its keys are TKZTNo written as text, so code 7 looks
     * up "7". A code that is not in the map, such as 8, gives a null label.
     */
    public void SetShowView(ViewHolder viewHolder, MK_DingDan MDD) {
        HashMap<String, String> Hash = new HashMap<String, String>();
        Hash.put("1", "待商户处理");
        Hash.put("2", "待用户处理");
        Hash.put("3", "商户拒绝退款");
        Hash.put("4", "客户对退款金额满意");
        Hash.put("5", "客户申请平台介入");
        Hash.put("6", "平台不支持客户退款要求");
        Hash.put("7", "平台已判定退款金额并退款");
        Hash.put("9000", "商户拒单");
        Hash.put("9999", "客户下单2小时内无条件退款");
        if(IsKeHu) {
            ShowView_KeHu(viewHolder, MDD, Hash);
        } else {
            ShowView_ShangHu(viewHolder, MDD, Hash);
        }
    }
    /**
     * Customer rules. Code 0 shows the apply-refund button and hides feedback and the status line.
     * Code 1 blanks both buttons. Codes 2 and 3 show only feedback. Every other code, such as 5 or
     * 9999, leaves both buttons unusable. The tracking button is never changed here.
     */
    private void ShowView_KeHu(ViewHolder viewHolder, MK_DingDan MDD, HashMap<String, String> Hash) {
        viewHolder.LL_KeHu_A.setVisibility(View.VISIBLE);
        if (MDD.TKZTNo == 0) {
            // 未开启退款
            viewHolder.Btn_ShenQing_TuiKuan.setVisibility(View.VISIBLE);
            viewHolder.Btn_ShangHu_FanKui.setVisibility(View.GONE);

            // 状态显示
            viewHolder.LL_DingDan_ZhuangTai.setVisibility(View.GONE);
        } else {
            // 状态显示
            viewHolder.LL_DingDan_ZhuangTai.setVisibility(View.VISIBLE);
            viewHolder.Txt_TuiHuo_ZhuangTai.setText(Hash.get(String.valueOf(MDD.TKZTNo)));


            // INVISIBLE keeps the button's space in the row, while GONE removes the button from
            // the layout. The two are used on purpose to keep or collapse the gap.
            if (MDD.TKZTNo == 1) {
                // 用户申请退款
                viewHolder.Btn_ShenQing_TuiKuan.setVisibility(View.INVISIBLE);
                viewHolder.Btn_ShangHu_FanKui.setVisibility(View.INVISIBLE);
            } else if (MDD.TKZTNo == 2 || MDD.TKZTNo == 3) {
                // 待用户处理或商户拒绝退款
                viewHolder.Btn_ShenQing_TuiKuan.setVisibility(View.INVISIBLE);
                viewHolder.Btn_ShangHu_FanKui.setVisibility(View.VISIBLE);
            } else {
                // 否则退款状态

                // 没有申请退款按钮
                viewHolder.Btn_ShenQing_TuiKuan.setVisibility(View.INVISIBLE);
                viewHolder.Btn_ShangHu_FanKui.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Merchant rules. Code 0 shows panel A, with reject, copy address and scan-to-ship, and hides
     * the status line. Any other code shows the status text and panel B. The customer-refund
     * button in panel B is usable only for code 1.
     */
    private void ShowView_ShangHu(ViewHolder viewHolder, MK_DingDan MDD, HashMap<String, String> Hash) {
        if(MDD.TKZTNo == 0) {

            // 未退款
            viewHolder.LL_ShangHu_A.setVisibility(View.VISIBLE);
            viewHolder.LL_ShangHu_B.setVisibility(View.GONE);
            viewHolder.LL_DingDan_ZhuangTai.setVisibility(View.GONE);

        } else {
            // 状态显示
            viewHolder.LL_DingDan_ZhuangTai.setVisibility(View.VISIBLE);
            viewHolder.Txt_TuiHuo_ZhuangTai.setText(Hash.get(String.valueOf(MDD.TKZTNo)));

            // 否则退款状态
            viewHolder.LL_ShangHu_A.setVisibility(View.GONE);
            viewHolder.LL_ShangHu_B.setVisibility(View.VISIBLE);

            if(MDD.TKZTNo == 1) {
                viewHolder.LL_ShangHu_A.setVisibility(View.GONE);
                viewHolder.LL_ShangHu_B.setVisibility(View.VISIBLE);
                viewHolder.Btn_KeHu_TuiKuan.setVisibility(View.VISIBLE);
            } else if(MDD.TKZTNo == 2 || MDD.TKZTNo == 3) {
                // For codes 2 and 3 the refund is waiting on the customer, so the merchant's
                // refund button is blanked but keeps its space.
                viewHolder.Btn_KeHu_TuiKuan.setVisibility(View.INVISIBLE);
            } else {
                // 没有申请退款按钮
                viewHolder.Btn_KeHu_TuiKuan.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * All three groups are wired for every row, whatever the role. SetShowView decides which of
     * them can be seen.
     */
    public void Button_GongNeng(ViewHolder viewHolder, MK_DingDan MDD) {
        // 客户共用区
        KeHu_GongNengQu_A(viewHolder, MDD);
        // 商户共用区
        ShangHu_GongNengQu_A(viewHolder, MDD);
        // 商户共用区
        ShangHu_GongNengQu_B(viewHolder, MDD);
    }
    // 客户共用区
    public void KeHu_GongNengQu_A(ViewHolder viewHolder, final MK_DingDan mDD) {
        // A shipped order goes straight to the refund form. An unshipped order goes to the form
        // only after the two-hour window has passed. Inside the window the user confirms and a
        // quick refund request is posted instead.
        viewHolder.Btn_ShenQing_TuiKuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty GID means nobody is logged in. The click then only opens login and does
                // nothing else; each listener below follows the same rule.
                if(_StaticValue.MK_YH_YongHu_XinXi.GID.equals("")) {
                    new _DengLu(context, VC).Login();
                } else {

                    // A non-empty tracking number counts as shipped, so no time check is made.
                    if(!mDD.KuaiDi_DanHao.equals("")) {
                        // 已发货
                        Page_YongHu_FaQi_TuiKuan.mk_dingDan = mDD;
                        VC.StartActivity(Page_YongHu_FaQi_TuiKuan.class);
                    } else {
                        // 未发货

                        Date nowtime1 = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00")).getTime();
                        // DateUtil compares now with the order's creation time string and returns
                        // a map whose "dd" and "HH" entries are read below.
                        HashMap<String, Long> TimeCha = DateUtil.getDatePoor_HashMap(nowtime1, mDD.ChuangJian_ShiJian);
                        // Only whole hours count. A gap of 1h59m gives dd=0 and HH=1, which takes
                        // the in-window branch. A gap of 2h00m gives HH=2 and goes to the full
                        // refund page. Any day count above zero also means the order is past the
                        // window.
                        if(TimeCha.get("dd") > 0 || TimeCha.get("HH") >= 2) {
                            // 超时，跳转发起退款页面
                            Page_YongHu_FaQi_TuiKuan.mk_dingDan = mDD;
                            VC.StartActivity(Page_YongHu_FaQi_TuiKuan.class);
                        } else {
                            // 未超时
                            VC.MessageBox_Two("确定要发起退款吗？", "高频多次退单平台会判定为恶意下单，平台会对用户操作进行一定限制",
                                    "确认发起退款",
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            // 确认发起退款
                                            MK_DingDan dd = new MK_DingDan();
                                            dd.YHGID = _StaticValue.MK_YH_YongHu_XinXi.GID;
                                            dd.GID = mDD.GID;
                                            dd.DanHao = mDD.DanHao;

                                            String json = JSON.toJSONString(dd);

                                            // 执行操作
                                            VC.HttpRequest_PostS("QETK", json, new Runnable() {
                                                @Override
                                                public void run() {
                                                    // A "0000" reply with State true shows the message.
                                                    // When the message is dismissed, the customer order
                                                    // list is opened without a way back, so the list
                                                    // shows the new state.
                                                    if (VC.responseMsg.Code.equals("0000") && VC.responseMsg.State) {
                                                        VC.MessageBox(VC.responseMsg, new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                VC.StartActivity_NoReturn(Page_KeHu_XiaDan_LieBiao.class);
                                                            }
                                                        });
                                                    } else if (VC.responseMsg.Code.equals("1118") && !VC.responseMsg.State) {
                                                        // 跳转发起退款页面
                                                        Page_YongHu_FaQi_TuiKuan.mk_dingDan = mDD;
                                                        VC.StartActivity(Page_YongHu_FaQi_TuiKuan.class);
                                                    } else {
                                                        // Any other reply is only shown to the user, and the
                                                        // row stays unchanged until it is reloaded.
                                                        VC.MessageBox(VC.responseMsg);
                                                    }
                                                }
                                            }, new Runnable() {
                                                @Override
                                                public void run() {
                                                    VC.MessageBox(VC.responseMsg);
                                                }
                                            });
                                        }
                                    },
                                    "取消", null);
                        }

                    }
                }
            }
        });
        // Shown for codes 2 and 3. It opens the same refund form so the customer can answer the
        // merchant.
        viewHolder.Btn_ShangHu_FanKui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(_StaticValue.MK_YH_YongHu_XinXi.GID.equals("")) {
                    new _DengLu(context, VC).Login();
                } else {
                    Page_YongHu_FaQi_TuiKuan.mk_dingDan = mDD;
                    VC.StartActivity(Page_YongHu_FaQi_TuiKuan.class);
                }
            }
        });
        viewHolder.Btn_ChaKan_KuaiDi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(_StaticValue.MK_YH_YongHu_XinXi.GID.equals("")) {
                    new _DengLu(context, VC).Login();
                } else {
                    // Without a tracking number there is nothing to copy or look up, so the user
                    // only gets a toast.
                    if(mDD.KuaiDi_DanHao.equals("")) {
                        Toast.makeText(context, "暂无快递信息", Toast.LENGTH_SHORT).show();
                    } else {
                        // The number is copied under an empty clip label. Then the tracking page
                        // is opened with the number passed through its static field.
                        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""+mDD.KuaiDi_DanHao));
                        Toast.makeText(context, "快递单号已复制到剪切板", Toast.LENGTH_SHORT).show();

                        Page_ChaKan_KuaiDi.KuaiDi_DanHao = mDD.KuaiDi_DanHao;
                        VC.StartActivity(Page_ChaKan_KuaiDi.class);
                    }
                }
            }
        });
    }
    // 商户共用区
    public void ShangHu_GongNengQu_A(ViewHolder viewHolder, final MK_DingDan mDD) {
        // Rejecting asks for confirmation, posts JJDD with the same three identifying fields used
        // for a refund, and then reloads the owning page.
        viewHolder.Btn_JuJie_DingDan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(_StaticValue.MK_YH_YongHu_XinXi.GID.equals("")) {
                    new _DengLu(context, VC).Login();
                } else {
                    VC.MessageBox_Two("确定要拒接订单吗？", "过多的拒接订单平台将会视为恶意拒单，将会对商户进行一定的处罚",
                            "确认拒单",
                            new Runnable() {
                                @Override
                                public void run() {
                                    // 确认拒单
                                    MK_DingDan mdd = new MK_DingDan();
                                    mdd.YHGID = _StaticValue.MK_YH_YongHu_XinXi.GID;
                                    mdd.GID = mDD.GID;
                                    mdd.DanHao = mDD.DanHao;
                                    String json = JSON.toJSONString(mdd);

                                    VC.HttpRequest_PostS("JJDD", json, new Runnable() {
                                        @Override
                                        public void run() {
                                            // The reply is shown whatever its code. The owning
                                            // page is reloaded after the message closes, so the
                                            // rejected order's new state appears.
                                            VC.MessageBox(VC.responseMsg, new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Only one of these references is non-null, so only
                                                    // the page that built this adapter reloads.
                                                    if(page_gengDuo_shangHu_shouDao_dingDan_lieBiao != null) {
                                                        page_gengDuo_shangHu_shouDao_dingDan_lieBiao.RefreshDate();
                                                    }
                                                    if(page_KeHu_XiaDan_LieBiao != null) {
                                                        page_KeHu_XiaDan_LieBiao.RefreshDate();
                                                    }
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
                            },
                            "取消", null);
                }
            }
        });
        viewHolder.Btn_FuZhi_ShouHuo_XinXi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(_StaticValue.MK_YH_YongHu_XinXi.GID.equals("")) {
                    new _DengLu(context, VC).Login();
                } else {
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clip holds three labelled lines: receiver name, phone and address, each
                    // on its own line.
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("", "收货人："+mDD.ShouHuoRen_XingMing+"\n联系电话："+mDD.ShouHuoRen_DianHua+"\n收货地址："+mDD.ShouHuo_DiZhi));
                    Toast.makeText(context, "收货信息已复制到剪切板", Toast.LENGTH_SHORT).show();

                    // The tracking page is opened with the order's current number. No empty check
                    // is made here, unlike Btn_ChaKan_KuaiDi.
                    Page_ChaKan_KuaiDi.KuaiDi_DanHao = mDD.KuaiDi_DanHao;
                    VC.StartActivity(Page_ChaKan_KuaiDi.class);
                }

            }
        });
        viewHolder.Btn_SaoMa_FaHuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(_StaticValue.MK_YH_YongHu_XinXi.GID.equals("")) {
                    new _DengLu(context, VC).Login();
                } else {
                    // The order is copied through a JSON round trip, so the scan page works on its
                    // own object. The other handoffs pass the list's own instance.
                    Page_SaoMa.mk_dingDan = JSONObject.parseObject(JSON.toJSONString(mDD), MK_DingDan.class);
                    VC.StartActivity(Page_SaoMa.class);
                }
            }
        });
    }
    // 商户共用区
    public void ShangHu_GongNengQu_B(ViewHolder viewHolder, final MK_DingDan mDD) {
        // Shown to the merchant only for code 1. It opens the same refund form the customer uses,
        // loaded with this order.
        viewHolder.Btn_KeHu_TuiKuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(_StaticValue.MK_YH_YongHu_XinXi.GID.equals("")) {
                    new _DengLu(context, VC).Login();
                } else {
                    Page_YongHu_FaQi_TuiKuan.mk_dingDan = mDD;
                    VC.StartActivity(Page_YongHu_FaQi_TuiKuan.class);
                }
            }
        });
        // Unlike the customer's tracking button, this one copies and opens the tracking page
        // without first checking for an empty number.
        viewHolder.Btn_ChaKan_KuaiDi_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(_StaticValue.MK_YH_YongHu_XinXi.GID.equals("")) {
                    new _DengLu(context, VC).Login();
                } else {
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""+mDD.KuaiDi_DanHao));
                    Toast.makeText(context, "快递单号已复制到剪切板", Toast.LENGTH_SHORT).show();

                    Page_ChaKan_KuaiDi.KuaiDi_DanHao = mDD.KuaiDi_DanHao;
                    VC.StartActivity(Page_ChaKan_KuaiDi.class);
                }
            }
        });
    }

    /**
     * Caches each row's view lookups once per inflated row. The holder is stored in the row's tag
     * and reused when the row is recycled.
     */
    private final class ViewHolder {

        LinearLayout LL_Img_And_Txt;

        ImageView Img;
        TextView Txt_ShangPinMing;
        TextView Txt_GuiGe;
        TextView Txt_XiaDan_ShiJian;
        TextView Txt_GouMai_ShuLiang;
        TextView Txt_DingDan_JinE;

        LinearLayout LL_KeHu_A;
        Button Btn_ShenQing_TuiKuan;    // 申请退款
        Button Btn_ShangHu_FanKui;      // 商户反馈
        Button Btn_ChaKan_KuaiDi;       // 查看快递

        LinearLayout LL_ShangHu_A;
        Button Btn_JuJie_DingDan;       // 拒接订单
        Button Btn_FuZhi_ShouHuo_XinXi; // 复制收货信息
        Button Btn_SaoMa_FaHuo;         // 扫码发货

        LinearLayout LL_ShangHu_B;
        Button Btn_KeHu_TuiKuan;        // 客户退款
        Button Btn_ChaKan_KuaiDi_C;     // 复制快递单号

        LinearLayout LL_DingDan_ZhuangTai;
        TextView Txt_TuiHuo_ZhuangTai;

        /**
         * Each ID must exist in activity_page__ding_dan__lie_biao__list_view. findViewById returns
         * null for an ID it cannot find, and getView would then fail the first time it uses that
         * view.
         */
        ViewHolder(View itemView) {
            LL_Img_And_Txt = itemView.findViewById(R.id.LL_Img_And_Txt);

            Img = itemView.findViewById(R.id.Img);
            Txt_ShangPinMing = itemView.findViewById(R.id.Txt_ShangPinMing);
            Txt_GuiGe = itemView.findViewById(R.id.Txt_GuiGe);
            Txt_XiaDan_ShiJian = itemView.findViewById(R.id.Txt_XiaDan_ShiJian);
            Txt_GouMai_ShuLiang = itemView.findViewById(R.id.Txt_GouMai_ShuLiang);
            Txt_DingDan_JinE = itemView.findViewById(R.id.Txt_DingDan_JinE);

            LL_KeHu_A = itemView.findViewById(R.id.LL_KeHu_A);
            Btn_ShenQing_TuiKuan = itemView.findViewById(R.id.Btn_ShenQing_TuiKuan);
            Btn_ShangHu_FanKui = itemView.findViewById(R.id.Btn_ShangHu_FanKui);
            Btn_ChaKan_KuaiDi = itemView.findViewById(R.id.Btn_ChaKan_KuaiDi);


            LL_ShangHu_A = itemView.findViewById(R.id.LL_ShangHu_A);
            Btn_JuJie_DingDan = itemView.findViewById(R.id.Btn_JuJie_DingDan);
            Btn_FuZhi_ShouHuo_XinXi = itemView.findViewById(R.id.Btn_FuZhi_ShouHuo_XinXi);
            Btn_SaoMa_FaHuo = itemView.findViewById(R.id.Btn_SaoMa_FaHuo);


            LL_ShangHu_B = itemView.findViewById(R.id.LL_ShangHu_B);
            Btn_KeHu_TuiKuan = itemView.findViewById(R.id.Btn_KeHu_TuiKuan);
            Btn_ChaKan_KuaiDi_C = itemView.findViewById(R.id.Btn_ChaKan_KuaiDi_C);


            LL_DingDan_ZhuangTai = itemView.findViewById(R.id.LL_DingDan_ZhuangTai);
            Txt_TuiHuo_ZhuangTai = itemView.findViewById(R.id.Txt_TuiHuo_ZhuangTai);
        }
    }
}
