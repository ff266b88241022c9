/*
 * Shows the product list and lets the user refresh it, search by name and narrow it by category.
 * All conditions live in the shared filter object. GetData serializes that object and posts it
 * under "SYSPZS", then rebinds the list from the reply. The list is kept in a static field, so a
 * later visit shows the cached rows without a request. UploadData shows or hides the category
 * label from the current filter, and it fetches again when a category is set.
 */
package com.example.linqishipin_dajishi;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.linqishipin_dajishi.Models.MK_SP_ShangPin;
import com.example.linqishipin_dajishi.Package_Standard.DropDownList.Standard_DropDownList_Control;
import com.example.linqishipin_dajishi.Package_Standard.DropDownList.Standard_DropDownList_Model;
import com.example.linqishipin_dajishi.Package_Standard.Standard_NavigationBar_Type;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;

import java.util.ArrayList;

//商品列表
public class Page_ShangPin extends AppCompatActivity {

    /**
     * Static, so the last fetched list outlives this activity and is shown straight away on the
     * next open.
     */
    static ArrayList<MK_SP_ShangPin> darr = new ArrayList<MK_SP_ShangPin>();
    Standard_ViewKit_Control viewKit;
    TextView Txt_PinLei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page__shang_pin);

        viewKit = new Standard_ViewKit_Control(this, R.id.SNB, Standard_NavigationBar_Type.Page_ShangPin);

        // Runs once: an empty cache triggers a fetch, otherwise the cached list is bound without a
        // request.
        while (true) {
            if (darr.size() == 0) {
                //在线获取
                GetData();
                break;
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ListView lv = findViewById(R.id.LV);
                    lv.setAdapter(new Page_ShangPin_ListView(Page_ShangPin.this, darr, viewKit));
                }
            });
            break;
        }

        TextView Txt_ShuaXin = findViewById(R.id.Txt_ShuaXin);
        Txt_ShuaXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText Page_ShangPin_Edit_ShangPin_MingCheng = findViewById(R.id.Txt_Edit_Right);
                Page_ShangPin_Edit_ShangPin_MingCheng.setText("");
                // Replacing the whole shared object drops every filter condition, not just the
                // search text cleared above.
                _StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian = new MK_SP_ShangPin();
                // Updates the category label from the new object before the fresh fetch.
                UploadData();
                GetData();
            }
        });

        TextView Txt_ShaiXuan = findViewById(R.id.Txt_ShaiXuan);
        Txt_ShaiXuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Standard_DropDownList_Model> arr = new ArrayList<Standard_DropDownList_Model>();
                for (int i = 0; i < _StaticData.Arr_SPLX_ShangPin_FenLei.size(); i++) {
                    Standard_DropDownList_Model m = new Standard_DropDownList_Model();
                    m.Key = _StaticData.Arr_SPLX_ShangPin_FenLei.get(i);
                    m.Value = String.valueOf(i);
                    arr.add(m);
                }
                new Standard_DropDownList_Control(Page_ShangPin.this, arr, new Runnable() {
                    @Override
                    public void run() {
                        // The picked index becomes the category in the shared filter.
                        _StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ID_SPLX_ShangPin_FenLei = Integer.parseInt(Standard_DropDownList_Control.Value);
                        //选完后刷新
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // UploadData shows the picked category's label and, for any
                                // category above 0, already fetches once itself.
                                UploadData();
                                GetData();
                            }
                        });
                    }
                });
            }
        });

        TextView Txt_ChaXun = findViewById(R.id.Txt_ChaXun);
        Txt_ChaXun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetData();
            }
        });

        Txt_PinLei = findViewById(R.id.Txt_PinLei);
        Txt_PinLei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero means no category: UploadData and onResume only show the label for values
                // above 0.
                _StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ID_SPLX_ShangPin_FenLei = 0;
                viewKit.Visible(R.id.Txt_PinLei, false);
                GetData();
            }
        });
        // Called last because it uses Txt_PinLei, which is assigned only a few lines above.
        UploadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checked on every resume, because other pages can change the shared category while
        // this one is paused.
        viewKit.Visible(R.id.Txt_PinLei, _StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ID_SPLX_ShangPin_FenLei != 0);
    }


    //更新品类显示
    public void UploadData() {
        while (true) {
            // For example, category 3 shows the label at index 3 of the category list, makes it
            // visible and refetches.
            if (_StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ID_SPLX_ShangPin_FenLei > 0) {
                String Name = _StaticData.Arr_SPLX_ShangPin_FenLei.get(_StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ID_SPLX_ShangPin_FenLei);
                Txt_PinLei.setText(Name);
                viewKit.Visible(R.id.Txt_PinLei, true);
                //刷新
                GetData();
                break;
            }

            //未选品类时隐藏
            viewKit.Visible(R.id.Txt_PinLei, false);
            break;
        }
    }

    public void GetData() {
        EditText Page_ShangPin_Edit_ShangPin_MingCheng = findViewById(R.id.Txt_Edit_Right);
        // The typed name is copied into the filter on each query, so the request always carries
        // the current search text.
        _StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.OtherString = Page_ShangPin_Edit_ShangPin_MingCheng.getText().toString();
        //查询从第一页开始（加载更多会改写展示权重）
        _StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ZhanShi_QuanZhong = 0;

        // The whole filter object is sent, so every field set on it, including category and search
        // text, is part of the query.
        String JsonString = JSON.toJSONString(_StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian);
        // When the request finishes, this Runnable reads the outcome from viewKit.responseMsg.
        viewKit.HttpRequest_PostS("SYSPZS", JsonString, new Runnable() {
            @Override
            public void run() {
                while (true) {
                    // Both checks must pass: a "0000" code with State false still goes to the
                    // error branch.
                    if (viewKit.responseMsg.Code.equals("0000") && viewKit.responseMsg.State) {
                        // Overwrites the static cache as well, so the next open of this page
                        // reuses these rows.
                        darr = (ArrayList<MK_SP_ShangPin>) JSONArray.parseArray(viewKit.responseMsg.RData, MK_SP_ShangPin.class);
                        // runOnUiThread keeps the ListView update on the main thread, whatever
                        // thread runs the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ListView lv = findViewById(R.id.LV);
                                lv.setAdapter(new Page_ShangPin_ListView(Page_ShangPin.this, darr, viewKit));
                            }
                        });
                        break;
                    }
                    // On failure the list shows as empty and a toast gives the code and message,
                    // but the cached darr is left as it was.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ListView lv = findViewById(R.id.LV);
                            lv.setAdapter(new Page_ShangPin_ListView(Page_ShangPin.this, new ArrayList<MK_SP_ShangPin>(), viewKit));
                            Toast.makeText(Page_ShangPin.this, viewKit.responseMsg.Code + "：" + viewKit.responseMsg.Msg, Toast.LENGTH_SHORT).show();
                        }
                    });

                    break;
                }
            }
        });
    }

}
