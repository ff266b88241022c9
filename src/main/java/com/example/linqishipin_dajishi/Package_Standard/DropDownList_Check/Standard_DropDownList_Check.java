/*
 * Multi-select checkbox screen. On creation it snapshots each row of DATA into DATA_RollBack and
 * binds an adapter whose checkboxes flip IsSelected directly in DATA. The buttons select all or
 * invert the selection. Leaving by the back text restores the snapshot, and the done text
 * normalises the choice and runs RUN_Complete. Changes are mirrored by key into the control's
 * separate copy list, arrayList_Standard_DropDownList_Check_Model, through UpdateMastData.
 */
package com.example.linqishipin_dajishi.Package_Standard.DropDownList_Check;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.linqishipin_dajishi.R;

import java.util.ArrayList;

public class Standard_DropDownList_Check extends AppCompatActivity {

    protected static AppCompatActivity ACA = null;

    protected static Runnable RUN_Complete = null;
    protected static Runnable RUN_Finish = null;

    protected static ArrayList<Standard_DropDownList_Check_Model> DATA = null;

    protected static Standard_DropDownList_Check_Model SDDLM = null;

    /**
     * A static snapshot aligned with DATA by position; it is cleared on every creation because it
     * outlives any one screen.
     */
    private static ArrayList<Standard_DropDownList_Check_Model> DATA_RollBack = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system after the process ended, the static inputs are gone.
        if (DATA == null) {
            finish();
            return;
        }
        setContentView(R.layout.standard_drop_down_list_check);

        // Without this clear, entries from an earlier launch would stay in front, and the back
        // text's index-based restore would read the wrong rows.
        DATA_RollBack.clear();
        for (Standard_DropDownList_Check_Model ddlcm :DATA)
        {
            Standard_DropDownList_Check_Model model = new Standard_DropDownList_Check_Model();
            model.IsSelected = ddlcm.IsSelected;
            model.Key = ddlcm.Key;
            model.Value = ddlcm.Value;
            DATA_RollBack.add(model);
        }

        SetValue(DATA);

        SetButtonOnclick();
    }
    protected void SetValue(ArrayList<Standard_DropDownList_Check_Model> data){

        ListView lv = findViewById(R.id.LV);
        Standard_DropDownList_Check_View standard_dropDownList_check_view= new Standard_DropDownList_Check_View(ACA,data);
        lv.setAdapter(standard_dropDownList_check_view);
    }

    /**
     * A linear scan that copies all three fields into every copy-list entry whose Key equals the
     * given one; with duplicate keys each of them is updated, and a key that is absent changes
     * nothing. The given model's Key must be non-null because equals is called on it.
     */
    private void UpdateMastData(Standard_DropDownList_Check_Model ddlcm)
    {
        for (int i=0;i<Standard_DropDownList_Check_Control.arrayList_Standard_DropDownList_Check_Model.size();i++)
        {
            Standard_DropDownList_Check_Model model = Standard_DropDownList_Check_Control.arrayList_Standard_DropDownList_Check_Model.get(i);
            if (ddlcm.Key.equals(model.Key))
            {
                Standard_DropDownList_Check_Control.arrayList_Standard_DropDownList_Check_Model.get(i).Key = ddlcm.Key;
                Standard_DropDownList_Check_Control.arrayList_Standard_DropDownList_Check_Model.get(i).Value = ddlcm.Value;
                Standard_DropDownList_Check_Control.arrayList_Standard_DropDownList_Check_Model.get(i).IsSelected = ddlcm.IsSelected;
            }
        }
    }
    private void SetButtonOnclick(){

        // Brings the control's copy back to the state captured at open, in case DATA changed
        // between the control's construction and this creation.
        for (Standard_DropDownList_Check_Model model: DATA_RollBack)
        {
            UpdateMastData(model);
        }

        TextView txt_fanhui = findViewById(R.id.Txt_FanHui);
        txt_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Leaving by the back text undoes this visit's changes in DATA and the Control's
                // copy.
                for (int i = 0; i < DATA.size(); i++)
                {
                    // Only IsSelected is restored, since this screen edits nothing else; pairing
                    // by index assumes DATA has kept the same size since onCreate.
                    DATA.get(i).IsSelected = DATA_RollBack.get(i).IsSelected;
                    UpdateMastData(DATA.get(i));
                }
                finish();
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

        Button btn_quanxuan = findViewById(R.id.Btn_QuanXuan);
        btn_quanxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i=0;i<DATA.size();i++)
                {
                    DATA.get(i).IsSelected = true;
                    UpdateMastData(DATA.get(i));
                }
                // A fresh adapter is set so the checkboxes redraw with the new values.
                SetValue(DATA);
            }
        });

        Button btn_fanxuan = findViewById(R.id.Btn_FanXuan);
        btn_fanxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i=0;i<DATA.size();i++)
                {
                    DATA.get(i).IsSelected = !DATA.get(i).IsSelected;
                    UpdateMastData(DATA.get(i));
                }
                SetValue(DATA);
            }
        });

        TextView txt_wancheng = findViewById(R.id.Txt_WanCheng);
        txt_wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int i_count = 0;
                for (int i=0;i<DATA.size();i++)
                {
                    // Checkbox taps in the adapter change only DATA, so this pass is what carries
                    // them into the control's copy.
                    i_count=(DATA.get(i).IsSelected) ? i_count+1:i_count;
                    UpdateMastData(DATA.get(i));
                }

                // Selecting all rows is treated the same as selecting none: with 3 rows all
                // checked, i_count is 3, which equals the size, so all three are cleared. With an
                // empty DATA, i_count is 0 and the loop does nothing.
                if (i_count==0 || DATA.size() == i_count) {
                    for (int i = 0; i < DATA.size(); i++) {
                        DATA.get(i).IsSelected = false;
                        UpdateMastData(DATA.get(i));
                    }
                }

                finish();
                // As with the back text, the callback runs on a new thread after finish() has been
                // requested.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (RUN_Complete!=null) {
                            RUN_Complete.run();
                        }
                    }
                }).start();
            }
        });
    }
}
