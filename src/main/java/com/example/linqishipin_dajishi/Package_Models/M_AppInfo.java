/*
 * Plain data holder with two public string fields, each starting as an empty string rather than
 * null.
 */
package com.example.linqishipin_dajishi.Package_Models;

public class M_AppInfo {
    public String AppVersion = "";//版本号
    public String AppMD5 = "";//文件的MD5值
}
