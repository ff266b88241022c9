/*
 * Holds one name and code pair as strings, each starting empty.
 */
package com.example.linqishipin_dajishi.Models;

public class M_XiangZhen {
    public M_XiangZhen(){

    }
    public String XiangZhenName = "";
    public String XiangZhenCode = "";
}
