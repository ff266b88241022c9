/*
 * Holds one name and code pair as strings, each starting empty.
 */
package com.example.linqishipin_dajishi.Models;

public class M_Sheng {
    public M_Sheng(){
        
    }
    public String ShengName = "";
    public String ShengCode = "";
}
