/*
 * Shows a single-choice list screen whose inputs are read from static fields that the control
 * subclass's constructor fills in before launching it. Tapping a row copies that row's Key and
 * Value into the control's static result fields, closes the screen, and runs RUN_Selected. The
 * back text closes the screen and runs RUN_Finish instead. Because every input lives in static
 * fields, only one list can be set up at a time, and each new control construction overwrites the
 * previous one's inputs.
 */
package com.example.linqishipin_dajishi.Package_Standard.DropDownList;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.linqishipin_dajishi.R;

import java.util.ArrayList;

public class Standard_DropDownList extends AppCompatActivity {

    /**
     * The launching activity, used as the adapter's context instead of this screen.
     */
    protected static AppCompatActivity ACA = null;

    protected static Runnable RUN_Selected = null;
    protected static Runnable RUN_Finish = null;

    protected static ArrayList<Standard_DropDownList_Model>DATA = null;

    protected static Standard_DropDownList_Model SDDLM = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system after the process ended, the static inputs are gone.
        if (DATA == null) {
            finish();
            return;
        }
        setContentView(R.layout.standard_drop_down_list);

        SetValue();

        findViewById(R.id.TV_FanHui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Callbacks run on a newly started thread rather than the UI thread, so a callback
                // that touches views has to post that work back itself.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (RUN_Finish!=null) {
                            RUN_Finish.run();
                        }
                    }
                }).start();
            }
        });
    }
    protected void SetValue(){
        ListView lv = findViewById(R.id.LV);

        // The adapter is built over DATA itself, so list positions line up with DATA indexes.
        Standard_DropDownList_View standard_dropDownList_view= new Standard_DropDownList_View(ACA,DATA);
        lv.setAdapter(standard_dropDownList_view);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes DATA directly; this works because the adapter was given the
                // same list.
                SDDLM = DATA.get(position);

                Standard_DropDownList_Control.Key = SDDLM.Key;
                Standard_DropDownList_Control.Value = SDDLM.Value;

                // The result fields are set before finish() and before the callback thread starts,
                // so RUN_Selected can already read them.
                finish();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (RUN_Selected!=null) {
                            RUN_Selected.run();
                        }
                    }
                }).start();
            }
        });
    }
}
