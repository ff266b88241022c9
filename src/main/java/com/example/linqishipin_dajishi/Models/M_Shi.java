/*
 * Holds one name and code pair as strings, each starting empty.
 */
package com.example.linqishipin_dajishi.Models;

public class M_Shi {
    public M_Shi(){

    }
    public String ShiName = "";
    public String ShiCode = "";
}
