/*
 * Public fields only; MeiRi_ShengYu is a string, not a number, so any arithmetic on it needs
 * parsing first.
 */
package com.example.linqishipin_dajishi.Models;

public class M_JiFen_DuiHuan {
    public M_JiFen_DuiHuan(){

    }
    public String GID = "";
    public String DuiHuan_NeiRong = "";
    public int XuYao_JiFen = 0;
    public String MeiRi_ShengYu = "";
}
