/*
 * Public fields only; ID_YH_YongHu is an int starting at 0, while YHGID is a separate string, and
 * nothing here ties the two.
 */
package com.example.linqishipin_dajishi.Models;

public class MK_TSJY_TouSu_JianYi {
    public MK_TSJY_TouSu_JianYi(){

    }
    public int ID_YH_YongHu = 0;
    public String XingMing = "";
    public String ShouJiHao = "";
    public String TouSu_JianYi_NeiRong = "";
    public String ChuangJian_SHiJian = "";

    public String YHGID = "";
}
