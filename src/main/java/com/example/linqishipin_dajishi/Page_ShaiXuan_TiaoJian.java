/*
 * Edits the shared product filter (sale mode and category) through two dropdowns, writing each
 * pick straight into _StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian. On open, the original
 * values are copied into two fields as a snapshot. "取消" and the Runnable given to the navigation
 * control write that snapshot back before closing. "确定" simply closes and keeps whatever was
 * picked. Choosing category 1 or 2 also forces the sale mode to 2 and redraws its row.
 */
package com.example.linqishipin_dajishi;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.example.linqishipin_dajishi.Package_Standard.DropDownList.Standard_DropDownList_Control;
import com.example.linqishipin_dajishi.Package_Standard.DropDownList.Standard_DropDownList_Model;
import com.example.linqishipin_dajishi.Package_Standard.Standard_NavigationBar_Type;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;

import java.util.ArrayList;

public class Page_ShaiXuan_TiaoJian extends AppCompatActivity {

    Standard_ViewKit_Control viewKit;
    /**
     * Snapshot of the sale mode as it was when the page opened, used to undo picks.
     */
    int ShouMai_FangShi = 0;
    /**
     * Snapshot of the category as it was when the page opened, used to undo picks.
     */
    int ID_SPLX_ShangPin_FenLei = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page__shai_xuan__tiao_jian);

        // Taken before any dropdown can change the shared filter, so a cancel restores the values
        // from before this visit.
        ShouMai_FangShi = _StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ShouMai_FangShi;
        ID_SPLX_ShangPin_FenLei = _StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ID_SPLX_ShangPin_FenLei;

        // This Runnable performs the same restore as "取消": it writes both snapshot values back
        // into the shared filter.
        viewKit = new Standard_ViewKit_Control(this, R.id.SNB, Standard_NavigationBar_Type.Page_ShangPin, R.id.BT, "筛选条件", new Runnable() {
            @Override
            public void run() {
                _StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ShouMai_FangShi = ShouMai_FangShi;
                _StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ID_SPLX_ShangPin_FenLei = ID_SPLX_ShangPin_FenLei;
            }
        });

        // Each stored value is used as an index into its label list, so it must lie within that
        // list's range or get() throws.
        viewKit.LRText(R.id.LR_ShouMai_FangShi, "售卖方式", _StaticData.Arr_ShouMai_FangShi.get(_StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ShouMai_FangShi), true, XuanZe_ShouMai_FangShi());
        viewKit.LRText(R.id.LR_ShangPin_FenLei, "商品类别", _StaticData.Arr_SPLX_ShangPin_FenLei.get(_StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ID_SPLX_ShangPin_FenLei), true, XuanZe_ShangPin_LeiBie());

        viewKit.BtnSet(R.id.Btn,
                "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing needs saving here, because every pick was already written to the
                        // shared filter when it was made.
                        Page_ShaiXuan_TiaoJian.this.finish();
                    }
                },
                "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The loop body runs exactly once, since it ends in break.
                        while (true) {
                            _StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ShouMai_FangShi = ShouMai_FangShi;
                            _StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ID_SPLX_ShangPin_FenLei = ID_SPLX_ShangPin_FenLei;
                            Page_ShaiXuan_TiaoJian.this.finish();
                            break;
                        }
                    }
                });
    }

    //选择售卖方式
    public View.OnClickListener XuanZe_ShouMai_FangShi() {
        // A fresh listener is built on every call and passed back in each redraw, so the row keeps
        // opening the dropdown after a pick.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Standard_DropDownList_Model> arr = new ArrayList<Standard_DropDownList_Model>();
                for (int i = 0; i < _StaticData.Arr_ShouMai_FangShi.size(); i++) {
                    Standard_DropDownList_Model m = new Standard_DropDownList_Model();
                    m.Key = _StaticData.Arr_ShouMai_FangShi.get(i);
                    // The value is the entry's position as text, so parseInt later gives back the
                    // index. The third entry, for example, carries "2".
                    m.Value = String.valueOf(i);
                    arr.add(m);
                }
                new Standard_DropDownList_Control(Page_ShaiXuan_TiaoJian.this, arr, new Runnable() {
                    @Override
                    public void run() {
                        // The picked value is read from the dropdown control's static Value field.
                        _StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ShouMai_FangShi = Integer.parseInt(Standard_DropDownList_Control.Value);
                        // Redraws the row with the new label and a new listener.
                        viewKit.LRText(R.id.LR_ShouMai_FangShi, "售卖方式", _StaticData.Arr_ShouMai_FangShi.get(_StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ShouMai_FangShi), true, XuanZe_ShouMai_FangShi());
                    }
                });
            }
        };
    }

    //选择商品类别
    public View.OnClickListener XuanZe_ShangPin_LeiBie() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Standard_DropDownList_Model> arr = new ArrayList<Standard_DropDownList_Model>();
                for (int i = 0; i < _StaticData.Arr_SPLX_ShangPin_FenLei.size(); i++) {
                    Standard_DropDownList_Model m = new Standard_DropDownList_Model();
                    m.Key = _StaticData.Arr_SPLX_ShangPin_FenLei.get(i);
                    m.Value = String.valueOf(i);
                    arr.add(m);
                }
                new Standard_DropDownList_Control(Page_ShaiXuan_TiaoJian.this, arr, new Runnable() {
                    @Override
                    public void run() {
                        _StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ID_SPLX_ShangPin_FenLei = Integer.parseInt(Standard_DropDownList_Control.Value);
                        viewKit.LRText(R.id.LR_ShangPin_FenLei, "商品类别", _StaticData.Arr_SPLX_ShangPin_FenLei.get(_StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ID_SPLX_ShangPin_FenLei), true, XuanZe_ShangPin_LeiBie());
                        //类别为1或2时，售卖方式固定为2
                        while (_StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ID_SPLX_ShangPin_FenLei == 1 || _StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ID_SPLX_ShangPin_FenLei == 2) {
                            // The mode is rewritten and its row redrawn only when it differs. For
                            // example, category 1 with mode 0 becomes mode 2, while mode 2 stays
                            // untouched.
                            if (_StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ShouMai_FangShi != 2) {
                                _StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ShouMai_FangShi = 2;
                                viewKit.LRText(R.id.LR_ShouMai_FangShi, "售卖方式", _StaticData.Arr_ShouMai_FangShi.get(_StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ShouMai_FangShi), true, XuanZe_ShouMai_FangShi());
                            }
                            // Stops the while after one pass, so it acts as an if.
                            break;
                        }
                    }
                });
            }
        };
    }

}
