/*
 * Plain holder of public fields; the int JBFL_JuBao_FenLei and its _Txt string are not kept in
 * step by any code here.
 */
package com.example.linqishipin_dajishi.Models;

public class MK_JB_JuBao {
    public MK_JB_JuBao(){

    }
    public String GID_YH_YongHu_FaQi = "";
    public String GID_SP_ShangPin_BeiJuBao = "";
    public String JuBao_ShiJian = "";
    public String JuBao_ShuoMing = "";
    public int JBFL_JuBao_FenLei = 0;
    public String JBFL_JuBao_FenLei_Txt = "";
}
