package com.example.linqishipin_dajishi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric against the stub server already running on 127.0.0.1:39851:
 * the launcher Page_SetIP, 127.0.0.1 typed and 设置IP pressed, then each page it opens in turn
 * (update check, first page), printing what each screen shows. Not part of the test suite:
 * mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        Activity page = Robolectric.buildActivity(Page_SetIP.class).setup().get();
        show(page);
        ((EditText) page.findViewById(R.id.SEdit_IP).findViewById(R.id.Txt_Edit_Right)).setText("127.0.0.1");
        page.findViewById(R.id.SBtn).findViewById(R.id.Btn_1).performClick();
        // This always runs 40 rounds. A page started in one round is built, and the pages it
        // starts are picked up in later rounds.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                // Gives background requests, such as the update check, time to answer before the
                // looper is idled again.
                Thread.sleep(100);
                continue;
            }
            // Builds the page with the started intent, so its extras reach the page.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            show(Robolectric.buildActivity(cls, next).setup().get());
        }
    }

    static void show(Activity page) {
        System.out.println("== " + page.getClass().getSimpleName());
        print(page.getWindow().getDecorView());
    }

    static void print(View v) {
        // A hidden view skips its whole subtree, including any visible children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("   " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
