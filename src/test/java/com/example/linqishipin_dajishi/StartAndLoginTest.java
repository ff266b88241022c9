/*
 * Checks start-up from the server address page: the typed IP becomes the request base, the update
 * page opens next, and the earlier login is restored as the session user before the terms page
 * starts.
 */
package com.example.linqishipin_dajishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.example.linqishipin_dajishi.Models.MK_YH_YongHu;
import com.example.linqishipin_dajishi.Package_Utils.Tool_Update_App;

import org.junit.Test;

public class StartAndLoginTest extends AppTestBase {

    @Test
    public void setIpThenUpdateCheckFirstPageAndAutoLogin() {
        MK_YH_YongHu user = login();
        // Base and session user are cleared so the later checks can pass only through the address
        // page and the automatic login.
        _Config.IISAshxMain = "http://unreachable.invalid/";
        _StaticValue.MK_YH_YongHu_XinXi = new MK_YH_YongHu();

        Activity setIp = start(Page_SetIP.class);
        type(setIp, R.id.SEdit_IP, "127.0.0.1");
        press(setIp, R.id.SBtn, 1);

        // The typed host is placed between a fixed scheme and the port 39851 with its path.
        assertEquals("http://127.0.0.1:39851/R.ashx?U=", _Config.IISAshxMain);
        Activity update = next();
        assertTrue(update instanceof Tool_Update_App);
        waitFor(() -> _StaticValue.MK_YH_YongHu_XinXi.GID.equals(user.GID));
        String[] first = new String[1];
        // A one-element array lets the lambda keep the name it read, so the name asserted is the
        // one that ended the wait.
        waitFor(() -> (first[0] = nextName()) != null);
        assertEquals("Page_FuWu_TiaoKuan", first[0]);
    }
}
