/*
 * Holds public fields for one exchange request: an int ID beside a string GID, several int amounts
 * and plain strings for account details. Every amount is an int, so fractional values cannot be
 * stored, and every string starts empty.
 */
package com.example.linqishipin_dajishi.Models;

public class M_KeHu_JiFen_ShiYong_DaE_DuiHuan {
    public M_KeHu_JiFen_ShiYong_DaE_DuiHuan(){

    }
    public int ID = 0;
    public int ID_KeHu_JiBen_XinXi = 0;
    public int JiFen_DuiHuan = 0;

    /**
     * This and the total below are not computed here; both stay 0 until a caller sets them.
     */
    public int JiFen_ShouXuFei = 0;//即手续费
    public int JiFen_ZongShiYong = 0;//即实际应该扣掉多少

    public int TiXian_JinE = 0;

    public String YinHang = "";

    public String KaiHuHang = "";
    public String XingMing = "";
    public String ChuXuKaHao = "";
    public String ChuangJian_ShiJian = "";
    public String GID = "";
}
