/*
 * Mutable data holder for one user record with only public fields and the implicit no-argument
 * constructor. Times start null, other strings start empty, and money values are doubles, so sums
 * can pick up binary rounding error. M_JuBao extends this class and so inherits every field and
 * default.
 */
package com.example.linqishipin_dajishi.Models;

public class MK_YH_YongHu {
    public String GID = "";
    public String NiCheng = "";
    /**
     * Null, not empty, until set, so readers must check for null first.
     */
    public String ZhuCe_ShiJian = null;
    public String ZuiHou_DengLu_ShiJian = null;
    public String ShengName = "";
    public String ShengCode = "";
    public String ShiName = "";
    public String ShiCode = "";
    public String QuXianName = "";
    public String QuXianCode = "";
    public String XiangZhenName = "";
    public String XiangZhenCode = "";
    public String XiangXi_DiZhi = "";
    public double JingDu = 0;
    public double WeiDu = 0;
    public double YuE = 0;
    /**
     * Starts at 100000, the only non-zero numeric default in this class.
     */
    public double YuE_TiXian_ShengYu_MianFei_EDu = 100000;
    public double ShouYi = 0;
    public double ShouYi_DongJie = 0;
    public double LeiJi_Shouyi = 0;
    public double LiJin = 0;
    public String DianPu_MingCheng = "";

    public String ShouHuoRen_XingMing = "";

    public String ShouHuoRen_DianHua = "";

    public String ShouHuo_DiZhi = "";//收货地址和店铺地址

    /**
     * The flag, the time and the counter below are separate fields, and nothing here updates them
     * together.
     */
    public boolean IsFengHao = false;
    public String JieFeng_ShiJian = null;
    public String FengHao_YuanYin = "";
    public int FengHao_CiShu = 0;
    public String WXCode = "";
    public String ZFBCode = "";
    public String XinMiMa = "";
    public String QRCode = "";
    public String Img_Type = "";
    public int FenXiang_ShuLiang = 0;

    public int ShangPin_ShuLiang = 0;

    public String OtherString = "";

}
