/*
 * Mutable holder for one plan record with public fields only. Location codes here are ints, unlike
 * the string codes in M_AddressMap, so moving between the two needs parsing. The age bounds and
 * XingBie start at -1 to mean unset.
 */
package com.example.linqishipin_dajishi.Models;

public class M_NeiRong_JiHua {
    public M_NeiRong_JiHua(){

    }

    public String GID = "";
    public int ID_GuangGao_XinXi = 0;
    public String JiHua_MingCheng = "";
    public String JiHua_BeiZhu = "";
    public String ChuangJian_ShiJian = "";
    public String KaiShi_RiQi = "";
    public String KaiShi_ShiJian = "";
    public String JieShu_RiQi = "";
    public String JieShu_ShiJian = "";

    /**
     * Per the comments alongside, with a total of 100 and 40 remaining, the amount to subtract is
     * 100 - 40 = 60; the daily pair below follows the same rule.
     */
    public int  GuangGao_ZongLiang = 0;//实际要减数字为ZongLiang-ShengYu
    public int  GuangGao_ShengYu = 0;//实际要减数字为ZongLiang-ShengYu  剩余是几就点一下扣几
    public int  GuangGao_ZongLiang_MeiRi = 0;//实际要减数字为ZongLiang-ShengYu
    public int  GuangGao_ShengYu_MeiRi = 0;//实际要减数字为ZongLiang-ShengYu  剩余是几就点一下扣几
    public double GuangGao_QuanZhong = 0;

    /**
     * A long, unlike the int counts above, so it holds far larger values.
     */
    public long JiFen = 0;

    public String ShengName = "";
    public int ShengCode = 0;
    public String ShiName = "";
    public int ShiCode = 0;
    public String QuXianName = "";
    public int QuXianCode = 0;
    public String XiangZhenName = "";
    public int XiangZhenCode = 0;

    /**
     * All three start at -1 as unset markers, so 0 stays a valid value.
     */
    public int NianLingA = -1;
    public int NianLingB = -1;
    public int XingBie = -1;

    public String GID_KeHu_JiBen_XinXi = "";
}
