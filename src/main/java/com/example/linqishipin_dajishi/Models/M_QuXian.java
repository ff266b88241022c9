/*
 * Holds one name and code pair as strings, each starting empty.
 */
package com.example.linqishipin_dajishi.Models;

public class M_QuXian {
    public M_QuXian(){
        
    }
    public String QuXianName = "";
    public String QuXianCode = "";
}
