/*
 * Groups four name and code string pairs, each starting empty; the same pairs appear on
 * MK_YH_YongHu and MK_SP_ShangPin, while M_Sheng, M_Shi, M_QuXian and M_XiangZhen each hold one
 * pair.
 */
package com.example.linqishipin_dajishi.Models;

public class M_AddressMap {
    public M_AddressMap(){
        
    }
    public String ShengName = "";
    public String ShengCode = "";
    public String ShiName = "";
    public String ShiCode = "";
    public String QuXianName = "";
    public String QuXianCode = "";
    public String XiangZhenName = "";
    public String XiangZhenCode = "";
}
