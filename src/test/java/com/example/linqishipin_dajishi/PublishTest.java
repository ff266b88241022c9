/*
 * Robolectric tests for publishing and editing a product on Page_FaBu_ShangPin. The form is driven
 * with choose, pick and productsOf from ProductsTest. Each photo slot is filled by photo, which
 * registers JPEG bytes for a content URI, answers the picker intent with that URI and waits
 * briefly for the progress dialog. Results are read back from the user's stored product list, and
 * messages through save, which presses the button and reads the latest dialog without closing it.
 * NoPathProvider serves rows with no file path column.
 */
package com.example.linqishipin_dajishi;

import static com.example.linqishipin_dajishi.ProductsTest.choose;
import static com.example.linqishipin_dajishi.ProductsTest.pick;
import static com.example.linqishipin_dajishi.ProductsTest.productsOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.linqishipin_dajishi.Models.MK_SP_ShangPin;
import com.example.linqishipin_dajishi.Models.MK_YH_YongHu;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;

public class PublishTest extends AppTestBase {

    // Publish with category, sale mode, region cascade and four photos; FBSP then SCSPTP x4.
    @Test
    public void publishProductWithRegionAndFourPhotosStoresItAndItsImages() {
        MK_YH_YongHu user = login();
        // Granting storage access up front keeps the photo slots from showing the permission
        // refusal.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity kind = start(Page_FaBu_LeiXing.class);
        // The type page opens the publish page as the next activity.
        press(kind, R.id.Btn_FaBu_ShangPin, 1);
        Activity page = next();
        assertTrue(page instanceof Page_FaBu_ShangPin);
        choose(page, R.id.LR_SPLX_ShangPin_FenLei, "糖果、果冻、巧克力");
        choose(page, R.id.LR_ShouMai_FangShi, "线上 + 线下");
        // The offline block is shown only once both sale modes are chosen, so its fields are typed
        // only after this wait.
        waitFor(() -> page.findViewById(R.id.LL_Is_XianXia).getVisibility() == View.VISIBLE);
        choose(page, R.id.LR_Sheng, "广东省");
        choose(page, R.id.LR_Shi, "广州市");
        choose(page, R.id.LR_QuXian, "天河区");
        choose(page, R.id.LR_XiangZhen, "五山街道");
        // nanoTime modulo 100000000 has at most 8 digits, so the name is at most 9 characters,
        // inside the 2 to 25 limit, and differs between runs.
        String name = "P" + System.nanoTime() % 100000000;
        type(page, R.id.LR_ShangPinMing, name);
        type(page, R.id.LR_JuGuoQi_TianShu, "30");
        type(page, R.id.LR_XianShang_GuiGe, "一箱12瓶");
        type(page, R.id.LR_XianShang_JiaGe, "19.9");
        type(page, R.id.LR_XianXia_GuiGe, "单瓶");
        type(page, R.id.LR_XianXia_JiaGe, "1.5");
        type(page, R.id.LR_XiangXi_DiZhi, "五山路100号临期食品店");
        for (int id : new int[]{R.id.Img_0, R.id.Img_1, R.id.Img_2, R.id.Img_3}) photo(page, id);

        press(page, R.id.Btn, 1);
        // A confirmation shows first, and the upload is awaited only after it is accepted.
        waitDialog("发布的商品将于次日正式上架");
        pressYes();
        // The wait also needs Img_1 set, because the product can be listed before its photos are
        // recorded.
        waitFor(() -> productsOf(user.GID).size() == 1 && !productsOf(user.GID).get(0).Img_1.equals(""));
        waitDialog("商品发布成功");
        MK_SP_ShangPin p = productsOf(user.GID).get(0);
        assertEquals(name, p.ShangPinMing);
        // The candy category is stored as 3 and the both-ways sale mode as 0.
        assertEquals(3, p.ID_SPLX_ShangPin_FenLei);
        assertEquals(0, p.ShouMai_FangShi);
        assertEquals(19.9, p.XianShang_JiaGe, 0);
        assertEquals(1.5, p.XianXia_JiaGe, 0);
        assertEquals("440106001", p.XiangZhenCode);
        assertEquals("广东省广州市天河区五山街道", p.ShengName + p.ShiName + p.QuXianName + p.XiangZhenName);
        // Each stored image name is the product GID plus the slot name.
        assertEquals(List.of(p.GID + "_Img_0.jpg", p.GID + "_Img_1.jpg", p.GID + "_Img_2.jpg", p.GID + "_Img_3.jpg"),
                List.of(p.Img_0, p.Img_1, p.Img_2, p.Img_3));
        pressYes();
        // Closing the success message starts the publish page again.
        assertEquals("Page_FaBu_ShangPin", nextName());
    }

    // Rule: login first, photo permission, then each input check's message in order.
    @Test
    public void publishChecksLoginPermissionAndEachInput() {
        // Without a login, the first press sends the user to the login page.
        Activity page = start(Page_FaBu_ShangPin.class);
        press(page, R.id.Btn, 1);
        assertEquals("Page_DengLu", nextName());
        login();
        // With storage access denied, tapping a slot shows the permission message instead of
        // opening the picker.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(page, R.id.Img_0);
        assertTrue(dialogText().contains("您当前没授予相册访问权限"));

        // The checks are met one at a time in this order: category, name, days, minimum 7 days,
        // online spec, online price, notes, photos.
        assertEquals("商品分类未选择", save(page));
        choose(page, R.id.LR_SPLX_ShangPin_FenLei, "糖果、果冻、巧克力");
        type(page, R.id.LR_ShangPinMing, "糖");
        assertEquals("请输入商品名(2~25个字符)'", save(page));
        type(page, R.id.LR_ShangPinMing, "水果糖");
        assertEquals("'请填写距过期天数'", save(page));
        type(page, R.id.LR_JuGuoQi_TianShu, "6");
        assertEquals("距过期天数最小为7天", save(page));
        type(page, R.id.LR_JuGuoQi_TianShu, "7");
        assertEquals("请填写线上规格（2~50个字符）", save(page));
        type(page, R.id.LR_XianShang_GuiGe, "一袋");
        // 1000.5 is above the 999.99 maximum.
        type(page, R.id.LR_XianShang_JiaGe, "1000.5");
        assertEquals("请填写线上价格（可填范围0.01~999.99元）", save(page));
        type(page, R.id.LR_XianShang_JiaGe, "9.9");
        // 176 characters are one over the 175 limit; clearing the notes leaves only the photo
        // check failing.
        type(page, R.id.LR_BuChong_ShuoMing, "说".repeat(176));
        assertEquals("补充说明最多可填写175个字符", save(page));
        type(page, R.id.LR_BuChong_ShuoMing, "");
        assertEquals("请上传4张商品图片（推荐实拍）", save(page));

        // This category forces offline sale, and a later choice of online is ignored with the
        // online block hidden.
        choose(page, R.id.LR_SPLX_ShangPin_FenLei, "素零食（薯片、豆干、海苔、仙贝等）");
        assertEquals("线下", value(page, R.id.LR_ShouMai_FangShi));
        tap(page, R.id.LR_ShouMai_FangShi);
        pick("线上");
        waitFor(() -> value(page, R.id.LR_ShouMai_FangShi).equals("线下")
                && page.findViewById(R.id.LL_Is_XianShang).getVisibility() == View.GONE);
        // With this category a days value of 0 no longer stops the save; the next message is about
        // the offline spec.
        type(page, R.id.LR_JuGuoQi_TianShu, "0");
        assertEquals("请填写线下规格（2~50个字符）", save(page));
        type(page, R.id.LR_XianXia_GuiGe, "一盒");
        assertEquals("请填写线下价格（可填范围0.01~999.99元）", save(page));
        type(page, R.id.LR_XianXia_JiaGe, "3");
        // With both offline fields filled, the missing region is the next refusal.
        assertEquals("'请选择所在地区'", save(page));
    }

    // Rule: a new province or city clears the lower levels; the same one keeps them.
    @Test
    public void regionCascadeClearsLowerLevelsWhenAHigherOneChanges() {
        Activity page = start(Page_FaBu_ShangPin.class);
        choose(page, R.id.LR_Sheng, "广东省");
        choose(page, R.id.LR_Shi, "广州市");
        choose(page, R.id.LR_QuXian, "天河区");
        choose(page, R.id.LR_XiangZhen, "五山街道");
        // Choosing the same province again keeps the city and township.
        choose(page, R.id.LR_Sheng, "广东省");
        assertEquals("广州市", value(page, R.id.LR_Shi));
        assertEquals("五山街道", value(page, R.id.LR_XiangZhen));

        // A new city clears district and township back to their placeholders.
        choose(page, R.id.LR_Shi, "深圳市");
        waitFor(() -> value(page, R.id.LR_QuXian).equals("请选择所在区县") && value(page, R.id.LR_XiangZhen).equals("请选择所在乡镇/街道"));
        choose(page, R.id.LR_QuXian, "南山区");
        // A new province clears city and district, so the district row then asks for a city first.
        choose(page, R.id.LR_Sheng, "北京市");
        waitFor(() -> value(page, R.id.LR_Shi).equals("请选择所在市") && value(page, R.id.LR_QuXian).equals("请选择所在区县"));
        tap(page, R.id.LR_QuXian);
        assertEquals("请先选择城市", dialogText());
    }

    // Rule: a photo from a provider with no file path column, or a download whose document
    // id is not a number, is copied and taken
    @Test
    public void photosWithoutAPathAreCopied() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity page = start(Page_FaBu_ShangPin.class);
        // The provider's authority matches the URI host below, so the resolver queries it.
        Robolectric.setupContentProvider(NoPathProvider.class, "nopath");
        photo(page, R.id.Img_0, Uri.parse("content://nopath/images/1"));
        // ImagePath pointing at an existing file shows the photo was copied and taken.
        assertTrue(new File(Standard_ViewKit_Control.ImagePath).exists());

        String downloads = "com.android.providers.downloads.documents";
        // Registering a documents provider for the downloads authority lets the URI built below
        // count as a document URI.
        ResolveInfo provider = new ResolveInfo();
        provider.providerInfo = new ProviderInfo();
        provider.providerInfo.authority = downloads;
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), provider);
        // Clearing the path makes the next assertion depend on this pick alone.
        Standard_ViewKit_Control.ImagePath = null;
        // The document id msf:42 is not a plain number.
        photo(page, R.id.Img_1, DocumentsContract.buildDocumentUri(downloads, "msf:42"));
        assertTrue(new File(Standard_ViewKit_Control.ImagePath).exists());
    }

    /**
     * Content provider whose query gives a single row holding only a display name; its write
     * methods change nothing.
     */
    public static class NoPathProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only DISPLAY_NAME is offered, whatever projection is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{"a.jpg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    // My published products (SPZSFBLB) and editing one (XGSP keeps the stored photos).
    @Test
    public void publishedProductsListAndEditingOneKeepsItsPhotos() {
        MK_YH_YongHu user = login();
        String name = "E" + System.nanoTime() % 100000000;
        MK_SP_ShangPin p = ProductsTest.arrange(user.GID, name, 3, 1, 8.8, true);
        Activity list = start(Page_GengDuo_ShangPin_FaBu_JiLu.class);
        ListView lv = list.findViewById(R.id.LV);
        // The adapter is set once loading ends, so the row count is read only after it exists.
        waitFor(() -> lv.getAdapter() != null);
        assertEquals(1, lv.getAdapter().getCount());
        // The row view is built from the adapter to read the shown name and online price.
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals(name, ((TextView) row.findViewById(R.id.Txt_ShangPinMing)).getText().toString());
        assertEquals("商品价格：8.8", ((TextView) row.findViewById(R.id.Txt_XianShang_JiaGe)).getText().toString());
        // Clicking the row opens the edit page filled with the product's stored values.
        row.findViewById(R.id.LL_Img_And_Txt).performClick();

        Activity page = next();
        assertEquals(name, value(page, R.id.LR_ShangPinMing));
        type(page, R.id.LR_ShangPinMing, name + "改");
        // 0 is below the 0.01 minimum.
        type(page, R.id.LR_XianShang_JiaGe, "0");
        assertEquals("请填写线上价格（可填范围0.01~999.99元）", save(page));
        // The meat category forces offline sale and hides the online block, so the offline fields
        // are checked instead; 1000 is over 999.99.
        choose(page, R.id.LR_SPLX_ShangPin_FenLei, "肉零食（鸡爪、卤味、鱿鱼片等）");
        assertEquals("线下", value(page, R.id.LR_ShouMai_FangShi));
        assertEquals(View.GONE, page.findViewById(R.id.LL_Is_XianShang).getVisibility());
        type(page, R.id.LR_XianXia_GuiGe, "一盒");
        type(page, R.id.LR_XianXia_JiaGe, "1000");
        assertEquals("请填写线下价格（可填范围0.01~999.99元）", save(page));
        // Going back to the candy category lets online sale be chosen again, with a valid price of
        // 6.6.
        choose(page, R.id.LR_SPLX_ShangPin_FenLei, "糖果、果冻、巧克力");
        choose(page, R.id.LR_ShouMai_FangShi, "线上");
        type(page, R.id.LR_XianShang_JiaGe, "6.6");
        press(page, R.id.Btn, 1);
        // Editing shows its own confirmation before sending.
        waitDialog("修改商品信息后将于次日重新上架");
        pressYes();
        // Waits for the stored name to change, since the save runs after the confirmation closes.
        waitFor(() -> productsOf(user.GID).get(0).ShangPinMing.equals(name + "改"));
        waitDialog("商品修改成功");
        MK_SP_ShangPin s = productsOf(user.GID).get(0);
        assertEquals(6.6, s.XianShang_JiaGe, 0);
        // No new photos were picked, so the stored image names stay those of the arranged product.
        assertEquals(List.of(p.GID + "_Img_0.jpg", p.GID + "_Img_1.jpg", p.GID + "_Img_2.jpg", p.GID + "_Img_3.jpg"),
                List.of(s.Img_0, s.Img_1, s.Img_2, s.Img_3));
        pressYes();
        // Closing the success message opens the list of published products.
        assertEquals("Page_GengDuo_ShangPin_FaBu_JiLu", nextName());
    }

    /**
     * Reads the message right after the press, with no wait and without closing it, so each call
     * reads whichever dialog is latest.
     */
    static String save(Activity page) {
        press(page, R.id.Btn, 1);
        return dialogText();
    }

    /**
     * Each slot gets its own URI built from its view id.
     */
    static void photo(Activity page, int slotId) {
        photo(page, slotId, Uri.parse("content://gallery/images/" + slotId));
    }

    static void photo(Activity page, int slotId, Uri uri) {
        // The resolver hands out ProductsTest.JPEG for this URI, so the page reads real image
        // bytes.
        shadowOf(page.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(ProductsTest.JPEG));
        // Earlier started intents are dropped so the next one taken is the picker for this tap.
        clearStarted();
        tap(page, slotId);
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The count of shown dialogs before the result lets the wait notice a new one.
        int shown = ShadowDialog.getShownDialogs().size();
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        // The progress dialog is not shown at all when its Close() post comes before Show()'s.
        long end = System.currentTimeMillis() + 1000;
        // The one-second limit ends the wait even when no new dialog appears.
        waitFor(() -> ShadowDialog.getShownDialogs().size() > shown || System.currentTimeMillis() > end);
    }
}
