/*
 * Constructing one launches the checkbox screen. It resets the shared statics, makes a deep copy
 * of the caller's list into a static copy list, publishes the caller's activity, list and
 * callbacks, and starts the screen on the caller's UI thread. The screen edits the caller's list
 * in place and mirrors each change into the copy by key, so after completion both hold the final
 * selection.
 */
package com.example.linqishipin_dajishi.Package_Standard.DropDownList_Check;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class Standard_DropDownList_Check_Control extends Standard_DropDownList_Check {
    /**
     * Replaced with a new list on every construction, so a reference kept from an earlier launch
     * still points at that launch's copy.
     */
    public static ArrayList<Standard_DropDownList_Check_Model> arrayList_Standard_DropDownList_Check_Model= new ArrayList<>();

    public Standard_DropDownList_Check_Control(final AppCompatActivity aca, final ArrayList<Standard_DropDownList_Check_Model> data, Runnable run_Complete)
    {
        ACA = null;
        DATA = null;
        RUN_Complete = null;
        RUN_Finish = null;

        arrayList_Standard_DropDownList_Check_Model = new ArrayList<>();
        // Each copy is a new model object, so edits to the caller's rows reach the copy only
        // through the key matching in UpdateMastData.
        for (Standard_DropDownList_Check_Model ddlcm :data)
        {
            Standard_DropDownList_Check_Model model = new Standard_DropDownList_Check_Model();
            model.IsSelected = ddlcm.IsSelected;
            model.Key = ddlcm.Key;
            model.Value = ddlcm.Value;
            arrayList_Standard_DropDownList_Check_Model.add(model);
        }

        ACA = aca;
        // DATA holds the caller's list itself rather than a copy, so checkbox changes and the
        // back-text restore are visible in the caller's own objects.
        DATA = data;
        RUN_Complete = run_Complete;

        // The statics are assigned before the launch is posted so the screen's onCreate finds DATA
        // non-null.
        ACA.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Intent intent = new Intent(ACA, Standard_DropDownList_Check.class);
                ACA.startActivity(intent);
            }
        });
    }
    /**
     * Same as the three-argument form, but also sets RUN_Finish, which runs when the user leaves
     * by the back text.
     */
    public Standard_DropDownList_Check_Control(final AppCompatActivity aca, final ArrayList<Standard_DropDownList_Check_Model> data, Runnable run_Complete,
                                                 Runnable run_Finish)
    {
        ACA = null;
        DATA = null;
        RUN_Complete = null;
        RUN_Finish = null;

        arrayList_Standard_DropDownList_Check_Model = new ArrayList<>();
        for (Standard_DropDownList_Check_Model ddlcm :data)
        {
            Standard_DropDownList_Check_Model model = new Standard_DropDownList_Check_Model();
            model.IsSelected = ddlcm.IsSelected;
            model.Key = ddlcm.Key;
            model.Value = ddlcm.Value;
            arrayList_Standard_DropDownList_Check_Model.add(model);
        }

        ACA = aca;
        DATA = data;
        RUN_Complete = run_Complete;
        RUN_Finish = run_Finish;

        ACA.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Intent intent = new Intent(ACA, Standard_DropDownList_Check.class);
                ACA.startActivity(intent);
            }
        });
    }
}
