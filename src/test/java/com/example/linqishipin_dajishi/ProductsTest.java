/*
 * Robolectric tests for the product list (search, paging, category filter and refresh), the filter
 * page, product details with banner photos and gift money, and product reports. Sellers and
 * products are created by POSTing straight to the stub server, using multipart bodies for photo
 * uploads. Stored reports are read out of AppServer's internal state by reflection. List contents
 * are read by building each adapter row and taking its product-name text, and picker pages are
 * answered by clicking the row whose text matches.
 */
package com.example.linqishipin_dajishi;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.linqishipin_dajishi.Models.MK_JB_JuBao;
import com.example.linqishipin_dajishi.Models.MK_SP_ShangPin;
import com.example.linqishipin_dajishi.Models.MK_YH_YongHu;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.AppServer;

public class ProductsTest extends AppTestBase {
    /**
     * A 4×4 image encoded as JPEG once through ImageIO and reused for every photo upload.
     */
    static final byte[] JPEG = jpeg();

    // Product list load, search, category, clear, refresh, load more.
    @Test
    public void productListLoadsSearchesPicksCategoryClearsRefreshesAndLoadsMore() {
        // n is the last 8 digits of nanoTime, so the names stay unique to this run. Eleven L
        // products are posted, with L-10 in category 5 and the rest in 3, then M is posted last.
        String seller = seller(), n = String.valueOf(System.nanoTime() % 100000000);
        for (int i = 0; i <= 10; i++) arrange(seller, "L" + n + "-" + i, i == 10 ? 5 : 3, 1, 2.5, false);
        arrange(seller, "M" + n, 3, 1, 3, false);

        Page_ShangPin page = start(Page_ShangPin.class);
        // The first page holds 10 rows with the last-posted product first. After searching "L",
        // L-10 heads the page and L-1 ends it.
        waitFor(() -> names(page).size() == 10 && names(page).get(0).equals("M" + n));
        search(page).setText("L" + n);
        tap(page, R.id.Txt_ChaXun);
        waitFor(() -> names(page).size() == 10 && names(page).get(0).equals("L" + n + "-10"));
        assertEquals("L" + n + "-1", names(page).get(9));
        loadMore(page);
        ListView lv = page.findViewById(R.id.LV);
        // The test thread spins for one second without idling the looper, and the count must stay
        // at 10 the whole time.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; ) // rows land on the UI thread only
            assertEquals(10, lv.getAdapter().getCount());
        waitFor(() -> names(page).size() == 11);
        assertEquals("L" + n + "-0", names(page).get(10));
        loadMore(page);
        // The second load-more finds nothing and only shows a toast.
        waitFor(() -> "没找到更多同类商品，换个筛选条件试试吧".equals(ShadowToast.getTextOfLatestToast()));

        tap(page, R.id.Txt_ShaiXuan);
        // Only L-10 is in category 5, so the list narrows to it. Tapping the category label then
        // clears the filter.
        pick("火腿肠（红肠、粉肠、皮蛋肠、腊肠等）");
        waitFor(() -> names(page).equals(List.of("L" + n + "-10")));
        assertEquals(View.VISIBLE, page.findViewById(R.id.Txt_PinLei).getVisibility());
        assertEquals("火腿肠（红肠、粉肠、皮蛋肠、腊肠等）", text(page, R.id.Txt_PinLei));
        tap(page, R.id.Txt_PinLei);
        assertEquals(View.GONE, page.findViewById(R.id.Txt_PinLei).getVisibility());
        waitFor(() -> names(page).size() == 10 && names(page).get(9).equals("L" + n + "-1"));
        // Refresh empties the search box and reloads the unfiltered list, which has M first again.
        tap(page, R.id.Txt_ShuaXin);
        assertEquals("", search(page).getText().toString());
        waitFor(() -> names(page).size() == 10 && names(page).get(0).equals("M" + n));
    }

    // The filter page keeps the chosen sale mode and category on confirm.
    @Test
    public void filterPageKeepsSaleModeAndCategoryOnConfirm() {
        // A fresh page shows online sale mode and the category placeholder.
        Activity page = start(Page_ShaiXuan_TiaoJian.class);
        assertEquals("线上", value(page, R.id.LR_ShouMai_FangShi));
        assertEquals("请选择商品类别", value(page, R.id.LR_ShangPin_FenLei));
        choose(page, R.id.LR_ShouMai_FangShi, "线上 + 线下");
        choose(page, R.id.LR_ShangPin_FenLei, "糖果、果冻、巧克力");
        press(page, R.id.Btn, 1);

        assertTrue(page.isFinishing());
        // "线上 + 线下" is stored as mode 0 and "糖果、果冻、巧克力" as category 3, in the shared static
        // filter.
        assertEquals(0, _StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ShouMai_FangShi);
        assertEquals(3, _StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ID_SPLX_ShangPin_FenLei);
        Page_ShangPin list = start(Page_ShangPin.class);
        assertEquals("糖果、果冻、巧克力", text(list, R.id.Txt_PinLei));
        waitFor(() -> ((ListView) list.findViewById(R.id.LV)).getAdapter() != null);
    }

    // Rule: cancel and back restore the filter; categories 1 and 2 force offline only.
    @Test
    public void filterPageCancelAndBackRestoreAndCategoriesOneTwoForceOffline() {
        // The page edits this shared filter directly: mode is already 2 before any confirm. So
        // cancel and back have to restore the values the page opened with.
        MK_SP_ShangPin filter = _StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian;
        filter.ShouMai_FangShi = 0;
        filter.ID_SPLX_ShangPin_FenLei = 3;
        Activity page = start(Page_ShaiXuan_TiaoJian.class);
        choose(page, R.id.LR_ShangPin_FenLei, "素零食（薯片、豆干、海苔、仙贝等）");
        // Choosing this category switches the sale mode to offline (2) on its own.
        waitFor(() -> value(page, R.id.LR_ShouMai_FangShi).equals("线下"));
        assertEquals(2, filter.ShouMai_FangShi);
        press(page, R.id.Btn, 2);
        assertTrue(page.isFinishing());
        assertEquals(0, filter.ShouMai_FangShi);
        assertEquals(3, filter.ID_SPLX_ShangPin_FenLei);

        Activity again = start(Page_ShaiXuan_TiaoJian.class);
        assertEquals("糖果、果冻、巧克力", value(again, R.id.LR_ShangPin_FenLei));
        choose(again, R.id.LR_ShouMai_FangShi, "线上");
        choose(again, R.id.LR_ShangPin_FenLei, "饮料（汽水、果汁、茶、咖啡、奶茶等）");
        // The back button restores the filter just as cancel does, even after both rows were
        // changed.
        tap(again, R.id.BT_FanHui);
        assertTrue(again.isFinishing());
        assertEquals(0, filter.ShouMai_FangShi);
        assertEquals(3, filter.ID_SPLX_ShangPin_FenLei);
    }

    // Details from the list: banner photos, payable amount with gift money, report button.
    @Test
    public void detailsShowPhotosPayableAmountWithGiftMoneyAndReportButton() {
        // ImgPath is cleared so the assertions reflect only the banner clicks below.
        Page_Img_Look.ImgPath = "";
        String name = "D" + System.nanoTime() % 100000000;
        // The true flag uploads four photos, Img_0 to Img_3.
        MK_SP_ShangPin p = arrange(seller(), name, 3, 1, 5.5, true);
        Page_ShangPin list = start(Page_ShangPin.class);
        waitFor(() -> !names(list).isEmpty());
        search(list).setText(name);
        tap(list, R.id.Txt_ChaXun);
        waitFor(() -> names(list).equals(List.of(name)));
        ListView lv = list.findViewById(R.id.LV);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.LL_Main).performClick();
        Activity page = next();
        assertEquals(name, value(page, R.id.LR_ShangPinMing));
        assertEquals("5.5", value(page, R.id.LR_XianShang_JiaGe));

        Banner banner = page.findViewById(R.id.Banner_Img);
        banner.getChildAt(0).performClick();
        assertEquals(_Config.ImgZip + p.GID + "_Img_0.jpg", Page_Img_Look.ImgPath);
        assertTrue(next() instanceof Page_Img_Look);
        // After 3 seconds of looper time, the same first child opens Img_1, so the banner has
        // moved on by one photo.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        banner.getChildAt(0).performClick();
        assertEquals(_Config.ImgZip + p.GID + "_Img_1.jpg", Page_Img_Look.ImgPath);
        clearStarted();

        assertEquals(View.GONE, page.findViewById(R.id.LR_ShouMai_LiJin).getVisibility());
        // Reporting needs a login. The gift money is set after the page is open, and changing the
        // quantity recomputes with it.
        tap(page, R.id.Btn_JuBao);
        assertEquals("Page_DengLu", nextName());
        login().LiJin = 10;
        EditText quantity = page.findViewById(R.id.E_ShouMai_GouMai_ShuLiang);
        // 3 × 5.5 = 16.5, less 10 of gift money, leaves 6.5. 1 × 5.5 - 10 is negative and floors
        // to 0.01. "1.5" is not a whole number, so it shows "-".
        quantity.setText("3");
        assertEquals("16.5", value(page, R.id.LR_ShouMai_YingFu_JinE));
        assertEquals(View.VISIBLE, page.findViewById(R.id.LR_ShouMai_LiJin).getVisibility());
        assertEquals("10.0", value(page, R.id.LR_ShouMai_LiJin));
        assertEquals("6.5", value(page, R.id.LR_ShouMai_ShiFu_JinE));
        quantity.setText("1");
        assertEquals("0.01", value(page, R.id.LR_ShouMai_ShiFu_JinE));
        quantity.setText("1.5");
        assertEquals("-", value(page, R.id.LR_ShouMai_YingFu_JinE));
        tap(page, R.id.Btn_JuBao);
        assertEquals("Page_JuBao", nextName());
    }

    // Report a product: type required, note at most 175 characters, report stored.
    @Test
    public void reportNeedsTypeAndShortNoteThenIsStored() {
        MK_YH_YongHu user = login();
        MK_SP_ShangPin p = arrange(seller(), "J" + System.nanoTime() % 100000000, 3, 1, 2, false);
        _StaticValue.SP_ShouYe_ShangPin_XuanZhong = p;
        Activity page = start(Page_JuBao.class);
        press(page, R.id.Btn, 1);
        assertEquals("请选择举报类型", dialogText());
        // 176 characters is one over the 175-character limit.
        type(page, R.id.Txt_JuBao_YuanYin, "长".repeat(176));
        press(page, R.id.Btn, 1);
        assertEquals("感谢你的耐心编辑，请精简一下内容（175字以内）", dialogText());

        // The type "违法犯罪" is stored as category 4 together with its text.
        choose(page, R.id.Txt_JuBao_LeiXing, "违法犯罪");
        type(page, R.id.Txt_JuBao_YuanYin, "店内售卖过期食品");
        press(page, R.id.Btn, 1);
        assertEquals("举报成功，平台核实后将进行处理", waitDialog("举报成功"));
        // Reports are read straight from the server's stored list and matched by the reported
        // product's GID.
        MK_JB_JuBao r = ProductsTest.<MK_JB_JuBao>stored("reports").stream()
                .filter(j -> j.GID_SP_ShangPin_BeiJuBao.equals(p.GID)).findFirst().get();
        assertEquals(user.GID, r.GID_YH_YongHu_FaQi);
        assertEquals(4, r.JBFL_JuBao_FenLei);
        assertEquals("违法犯罪", r.JBFL_JuBao_FenLei_Txt);
        assertEquals("店内售卖过期食品", r.JuBao_ShuoMing);
        pressYes();
        assertTrue(page.isFinishing());
    }

    static EditText search(Activity a) {
        return a.findViewById(R.id.Txt_Edit_Right);
    }

    /**
     * Builds each row through the adapter and reads its product name. It returns an empty list
     * while no adapter is set.
     */
    static List<String> names(Activity a) {
        ListView lv = a.findViewById(R.id.LV);
        List<String> r = new ArrayList<>();
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++)
            r.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.Txt_ShangPinMing)).getText().toString());
        return r;
    }

    /**
     * The load-more button sits in the adapter's last row and must be visible before it is
     * clicked.
     */
    static void loadMore(Activity a) {
        ListView lv = a.findViewById(R.id.LV);
        View button = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).findViewById(R.id.Btn_JiaZai_GengDuo);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
    }

    /**
     * Clearing started activities first makes pick() see the picker opened by this tap. The wait
     * ends when the row shows the chosen text.
     */
    static void choose(Activity a, int rowId, String item) {
        clearStarted();
        tap(a, rowId);
        pick(item);
        waitFor(() -> value(a, rowId).equals(item));
    }

    /**
     * Clicks the first row whose text equals item exactly, and fails the test if no row matches.
     */
    static void pick(String item) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ListView lv = next().findViewById(R.id.LV);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            TextView t = lv.getAdapter().getView(i, null, lv).findViewById(R.id.Txt);
            if (t.getText().toString().equals(item)) {
                lv.performItemClick(t, i, i);
                return;
            }
        }
        fail("no item " + item);
    }

    static byte[] jpeg() {
        try {
            java.io.ByteArrayOutputStream o = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", o);
            return o.toByteArray();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A WXDL login with a new "S"+nanoTime code returns a user whose GID is taken as the seller.
     */
    static String seller() {
        return JSON.parseObject(post("WXDL", "{\"WXCode\":\"S" + System.nanoTime() + "\"}", null), MK_YH_YongHu.class).GID;
    }

    /**
     * The owner is set on both GID_YH_YongHu and YHGID. FBSP returns the new product's GID. With
     * photos, SCSPTP uploads the shared JPEG four times, with ImgNumber Img_0 to Img_3 naming each
     * slot.
     */
    static MK_SP_ShangPin arrange(String owner, String name, int category, int mode, double price, boolean photos) {
        MK_SP_ShangPin p = new MK_SP_ShangPin();
        p.GID_YH_YongHu = p.YHGID = owner;
        p.ShangPinMing = name;
        p.ID_SPLX_ShangPin_FenLei = category;
        p.ShouMai_FangShi = mode;
        p.JuGuoQi_TianShu = 30;
        p.IsShouMai = true;
        p.XianShang_GuiGe = "一箱12瓶";
        p.XianShang_JiaGe = price;
        p.GID = post("FBSP", JSON.toJSONString(p), null);
        for (int i = 0; photos && i < 4; i++) {
            p.ImgNumber = "Img_" + i;
            post("SCSPTP", JSON.toJSONString(p), JPEG);
        }
        return p;
    }

    /**
     * Lists the products published by owner via SPZSFBLB, parsed from the RData JSON array.
     */
    static List<MK_SP_ShangPin> productsOf(String owner) {
        return JSONArray.parseArray(post("SPZSFBLB", "{\"GID_YH_YongHu\":\"" + owner + "\"}", null), MK_SP_ShangPin.class);
    }

    /**
     * Sends plain JSON, or when file is given a multipart body with boundary TB: a "json" part, a
     * "file" part named a.jpg, then the closing boundary. A Code other than "0000" fails the test,
     * and RData is returned as text.
     */
    static String post(String cmd, String json, byte[] file) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(_Config.IISAshxMain + cmd).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", file == null ? "application/json" : "multipart/form-data; boundary=TB");
            try (OutputStream o = c.getOutputStream()) {
                if (file == null) {
                    o.write(json.getBytes(UTF_8));
                } else {
                    o.write(("--TB\r\nContent-Disposition: form-data; name=\"json\"\r\n\r\n" + json
                            + "\r\n--TB\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.jpg\"\r\n\r\n").getBytes(UTF_8));
                    o.write(file);
                    o.write("\r\n--TB--\r\n".getBytes(UTF_8));
                }
            }
            com.alibaba.fastjson.JSONObject r = JSON.parseObject(new String(c.getInputStream().readAllBytes(), UTF_8));
            assertEquals(cmd + ": " + r.getString("Msg"), "0000", r.getString("Code"));
            return r.getString("RData");
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads AppServer's static current instance, then its cmds object, then the named field. The
     * copy is made while holding that object's lock, so the caller can iterate it without the
     * lock. A Map yields its values, and anything else is taken as a List.
     */
    @SuppressWarnings("unchecked")
    static <T> List<T> stored(String field) {
        try {
            Field current = AppServer.class.getDeclaredField("current"), cmds = AppServer.class.getDeclaredField("cmds");
            current.setAccessible(true);
            cmds.setAccessible(true);
            Object data = cmds.get(current.get(null));
            Field f = data.getClass().getDeclaredField(field);
            f.setAccessible(true);
            synchronized (data) {
                Object v = f.get(data);
                return new ArrayList<>(v instanceof Map ? ((Map<?, T>) v).values() : (List<T>) v);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
