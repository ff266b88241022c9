/*
 * Mutable data holder for one product-like record, with public fields only and no methods. Prices
 * and the JuGuoQi_TianShu count start at -1 as unset markers, while the location codes are
 * strings, like those in M_AddressMap, and not numbers.
 */
package com.example.linqishipin_dajishi.Models;

public class MK_SP_ShangPin {
    public MK_SP_ShangPin(){

    }
    public String GID = "";
    public String GID_YH_YongHu = "";//商家ID
    public int ID_SPLX_ShangPin_FenLei = 0;//商品分类
    /**
     * Defaults to 1, the first of the three values listed alongside; nothing here rejects any
     * other int.
     */
    public int ShouMai_FangShi = 1;//1到货付款，2货到付款，3即可交易
    public String ShangPinMing = "";
    /**
     * -1 marks these as unset, so a real 0 day count or 0 price stays distinguishable from a
     * missing one.
     */
    public int JuGuoQi_TianShu = -1;
    public String XianShang_GuiGe = "";
    public double XianShang_JiaGe = -1;
    public String XianXia_GuiGe = "";
    public double XianXia_JiaGe = -1;
    public String Img_0 = "";//上传的图片0
    public String Img_1 = "";//上传的图片1
    public String Img_2 = "";//上传的图片2
    public String Img_3 = "";//上传的图片3
    public String ChuangJian_ShiJian = "";

    public String BuChong_ShuoMing = "";


    /**
     * Starts false, so a new instance reads as not on sale until a caller sets it.
     */
    public boolean IsShouMai = false;
    public String ShengName = "";
    public String ShengCode = "";
    public String ShiName = "";
    public String ShiCode = "";
    public String QuXianName = "";
    public String QuXianCode = "";
    public String XiangZhenName = "";
    public String XiangZhenCode = "";
    public String XiangXi_DiZhi = "";
    /**
     * Both start at 0, so an unset position and a real point at 0,0 look the same.
     */
    public double JingDu = 0;
    public double WeiDu = 0;
    public int LeiJi_XiaoLiang = 0;
    public int ZhanShi_QuanZhong = 0;
    public String YHGID = "";
    public String ImgNumber = "";

    public String OtherString = "";
    public String GuiGe = "";
    /**
     * GuiGe and JiaGe start empty and 0, unlike the -1 defaults of the online and offline price
     * fields above.
     */
    public double JiaGe = 0;
}
