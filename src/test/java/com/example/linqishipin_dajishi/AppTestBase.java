/*
 * Gives each test a fresh app state aimed at a local server, plus helpers that drive pages the way
 * a user would. Before each test the server is started once per JVM, and the static user, product,
 * order and URL fields are reset, so only the server's stored data carries over between tests.
 * Pages are built through Robolectric. The application's queue of started intents is read by next
 * and nextName and emptied by clearStarted, so reading an intent uses it up. Background requests
 * post back to the main looper, which waitFor and the click helpers idle so posted work runs
 * before assertions.
 */
package com.example.linqishipin_dajishi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.linqishipin_dajishi.Models.MK_DingDan;
import com.example.linqishipin_dajishi.Models.MK_SP_ShangPin;
import com.example.linqishipin_dajishi.Models.MK_YH_YongHu;
import com.example.linqishipin_dajishi.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.function.BooleanSupplier;

import stubserver.AppServer;

/**
 * Shared steps of the tests: the stub server on 127.0.0.1 (started once per test JVM), the IP set
 * through Page_SetIP, WeChat's answer delivered as WeChat does, and waiting on background requests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Read from the system property stub.port, falling back to 39851 when it is unset; setUpApp
     * builds every URL from this number.
     */
    static final int PORT = Integer.getInteger("stub.port", 39851);
    /**
     * Static, so once started the server lasts for the whole JVM across test classes; null means
     * it has not been started yet.
     */
    static AppServer server;
    /**
     * Raised by login() so that each generated code differs within a run; the nanoTime suffix
     * keeps codes different across runs against the same server data.
     */
    static int userCount;

    @Before
    public void setUpApp() throws Exception {
        // Started lazily behind the null check; the data folder path is relative to the working
        // directory the tests run in.
        if (server == null) server = AppServer.start(PORT, new File("stubs/stubserver/data"));
        // Replaces the shared static models with new empty objects, so no user, filter, selection
        // or order left by an earlier test is seen by the next one.
        _StaticValue.MK_YH_YongHu_XinXi = new MK_YH_YongHu();
        _StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian = new MK_SP_ShangPin();
        _StaticValue.SP_ShouYe_ShangPin_XuanZhong = new MK_SP_ShangPin();
        _StaticValue.SHSP_ShangHu_ChaKan_ShangPin = new MK_SP_ShangPin();
        _StaticValue.DD_DingDan_XiangQing = new MK_DingDan();
        _DengLu.IsFinsh = false;
        Page_ShangPin.darr.clear();
        _Config.IISURL = "http://127.0.0.1:" + PORT + "/";
        _Config.IISAshxMain = _Config.IISURL + "R.ashx?U=";
        _Config.ImgZip = _Config.IISURL + "Img/ImgZip/";
        _Config.ImgZip_ShenQing_TuiKuan = _Config.IISURL + "Img/ImgZip_ShenQing_TuiKuan/";
    }

    /** Idles the main looper until the condition holds (background requests post back to it). */
    static void waitFor(BooleanSupplier condition) {
        // Wall-clock deadline of 15 seconds; fail throws an AssertionError, which ends the loop.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            // Each pass runs whatever is posted to the main looper, then sleeps 20 ms so
            // background threads can make progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last idle after the condition holds, so that tasks posted together with the awaited
        // change also run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> page) {
        return Robolectric.buildActivity(page).setup().get();
    }

    /** The next page started, created and shown, or fails when none was started. */
    static Activity next() {
        // Takes the oldest started intent off the queue, so each intent can be read only once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) fail("no page was started");
        try {
            // Loads the class named in the intent and builds the page with that same intent, so
            // the page gets the extras it was started with.
            Class<? extends Activity> page = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(page, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Uses up an intent just as next() does, but only names the page. For example,
     * ".Page_ShangPin" becomes "Page_ShangPin". Returns null when nothing was started.
     */
    static String nextName() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName().replaceFirst("^\\.", "");
    }

    /**
     * Empties the queue, so a later next or nextName sees only pages started after this point.
     */
    static void clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    /** Waits for a message box whose text contains the given text, and returns its whole text. */
    static String waitDialog(String contains) {
        // A one-element array lets the lambda keep the last text it read, which is returned once
        // waitFor succeeds.
        final String[] text = new String[1];
        waitFor(() -> {
            text[0] = dialogText();
            return text[0] != null && text[0].contains(contains);
        });
        return text[0];
    }

    /**
     * Returns null when no dialog has been shown yet, when the latest one is closed, or when it
     * has no message view; waitDialog treats each of these as "not yet".
     */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        TextView t = d.findViewById(R.id.message);
        return t == null ? null : t.getText().toString();
    }

    /** Presses the message box's first (yes) button. */
    static void pressYes() {
        // Acts only on the latest dialog. The idle then runs any callbacks the click posted.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pressNo() {
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A row is a compound view: rowId finds the row, and Txt_Edit_Right finds the editable field
     * inside it.
     */
    static void type(Activity a, int rowId, String text) {
        ((EditText) a.findViewById(rowId).findViewById(R.id.Txt_Edit_Right)).setText(text);
    }

    static String value(Activity a, int rowId) {
        return ((TextView) a.findViewById(rowId).findViewById(R.id.Txt_Edit_Right)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicks, then idles so that handlers posted to the main looper have run before the caller
     * checks the result.
     */
    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses button 1 (or 2) of a standard button bar. */
    static void press(Activity a, int barId, int button) {
        // Button 1 maps to Btn_1; any other number maps to Btn_2.
        View bar = a.findViewById(barId);
        bar.findViewById(button == 1 ? R.id.Btn_1 : R.id.Btn_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through Page_DengLu with WeChat's answer carrying this code; returns the user. */
    static MK_YH_YongHu login(String code) {
        // Starts from a fresh user object so the wait below cannot pass on a GID left over from an
        // earlier login.
        _StaticValue.MK_YH_YongHu_XinXi = new MK_YH_YongHu();
        Activity page = start(Page_DengLu.class);
        press(page, R.id.Btn, 1);
        deliverWeChatAnswer(code, 0);
        // The GID is set off the UI thread just before the stored copy and the message are posted.
        waitFor(() -> !_StaticValue.MK_YH_YongHu_XinXi.GID.equals("") && _StaticValue.MK_YH_YongHu_XinXi.GID
                .equals(page.getSharedPreferences("KV", Context.MODE_PRIVATE).getString("LoginGID", "")));
        // Removes the pages the login flow started, so the caller's next() does not return them.
        clearStarted();
        return _StaticValue.MK_YH_YongHu_XinXi;
    }

    static MK_YH_YongHu login() {
        // Each call gives a different code; for example, the third call in a run yields WX-USER-3-
        // followed by the current nanoTime.
        return login("WX-USER-" + (++userCount) + "-" + System.nanoTime());
    }

    /** Plays WeChat's part: its SendAuth answer reaches WXEntryActivity as WeChat sends it. */
    static void deliverWeChatAnswer(String code, int errCode) {
        // Builds the bundle that the WeChat SDK carries: the SendAuth response fields, plus the
        // token pair that marks it as a message.
        Bundle bundle = new Bundle();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = errCode;
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // Under Robolectric, MMessageActV2.send records a started intent instead of launching
        // anything, so that intent is read back and WXEntryActivity is built with it.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = bundle;
        // Clearing first guarantees that the intent read after send is the one send produced.
        clearStarted();
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
    }
}
