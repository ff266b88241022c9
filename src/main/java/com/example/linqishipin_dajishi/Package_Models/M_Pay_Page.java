/*
 * Holds one pending payment: a local order number, the payment string, and two callbacks that are
 * null until assigned.
 */
package com.example.linqishipin_dajishi.Package_Models;

public class M_Pay_Page {
    //本地的待支付任务单号
    public String PayDanHao_ZFB = "";

    //调用支付宝的支付字符串
    public String PayString_ZFB = "";

    //成功的处理事件
    public Runnable PayRunnableSuccess_ZFB = null;
    public Runnable PayRunnableFinal_ZFB = null;
}
