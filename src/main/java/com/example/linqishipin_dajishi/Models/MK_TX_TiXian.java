/*
 * Holds public fields for one record: string identifiers and two time strings that start empty
 * rather than null, plus a single double amount starting at 0. Nothing here links SuccessTime and
 * ShiBai_YuanYin, so both can be set or both left empty.
 */
package com.example.linqishipin_dajishi.Models;

public class MK_TX_TiXian {
    public MK_TX_TiXian(){

    }
    public String GID = "";
    public String ZiDingYi_DanHao = "";
    public String ZFB_DanHao = "";
    public String CreateTime = "";
    public String SuccessTime = "";
    public double TiXian_JinE = 0;//提现金额
    public String BeiZhu = "";
    public String ShiBai_YuanYin = "";
    public String YHGID = "";
}
