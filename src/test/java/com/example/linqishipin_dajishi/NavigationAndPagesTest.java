/*
 * Tests navigation and the user-facing pages against the local server: the terms and privacy
 * consent pages, the bottom tab bar, WeChat login and logout, the More page and several pages it
 * opens. Consent and login state are kept in the "KV" shared preferences, which kv() reads. Each
 * test first resets static flags on the consent pages. Checks go through started-page names,
 * visible texts, dialog texts and stored preference values. When a test changes a user's record on
 * the server, it logs in again with the same code so the app loads the changed user.
 */
package com.example.linqishipin_dajishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.linqishipin_dajishi.Models.MK_YH_YongHu;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.AppServer;

public class NavigationAndPagesTest extends AppTestBase {

    @Before
    public void resetConsentFlags() {
        Page_FuWu_TiaoKuan.IsOnlyLook = false;
        Page_FuWu_TiaoKuan.IsZhuCe_Look = false;
        Page_YinSi_ZhengCe.IsOnlyLook = false;
        Page_YinSi_ZhengCe.IsZhuCe_Look = false;
    }

    /**
     * Reads the same "KV" file the app writes; a missing key reads as an empty string.
     */
    private static String kv(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("KV", Context.MODE_PRIVATE).getString(key, "");
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Lists, by index, the tabs whose background is a ColorDrawable in _Config's selected colour.
     * For example, "1" means only the second tab is highlighted, and "" means none is.
     */
    private static String highlighted(Activity a) {
        int[] tabs = {R.id.SNB_ShangPin, R.id.SNB_FenXiang, R.id.SNB_FaBu, R.id.SNB_DingDan, R.id.SNB_GengDuo};
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < tabs.length; i++) {
            Drawable bg = a.findViewById(tabs[i]).getBackground();
            if (bg instanceof ColorDrawable && ((ColorDrawable) bg).getColor() == Color.parseColor(_Config.BottomItemSelectColor_Background)) s.append(i);
        }
        return s.toString();
    }

    @Test
    public void termsNeedTickThenStoredAndSkippedRefuseExitsViewOnlyFromMore() {
        // A page opened first: refusing the terms with button 2 must finish both it and the terms
        // page.
        Activity open = start(Page_FenXiang.class);
        Activity refused = start(Page_FuWu_TiaoKuan.class);
        press(refused, R.id.Btn, 2);
        assertTrue(refused.isFinishing() && open.isFinishing());

        Activity terms = start(Page_FuWu_TiaoKuan.class);
        // Agreeing without the tick shows a message and opens nothing. After the tick, agreeing
        // stores "1" and moves on to Page_YinSi_ZhengCe.
        press(terms, R.id.Btn, 1);
        assertEquals("请先勾选【我已阅读并同意《临期食品》服务条款】", dialogText());
        pressYes();
        tap(terms, R.id.Chk_TongYi);
        press(terms, R.id.Btn, 1);
        assertEquals("1", kv("IsTongYi_FuWu_TiaoKuan"));
        assertEquals("Page_YinSi_ZhengCe", nextName());
        assertTrue(terms.isFinishing());

        // With "1" already stored, opening the terms again passes straight on to the privacy page
        // and finishes.
        Activity again = start(Page_FuWu_TiaoKuan.class);
        assertEquals("Page_YinSi_ZhengCe", nextName());
        assertTrue(again.isFinishing());

        Activity more = start(Page_GengDuo.class);
        // Opened from the More page, the terms hide the button and the tick, and stay open even
        // though consent is stored.
        tap(more, R.id.Txt_FuWu_TiaoKuan);
        Activity look = next();
        assertTrue(look instanceof Page_FuWu_TiaoKuan);
        assertFalse(shown(look, R.id.Btn) || shown(look, R.id.Chk_TongYi));
        assertFalse(look.isFinishing());
    }

    @Test
    public void privacyNeedsTickThenProductListSkippedLaterRefuseExitsViewOnlyFromMore() {
        Activity refused = start(Page_YinSi_ZhengCe.class);
        press(refused, R.id.Btn, 2);
        assertTrue(refused.isFinishing());

        Activity privacy = start(Page_YinSi_ZhengCe.class);
        press(privacy, R.id.Btn, 1);
        assertEquals("请先勾选【我已阅读并同意《临期食品》隐私政策】", dialogText());
        pressYes();
        tap(privacy, R.id.Chk_TongYi);
        press(privacy, R.id.Btn, 1);
        assertEquals("1", kv("IsTongYi_YinSi_ZhengCe"));
        assertTrue(privacy.isFinishing());
        Activity list = next();
        assertTrue(list instanceof Page_ShangPin);
        // The product list's adapter is set only after its background request returns, so the test
        // waits for it.
        waitFor(() -> ((ListView) list.findViewById(R.id.LV)).getAdapter() != null);

        Activity again = start(Page_YinSi_ZhengCe.class);
        assertEquals("Page_ShangPin", nextName());
        assertTrue(again.isFinishing());

        Activity more = start(Page_GengDuo.class);
        tap(more, R.id.Txt_YinSi_ZhengCe);
        Activity look = next();
        assertTrue(look instanceof Page_YinSi_ZhengCe);
        assertFalse(shown(look, R.id.Btn) || shown(look, R.id.Chk_TongYi));
        assertFalse(look.isFinishing());
    }

    @Test
    public void bottomBarOpensFivePagesHighlightsOwnTabAndBackFinishes() {
        Activity share = start(Page_FenXiang.class);
        int[] tabs = {R.id.SNB_ShangPin, R.id.SNB_FenXiang, R.id.SNB_FaBu, R.id.SNB_DingDan, R.id.SNB_GengDuo};
        String[] pages = {"Page_ShangPin", "Page_FenXiang", "Page_FaBu_LeiXing", "Page_KeHu_XiaDan_LieBiao", "Page_GengDuo"};
        // Every tab starts its page, including the tab of the page already showing.
        for (int i = 0; i < tabs.length; i++) {
            tap(share, tabs[i]);
            assertEquals(pages[i], nextName());
        }
        assertEquals("1", highlighted(share));
        // Each page highlights its own tab: Page_GengDuo_LiJin highlights tab 4, and
        // Page_FaBu_FenXiang highlights none.
        assertEquals("2", highlighted(start(Page_FaBu_LeiXing.class)));
        assertEquals("4", highlighted(start(Page_GengDuo_LiJin.class)));
        assertEquals("", highlighted(start(Page_FaBu_FenXiang.class)));
        tap(share, R.id.BT_FanHui);
        assertTrue(share.isFinishing());
    }

    @Test
    public void weChatLoginFromMorePageSameCodeSameUserThenLogout() {
        // A code unique to this run, so the expected user is the one this login gets.
        String code = "WX-NAV-" + System.nanoTime();
        // The controller is kept so the More page can be paused during login and resumed
        // afterwards; the checks below read its texts after the resume.
        ActivityController<Page_GengDuo> controller = Robolectric.buildActivity(Page_GengDuo.class).setup();
        Page_GengDuo more = controller.get();
        assertEquals("立即登录", text(more, R.id.Btn_TuiChu_DengLu));
        tap(more, R.id.Btn_TuiChu_DengLu);
        Activity login = next();
        assertTrue(login instanceof Page_DengLu);
        press(login, R.id.Btn, 1);
        // In the test environment the press yields a message beginning 未安装微信; deliverWeChatAnswer
        // then supplies the answer as WeChat would.
        assertTrue(dialogText().startsWith("未安装微信"));
        controller.pause();
        deliverWeChatAnswer(code, 0);
        waitDialog("登录成功");
        controller.resume();

        String gid = _StaticValue.MK_YH_YongHu_XinXi.GID;
        // AppServer.storedUser returns the server's record for the GID, so the shown nickname is
        // compared with the server's data.
        assertEquals("昵称：" + AppServer.storedUser(gid).NiCheng, text(more, R.id.Txt_NiCheng));
        assertEquals("退出登录", text(more, R.id.Btn_TuiChu_DengLu));
        assertEquals(gid, kv("LoginGID"));
        // Logging in again with the same code must give back the same GID.
        assertEquals(gid, login(code).GID);

        // Logout asks for confirmation; yes clears the GID both in memory and in KV and resets
        // both labels.
        tap(more, R.id.Btn_TuiChu_DengLu);
        assertEquals("确定要退出吗？", dialogText());
        pressYes();
        assertEquals("立即登录", text(more, R.id.Btn_TuiChu_DengLu));
        assertEquals("昵称：-", text(more, R.id.Txt_NiCheng));
        assertEquals("", _StaticValue.MK_YH_YongHu_XinXi.GID);
        assertEquals("", kv("LoginGID"));
    }

    // Login and the network rule: WeChat's refusals, the server's refusal and no server each show a message
    @Test
    public void loginShowsWeChatCancelOrErrorServerRefusalAndNetworkFailure() {
        Activity login = start(Page_DengLu.class);
        press(login, R.id.Btn, 1);
        // Each WeChat refusal shows its error code in brackets: -2 for a cancel, -4 for a denial.
        deliverWeChatAnswer("X", BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("已取消微信登录（-2）", dialogText());
        deliverWeChatAnswer("X", BaseResp.ErrCode.ERR_AUTH_DENIED);
        assertEquals("微信登录失败（-4）", dialogText());
        // An empty code gives an authorisation failure. Pointing IISAshxMain at port 1 makes the
        // request fail, which gives a network failure. After both, no GID is kept; setUpApp
        // restores the URL for the next test.
        deliverWeChatAnswer("", 0);
        waitDialog("微信授权失败");
        _Config.IISAshxMain = "http://127.0.0.1:1/R.ashx?U=";
        deliverWeChatAnswer("WX-NONET-" + System.nanoTime(), 0);
        assertTrue(waitDialog("网络连接失败").startsWith("网络连接失败"));
        assertEquals("", _StaticValue.MK_YH_YongHu_XinXi.GID);
        assertEquals("", kv("LoginGID"));
    }

    @Test
    public void morePageShowsProfileSummaryAndLinksOpenTheirPages() {
        String code = "WX-MORE-" + System.nanoTime();
        // Edits the server's record and then logs in again with the same code, so the app loads
        // the new values.
        MK_YH_YongHu u = AppServer.storedUser(login(code).GID);
        u.LiJin = 12.5;
        u.ShouYi = 36.5;
        u.ShengName = "广东省";
        u.ShiName = "广州市";
        u.QuXianName = "天河区";
        u.XiangZhenName = "石牌街道";
        u.XiangZhenCode = "440106001";
        u.XiangXi_DiZhi = "一号";
        u.ShouHuo_DiZhi = "张三 广州";
        login(code);

        Activity more = start(Page_GengDuo.class);
        assertEquals("昵称：" + u.NiCheng, text(more, R.id.Txt_NiCheng));
        assertEquals("礼金：12.5", text(more, R.id.Txt_LiJin));
        assertEquals("收益：36.5", text(more, R.id.Txt_ShouYi));
        // The address is the province, city, district, town and detail joined with no separators;
        // XiangZhenCode does not appear in it.
        assertEquals("所在地：广东省广州市天河区石牌街道一号", text(more, R.id.Txt_SuoZai_DiQu));
        assertEquals("默认收货：张三 广州", text(more, R.id.Txt_ShouHuo_XinXi));

        // Parallel arrays: tapping each link must start the page at the same index.
        int[] links = {R.id.Txt_NiCheng, R.id.Txt_LiJin, R.id.Txt_ShouYi, R.id.Btn_SuoZai_QuYu, R.id.Txt_ShouHuo_XinXi,
                R.id.Btn_FaBu_JiLu, R.id.Btn_KeHu_DingDan, R.id.Btn_DuiHuan, R.id.Btn_TouSu_JianYi, R.id.Btn_ZhuXiao_ZhangHao};
        String[] pages = {"Page_GengDuo_NiCheng", "Page_GengDuo_LiJin", "Page_GengDuo_ShouYi_TiXian", "Page_GengDuo_SuoZai_DiQu",
                "Page_GengDuo_ShouHuo_DiZhi", "Page_GengDuo_ShangPin_FaBu_JiLu", "Page_GengDuo_ShangHu_ShouDao_DingDan_LieBiao",
                "Page_DuiHuan", "Page_TouSu_JianYi", "Page_GengDuo_ZhuXiao_ZhangHao"};
        for (int i = 0; i < links.length; i++) {
            tap(more, links[i]);
            assertEquals(pages[i], nextName());
        }
        // This button opens no page; it only shows a message.
        tap(more, R.id.Btn_Duo_Duan_DengLu);
        assertTrue(dialogText().startsWith("此功能预计于下个版本开放"));
    }

    @Test
    public void giftMoneyPageShowsTheUsersGiftMoney() {
        String code = "WX-LIJIN-" + System.nanoTime();
        // Same edit-then-login pattern: the gift money is set on the server before the second
        // login loads it.
        AppServer.storedUser(login(code).GID).LiJin = 8.5;
        login(code);
        Activity page = start(Page_GengDuo_LiJin.class);
        assertEquals("可用礼金", ((TextView) page.findViewById(R.id.LR_KeYong_LiJin).findViewById(R.id.Txt_Edit_Left)).getText().toString());
        assertEquals("8.5", value(page, R.id.LR_KeYong_LiJin));
        // Button 1 closes the page.
        press(page, R.id.Btn, 1);
        assertTrue(page.isFinishing());
    }

    @Test
    public void accountCancellationCountsDownThenTwoConfirmationsLogOut() {
        login();
        Activity page = start(Page_GengDuo_ZhuXiao_ZhangHao.class);
        Button commit = page.findViewById(R.id.Btn_Commit);
        // At first the commit button is disabled, grey, and shows a countdown from 10.
        assertFalse(commit.isEnabled());
        assertEquals("注  销 (10)", commit.getText().toString());
        assertEquals(page.getColor(R.color.Color_Hui), ((ColorDrawable) commit.getBackground()).getColor());
        // Thd_DaoJiShi is interrupted on each poll until the button becomes enabled, all within
        // waitFor's 15-second limit.
        waitFor(() -> {
            Page_GengDuo_ZhuXiao_ZhangHao.Thd_DaoJiShi.interrupt();
            return commit.isEnabled();
        });
        assertEquals("注  销", commit.getText().toString());
        assertEquals(page.getColor(R.color.Color_Button_Commit_Background), ((ColorDrawable) commit.getBackground()).getColor());

        // Three dialogs come in turn. Only after the third yes are the GID and KV cleared,
        // Page_GengDuo started and this page finished.
        tap(page, R.id.Btn_Commit);
        assertTrue(dialogText().startsWith("确定要注销账号吗"));
        pressYes();
        assertTrue(dialogText().startsWith("若确认注销账号"));
        pressYes();
        assertTrue(dialogText().startsWith("注销申请已提交"));
        pressYes();
        assertEquals("", _StaticValue.MK_YH_YongHu_XinXi.GID);
        assertEquals("", kv("LoginGID"));
        assertEquals("Page_GengDuo", nextName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void sharePagesOpen() {
        Activity share = start(Page_FenXiang.class);
        assertEquals("分享", text(share, R.id.BT_Title));
        Activity publish = start(Page_FaBu_LeiXing.class);
        // Button 1 of the Btn_FenXiang_XinXi bar opens Page_FaBu_FenXiang.
        press(publish, R.id.Btn_FenXiang_XinXi, 1);
        Activity shareInfo = next();
        assertTrue(shareInfo instanceof Page_FaBu_FenXiang);
        assertEquals("分享信息", text(shareInfo, R.id.BT_Title));
    }

    @Test
    public void promotionNeedsLoginShowsQrCodeAndCopiesDownloadLink() {
        // Without a login, the promotion page shows a message and closes when yes is pressed.
        Activity out = start(Page_TuiGuang.class);
        assertEquals("登陆后才可以使用此功能", dialogText());
        pressYes();
        assertTrue(out.isFinishing());

        login();
        Activity page = start(Page_TuiGuang.class);
        Drawable qr = ((ImageView) page.findViewById(R.id.IV_XiaZai_ErWeiMa)).getDrawable();
        // The QR image is checked only as a bitmap 400 pixels wide.
        assertEquals(400, ((BitmapDrawable) qr).getBitmap().getWidth());
        // Copying puts _Config.IISDownApp_GZ on the clipboard and confirms with a message.
        press(page, R.id.Btn_FuZhi_LianJie, 1);
        ClipboardManager cm = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(_Config.IISDownApp_GZ, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("APP下载地址已复制", dialogText());
    }
}
