// Stand-in for the Banner 1.4 library (com.youth.banner), not served by any registry.
package com.youth.banner;

public class BannerConfig {
    //指示器样式
    public static final int CIRCLE_INDICATOR = 1;
    //指示器位置
    public static final int CENTER = 6;
}
