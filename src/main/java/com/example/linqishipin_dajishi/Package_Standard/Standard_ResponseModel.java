/*
 * Response holder with string code, message and data fields, a State flag and an HttpError flag.
 */
package com.example.linqishipin_dajishi.Package_Standard;

public class Standard_ResponseModel {

    public String Code="";
    public boolean State=false;
    public String Msg="";
    public String RData="";//接收到的数据

    public boolean HttpError=false;
}
