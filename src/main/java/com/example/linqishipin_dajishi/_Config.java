/*
 * Holds app-wide settings as public static, non-final fields. These are the server base address
 * and the URLs built from it, the version label, colours for the selected bottom item, image path
 * parts, and an SMS send interval.
 */
package com.example.linqishipin_dajishi;

public class _Config {
    //*-------------IISURL地址-------------*//
    public static String IISURL = "http://192.168.43.112:39852/";
    /**
     * IISURL already ends with a slash, so paths are appended to it directly. The derived URLs are
     * computed once, when the class initialises, so assigning a new IISURL later does not update
     * them.
     */
    public static String IISAshxMain = IISURL + "Ashx/Y.ashx?U=";
    public static String PackName = "com.example.linqishipin_dajishi";
    public static String IISUpdateApp =  IISURL + "UpdateApp/"+PackName+".apk";
    /**
     * Same address as IISUpdateApp. The referral page encodes it in a QR code and copies it to the
     * clipboard.
     */
    public static String IISDownApp_GZ =  IISURL + "UpdateApp/"+PackName+".apk";
    public static String ShiPin_JiaoCheng_FaBu = "https://www.bilibili.com/video/BV1cX4y1n7h1/?spm_id_from=333.788.recommend_more_video.8&vd_source=3943b66bb34dd59282bc668ca4a44898";


    public static String Version = "临期食品大集市 v2.7.16";

    //微信开放平台 AppID（微信登录用，需换成本应用申请到的）
    public static String WX_APP_ID = "wx0000000000000000";


    //图片压缩打包名
    public static String ImgZip = "";//图片路径和文件名叠加起来是显示图片的URL
    /**
     * ImgZip above is the prefix the product list adds to each item's Img_0 to form the image URL.
     */
    public static String ImgZip_ShenQing_TuiKuan = "";
    public static String ImageZipName = "";
    public static String ImageZipPath = "";
    public static String ImageUnZipFileName = ""; //解压后的文件路径
    public static String BottomItemSelectColor_Background = "#d8e8e8";
    public static String BottomItemSelectColor_Text = "#2468a2";
    //短信发送间隔
    public static  int DuanXin_FaSong_JianGe=5;

}
