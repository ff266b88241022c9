/*
 * Holds one content record with its plans in a list of M_NeiRong_JiHua; the rest are public fields
 * with no methods.
 */
package com.example.linqishipin_dajishi.Models;

import java.util.ArrayList;

public class M_NeiRong {
    public M_NeiRong(){

    }
    public String GID = "";
    public String GID_KeHu_JiBen_XinXi = "";
    public String MingCheng = "";
    public String BeiZhu = "";

    public String ImgPath = "";
    public String GuangGao_HTTPURL = "";//也可能是二维码。外链
    /**
     * Starts at 100, while YouHui_JinE starts at 0.
     */
    public int ZheKou = 100;
    public double  YouHui_JinE = 0;
    public String ChuangJian_ShiJian = "";
    public boolean IsFuKuan = false;

    public String ZiDingYi_DanHao = "";
    public String WXDanHao = "";
    public String ZFBDanHao = "";
    /**
     * Built as an empty ArrayList, so a new instance can take plan entries right away without a
     * null check; the field is public and can still be replaced or shared.
     */
    public ArrayList<M_NeiRong_JiHua> list_MK_GuangGao_JiHua = new ArrayList<>();
}
