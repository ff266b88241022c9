/*
 * Robolectric tests that drive the order pages against a stub HTTP server. They cover buying a
 * product and paying through the Alipay page, the buyer's and the merchant's order lists, refund
 * requests with photos, the merchant, buyer and platform refund exchange, order rejection and the
 * publication-fee payment page. Test data is created by POSTing straight to the server's command
 * endpoints (post, product, order, refundRequested) and checked through AppServer.storedOrder and
 * storedUser. The UI is exercised by clicking views and answering dialogs. Pages read static
 * fields such as _StaticValue.Pay_Page and Page_YongHu_FaQi_TuiKuan.mk_dingDan, so resetPages
 * replaces them before each test.
 */
package com.example.linqishipin_dajishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.linqishipin_dajishi.Models.MK_DingDan;
import com.example.linqishipin_dajishi.Models.MK_SP_ShangPin;
import com.example.linqishipin_dajishi.Models.MK_YH_YongHu;
import com.example.linqishipin_dajishi.Models.M_NeiRong;
import com.example.linqishipin_dajishi.Package_Models.M_Pay_Page;
import com.example.linqishipin_dajishi.Package_Utils.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Map;

import stubserver.AppServer;

public class OrdersTest extends AppTestBase {
    /**
     * ADDR has 13 characters, inside the 10~150 address rule. WHY has 14, inside the 10~175
     * refund-reason rule, so both pass the page checks unchanged.
     */
    static final String ADDR = "北京市海淀区中关村大街1号", WHY = "收到时包装破损，饼干全部碎了";
    /**
     * These are the four photo slots a shipped-order refund needs, picked in this order. The
     * server stores them as GID_Img_0.jpg to GID_Img_3.jpg.
     */
    static final int[] IMG = {R.id.Img_0, R.id.Img_1, R.id.Img_2, R.id.Img_3};
    /**
     * These counters are static, so they keep growing across every test in the JVM. k makes each
     * alipay() clock jump differ, and photos gives each picked photo its own content URI.
     */
    static int k, photos;

    /**
     * Pages keep their models in static fields, so each test starts from fresh empty models rather
     * than whatever the previous test left there.
     */
    @Before
    public void resetPages() {
        _StaticValue.Pay_Page = new M_Pay_Page();
        _StaticValue.NR_FK = new M_NeiRong();
        Page_YongHu_FaQi_TuiKuan.mk_dingDan = new MK_DingDan();
        Page_ChaKan_KuaiDi.KuaiDi_DanHao = "";
        Page_SaoMa.mk_dingDan = new MK_DingDan();
    }

    // Order created, Alipay page, failed payment checked and its unpaid order removed
    @Test
    public void buyCreatesOrderOpensAlipayAndRemovesUnpaidOrder() {
        // The first login() is the merchant who publishes the product. The second switches the
        // session to the buyer who places the order.
        MK_SP_ShangPin p = product(login());
        MK_YH_YongHu buyer = login();
        Activity page = productPage(p);
        // Quantity 2 at the product's price of 5 gives the order amount 10.0 asserted below.
        fillBuy(page, "2", "张三", "13800138000", ADDR);
        press(page, R.id.Btn, 1);
        // Pressing buy creates the order on the server before the payment page starts. The order
        // number is then read from Pay_Page.
        waitStarted();
        String danHao = _StaticValue.Pay_Page.PayDanHao_ZFB;
        MK_DingDan d = AppServer.storedOrder(danHao);
        assertEquals(buyer.GID, d.GID_YH_YongHu_KeHu);
        assertEquals(10.0, d.DingDan_JinE, 0);
        assertFalse(d.IsFuKuan);

        // The server never marked this order paid, so the check reports unpaid. Confirming the
        // dialog deletes the unpaid order on the server.
        alipay();
        assertEquals("未查询到支付结果，订单未支付", waitDialog("未支付"));
        pressYes();
        waitFor(() -> AppServer.storedOrder(danHao) == null);
    }

    // Rule: input checks, login first, the server's refusal
    @Test
    public void buyInputChecks() {
        MK_SP_ShangPin p = product(login());
        login();
        Activity page = productPage(p);
        // Each row holds quantity, name, phone, address and the expected dialog. For example,
        // "1380013800" has 10 digits, which fails the 11-digit rule, and "北京市海淀区" has 6
        // characters, under the 10 minimum.
        String[][] cases = {
                {"", "张三", "13800138000", ADDR, "购买数量需为数字，且不能有小数"},
                {"1.5", "张三", "13800138000", ADDR, "购买数量需为数字，且不能有小数"},
                {"0", "张三", "13800138000", ADDR, "购买数量最少为1"},
                {"1", "张", "13800138000", ADDR, "收货人姓名长度应为2~15个字符"},
                {"1", "张三", "1380013800", ADDR, "收货电话长度应为11位"},
                {"1", "张三", "13800138000", "北京市海淀区", "收货地址长度应为10~150个字符"}};
        for (String[] c : cases) {
            fillBuy(page, c[0], c[1], c[2], c[3]);
            press(page, R.id.Btn, 1);
            assertEquals(c[4], dialogText());
            pressYes();
        }
        // A rejected input never starts another page.
        assertNull(nextName());

        // p is the same object productPage stored as the selected product, so changing its GID
        // makes the server refuse the order.
        p.GID = "no-such-product";
        fillBuy(page, "1", "张三", "13800138000", ADDR);
        press(page, R.id.Btn, 1);
        assertEquals("商品不存在", waitDialog("商品"));
        pressYes();
        assertNull(nextName());
        // Replacing the session user with an empty model makes the buy button open the login page
        // instead of ordering.
        _StaticValue.MK_YH_YongHu_XinXi = new MK_YH_YongHu();
        press(page, R.id.Btn, 1);
        assertEquals("Page_DengLu", nextName());
    }

    // Paid check opens the order list; gift money 12 on a 10 order leaves 2
    @Test
    public void paidCheckOpensOrderListAndLeavesUnusedGiftMoney() {
        MK_SP_ShangPin p = product(login());
        MK_YH_YongHu buyer = login();
        // Gift money is set on both the session copy and the server's stored user, so the page and
        // the server start from the same 12.
        buyer.LiJin = 12;
        AppServer.storedUser(buyer.GID).LiJin = 12;
        Activity page = productPage(p);
        fillBuy(page, "2", "张三", "13800138000", ADDR);
        // An amount of 10 minus 12 of gift money falls below zero, and the payable shown floors at
        // 0.01.
        assertEquals("0.01", value(page, R.id.LR_ShouMai_ShiFu_JinE));
        press(page, R.id.Btn, 1);
        waitStarted();
        String danHao = _StaticValue.Pay_Page.PayDanHao_ZFB;
        assertEquals(0.01, AppServer.storedOrder(danHao).DingDan_ShiFu_JinE, 0);
        // The order is marked paid before the Alipay page returns, so the payment check succeeds.
        AppServer.markPaid(danHao);

        alipay();
        assertEquals("支付成功", waitDialog("支付成功"));
        pressYes();
        assertEquals("Page_KeHu_XiaDan_LieBiao", nextName());
        // 12 of gift money minus the 10 order amount leaves 2, both in the session and on the
        // server.
        assertEquals(2.0, _StaticValue.MK_YH_YongHu_XinXi.LiJin, 1e-9);
        assertEquals(2.0, AppServer.storedUser(buyer.GID).LiJin, 1e-9);
        assertTrue(AppServer.storedOrder(danHao).IsFuKuan);
    }

    // rule: payable and paid amounts with and without gift money
    @Test
    public void payableAndPaidAmountsWithGiftMoney() {
        // The product is never posted, so only the page's own arithmetic is exercised.
        MK_SP_ShangPin p = new MK_SP_ShangPin();
        p.XianShang_JiaGe = 5;
        Activity noGift = productPage(p);
        // 3 at price 5 gives 15.0. With no gift money, the gift and paid rows stay hidden.
        quantity(noGift, "3");
        assertEquals("15.0", value(noGift, R.id.LR_ShouMai_YingFu_JinE));
        assertEquals(View.GONE, noGift.findViewById(R.id.LR_ShouMai_LiJin).getVisibility());
        assertEquals(View.GONE, noGift.findViewById(R.id.LR_ShouMai_ShiFu_JinE).getVisibility());
        quantity(noGift, "x");
        assertEquals("-", value(noGift, R.id.LR_ShouMai_YingFu_JinE));

        // With 4 of gift money and no quantity, the paid amount shows "-". Quantity 3 gives 15 - 4
        // = 11.0. Quantity 0 gives -4, which floors to 0.01.
        _StaticValue.MK_YH_YongHu_XinXi.LiJin = 4;
        Activity gift = productPage(p);
        assertEquals("4.0", value(gift, R.id.LR_ShouMai_LiJin));
        assertEquals("-", value(gift, R.id.LR_ShouMai_ShiFu_JinE));
        quantity(gift, "3");
        assertEquals("15.0", value(gift, R.id.LR_ShouMai_YingFu_JinE));
        assertEquals("11.0", value(gift, R.id.LR_ShouMai_ShiFu_JinE));
        quantity(gift, "0");
        assertEquals("0.01", value(gift, R.id.LR_ShouMai_ShiFu_JinE));
    }

    // My (paid) orders, order details, tracking page
    @Test
    public void myOrdersDetailsAndTracking() {
        // Fresh codes give a new merchant and buyer, so the list holds only this test's orders.
        // The unpaid first order is not listed, which is why the count is 1.
        String m = code(), u = code();
        order(m, u, false);
        String danHao = order(m, u, true);
        AppServer.storedOrder(danHao).KuaiDi_DanHao = "SF1234567890";
        Activity list = start(Page_KeHu_XiaDan_LieBiao.class);
        View row = row(list, 0);
        assertEquals(1, ((ListView) list.findViewById(R.id.LV)).getAdapter().getCount());
        assertEquals("临期饼干", t(row, R.id.Txt_ShangPinMing));
        assertEquals("购买数量：2", t(row, R.id.Txt_GouMai_ShuLiang));
        assertEquals("￥10.0", t(row, R.id.Txt_DingDan_JinE));

        click(row, R.id.LL_Img_And_Txt);
        Activity details = next();
        assertEquals(danHao, text(details, R.id.Txt_DanHao));
        assertEquals("SF1234567890", text(details, R.id.Txt_KuaiDi_DanHao));
        // The tracking button both copies the tracking number to the clipboard and opens the
        // tracking page, which prefixes it with its label.
        click(row, R.id.Btn_ChaKan_KuaiDi);
        assertEquals("SF1234567890", clip(list));
        assertEquals("快递单号：SF1234567890", text(next(), R.id.Txt_KuaiDi_DanHao));
    }

    // Refund within 2 hours
    @Test
    public void refundWithinTwoHours() {
        // The order has just been created, so a refund inside two hours cancels it at once: status
        // 9999 with the full 10.0 refunded. A warning dialog about frequent refunds comes first.
        String danHao = order(code(), code(), true);
        Activity list = start(Page_KeHu_XiaDan_LieBiao.class);
        click(row(list, 0), R.id.Btn_ShenQing_TuiKuan);
        waitDialog("高频多次退单");
        pressYes();
        assertEquals("订单已取消，款项将原路退回", waitDialog("订单已取消"));
        pressYes();
        assertEquals("Page_KeHu_XiaDan_LieBiao", nextName());
        assertEquals(9999, AppServer.storedOrder(danHao).TKZTNo);
        assertEquals(10.0, AppServer.storedOrder(danHao).ShiJi_TuiKuan_JinE, 0);
    }

    // Rule: whole hours on the page (2 and more open the refund page), shipped orders
    @Test
    public void twoHourRuleOfPageAndServer() {
        Date now = new Date();
        // The hour difference is truncated to whole hours: 179 minutes gives 2, 180 gives 3, and
        // 1500 minutes (25 hours) gives 1 day.
        assertEquals(2L, (long) DateUtil.getDatePoor_HashMap(now, ago(now, 179)).get("HH"));
        assertEquals(3L, (long) DateUtil.getDatePoor_HashMap(now, ago(now, 180)).get("HH"));
        assertEquals(1L, (long) DateUtil.getDatePoor_HashMap(now, ago(now, 1500)).get("dd"));

        String m = code(), u = code();
        // Each order is shifted differently. late is 2.5 hours old, which is 2 whole hours, so its
        // refund opens the request page instead of cancelling. old is just over 3 hours. shipped
        // has a tracking number.
        String late = order(m, u, true), old = order(m, u, true), shipped = order(m, u, true);
        AppServer.storedOrder(late).ChuangJian_ShiJian = ago(now, 150);
        AppServer.storedOrder(old).ChuangJian_ShiJian = ago(now, 181);
        AppServer.storedOrder(shipped).KuaiDi_DanHao = "SF1";
        Activity list = start(Page_KeHu_XiaDan_LieBiao.class);
        // The edited creation times do not reorder the list: row 0 is the last order created, so
        // row 2 is late. Its status stays 0 because the request page was opened but nothing was
        // submitted.
        click(row(list, 2), R.id.Btn_ShenQing_TuiKuan);
        assertEquals("Page_YongHu_FaQi_TuiKuan", nextName());
        assertEquals(late, Page_YongHu_FaQi_TuiKuan.mk_dingDan.DanHao);
        assertEquals(0, AppServer.storedOrder(late).TKZTNo);

        click(row(list, 1), R.id.Btn_ShenQing_TuiKuan);
        assertEquals("Page_YongHu_FaQi_TuiKuan", nextName());
        assertEquals(old, Page_YongHu_FaQi_TuiKuan.mk_dingDan.DanHao);
        click(row(list, 0), R.id.Btn_ShenQing_TuiKuan);
        assertEquals("Page_YongHu_FaQi_TuiKuan", nextName());
        assertEquals(shipped, Page_YongHu_FaQi_TuiKuan.mk_dingDan.DanHao);
    }

    // Refund request with reason and four photos once shipped
    @Test
    public void refundRequestWithReasonAndFourPhotos() {
        // Setting a tracking number makes the refund page show the photo area.
        String danHao = order(code(), code(), true);
        AppServer.storedOrder(danHao).KuaiDi_DanHao = "SF1";
        Activity page = refundPageFromList();
        assertEquals(View.VISIBLE, page.findViewById(R.id.LL_TuPian).getVisibility());
        type(page, R.id.LR_TuiKuan_ShuoMing, WHY);
        for (int id : IMG) pickPhoto(page, id);
        press(page, R.id.Btn, 1);
        waitDialog("每张订单只能发起一次退款");
        pressYes();
        // The order is read only once the server has a name for photo 1. The success dialog comes
        // after the uploads finish.
        waitFor(() -> !AppServer.storedOrder(danHao).ZhengMing_ZhaoPian_Img_1.isEmpty());
        waitDialog("退款要求提交成功");
        MK_DingDan d = AppServer.storedOrder(danHao);
        assertEquals(1, d.TKZTNo);
        assertEquals(WHY, d.KeHu_TuiKuan_ShuoMing);
        assertEquals(d.GID + "_Img_0.jpg", d.ZhengMing_ZhaoPian_Img_0);
        assertEquals(d.GID + "_Img_3.jpg", d.ZhengMing_ZhaoPian_Img_3);
        pressYes();
        // Confirming the success dialog closes the refund page.
        assertTrue(page.isFinishing());
    }

    // Rule: reason and photo checks; a failed photo takes the request back (CXWXTKSQ)
    @Test
    public void refundRequestChecksAndFailedPhotoTakesItBack() {
        String danHao = order(code(), code(), true);
        AppServer.storedOrder(danHao).KuaiDi_DanHao = "SF1";
        Activity page = refundPageFromList();
        // "太短了" has 3 characters, under the 10-character minimum for a reason.
        type(page, R.id.LR_TuiKuan_ShuoMing, "太短了");
        press(page, R.id.Btn, 1);
        assertEquals("请说明为什么要退款（10~175个字符）", dialogText());
        pressYes();
        type(page, R.id.LR_TuiKuan_ShuoMing, WHY);
        press(page, R.id.Btn, 1);
        assertTrue(dialogText().startsWith("请拍摄四张图片以说明问题"));
        pressYes();

        for (int id : IMG) pickPhoto(page, id);
        // The page keeps the local file path of each photo in mk_dingDan. Deleting the fourth file
        // makes its upload fail, and the error numbers photos from 1, so it reads "图片4:".
        assertTrue(new File(Page_YongHu_FaQi_TuiKuan.mk_dingDan.ZhengMing_ZhaoPian_Img_3).delete());
        press(page, R.id.Btn, 1);
        pressYes();
        waitFor(() -> !AppServer.storedOrder(danHao).ZhengMing_ZhaoPian_Img_1.isEmpty());
        assertTrue(waitDialog("退款要求发起失败").contains("图片4:"));
        // The request still shows status 1 until the failure dialog is confirmed. After that it is
        // withdrawn: status returns to 0 and the reason is cleared.
        assertEquals(1, AppServer.storedOrder(danHao).TKZTNo);
        pressYes();
        waitFor(() -> AppServer.storedOrder(danHao).TKZTNo == 0);
        assertEquals("", AppServer.storedOrder(danHao).KeHu_TuiKuan_ShuoMing);
    }

    // Merchant answers an amount, the buyer accepts it
    @Test
    public void merchantAnswersAmountAndBuyerAccepts() {
        String m = code(), u = code();
        // This leaves the order in status 1, which the merchant's list shows as waiting for the
        // merchant. The test then logs in as the merchant to answer it.
        String danHao = refundRequested(m, u);
        login(m);
        Activity list = start(Page_GengDuo_ShangHu_ShouDao_DingDan_LieBiao.class);
        View row = row(list, 0);
        assertEquals("待商户处理", t(row, R.id.Txt_TuiHuo_ZhuangTai));
        click(row, R.id.Btn_KeHu_TuiKuan);
        Activity page = next();
        assertEquals(WHY, value(page, R.id.LR_TuiKuan_ShuoMing));
        assertEquals("10.0", value(page, R.id.LR_DingDan_JinE));
        ((EditText) page.findViewById(R.id.Txt_TuiKuan_JinE)).setText("6");
        press(page, R.id.Btn, 1);
        pressYes();
        assertEquals("退款金额已提交，等待客户处理", waitDialog("退款金额"));
        assertEquals(2, AppServer.storedOrder(danHao).TKZTNo);

        login(u);
        list = start(Page_KeHu_XiaDan_LieBiao.class);
        row = row(list, 0);
        assertEquals("待用户处理", t(row, R.id.Txt_TuiHuo_ZhuangTai));
        click(row, R.id.Btn_ShangHu_FanKui);
        page = next();
        assertEquals("6.0", text(page, R.id.Txt_TuiKuan_JinE));
        // When the buyer accepts, the status becomes 4 and the proposed 6.0 becomes the actual
        // refund.
        press(page, R.id.Btn, 1);
        pressYes();
        assertEquals("已接受退款金额6元，款项将原路退回", waitDialog("已接受"));
        assertEquals(4, AppServer.storedOrder(danHao).TKZTNo);
        assertEquals(6.0, AppServer.storedOrder(danHao).ShiJi_TuiKuan_JinE, 0);
    }

    // Rule: amount checks, refusal, platform, closed states
    @Test
    public void refundStatesAmountChecksRefusalAndPlatform() {
        String m = code(), u = code();
        String danHao = refundRequested(m, u);
        login(m);
        Activity page = refundPage(danHao);
        // Pressing with no amount fails the page's own check at once. 10.5 is above the 10 order
        // amount, so that refusal comes from the server and must be awaited.
        press(page, R.id.Btn, 1);
        pressYes();
        assertTrue(dialogText().startsWith("向用户退款金额不可小于0"));
        pressYes();
        ((EditText) page.findViewById(R.id.Txt_TuiKuan_JinE)).setText("10.5");
        press(page, R.id.Btn, 1);
        pressYes();
        assertEquals("退款金额应大于0且不超过订单金额10元", waitDialog("退款金额应"));
        pressYes();
        // Button 2 refuses the refund, which sets status 3. The buyer then sees an amount of 0.0
        // and uses button 2 to ask the platform, which sets status 5.
        press(page, R.id.Btn, 2);
        pressYes();
        assertEquals("已拒绝退款，等待客户处理", waitDialog("已拒绝"));
        assertEquals(3, AppServer.storedOrder(danHao).TKZTNo);

        login(u);
        page = refundPage(danHao);
        assertEquals("0.0", text(page, R.id.Txt_TuiKuan_JinE));
        press(page, R.id.Btn, 2);
        pressYes();
        assertEquals("已申请平台介入，请等待平台处理", waitDialog("平台介入"));
        assertEquals(5, AppServer.storedOrder(danHao).TKZTNo);
        // At status 5 a freshly opened refund page hides its action button.
        assertEquals(View.GONE, refundPage(danHao).findViewById(R.id.Btn).getVisibility());
    }

    // Merchant's received orders: copy shipping details, scan-to-ship, reject
    @Test
    public void merchantReceivedOrdersCopyScanAndReject() {
        String m = code(), u = code();
        String danHao = order(m, u, true);
        login(m);
        Activity list = start(Page_GengDuo_ShangHu_ShouDao_DingDan_LieBiao.class);
        View row = row(list, 0);
        assertEquals("临期饼干", t(row, R.id.Txt_ShangPinMing));
        click(row, R.id.Btn_FuZhi_ShouHuo_XinXi);
        // The shipping details are copied as three lines, and the tracking page opens afterwards.
        assertEquals("收货人：张三\n联系电话：13800138000\n收货地址：" + ADDR, clip(list));
        assertEquals("Page_ChaKan_KuaiDi", nextName());
        click(row, R.id.Btn_SaoMa_FaHuo);
        assertEquals("扫码发货", text(next(), R.id.BT_Title));
        // The scan page receives the order through the static Page_SaoMa.mk_dingDan.
        assertEquals(danHao, Page_SaoMa.mk_dingDan.DanHao);

        ListView lv = list.findViewById(R.id.LV);
        // The list reloads after a rejection by installing a new adapter. Keeping the old instance
        // lets the test wait for the replacement before reading row 0.
        Object before = lv.getAdapter();
        click(row, R.id.Btn_JuJie_DingDan);
        pressYes();
        assertEquals("已拒接订单，款项将全额退还客户", waitDialog("已拒接"));
        pressYes();
        waitFor(() -> lv.getAdapter() != before);
        assertEquals("商户拒单", t(row(list, 0), R.id.Txt_TuiHuo_ZhuangTai));
        // A merchant rejection sets status 9000 and refunds the full 10.0.
        assertEquals(9000, AppServer.storedOrder(danHao).TKZTNo);
        assertEquals(10.0, AppServer.storedOrder(danHao).ShiJi_TuiKuan_JinE, 0);
    }

    // Publication fee: QR codes, pay on the customer's behalf, payment check
    @Test
    public void publicationFeeQrCodesPayOnBehalfAndCheck() {
        // A unique content GID keeps this payment apart from earlier runs.
        _StaticValue.NR_FK.GID = "NR-" + System.nanoTime();
        Activity page = start(Page_KeHu_ZhiFu.class);
        // Both QR codes are drawn as 400-pixel-wide bitmaps.
        for (int id : new int[]{R.id.IV_ZhiFuMa, R.id.IV_APP_XiaZai_DiZhi})
            assertEquals(400, ((BitmapDrawable) ((ImageView) page.findViewById(id)).getDrawable()).getBitmap().getWidth());
        press(page, R.id.Btn_DF, 1);
        assertEquals("确认付款吗？", dialogText());
        pressYes();
        waitStarted();
        String danHao = _StaticValue.Pay_Page.PayDanHao_ZFB;
        Page_Pay_ZFB pay = alipay();

        // A simulated Alipay success ("9000") is still checked against the server. It reports 1201
        // while the order is unpaid and 0000 once markPaid has run.
        alipayAnswers(pay, "9000");
        assertEquals("【1201】\n未查询到支付结果，订单未支付", waitDialog("1201"));
        AppServer.markPaid(danHao);
        alipayAnswers(pay, "9000");
        assertEquals("【0000】\n支付成功", waitDialog("0000"));
        pressYes();
        assertTrue(page.isFinishing());
    }


    /**
     * The nanosecond suffix gives each call a distinct code, used as the login identity for a
     * merchant or a buyer.
     */
    private static String code() {
        return "WX-" + System.nanoTime();
    }

    /**
     * Sends body as UTF-8 JSON to the command URL and returns the whole response. A Code other
     * than "0000" fails the test with the server's Msg, and IOException is wrapped so callers need
     * not declare it.
     */
    private static JSONObject post(String cmd, Object body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(_Config.IISAshxMain + cmd).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream o = c.getOutputStream()) {
                o.write(JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream i = c.getInputStream()) {
                JSONObject r = JSON.parseObject(new String(i.readAllBytes(), StandardCharsets.UTF_8));
                assertEquals(cmd + ": " + r.getString("Msg"), "0000", r.getString("Code"));
                return r;
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Publishes a sale product owned by the merchant via FBSP and keeps the GID returned in RData.
     * Its price of 5 is what the totals of 10 rely on.
     */
    private static MK_SP_ShangPin product(MK_YH_YongHu merchant) {
        MK_SP_ShangPin p = new MK_SP_ShangPin();
        p.GID_YH_YongHu = merchant.GID;
        p.ID_SPLX_ShangPin_FenLei = 1;
        p.ShangPinMing = "临期饼干";
        p.XianShang_GuiGe = "500g";
        p.XianShang_JiaGe = 5;
        p.IsShouMai = true;
        p.GID = post("FBSP", p).getString("RData");
        return p;
    }

    /**
     * Logging in as the merchant and then as the buyer leaves the buyer as the session user, which
     * refundRequested relies on. CJDD returns RData as a JSON string whose DanHao is the order
     * number.
     */
    private static String order(String merchant, String buyer, boolean paid) {
        MK_SP_ShangPin p = product(login(merchant));
        MK_DingDan q = new MK_DingDan();
        q.YHGID = login(buyer).GID;
        q.GID_SP_ShangPin = p.GID;
        q.GouMai_ShuLiang = 2;
        q.ShouHuoRen_XingMing = "张三";
        q.ShouHuoRen_DianHua = "13800138000";
        q.ShouHuo_DiZhi = ADDR;
        String danHao = JSON.parseObject(post("CJDD", q).getString("RData")).getString("DanHao");
        if (paid) AppServer.markPaid(danHao);
        return danHao;
    }

    /**
     * This posts the refund request (FQTK) directly with the stored order's GID and the current
     * session user, skipping the refund page.
     */
    private static String refundRequested(String merchant, String buyer) {
        String danHao = order(merchant, buyer, true);
        MK_DingDan q = new MK_DingDan();
        q.GID = AppServer.storedOrder(danHao).GID;
        q.YHGID = _StaticValue.MK_YH_YongHu_XinXi.GID;
        q.KeHu_TuiKuan_ShuoMing = WHY;
        post("FQTK", q);
        return danHao;
    }

    /**
     * The product page reads its product from SP_ShouYe_ShangPin_XuanZhong, so it must be set
     * before start.
     */
    private static Activity productPage(MK_SP_ShangPin p) {
        _StaticValue.SP_ShouYe_ShangPin_XuanZhong = p;
        return start(Page_ShangPin_ZhanShi.class);
    }

    private static void quantity(Activity page, String n) {
        ((EditText) page.findViewById(R.id.E_ShouMai_GouMai_ShuLiang)).setText(n);
    }

    private static void fillBuy(Activity page, String n, String name, String phone, String address) {
        quantity(page, n);
        type(page, R.id.LR_ShouHuoRen_XingMing, name);
        type(page, R.id.LR_ShouHuoRen_DianHua, phone);
        type(page, R.id.LR_ShouHuo_DiZhi, address);
    }

    /**
     * Takes the started activity as the Alipay page and waits until it finishes on its own. The
     * shadow clock is first moved forward by an amount that grows with k on each call.
     */
    private static Page_Pay_ZFB alipay() {
        waitStarted();
        ShadowSystemClock.advanceBy(Duration.ofHours(200000 + 100 * ++k));
        Page_Pay_ZFB pay = (Page_Pay_ZFB) next();
        waitFor(pay::isFinishing);
        return pay;
    }

    /**
     * Delivers a fake Alipay result as message 1 to the page's handler. Idling the main looper
     * runs the handler before this returns.
     */
    private static void alipayAnswers(Page_Pay_ZFB pay, String status) {
        Message.obtain(pay.mHandler, 1, Map.of("resultStatus", status)).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitStarted() {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    /**
     * Waits until the adapter has more than i rows, then builds row i afresh with no convertView.
     * Clicks on it reach the listeners the adapter attached.
     */
    private static View row(Activity list, int i) {
        ListView lv = list.findViewById(R.id.LV);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > i);
        return lv.getAdapter().getView(i, null, lv);
    }

    private static String t(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Idling the main looper runs any work the click posted before the test continues.
     */
    private static void click(View v, int id) {
        v.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String clip(Activity a) {
        return ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Example: a now of 12:00 in GMT+8 with 150 minutes gives "… 09:30:00" in the server's
     * yyyy-MM-dd HH:mm:ss text.
     */
    private static String ago(Date now, int minutes) {
        return LocalDateTime.ofInstant(now.toInstant(), ZoneId.of("GMT+8")).minusMinutes(minutes)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static Activity refundPageFromList() {
        Activity list = start(Page_KeHu_XiaDan_LieBiao.class);
        click(row(list, 0), R.id.Btn_ShenQing_TuiKuan);
        return next();
    }

    /**
     * The stored order is copied through a JSON round trip, so the page works on its own object
     * rather than the server's.
     */
    private static Activity refundPage(String danHao) {
        Page_YongHu_FaQi_TuiKuan.mk_dingDan = JSON.parseObject(JSON.toJSONString(AppServer.storedOrder(danHao)), MK_DingDan.class);
        return start(Page_YongHu_FaQi_TuiKuan.class);
    }

    /**
     * Registers a 4×4 JPEG under a new content URI and grants storage permission. It waits until
     * currentTimeMillis moves past its value at the start of the call, then taps the slot and
     * answers the picker with RESULT_OK and that URI. Clearing started activities afterwards keeps
     * the picker intent out of later nextName and next calls.
     */
    private static void pickPhoto(Activity page, int imgId) {
        Uri uri = Uri.parse("content://photos.gallery/image/" + (++photos));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(page.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        long t = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() > t);
        tap(page, imgId);
        ShadowActivity sa = shadowOf(page);
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
        clearStarted();
    }
}
