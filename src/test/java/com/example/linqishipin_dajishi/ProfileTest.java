/*
 * Robolectric tests for the account pages: nickname, withdrawal of earnings, region cascade,
 * shipping details, redeem codes, complaints and password. Each test logs in, starts a page, types
 * into its fields and presses its button. It then checks the message shown and, through
 * AppServer.storedUser, what the server side kept. The helpers submit, pick and redeem wrap three
 * steps: the press-wait-read-close cycle, the list screen used to choose a region, and a fresh
 * redeem page per code. Tests that check several refusals in a row depend on submit closing each
 * message before the next press.
 */
package com.example.linqishipin_dajishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.linqishipin_dajishi.Models.MK_YH_YongHu;
import com.example.linqishipin_dajishi.Package_Standard.DropDownList.Standard_DropDownList;
import com.example.linqishipin_dajishi.Package_Standard.DropDownList.Standard_DropDownList_Model;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AppServer;

public class ProfileTest extends AppTestBase {

    /** Presses the form's first button and returns the message it shows (closing it). */
    private static String submit(Activity p) {
        // The dialog shown before the press is kept so the wait below ends only when a different
        // one appears; an older message still on record would otherwise end the wait at once.
        Dialog before = ShadowDialog.getLatestDialog();
        press(p, R.id.Btn, 1);
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        String t = dialogText();
        // Closing the message here leaves the page ready for the next submit in the same test.
        pressYes();
        return t;
    }

    /** Taps a region row and picks the entry with this name in the list screen it opens. */
    private static void pick(Activity p, int row, String name) {
        // Tapping the row starts the list screen by intent; the wait makes sure that intent has
        // been recorded before it is taken.
        tap(p, row);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The list activity is built from the recorded intent, so it receives exactly the intent
        // the page sent.
        Activity list = Robolectric.buildActivity(Standard_DropDownList.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ListView lv = list.findViewById(R.id.LV);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Entries are matched by their Key text against the wanted name.
            if (((Standard_DropDownList_Model) lv.getAdapter().getItem(i)).Key.equals(name)) {
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
            }
        }
        // The page row shows the name only once the choice has come back from the list, hence the
        // wait.
        waitFor(() -> value(p, row).equals(name));
    }

    /**
     * Opens a fresh redeem page for every code, so one refusal leaves nothing typed or shown for
     * the next.
     */
    private static String redeem(String code) {
        Activity p = start(Page_DuiHuan.class);
        type(p, R.id.LR_DuiHuanMa, code);
        return submit(p);
    }

    @Test
    public void nicknameIsChanged() {
        MK_YH_YongHu u = login();
        Activity p = start(Page_GengDuo_NiCheng.class);
        // The page starts filled with the logged-in user's current nickname.
        assertEquals(u.NiCheng, value(p, R.id.LR_NiCheng));
        type(p, R.id.LR_NiCheng, "小李");
        press(p, R.id.Btn, 1);
        waitDialog("昵称修改成功");
        // The new name is checked on the server copy before the message is closed.
        assertEquals("小李", AppServer.storedUser(u.GID).NiCheng);
        pressYes();
        // Closing the success message finishes the page.
        assertTrue(p.isFinishing());
    }

    @Test // Length checks, and a logged-out user is sent to login
    public void nicknameChecks() {
        MK_YH_YongHu u = login();
        Activity p = start(Page_GengDuo_NiCheng.class);
        // One character is below the 2 minimum; the next entry has 16, one above 15.
        type(p, R.id.LR_NiCheng, "李");
        assertEquals("昵称长度应在2~15个字符", submit(p));
        type(p, R.id.LR_NiCheng, "1234567890123456");
        assertEquals("昵称长度应在2~15个字符", submit(p));
        // Neither refusal reached the server: the stored nickname is unchanged.
        assertEquals(u.NiCheng, AppServer.storedUser(u.GID).NiCheng);
        // Replacing the session user with an empty one makes the next press send the user to the
        // login page instead of saving.
        _StaticValue.MK_YH_YongHu_XinXi = new MK_YH_YongHu();
        press(p, R.id.Btn, 1);
        assertEquals("Page_DengLu", nextName());
    }

    @Test
    public void earningsAreWithdrawn() {
        MK_YH_YongHu u = login();
        // Earnings are set on both the server copy and the session copy so the page shows and the
        // server allows the same 50.
        AppServer.storedUser(u.GID).ShouYi = 50;
        u.ShouYi = 50;
        Activity p = start(Page_GengDuo_ShouYi_TiXian.class);
        assertEquals("50", value(p, R.id.LR_ShouYi));
        type(p, R.id.LR_TiXian_JinE, "10");
        press(p, R.id.Btn, 1);
        // Withdrawing 10 pays out 9.75, a 2.5% deduction, while the server balance drops by the
        // full 10, from 50 to 40.
        assertEquals("提现申请已提交，实际到账9.75元", waitDialog("提现"));
        assertEquals(40, AppServer.storedUser(u.GID).ShouYi, 0.001);
        pressYes();
        assertTrue(p.isFinishing());
    }

    @Test // Amount checks, the server's refusal, the fee notes and whole-fen payout
    public void withdrawalChecksAndFee() {
        MK_YH_YongHu u = login();
        MK_YH_YongHu stored = AppServer.storedUser(u.GID);
        // The server holds 5 while the session user claims 50, so the page's own check and the
        // server's check can be told apart.
        stored.ShouYi = 5;
        u.ShouYi = 50;
        Activity p = start(Page_GengDuo_ShouYi_TiXian.class);
        String refused = "提现金额最少为1元，且不可大于收益";
        // 0.99 is under the 1 minimum, 50.01 is over the session's 50, and abc is not a number;
        // all three are refused by the page.
        for (String amount : new String[]{"0.99", "50.01", "abc"}) {
            type(p, R.id.LR_TiXian_JinE, amount);
            assertEquals(refused, submit(p));
        }
        // 10 passes the page's check against 50 but exceeds the server's 5, and the server's
        // refusal carries the same message; the stored 5 stays.
        type(p, R.id.LR_TiXian_JinE, "10");
        assertEquals(refused, submit(p));
        assertEquals(5, stored.ShouYi, 0.001);
        // At the 2.5% deduction, 1 would pay 0.975; the payout shown is cut to whole fen, 0.97,
        // while the server balance falls by the full 1.
        type(p, R.id.LR_TiXian_JinE, "1");
        assertEquals("提现申请已提交，实际到账0.97元", submit(p));
        assertEquals(4, stored.ShouYi, 0.001);
        // The fee notes start hidden; tapping the toggle shows them, repeats the payout figure and
        // changes the toggle's own text.
        assertEquals(View.GONE, p.findViewById(R.id.Txt_CaoZuo_TiShi).getVisibility());
        tap(p, R.id.Txt_TiShi_ZhanKai);
        assertEquals(View.VISIBLE, p.findViewById(R.id.Txt_CaoZuo_TiShi).getVisibility());
        assertTrue(text(p, R.id.Txt_CaoZuo_TiShi).contains("实际到账金额：0.97元"));
        assertEquals("说明（点击收起）", text(p, R.id.Txt_TiShi_ZhanKai));
    }

    @Test
    public void regionIsChosenAndShownOnMorePage() {
        MK_YH_YongHu u = login();
        Activity p = start(Page_GengDuo_SuoZai_DiQu.class);
        // Levels are chosen top-down because each level's list needs the one above.
        pick(p, R.id.LR_Sheng, "广东省");
        pick(p, R.id.LR_Shi, "广州市");
        pick(p, R.id.LR_QuXian, "天河区");
        pick(p, R.id.LR_XiangZhen, "五山街道");
        // The township code lands on the session user, and the More page builds its region line
        // from the four names.
        assertEquals("440106001", u.XiangZhenCode);
        Activity more = start(Page_GengDuo.class);
        assertEquals("所在地：广东省广州市天河区五山街道", text(more, R.id.Txt_SuoZai_DiQu));
    }

    @Test // A level needs the one above; a new province clears the levels below
    public void regionCascadeRules() {
        MK_YH_YongHu u = login();
        Activity p = start(Page_GengDuo_SuoZai_DiQu.class);
        // With nothing chosen, each lower level refuses with a message naming the level above it.
        tap(p, R.id.LR_Shi);
        assertEquals("请先选择省份", dialogText());
        pressYes();
        tap(p, R.id.LR_QuXian);
        assertEquals("请先选择城市", dialogText());
        pressYes();
        tap(p, R.id.LR_XiangZhen);
        assertEquals("请先选择区县", dialogText());
        pressYes();
        pick(p, R.id.LR_Sheng, "北京市");
        pick(p, R.id.LR_Shi, "市辖区");
        pick(p, R.id.LR_QuXian, "朝阳区");
        pick(p, R.id.LR_XiangZhen, "建外街道");
        // Choosing a different province after all four levels are set clears the three levels
        // below.
        pick(p, R.id.LR_Sheng, "广东省");
        waitFor(() -> value(p, R.id.LR_XiangZhen).equals("请选择所在乡镇/街道"));
        // The city and district rows fall back to their placeholder text, joined here into one
        // string.
        assertEquals("请选择所在市请选择所在区县", value(p, R.id.LR_Shi) + value(p, R.id.LR_QuXian));
        assertEquals("440000", u.ShengCode);
        // The concatenation is empty only when every lower code and name is empty.
        assertEquals("", u.ShiCode + u.QuXianCode + u.XiangZhenCode + u.ShiName + u.QuXianName + u.XiangZhenName);
    }

    @Test
    public void shippingDetailsAreSaved() {
        MK_YH_YongHu u = login();
        Activity p = start(Page_GengDuo_ShouHuo_DiZhi.class);
        type(p, R.id.LR_ShouHuoRen_XingMing, "张三");
        type(p, R.id.LR_ShouHuoRen_DianHua, "13800000000");
        type(p, R.id.LR_ShouHuo_DiZhi, "广东省广州市天河区五山路1号");
        press(p, R.id.Btn, 1);
        waitDialog("收货信息已保存");
        MK_YH_YongHu stored = AppServer.storedUser(u.GID);
        // Name, phone and address are joined so all three stored fields are compared in one
        // assertion.
        assertEquals("张三13800000000广东省广州市天河区五山路1号",
                stored.ShouHuoRen_XingMing + stored.ShouHuoRen_DianHua + stored.ShouHuo_DiZhi);
        pressYes();
        assertTrue(p.isFinishing());
        // Reopening the page shows the saved name, so the page loads what was stored.
        assertEquals("张三", value(start(Page_GengDuo_ShouHuo_DiZhi.class), R.id.LR_ShouHuoRen_XingMing));
    }

    @Test // Name, phone and address checks
    public void shippingDetailsChecks() {
        MK_YH_YongHu u = login();
        Activity p = start(Page_GengDuo_ShouHuo_DiZhi.class);
        // Names of 1 and 11 characters fall outside 2 to 10; the phone after them has 10 digits,
        // one short of 11.
        type(p, R.id.LR_ShouHuoRen_XingMing, "张");
        assertEquals("请填写收货人（2~10个字符）", submit(p));
        type(p, R.id.LR_ShouHuoRen_XingMing, "12345678901");
        assertEquals("请填写收货人（2~10个字符）", submit(p));
        type(p, R.id.LR_ShouHuoRen_XingMing, "张三");
        type(p, R.id.LR_ShouHuoRen_DianHua, "1380000000");
        assertEquals("收货人手机号长度应为11位", submit(p));
        type(p, R.id.LR_ShouHuoRen_DianHua, "13800000000");
        // Addresses of 9 and 151 characters fall outside 10 to 150; the 151 copies are built by
        // replacing the NUL chars of a fresh char array.
        type(p, R.id.LR_ShouHuo_DiZhi, "123456789");
        assertEquals("收货地址长度应在10~150个字符", submit(p));
        type(p, R.id.LR_ShouHuo_DiZhi, new String(new char[151]).replace('\0', '路'));
        assertEquals("收货地址长度应在10~150个字符", submit(p));
        // No check passed, so the stored recipient name is still empty.
        assertEquals("", AppServer.storedUser(u.GID).ShouHuoRen_XingMing);
    }

    @Test
    public void redeemCodeAddsGiftMoney() {
        MK_YH_YongHu u = login();
        Activity p = start(Page_DuiHuan.class);
        type(p, R.id.LR_DuiHuanMa, "LQSP2024C20");
        press(p, R.id.Btn, 1);
        waitDialog("兑换成功，获得礼金20元");
        // The code credits 20 gift money on the server copy.
        assertEquals(20, AppServer.storedUser(u.GID).LiJin, 0.001);
        pressYes();
        assertTrue(p.isFinishing());
    }

    @Test // Wrong length, unknown and already used codes are refused
    public void redeemCodeChecks() {
        MK_YH_YongHu u = login();
        // Codes of 5 and 19 characters fail the length check; an 11-character unknown code is
        // refused as not existing.
        assertEquals("兑换码不正确", redeem("12345"));
        assertEquals("兑换码不正确", redeem("1234567890123456789"));
        assertEquals("兑换码不存在", redeem("NOSUCHCODE1"));
        // The result of this first use is not checked; it serves to mark the code as used.
        redeem("LQSP2024B10");
        // After logging in again the same code is refused as used, and the user from that login
        // holds no gift money.
        u = login();
        assertEquals("兑换码已被使用", redeem("LQSP2024B10"));
        assertEquals(0, AppServer.storedUser(u.GID).LiJin, 0.001);
    }

    @Test
    public void complaintIsSent() {
        login();
        Activity p = start(Page_TouSu_JianYi.class);
        type(p, R.id.Txt_XingMing, "张三");
        type(p, R.id.Txt_DianHua, "13800000000");
        ((EditText) p.findViewById(R.id.Txt_TouSu_JianYi_NeiRong)).setText("商品页面的图片加载太慢了，希望可以优化一下，谢谢大家的努力");
        press(p, R.id.Btn, 1);
        waitDialog("提交成功，感谢您的反馈");
        pressYes();
        assertTrue(p.isFinishing());
    }

    @Test // Phone, name and content length checks
    public void complaintChecks() {
        login();
        Activity p = start(Page_TouSu_JianYi.class);
        // The content field is kept in a variable because the checks below set its text several
        // times.
        EditText content = p.findViewById(R.id.Txt_TouSu_JianYi_NeiRong);
        // A 7-digit phone is refused; clearing it afterwards lets the later checks run, so an
        // empty phone and an empty name are accepted.
        type(p, R.id.Txt_DianHua, "1380000");
        assertTrue(submit(p).startsWith("手机号长度应为11位"));
        type(p, R.id.Txt_DianHua, "");
        type(p, R.id.Txt_XingMing, "12345678901");
        assertTrue(submit(p).startsWith("姓名长度最大可输入10个字符"));
        type(p, R.id.Txt_XingMing, "");
        // 25 characters are still refused, so the content must be longer than 25.
        content.setText("1234567890123456789012345");
        assertTrue(submit(p).endsWith("（25字以上）"));
        // 201 characters are one over the 200 limit.
        content.setText(new String(new char[201]).replace('\0', '字'));
        assertEquals("感谢你的耐心编辑，请精简一下内容（200字以内）", submit(p));
        // 200 characters padded with two spaces on each side, 204 in all, are accepted, so the
        // content is trimmed before its length is checked.
        content.setText("  " + new String(new char[200]).replace('\0', '字') + "  ");
        assertEquals("提交成功，感谢您的反馈", submit(p));
    }

    @Test
    public void passwordIsChanged() {
        login();
        Activity p = start(Page_XiuGai_MiMa.class);
        type(p, R.id.LR_MiMa, "old123");
        type(p, R.id.LR_XinMiMa, "new456");
        press(p, R.id.Btn, 1);
        waitDialog("密码修改成功");
        pressYes();
        assertTrue(p.isFinishing());
    }

    @Test // An empty new password is refused by the server
    public void emptyPasswordIsRefused() {
        login();
        Activity p = start(Page_XiuGai_MiMa.class);
        // Nothing is typed, so the new password is empty; the server refuses it and the page stays
        // open.
        assertEquals("新密码不能为空", submit(p));
        assertFalse(p.isFinishing());
    }
}
