/*
 * One checkbox row: Key is the text shown, IsSelected is the checked state, and Value is carried
 * along with the row.
 */
package com.example.linqishipin_dajishi.Package_Standard.DropDownList_Check;

public class Standard_DropDownList_Check_Model {

    public String Key = "";
    public String Value = "";
    public boolean IsSelected = false;

    public Standard_DropDownList_Check_Model()
    {
        Key = "";
        Value = "";

        IsSelected = false;
    }
}
