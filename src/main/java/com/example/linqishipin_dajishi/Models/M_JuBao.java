/*
 * Extends MK_YH_YongHu, so each instance carries all of that class's fields and defaults plus
 * three extra strings.
 */
package com.example.linqishipin_dajishi.Models;

public class M_JuBao extends MK_YH_YongHu{
    public M_JuBao(){

    }
    public String JuBao_LeiXing = "";
    public String JuBao_LiYou = "";
    public String GuangGao_SerialNumber = "";
}
