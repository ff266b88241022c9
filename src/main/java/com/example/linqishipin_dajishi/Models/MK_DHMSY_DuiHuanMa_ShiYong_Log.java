/*
 * Plain holder of two public string fields, each starting as an empty string rather than null,
 * with no behavior.
 */
package com.example.linqishipin_dajishi.Models;

public class MK_DHMSY_DuiHuanMa_ShiYong_Log {
    public MK_DHMSY_DuiHuanMa_ShiYong_Log(){

    }
    public String GID_YH_YongHu = "";
    public String DuiHuanMa = "";
}
