/*
 * Mutable data holder for one order record, made only of public fields with no methods, so any
 * caller can read or overwrite each value directly and nothing checks that related values agree.
 * Most strings start empty, but every time field starts null, so readers must test for null before
 * formatting or parsing them. Numeric fields start at 0, except the paid amount, which uses -1 as
 * an unset marker.
 */
package com.example.linqishipin_dajishi.Models;

public class MK_DingDan {
    public MK_DingDan() {
    }
    public String GID = "";

    public String GID_YH_YongHu_KeHu = "";
    public String GID_SP_ShangPin = "";
    public String GID_YH_YongHu_ShangHu = "";
    public String ShangPinMing = "";
    public int JuGuoQi_TianShu = 0;
    public String XianShang_GuiGe = "";
    public double XIanShang_JiaGe = 0;
    public int GouMai_ShuLiang = 0;
    public String BeiZhu = "";
    /**
     * Null by default, unlike most strings here, so an unset time shows up as null and not as an
     * empty string.
     */
    public String ChuangJian_ShiJian = null;
    public String CaoZuo_ShiJian = null;
    public String KuaiDi_DanHao = "";
    public double DingDan_JinE = 0;
    /**
     * Starts at -1 rather than 0, so an amount never assigned can be told apart from one truly set
     * to 0.
     */
    public double DingDan_ShiFu_JinE = -1;


    public String ShouHuoRen_XingMing = "";

    public String ShouHuoRen_DianHua = "";

    public String ShouHuo_DiZhi = "";//收货地址和店铺地址
    public String ZiDingYi_ZFB_DanHao = "";
    public String ZFB_DanHao = "";
    public boolean IsFuKuan = false;
    public String FuKuan_ShiJian = null;

    public String KeHu_TuiKuan_ShuoMing = "";

    /**
     * Four fixed image slots numbered 0 to 3; each starts empty, and nothing here counts how many
     * are filled.
     */
    public String ZhengMing_ZhaoPian_Img_0 = "";//上传的图片0
    public String ZhengMing_ZhaoPian_Img_1 = "";//上传的图片1
    public String ZhengMing_ZhaoPian_Img_2 = "";//上传的图片2
    public String ZhengMing_ZhaoPian_Img_3 = "";//上传的图片3


    public String TuiKuan_YaoQiu_ChuangJian_ShiJian = null;
    public double ShangHu_TuiKuan_JinE = 0;
    /**
     * Plain int starting at 0; no enum or range check limits what is stored here, and nothing
     * keeps it in step with the text field TuiKuan_ZhuangTai.
     */
    public int TKZTNo = 0;
    public double ShiJi_TuiKuan_JinE = 0;
    public String TuiKuan_ShiJian = null;
    public String ZFB_TuiKuan_DanHao = "";
    /**
     * This flag and the time below are independent fields, so setting one does not set the other.
     */
    public boolean IsShouYi_JieDong = false;
    public String ShouYi_JieDong_ShiJian = null;

    public String YHGID = "";
    public String DanHao = "";
    public String TuiKuan_ZhuangTai = "";
    public String ImgNumber = "";
}
