/*
 * A Key/Value pair for one row; a tapped row's pair is copied into the control's result fields,
 * and both default to empty strings.
 */
package com.example.linqishipin_dajishi.Package_Standard.DropDownList;

public class Standard_DropDownList_Model {

    public String Key = "";
    public String Value = "";

    public Standard_DropDownList_Model()
    {
        Key = "";
        Value = "";

    }
}
