/*
 * Mutable holder for one set of requirements, made of public fields with no methods. Numeric
 * criteria start at -1 as unset markers, so 0 stays a real value. Each coded string such as
 * XueXing has a matching _CN text field, and nothing here keeps a code and its text in step, so a
 * caller that changes one must change the other.
 */
package com.example.linqishipin_dajishi.Models;

public class M_KH_KeHu_YaoQiu {
    public M_KH_KeHu_YaoQiu(){

    }
    public String GID = "";
    public String GID_KeHu = "";
    public String GID_KeHu_Nan = "";
    public String GID_KeHu_Nv = "";
    public String XingMing_JinJiZi = "";
    /**
     * Paired _A and _B ints both start at -1; nothing here enforces an order between them or
     * checks that both are set.
     */
    public int NianLing_A = -1;
    public int NianLing_B = -1;
    public int ShenGao_A = -1;
    public int ShenGao_B = -1;
    public int TiZhong_A = -1;
    public int TiZhong_B = -1;
    public String XueXing = "";//XueXingList_QinZhong
    public String ShuXiang = "";//ShuXiangList_QinZhong
    public String XingZuo = "";//XingZuoList_QinZhong
    public String XueLi = "";//XueLiList_QinZhong
    public String JiGuan_Sheng = "";//JiGuan_ShengList_QinZhong
    public String JiGuan_Shi = "";//JiGuan_ShiList_QinZhong
    public String HuKou_ShuXing = "";//HuKou_ShuXingList_QinZhong
    public String MinZu = "";//MinZuList_QinZhong
    public String HunYin_ZhuangKuang = "";//HunYin_ZhuangKuangList_QinZhong
    /**
     * These limits start at -1, so an explicit limit of 0 differs from no limit being set.
     */
    public int ErZi_ShuLiang_ZuiGao = -1;
    public int NvEr_ShuLiang_ZuiGao = -1;

    public int ZuiDi_NianShouRu = -1;
    public int Fang = -1;
    public int Che = -1;
    /**
     * Stored as ints even though the list named alongside suggests yes or no, so -1 leaves them
     * unset and nothing here restricts the other values.
     */
    public int Yan = -1;//YesOrNoList_YanJiu_QinZhong
    public int Jiu = -1;//YesOrNoList_YanJiu_QinZhong
    public String BeiZhu = "";


    public String GID_YeWuYuan = "";
    public String BianHao = "";
    public String XingMing = "";
    /**
     * Starts true, so unlike the int criteria there is no unset state; XingBie_CN is a separate
     * string that is not derived from it.
     */
    public boolean XingBie = true;
    public String XingBie_CN = "";
    public String DianHua = "";
    /**
     * Text counterparts of the coded fields above, all starting empty and filled in by callers,
     * not computed here.
     */
    public String XueXing_CN = "";//XueXingList_QinZhong
    public String ShuXiang_CN = "";//ShuXiangList_QinZhong
    public String XingZuo_CN = "";//XingZuoList_QinZhong
    public String XueLi_CN = "";//XueLiList_QinZhong
    public String JiGuan_Sheng_CN = "";//JiGuan_ShengList_QinZhong
    public String JiGuan_Shi_CN = "";//JiGuan_ShiList_QinZhong
    public String HuKou_ShuXing_CN = "";//HuKou_ShuXingList_QinZhong
    public String MinZu_CN = "";//MinZuList_QinZhong
    public String HunYin_ZhuangKuang_CN = "";//HunYin_ZhuangKuangList_QinZhong

    public String Yan_CN = "";//YesOrNoList_YanJiu_QinZhong
    public String Jiu_CN = "";//YesOrNoList_YanJiu_QinZhong
}
