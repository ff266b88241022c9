/*
 * Tests the reusable single-choice and multiple-choice list screens, the message boxes and the
 * progress dialog, all hosted on Page_FenXiang. A control object is built from the host, the data
 * and one or two callbacks. It starts its list screen, which the test builds with next() and
 * drives by clicking rows or buttons. Results come back through static fields of the control
 * classes and through the callbacks. The tests record these in AtomicBooleans or a StringBuilder
 * and wait on them, because they may run off the main thread. Each list test also covers the case
 * with no back callback, where pressing back must call nothing.
 */
package com.example.linqishipin_dajishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.example.linqishipin_dajishi.Package_Standard.DropDownList.Standard_DropDownList;
import com.example.linqishipin_dajishi.Package_Standard.DropDownList.Standard_DropDownList_Control;
import com.example.linqishipin_dajishi.Package_Standard.DropDownList.Standard_DropDownList_Model;
import com.example.linqishipin_dajishi.Package_Standard.DropDownList_Check.Standard_DropDownList_Check;
import com.example.linqishipin_dajishi.Package_Standard.DropDownList_Check.Standard_DropDownList_Check_Control;
import com.example.linqishipin_dajishi.Package_Standard.DropDownList_Check.Standard_DropDownList_Check_Model;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ProgressBar;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ProgressBar_Control;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class ListsAndMessageBoxesTest extends AppTestBase {

    /**
     * One model per flag: Key is 项 followed by the index, Value is the index as text, and
     * IsSelected is the flag. For example, (true, false, false) gives three entries with only
     * index 0 selected.
     */
    private static ArrayList<Standard_DropDownList_Check_Model> checkModels(boolean... selected) {
        ArrayList<Standard_DropDownList_Check_Model> list = new ArrayList<>();
        for (int i = 0; i < selected.length; i++) {
            Standard_DropDownList_Check_Model m = new Standard_DropDownList_Check_Model();
            m.Key = "项" + i;
            m.Value = String.valueOf(i);
            m.IsSelected = selected[i];
            list.add(m);
        }
        return list;
    }

    /**
     * Asks the adapter for a fresh view of each row, so the result shows the adapter's data rather
     * than what is on screen. For example, "TFF" means only the first entry is ticked.
     */
    private static String ticks(Activity list) {
        ListView lv = list.findViewById(R.id.LV);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            s.append(((CheckBox) lv.getAdapter().getView(i, null, lv).findViewById(R.id.Chk)).isChecked() ? 'T' : 'F');
        }
        return s.toString();
    }

    /**
     * Uses the same T/F code for the static list the control hands back after its screen closes.
     */
    private static String stored() {
        StringBuilder s = new StringBuilder();
        for (Standard_DropDownList_Check_Model m : Standard_DropDownList_Check_Control.arrayList_Standard_DropDownList_Check_Model) {
            s.append(m.IsSelected ? 'T' : 'F');
        }
        return s.toString();
    }

    @Test
    public void singleChoicePicksKeyAndValueAndBackLeaves() {
        Page_FenXiang host = start(Page_FenXiang.class);
        ArrayList<Standard_DropDownList_Model> data = new ArrayList<>();
        for (String k : new String[]{"线上", "线下"}) {
            Standard_DropDownList_Model m = new Standard_DropDownList_Model();
            m.Key = k;
            // Value is the list size at the moment of adding, so 线上 gets "0" and 线下 gets "1".
            m.Value = String.valueOf(data.size());
            data.add(m);
        }
        // Atomic flags because the callbacks may run on another thread while the test polls.
        AtomicBoolean picked = new AtomicBoolean(), left = new AtomicBoolean();
        new Standard_DropDownList_Control(host, data, () -> picked.set(true), () -> left.set(true));
        Activity list = next();
        assertTrue(list instanceof Standard_DropDownList);
        ListView lv = list.findViewById(R.id.LV);
        assertEquals("线下", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.Txt)).getText().toString());
        // Clicks position 1 with id 1, which is the second entry, so the expected pick is 线下 with
        // Value "1".
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        waitFor(picked::get);
        // Key and Value are static on the control and hold the last pick, so they are read after
        // the screen has closed.
        assertEquals("线下", Standard_DropDownList_Control.Key);
        assertEquals("1", Standard_DropDownList_Control.Value);
        assertTrue(list.isFinishing());

        // Reset before the second round; otherwise the first round's true would hide a wrong call.
        picked.set(false);
        new Standard_DropDownList_Control(host, data, () -> picked.set(true), () -> left.set(true));
        list = next();
        // Leaving by back runs only the back callback and clears Key to an empty string.
        tap(list, R.id.TV_FanHui);
        waitFor(left::get);
        assertTrue(list.isFinishing());
        assertFalse(picked.get());
        assertEquals("", Standard_DropDownList_Control.Key);

        left.set(false);
        // The three-argument constructor passes no back callback; back must still close the screen
        // without calling anything.
        new Standard_DropDownList_Control(host, data, () -> picked.set(true));
        tap(next(), R.id.TV_FanHui);
        settle();
        assertFalse(left.get());
    }

    /** Lets callbacks started on their own threads run. */
    private static void settle() {
        long t = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > t);
    }

    @Test
    public void multiChoiceInvertDoneSelectAllBack() {
        Page_FenXiang host = start(Page_FenXiang.class);
        ArrayList<Standard_DropDownList_Check_Model> data = checkModels(true, false, false);
        AtomicBoolean done = new AtomicBoolean(), left = new AtomicBoolean();
        new Standard_DropDownList_Check_Control(host, data, () -> done.set(true), () -> left.set(true));
        Activity list = next();
        assertEquals("TFF", ticks(list));
        // Btn_FanXuan flips every tick, so TFF becomes FTT.
        tap(list, R.id.Btn_FanXuan);
        assertEquals("FTT", ticks(list));
        // Txt_WanCheng confirms the choice: the stored list reads FTT and the done callback runs.
        tap(list, R.id.Txt_WanCheng);
        waitFor(done::get);
        assertEquals("FTT", stored());
        assertTrue(list.isFinishing());

        done.set(false);
        new Standard_DropDownList_Check_Control(host, data, () -> done.set(true), () -> left.set(true));
        list = next();
        // Btn_QuanXuan ticks all three entries, but leaving by back discards that choice: both the
        // stored list and the caller's data keep the FTT from the first round.
        tap(list, R.id.Btn_QuanXuan);
        assertEquals("TTT", ticks(list));
        tap(list, R.id.Txt_FanHui);
        waitFor(left::get);
        assertTrue(list.isFinishing());
        assertFalse(done.get());
        assertEquals("FTT", stored());
        assertTrue(!data.get(0).IsSelected && data.get(1).IsSelected && data.get(2).IsSelected);

        left.set(false);
        // Same no-back-callback check as in the single-choice test.
        new Standard_DropDownList_Check_Control(host, data, () -> done.set(true));
        tap(next(), R.id.Txt_FanHui);
        settle();
        assertFalse(left.get());
    }

    // A list screen recreated by the system without its inputs closes
    @Test
    public void listScreensWithoutTheirInputsClose() throws Exception {
        // With null data and a null callback, the list screen finishes itself as soon as it is
        // created.
        Page_FenXiang host = start(Page_FenXiang.class);
        new Standard_DropDownList_Control(host, null, null);
        assertTrue(next().isFinishing());
        // Standard_DropDownList_Check keeps its input in a private static DATA field. Setting it
        // to null by reflection, then starting the screen directly, should close it at once.
        Field data = Standard_DropDownList_Check.class.getDeclaredField("DATA");
        data.setAccessible(true);
        data.set(null, null);
        assertTrue(start(Standard_DropDownList_Check.class).isFinishing());
    }

    // Rule: ticking every entry is handed back as no choice
    @Test
    public void multiChoiceAllTickedIsStoredAsNone() {
        Page_FenXiang host = start(Page_FenXiang.class);
        // Starting from FTF, ticking rows 0 and 2 leaves all three ticked. Under the rule above,
        // both the stored list and the caller's data then read FFF.
        ArrayList<Standard_DropDownList_Check_Model> data = checkModels(false, true, false);
        AtomicBoolean done = new AtomicBoolean();
        new Standard_DropDownList_Check_Control(host, data, () -> done.set(true));
        Activity list = next();
        ListView lv = list.findViewById(R.id.LV);
        // The checkbox belongs to a view fetched from the adapter; the expected outcome shows the
        // click changes the adapter's data, not only that view.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.Chk).performClick();
        lv.getAdapter().getView(2, null, lv).findViewById(R.id.Chk).performClick();
        tap(list, R.id.Txt_WanCheng);
        waitFor(done::get);
        assertEquals("FFF", stored());
        assertFalse(data.get(0).IsSelected || data.get(1).IsSelected || data.get(2).IsSelected);
    }

    @Test
    public void messageBoxesRunTheirCallbacksAndProgressDialogShowsAndCloses() throws Exception {
        Page_FenXiang page = start(Page_FenXiang.class);
        StringBuilder ran = new StringBuilder();
        // MessageBox is called from a separate thread and joined; waitDialog then idles the main
        // looper until the box appears.
        Thread request = new Thread(() -> page.VC.MessageBox("保存成功", () -> ran.append("A")));
        request.start();
        request.join();
        waitDialog("保存成功");
        // The one-button box with no label given uses 确定 on its yes button.
        assertEquals("确定", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.yes)).getText().toString());
        pressYes();
        assertNull(dialogText());

        // This overload sets the yes button's label, here 知道了.
        page.VC.MessageBox("已提交", "知道了", () -> ran.append("B"));
        assertEquals("知道了", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.yes)).getText().toString());
        pressYes();

        // Arguments: title, message, yes label and callback, no label and callback. In order, no
        // appends N, yes appends Y, and no with a null callback appends nothing, so after A and B
        // the record reads ABNY.
        page.VC.MessageBox_Two("提示", "确定吗？", "是", () -> ran.append("Y"), "否", () -> ran.append("N"));
        Dialog two = ShadowDialog.getLatestDialog();
        assertEquals("提示", ((TextView) two.findViewById(R.id.title)).getText().toString());
        assertEquals("否", ((TextView) two.findViewById(R.id.no)).getText().toString());
        pressNo();
        page.VC.MessageBox_Two("提示", "确定吗？", "是", () -> ran.append("Y"), "否", null);
        pressYes();
        page.VC.MessageBox_Two("提示", "确定吗？", "是", () -> ran.append("Y"), "否", null);
        pressNo();
        assertEquals("ABNY", ran.toString());
        assertNull(dialogText());

        // Show and Close are both awaited, since the dialog only appears or disappears after
        // main-looper work runs.
        Standard_ProgressBar_Control progress = new Standard_ProgressBar_Control(page);
        progress.Show();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof Standard_ProgressBar && ShadowDialog.getLatestDialog().isShowing());
        Dialog bar = ShadowDialog.getLatestDialog();
        progress.Close();
        waitFor(() -> !bar.isShowing());

        // Close's post can come before Show's; the dialog then stays closed.
        Standard_ProgressBar_Control late = new Standard_ProgressBar_Control(page);
        // Close is called and settled before Show; after Show settles, the latest dialog must not
        // be showing.
        late.Close();
        settle();
        late.Show();
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
