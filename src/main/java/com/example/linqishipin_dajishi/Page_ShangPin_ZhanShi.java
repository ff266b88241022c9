/*
 * Shows the product chosen elsewhere, read from the shared static
 * `_StaticValue.SP_ShouYe_ShangPin_XuanZhong`, and lets a logged-in user order it. Shipping fields
 * are prefilled from `_StaticValue.MK_YH_YongHu_XinXi`, and the amounts are recalculated as the
 * quantity is typed. The buy button validates the input and posts "CJDD". On success it stores the
 * order number, trade string and callbacks in `_StaticValue.Pay_Page` before opening
 * `Page_Pay_ZFB`. That page's callback then posts "QRDDFKZT", adjusts the gift balance and either
 * posts "CXFKSBDD" for the order or moves on to the customer order list.
 */
package com.example.linqishipin_dajishi;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.linqishipin_dajishi.Models.MK_DingDan;
import com.example.linqishipin_dajishi.Package_Standard.Standard_NavigationBar_Type;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;

/**
 * The activity also implements `OnBannerListener`, so it can be passed to the banner as its click
 * handler.
 */
public class Page_ShangPin_ZhanShi extends AppCompatActivity implements OnBannerListener {
    Standard_ViewKit_Control VC;
    LinearLayout LL_Is_XianShang,LL_Is_XianXia;
    EditText E_ShouMai_GouMai_ShuLiang;
    /**
     * Tracks whether the help text under `Txt_CaoZuo_TiShi` is shown; it starts false to match the
     * hidden state set in `onCreate`.
     */
    boolean IsShow_TiShi=false;
    /**
     * Order number passed to `FunDeleteFailDingDan` from both failure paths of the "CJDD" request.
     */
    String DanHao="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page__shangpin__zhan_shi);

        // All later view work goes through `VC`, so it must be built first; it binds the
        // navigation bar `SNB` and the title bar `BT` with the page title.
        VC =new Standard_ViewKit_Control(
                this,
                R.id.SNB, Standard_NavigationBar_Type.Page_ShangPin,
                R.id.BT,  "商品详情" );

        LL_Is_XianShang=findViewById(R.id.LL_Is_XianShang);
        LL_Is_XianXia=findViewById(R.id.LL_Is_XianXia);

        E_ShouMai_GouMai_ShuLiang=findViewById(R.id.E_ShouMai_GouMai_ShuLiang);

        // `ShouMai_FangShi` chooses the visible sections. Values 0 and 1 show only the online
        // section. Value 2 shows only the offline section and also hides the buy button and
        // purchase area, so such a product cannot be ordered here. Any other value leaves the
        // layout defaults.
        if( _StaticValue.SP_ShouYe_ShangPin_XuanZhong.ShouMai_FangShi==0 ){
            VC.Visible(R.id.LL_Is_XianShang,true);
            VC.Visible(R.id.LL_Is_XianXia,false);
        }
        else if( _StaticValue.SP_ShouYe_ShangPin_XuanZhong.ShouMai_FangShi==1 ){
            VC.Visible(R.id.LL_Is_XianShang,true);
            VC.Visible(R.id.LL_Is_XianXia,false);
        }
        else if( _StaticValue.SP_ShouYe_ShangPin_XuanZhong.ShouMai_FangShi==2 ){
            VC.Visible(R.id.LL_Is_XianShang,false);
            VC.Visible(R.id.LL_Is_XianXia,true);
            VC.Visible(R.id.Btn,false);
            VC.Visible(R.id.LL_GouMai,false);
        }

        // The supplementary note row is shown only when `BuChong_ShuoMing` is non-empty.
        VC.Visible(R.id.LR_BuChong_ShuoMing,
                !_StaticValue.SP_ShouYe_ShangPin_XuanZhong.BuChong_ShuoMing.equals(""));

        VC.LRText( R.id.LR_ShangPinMing, "商品名", _StaticValue.SP_ShouYe_ShangPin_XuanZhong.ShangPinMing, true ,null);
        VC.LRText( R.id.LR_JuGuoQi_TianShu, "距过期天数", String.valueOf(_StaticValue.SP_ShouYe_ShangPin_XuanZhong.JuGuoQi_TianShu) , true ,null);
        VC.LRText( R.id.LR_BuChong_ShuoMing, "补充说明", _StaticValue.SP_ShouYe_ShangPin_XuanZhong.BuChong_ShuoMing , true ,null);

        VC.LRText( R.id.LR_XianShang_GuiGe, "线上规格", _StaticValue.SP_ShouYe_ShangPin_XuanZhong.XianShang_GuiGe, true ,null);
        VC.LRText( R.id.LR_XianShang_JiaGe, "线上价格", String.valueOf(_StaticValue.SP_ShouYe_ShangPin_XuanZhong.XianShang_JiaGe) , true ,null);

        VC.LRText( R.id.LR_XianXia_GuiGe, "线下规格",_StaticValue.SP_ShouYe_ShangPin_XuanZhong.XianXia_GuiGe, true ,null);
        VC.LRText( R.id.LR_XianXia_JiaGe, "线下价格",String.valueOf(_StaticValue.SP_ShouYe_ShangPin_XuanZhong.XianXia_JiaGe) , true ,null);

        VC.LRText( R.id.LR_Sheng, "省",_StaticValue.SP_ShouYe_ShangPin_XuanZhong.ShengName, true ,null);
        VC.LRText( R.id.LR_Shi, "市",_StaticValue.SP_ShouYe_ShangPin_XuanZhong.ShiName, true ,null);
        VC.LRText( R.id.LR_QuXian, "区县",_StaticValue.SP_ShouYe_ShangPin_XuanZhong.QuXianName, true ,null);
        VC.LRText( R.id.LR_XiangZhen, "乡镇/街道",_StaticValue.SP_ShouYe_ShangPin_XuanZhong.XiangZhenName, true ,null);
        VC.LRText( R.id.LR_XiangXi_DiZhi, "详细地址",_StaticValue.SP_ShouYe_ShangPin_XuanZhong.XiangXi_DiZhi, true ,null);

        // Hints are set first and then overwritten below only by non-empty saved shipping data, so
        // missing values still show the prompt.
        VC.LRTextHint(R.id.LR_ShouHuoRen_XingMing, "收货人",   "请输入收货人");
        VC.LRTextHint(R.id.LR_ShouHuoRen_DianHua, "收货电话",   "请输入收货电话");
        VC.LRTextHint(R.id.LR_ShouHuo_DiZhi, "收货地址",   "请输入收货地址");

        if( !_StaticValue.MK_YH_YongHu_XinXi.ShouHuoRen_XingMing.equals("") )
            VC.LRText( R.id.LR_ShouHuoRen_XingMing, "收货人", _StaticValue.MK_YH_YongHu_XinXi.ShouHuoRen_XingMing);
        if( !_StaticValue.MK_YH_YongHu_XinXi.ShouHuoRen_DianHua.equals("") )
            VC.LRText( R.id.LR_ShouHuoRen_DianHua, "收货电话", _StaticValue.MK_YH_YongHu_XinXi.ShouHuoRen_DianHua);
        if( !_StaticValue.MK_YH_YongHu_XinXi.ShouHuo_DiZhi.equals("") )
            VC.LRText( R.id.LR_ShouHuo_DiZhi, "收货地址", _StaticValue.MK_YH_YongHu_XinXi.ShouHuo_DiZhi);

        // Recalculates the payable and paid amounts on every edit of the quantity field.
        E_ShouMai_GouMai_ShuLiang.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int Shu;
                try{
                    // Empty text, decimals, signs with no digits, or numbers beyond int range all
                    // throw here, and the amount row falls back to "-".
                    Shu=Integer.parseInt(s.toString() );
                }
                catch (Exception e){

                    VC.LRText( R.id.LR_ShouMai_YingFu_JinE, "应付金额","-", true ,null);
                    return;
                }

                // Payable amount is the online price times the quantity; for example, price 12.5
                // and quantity 3 show 37.5.
                VC.LRText( R.id.LR_ShouMai_YingFu_JinE, "应付金额",
                        String.valueOf( _StaticValue.SP_ShouYe_ShangPin_XuanZhong.XianShang_JiaGe * Shu ), true ,null);
                // The gift and paid rows appear only while the user has a positive gift balance.
                if( _StaticValue.MK_YH_YongHu_XinXi.LiJin>0 ){
                    VC.Visible(R.id.LR_ShouMai_LiJin,true);
                    VC.Visible(R.id.LR_ShouMai_ShiFu_JinE,true);

                    VC.LRText( R.id.LR_ShouMai_LiJin, "礼金",
                            String.valueOf( _StaticValue.MK_YH_YongHu_XinXi.LiJin), true ,null);
                    // Paid amount is payable minus gift money, floored at 0.01. For example,
                    // payable 37.5 with `LiJin` 50 gives -12.5, which becomes 0.01; with `LiJin`
                    // 10 it gives 27.5. The payment query later reads this row back.
                    double DShiFu=( _StaticValue.SP_ShouYe_ShangPin_XuanZhong.XianShang_JiaGe * Shu )-
                                _StaticValue.MK_YH_YongHu_XinXi.LiJin;
                    if( DShiFu<=0 )
                        DShiFu=0.01;
                    VC.LRText( R.id.LR_ShouMai_ShiFu_JinE, "实付金额",
                            String.valueOf(  DShiFu ), true ,null);
                }
                else{
                    VC.Visible(R.id.LR_ShouMai_LiJin,false);
                    VC.Visible(R.id.LR_ShouMai_ShiFu_JinE,false);
                }

            }
            @Override
            public void afterTextChanged(Editable s) { }
        });

        // Initial state before any typing, matching what the watcher shows for unparsable text.
        VC.LRText( R.id.LR_ShouMai_YingFu_JinE, "应付金额","-", true ,null);
        if( _StaticValue.MK_YH_YongHu_XinXi.LiJin>0 ){
            VC.Visible(R.id.LR_ShouMai_LiJin,true);
            VC.Visible(R.id.LR_ShouMai_ShiFu_JinE,true);

            VC.LRText( R.id.LR_ShouMai_LiJin, "礼金",
                    String.valueOf( _StaticValue.MK_YH_YongHu_XinXi.LiJin), true ,null);
            VC.LRText( R.id.LR_ShouMai_ShiFu_JinE, "实付金额", "-", true ,null);
        }
        else{
            VC.Visible(R.id.LR_ShouMai_LiJin,false);
            VC.Visible(R.id.LR_ShouMai_ShiFu_JinE,false);
        }

        // The label reflects `IsShow_TiShi`, and the tap action is the toggle built by
        // `Fun_ShouHide_ShoMing`.
        VC.TextSet(R.id.Txt_TiShi_ZhanKai,
                (IsShow_TiShi ? "说明（点击收起）": "说明（点击展开）" ),
                Fun_ShouHide_ShoMing());
        VC.Visible(R.id.Txt_CaoZuo_TiShi,false);
        VC.TextSet(R.id.Txt_CaoZuo_TiShi,

                "问：为什么没有购买功能？\n" +
                        "答：您当前浏览的是仅线下售卖的商品，需到店购买\n\n" +

                        "问：支持无理由退换吗？\n" +
                        "答：本平台商品为临期食品，退换货会对商品剩余有效期天数产生较大影响，影响二次销售，不支持无理由退换货\n" +
                        "注：下单2小时内可无理由取消订单\n\n" +

                        "问：距过期x天以上是什么意思？\n" +
                        "答：线上商品自快递信息生成日起距离过期至少还有多少天\n" +
                        "注：线上商品允许最小距过期天数为7天，按快递平均时效计算，仅有7天有效期商品预计取件后预计也会有两三天的有效期\n\n" +

                        "问：商品送达时已经过期了怎么办？\n" +
                        "答：可在【订单-创建的订单】中对商品过期的订单进行全额退款操作\n\n" +

                        "问：商品送达当日刚好是到期日期，过期了吗？\n" +
                        "答：根据相关规定，保质期当日不算过保质期\n\n" +

                        "问：收到的商品质量有问题怎么办？\n" +
                        "答：可在【订单-创建的订单】中根据商品具体情况进行退款操作\n\n" +

                        "问：商家不发货怎么办？\n" +
                        "答：若商家长时间未发货，平台将自动为您退款，并会对经常不正常发货的商家予以一定的惩罚\n\n" +

                        "问：商家为什么取消了我的订单？\n" +
                        "答：临期食品库存不易统计，同时受快递距离影响，在商家无货或认为快递送达时会导致超期情况下平台允许商家退单\n" +
                        "注：对于恶意拒单的商家平台将予以处罚\n\n" +

                        "问：商品存在问题我想举报但担心商户报复怎么办？\n" +
                        "答：平台收到用户的举报后会在合适的时间对商户进行处罚而非举报受理后的第一时间，可避免商户回想起近期都接过谁的订单\n\n"+

                        "送达定义：快递送至代收点、快递柜、他人、本人的时间，因未及时取快递造成商品过期的，平台不支持退款要求"

        );
        // Exactly four image URLs are built, each by prefixing `_Config.ImgZip` to one of the
        // product's four image names.
        ArrayList<String> listImagePath = new ArrayList<>();
        listImagePath.add(_Config.ImgZip + _StaticValue.SP_ShouYe_ShangPin_XuanZhong.Img_0);
        listImagePath.add(_Config.ImgZip + _StaticValue.SP_ShouYe_ShangPin_XuanZhong.Img_1);
        listImagePath.add(_Config.ImgZip + _StaticValue.SP_ShouYe_ShangPin_XuanZhong.Img_2);
        listImagePath.add(_Config.ImgZip + _StaticValue.SP_ShouYe_ShangPin_XuanZhong.Img_3);

        //自定义轮播控件
        Banner banner =   findViewById(R.id.Banner_Img);
        //设置banner样式
        banner.setBannerStyle( BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new MyLoader());
        //设置图片集合
        banner.setImages(listImagePath);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.CubeOut);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置指示器位置
        banner.setIndicatorGravity(BannerConfig.CENTER)
                //设置点击事件
                .setOnBannerListener(this)
                //启动轮播图
                .start();

        // Tapping a slide passes its URL, `listImagePath` indexed by the slide position, to
        // `Page_Img_Look` through its static `ImgPath`, then opens that page.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Page_Img_Look.ImgPath= listImagePath.get(position) ;
                VC.StartActivity(Page_Img_Look.class);

            }
        });

        // An empty user GID means not logged in; the login flow starts and no order is built.
        VC.BtnSet( R.id.Btn, "购买", new View.OnClickListener() { public void onClick(View v) {
            if(_StaticValue.MK_YH_YongHu_XinXi.GID.equals("")){
                _DengLu DengLu =new _DengLu(Page_ShangPin_ZhanShi.this,VC);
                DengLu.Login();
                return;
            }

            MK_DingDan MK_DingDan_Edit=new MK_DingDan();
            try{
                // Non-integer or empty input is rejected with a message before any request is
                // sent.
                MK_DingDan_Edit.GouMai_ShuLiang=Integer.parseInt(
                        E_ShouMai_GouMai_ShuLiang.getText().toString() );
            }
            catch (Exception e){
                VC.MessageBox("购买数量需为数字，且不能有小数");
                return;
            }

            // Zero and negative quantities parse fine, so they are rejected separately.
            if( MK_DingDan_Edit.GouMai_ShuLiang<1){
                VC.MessageBox("购买数量最少为1");
                return;
            }

            // Shipping data is taken from the rows as edited, not from the saved profile, so user
            // changes apply to this order.
            MK_DingDan_Edit.ShouHuoRen_XingMing= VC.LRGet( R.id.LR_ShouHuoRen_XingMing);
            MK_DingDan_Edit.ShouHuoRen_DianHua= VC.LRGet( R.id.LR_ShouHuoRen_DianHua);
            MK_DingDan_Edit.ShouHuo_DiZhi= VC.LRGet( R.id.LR_ShouHuo_DiZhi);

            // Lengths are checked as `String.length()`, which counts UTF-16 units. The name must
            // be 2–15 and the phone exactly 11. The address must be 10–150.
            if( !( MK_DingDan_Edit.ShouHuoRen_XingMing.length()>=2 &&
                    MK_DingDan_Edit.ShouHuoRen_XingMing.length()<=15 ) ){
                VC.MessageBox("收货人姓名长度应为2~15个字符");
                return;
            }
            if( MK_DingDan_Edit.ShouHuoRen_DianHua.length()!=11){
                VC.MessageBox("收货电话长度应为11位");
                return;
            }
            if( !( MK_DingDan_Edit.ShouHuo_DiZhi.length()>=10 &&
                    MK_DingDan_Edit.ShouHuo_DiZhi.length()<=150 ) ){
                VC.MessageBox("收货地址长度应为10~150个字符");
                return;
            }

            // The order is tied to the logged-in user's GID and the selected product's GID.
            MK_DingDan_Edit.YHGID = _StaticValue.MK_YH_YongHu_XinXi.GID;
            MK_DingDan_Edit.GID_SP_ShangPin =
                    _StaticValue.SP_ShouYe_ShangPin_XuanZhong.GID;

            String JsonString = JSON.toJSONString(MK_DingDan_Edit);
            // Posts the new order as "CJDD"; both Runnables report through `VC.responseMsg`.
            VC.HttpRequest_PostS( "CJDD",JsonString,
                    new Runnable() {
                        @Override
                        public void run() {
                            // Success needs both `Code` "0000" and `State` true; anything else
                            // shows the server message and posts "CXFKSBDD" for the stored order
                            // number.
                            if( !VC.responseMsg.Code.equals("0000") ||
                                    !VC.responseMsg.State ) {
                                VC.MessageBox(VC.responseMsg);
                                FunDeleteFailDingDan(DanHao);//删除订单

                                return;
                            }
                            // `RData` is a JSON object holding the payment trade string under
                            // "tradeNO" and the new order number under "DanHao".
                            JSONObject jsonObject = JSONObject.parseObject(VC.responseMsg.RData);

                            String TradeNo=jsonObject.getString("tradeNO");
                            String DanHao=jsonObject.getString("DanHao");
                            // `ZFB_FuKuan` must run before the payment page starts, because that
                            // page reads the order number, trade string and callbacks from
                            // `_StaticValue.Pay_Page`.
                            ZFB_FuKuan(DanHao,TradeNo); //处理支付事宜
                            VC.StartActivity(Page_Pay_ZFB.class);
                        } },
                    new Runnable() {
                        @Override
                        public void run() {
                            VC.MessageBox(VC.responseMsg);
                            FunDeleteFailDingDan(DanHao); }});
        } },
                "返回", new View.OnClickListener() {
                    public void onClick(View v) {
                        // The second button, "返回", just closes this page.
                        finish(); } } );

        // The report button is gated on login the same way as buying.
        Button Btn_JuBao=findViewById(R.id.Btn_JuBao);

        Btn_JuBao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(_StaticValue.MK_YH_YongHu_XinXi.GID.equals("")){
                    _DengLu DengLu =new _DengLu(Page_ShangPin_ZhanShi.this,VC);
                    DengLu.Login();
                    return;
                }

                VC.StartActivity( Page_JuBao.class );
            }
        });

    }

    //处理支付事宜
    private void ZFB_FuKuan(String OK_DanHao,String OK_TradeNo){
        // Hands the payment page what it needs through shared static fields, overwriting any
        // values left from an earlier order.
        _StaticValue.Pay_Page.PayDanHao_ZFB =OK_DanHao;
        _StaticValue.Pay_Page.PayString_ZFB =OK_TradeNo;

        // The callback captures `OK_DanHao`, so the later status query targets this order even if
        // another order starts meanwhile.
        _StaticValue.Pay_Page.PayRunnableSuccess_ZFB=
                new Runnable() { @Override public void run() {
                    ZFB_LS_Pay_ZFB_Query(OK_DanHao); }};
        // A failed or cancelled payment is checked the same way, and an unpaid order is removed.
        _StaticValue.Pay_Page.PayRunnableFinal_ZFB = _StaticValue.Pay_Page.PayRunnableSuccess_ZFB;
    }

    //支付了，要求检察状态，进一步查询支付状态
    public void ZFB_LS_Pay_ZFB_Query(String DanHaoPara){
        // Builds a status request for one order from the user GID, the product GID and the order
        // number, then posts it as "QRDDFKZT".
        MK_DingDan MK_DingDan_Edit=new MK_DingDan();

        MK_DingDan_Edit.YHGID = _StaticValue.MK_YH_YongHu_XinXi.GID;
        MK_DingDan_Edit.GID_SP_ShangPin =
                _StaticValue.SP_ShouYe_ShangPin_XuanZhong.GID;

        MK_DingDan_Edit.DanHao=DanHaoPara;

        String JsonString = JSON.toJSONString(MK_DingDan_Edit);
        VC.HttpRequest_PostS( "QRDDFKZT",JsonString,
                new Runnable() {
                    @Override
                    public void run() {
                        // The follow-up runs only after the user dismisses the message box showing
                        // the query result.
                        VC.MessageBox( VC.responseMsg, new Runnable() {  @Override public void run() {

                            // Posted to the UI thread because it reads amount rows, clears the
                            // `EditText` and starts an activity.
                            runOnUiThread(new Runnable() {
                                @Override public void run() {

                                    // Only a confirmed payment uses gift money. A paid amount
                                    // (实付金额) of 0.01 means the gift money covered the whole
                                    // payable amount (应付金额).
                                    if(VC.responseMsg.Code.equals("0000") && VC.responseMsg.State) {
                                        // Compares against the same 0.01 floor written into the
                                        // paid row by the quantity watcher.
                                        if(VC.LRGetDouble(R.id.LR_ShouMai_ShiFu_JinE)
                                                ==0.01 ){
                                            // Then the gift balance is reduced by the payable amount;
                                            // in every other case it is used up and set to zero.
                                            _StaticValue.MK_YH_YongHu_XinXi.LiJin -=
                                                    VC.LRGetDouble(R.id.LR_ShouMai_YingFu_JinE);
                                        }
                                        else
                                            _StaticValue.MK_YH_YongHu_XinXi.LiJin = 0.00;
                                    }

                                    E_ShouMai_GouMai_ShuLiang.setText(""); //对原来输入的进行清空
                                    // The quantity field is cleared before this check, so it is
                                    // reset even when the query reports failure.
                                    if( !VC.responseMsg.Code.equals("0000") ||
                                            !VC.responseMsg.State ) {
                                        FunDeleteFailDingDan(DanHaoPara);
                                        return;
                                    }
                                    // After a confirmed payment, the app opens the customer order
                                    // list with `StartActivity_NoReturn`.
                                    VC.StartActivity_NoReturn(Page_KeHu_XiaDan_LieBiao.class);
                                } });

                        } } ); } } );
    }

    /**
     * Posts "CXFKSBDD" for one order, identified by user GID, product GID and order number. No
     * callbacks are passed, so its result is not handled here.
     */
    private void FunDeleteFailDingDan(String TempDanHao){
        MK_DingDan MK_DingDan_Edit=new MK_DingDan();

        MK_DingDan_Edit.YHGID = _StaticValue.MK_YH_YongHu_XinXi.GID;
        MK_DingDan_Edit.GID_SP_ShangPin =
                _StaticValue.SP_ShouYe_ShangPin_XuanZhong.GID;

        MK_DingDan_Edit.DanHao= TempDanHao;

        String JsonString = JSON.toJSONString(MK_DingDan_Edit);
        VC.HttpRequest_PostS( "CXFKSBDD",JsonString);
    }

    /**
     * Empty implementation required by `OnBannerListener`.
     */
    @Override
    public void OnBannerClick(int position) { }

    /**
     * Banner image loader that hands each item to Glide; the cast holds because the banner is
     * given only `String` URLs.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load((String) path ).into(imageView);
        }
    }

    /**
     * Each run flips `IsShow_TiShi`, shows or hides the help text, and resets the label with a
     * fresh toggle. Because of that fresh toggle, every tap keeps alternating the state.
     */
    private Runnable Fun_ShouHide_ShoMing(){
        return new Runnable() { @Override public void run() {
            IsShow_TiShi=!IsShow_TiShi;
            VC.Visible(R.id.Txt_CaoZuo_TiShi,IsShow_TiShi);
            VC.TextSet(R.id.Txt_TiShi_ZhanKai,
                    (IsShow_TiShi ? "说明（点击收起）": "说明（点击展开）" ),
                    Fun_ShouHide_ShoMing());
        }};
    }
}
