/*
 * Shared mutable objects that pages use to hand search conditions, the selected product, user,
 * order and payment data to each other. Any page can overwrite them.
 */
package com.example.linqishipin_dajishi;

import com.example.linqishipin_dajishi.Models.MK_DingDan;
import com.example.linqishipin_dajishi.Models.MK_SP_ShangPin;
import com.example.linqishipin_dajishi.Models.MK_YH_YongHu;
import com.example.linqishipin_dajishi.Models.M_NeiRong;
import com.example.linqishipin_dajishi.Package_Models.M_Pay_Page;

public class _StaticValue {
    //首页商品搜索条件类
    public static MK_SP_ShangPin SP_ShouYe_ShangPin_ShaiXuan_TiaoJian = new MK_SP_ShangPin();
    //首页商品数据类 把选中的商品给这个类，开启页面任何页面跳转传过来的条件
    public static MK_SP_ShangPin SP_ShouYe_ShangPin_XuanZhong = new MK_SP_ShangPin();
    //用户信息
    public static MK_YH_YongHu MK_YH_YongHu_XinXi = new MK_YH_YongHu();
    //订单请详情
    public static MK_DingDan DD_DingDan_XiangQing = new MK_DingDan();
    //商家信息-查看商品
    public static MK_SP_ShangPin SHSP_ShangHu_ChaKan_ShangPin= new MK_SP_ShangPin();
    //复用 用户资料
    public static MK_YH_YongHu NR=new MK_YH_YongHu();
    //复用 商家卡号
    public static MK_YH_YongHu MKKH=new MK_YH_YongHu();
    //复用 反馈类
    public static M_NeiRong NR_FK=new M_NeiRong();
    //默认开启页面
    public static Class _StartPageName = Page_FuWu_TiaoKuan.class;
    //开通商户后 需要支付的广告订单ID
    public static String GuangGao_SerialNumber="";
    //向支付页传递的 数据
    public static M_Pay_Page Pay_Page=new M_Pay_Page();
}
