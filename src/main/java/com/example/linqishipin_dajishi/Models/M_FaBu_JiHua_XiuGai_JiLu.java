/*
 * Three public strings, each starting empty, with no behavior attached.
 */
package com.example.linqishipin_dajishi.Models;

public class M_FaBu_JiHua_XiuGai_JiLu {
    public M_FaBu_JiHua_XiuGai_JiLu(){

    }
    public String XiuGaiQian = "";
    public String XiuGaiHou = "";
    public String ChuangJian_ShiJian = "";
}
