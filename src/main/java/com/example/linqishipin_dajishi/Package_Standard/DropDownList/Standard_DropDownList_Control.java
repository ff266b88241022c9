/*
 * Constructing one of these is only a launcher: it resets the shared static state, publishes the
 * caller's activity, list and callbacks, and starts the list screen on the caller's UI thread. Key
 * and Value hold the latest pick and are reset to empty strings on every construction, so reading
 * them before a row is tapped gives "".
 */
package com.example.linqishipin_dajishi.Package_Standard.DropDownList;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class Standard_DropDownList_Control extends Standard_DropDownList {

    //回傳值
    public static String Key = "";
    public static String Value = "";

    public Standard_DropDownList_Control(AppCompatActivity aca, final ArrayList<Standard_DropDownList_Model> data, Runnable run_Selected)
    {
        // Clearing everything first makes the three-argument form leave RUN_Finish null rather
        // than keeping a callback from an earlier launch.
        ACA = null;
        DATA = null;
        RUN_Selected = null;
        RUN_Finish = null;

        //回傳值
        Key = "";
        Value = "";

        ACA = aca;
        DATA = data;
        RUN_Selected = run_Selected;

        // runOnUiThread lets the constructor be called from any thread, and the statics are
        // assigned before the launch is posted, so onCreate sees them.
        ACA.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Intent intent = new Intent(ACA, Standard_DropDownList.class);
                ACA.startActivity(intent);
            }
        });
    }

    public Standard_DropDownList_Control(AppCompatActivity aca, final ArrayList<Standard_DropDownList_Model> data, Runnable run_Selected, Runnable run_Finish)
    {
        ACA = null;
        DATA = null;
        RUN_Selected = null;
        RUN_Finish = null;

        //回傳值
        Key = "";
        Value = "";

        ACA = aca;
        DATA = data;
        RUN_Selected = run_Selected;
        RUN_Finish = run_Finish;

        ACA.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Intent intent = new Intent(ACA, Standard_DropDownList.class);
                ACA.startActivity(intent);
            }
        });
    }

}
