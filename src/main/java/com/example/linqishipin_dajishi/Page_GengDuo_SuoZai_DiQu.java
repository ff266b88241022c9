/*
 * Lets the user pick a province, city, district and township in four cascading rows, writing each
 * choice into the shared user-info object held in mk. Each row's click listener opens a picker
 * scoped by the parent level's stored code, and the picker's callback stores the chosen name from
 * Standard_DropDownList_Control.Key and the code from its Value. When a level changes, every lower
 * level is cleared in mk and its row goes back to a prompt, so a stored child never stays under a
 * different parent. Each rebuilt row gets a fresh listener from the same factory method.
 */
package com.example.linqishipin_dajishi;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.example.linqishipin_dajishi.Models.MK_YH_YongHu;
import com.example.linqishipin_dajishi.Package_Standard.DropDownList.Standard_DropDownList_Control;
import com.example.linqishipin_dajishi.Package_Standard.Standard_NavigationBar_Type;
import com.example.linqishipin_dajishi.Package_Standard.Standard_Sheng_Shi_QuXian_XiangZhen_DropDownList;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;

public class Page_GengDuo_SuoZai_DiQu extends AppCompatActivity {
    /**
     * Created in onCreate and used by every listener and callback, so the rows can only be bound
     * after it exists.
     */
    Standard_ViewKit_Control VC;
    /**
     * Holds the object the static field referred to when the activity was created; edits through
     * mk change that shared object, but reassigning the static field later does not reach this
     * field.
     */
    MK_YH_YongHu mk = _StaticValue.MK_YH_YongHu_XinXi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page__geng_duo__suo_zai__di_qu);
        // Builds the navigation bar and title first, so the rows below are bound through an
        // existing VC.
        VC = new Standard_ViewKit_Control(this, R.id.SNB, Standard_NavigationBar_Type.Page_GengDuo, R.id.BT, "所在区域" );
        // All four rows start with prompt text; the last argument is the click listener that row
        // receives.
        VC.LRText(R.id.LR_Sheng, "省","请选择所在省",true, XuanZe_Sheng());
        VC.LRText(R.id.LR_Shi, "市","请选择所在市",true, XuanZe_Shi());
        VC.LRText(R.id.LR_QuXian, "区县","请选择所在区县",true, XuanZe_QuXian());
        VC.LRText(R.id.LR_XiangZhen, "乡镇/街道","请选择所在乡镇/街道",true, XuanZe_XiangZhen());
    }

    public  View.OnClickListener XuanZe_Sheng(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker helper is created on every click, so no picker state is kept
                // between clicks.
                Standard_Sheng_Shi_QuXian_XiangZhen_DropDownList ShengShiQuXianXiangZhen=new Standard_Sheng_Shi_QuXian_XiangZhen_DropDownList();
                ShengShiQuXianXiangZhen.Quick_Select_Sheng(Page_GengDuo_SuoZai_DiQu.this, VC, new Runnable() {
                    @Override
                    public void run() {
                        // Only a different code counts as a change, so picking the same province
                        // again leaves the lower levels untouched; the comparison needs
                        // mk.ShengCode to be non-null.
                        if(!mk.ShengCode.equals(Standard_DropDownList_Control.Value)) {
                            mk.ShengName = Standard_DropDownList_Control.Key;
                            mk.ShengCode = Standard_DropDownList_Control.Value;
                            // All three lower levels are cleared, so the district picker, which is
                            // scoped by mk.ShiCode, gets an empty code until a city is chosen
                            // again.
                            mk.ShiName = "";
                            mk.ShiCode = "";
                            mk.QuXianName = "";
                            mk.QuXianCode = "";
                            mk.XiangZhenName = "";
                            mk.XiangZhenCode = "";

                            // The province row shows the chosen name, and the lower rows return to
                            // their prompts to match the cleared fields.
                            VC.LRText(R.id.LR_Sheng, "省",Standard_DropDownList_Control.Key,true, XuanZe_Sheng());
                            VC.LRText(R.id.LR_Shi, "市","请选择所在市",true, XuanZe_Shi());
                            VC.LRText(R.id.LR_QuXian, "区县","请选择所在区县",true, XuanZe_QuXian());
                            VC.LRText(R.id.LR_XiangZhen, "乡镇/街道","请选择所在乡镇/街道",true, XuanZe_XiangZhen());
                        }
                    }
                });
            }
        };
    }
    public  View.OnClickListener XuanZe_Shi(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Standard_Sheng_Shi_QuXian_XiangZhen_DropDownList ShengShiQuXianXiangZhen=new Standard_Sheng_Shi_QuXian_XiangZhen_DropDownList();
                // The city list is scoped by the stored province code, so it follows the most
                // recent province choice.
                ShengShiQuXianXiangZhen.Quick_Select_Shi(Page_GengDuo_SuoZai_DiQu.this, VC, mk.ShengCode, new Runnable() {
                    @Override
                    public void run() {
                        // Same same-code check as for the province; a new city clears district and
                        // township but keeps the province.
                        if(!mk.ShiCode.equals(Standard_DropDownList_Control.Value)) {
                            mk.ShiName = Standard_DropDownList_Control.Key;
                            mk.ShiCode = Standard_DropDownList_Control.Value;
                            mk.QuXianName = "";
                            mk.QuXianCode = "";
                            mk.XiangZhenName = "";
                            mk.XiangZhenCode = "";

                            VC.LRText(R.id.LR_Shi, "市",Standard_DropDownList_Control.Key,true, XuanZe_Shi());
                            VC.LRText(R.id.LR_QuXian, "区县","请选择所在区县",true, XuanZe_QuXian());
                            VC.LRText(R.id.LR_XiangZhen, "乡镇/街道","请选择所在乡镇/街道",true, XuanZe_XiangZhen());
                        }
                    }
                });
            }
        };
    }
    public  View.OnClickListener XuanZe_QuXian(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Standard_Sheng_Shi_QuXian_XiangZhen_DropDownList ShengShiQuXianXiangZhen=new Standard_Sheng_Shi_QuXian_XiangZhen_DropDownList();
                // Scoped by mk.ShiCode, which is empty after a province change until a city is
                // picked again.
                ShengShiQuXianXiangZhen.Quick_Select_QuXian(Page_GengDuo_SuoZai_DiQu.this, VC, mk.ShiCode, new Runnable() {
                    @Override
                    public void run() {
                        // A new district clears only the township, the one level below it.
                        if(!mk.QuXianCode.equals(Standard_DropDownList_Control.Value)) {
                            mk.QuXianName = Standard_DropDownList_Control.Key;
                            mk.QuXianCode = Standard_DropDownList_Control.Value;
                            mk.XiangZhenName = "";
                            mk.XiangZhenCode = "";

                            VC.LRText(R.id.LR_QuXian, "区县",Standard_DropDownList_Control.Key,true, XuanZe_QuXian());
                            VC.LRText(R.id.LR_XiangZhen, "乡镇/街道","请选择所在乡镇/街道",true, XuanZe_XiangZhen());
                        }
                    }
                });
            }
        };
    }
    public  View.OnClickListener XuanZe_XiangZhen(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Standard_Sheng_Shi_QuXian_XiangZhen_DropDownList ShengShiQuXianXiangZhen=new Standard_Sheng_Shi_QuXian_XiangZhen_DropDownList();
                // Township is the last level, so its callback clears nothing below it.
                ShengShiQuXianXiangZhen.Quick_Select_XiangZhen(Page_GengDuo_SuoZai_DiQu.this, VC, mk.QuXianCode, new Runnable() {
                    @Override
                    public void run() {
                        if(!mk.XiangZhenCode.equals(Standard_DropDownList_Control.Value)) {
                            mk.XiangZhenName = Standard_DropDownList_Control.Key;
                            mk.XiangZhenCode = Standard_DropDownList_Control.Value;

                            // Only this row is rebuilt, since no level lies below it.
                            VC.LRText(R.id.LR_XiangZhen, "乡镇/街道",Standard_DropDownList_Control.Key,true, XuanZe_XiangZhen());
                        }
                    }
                });
            }
        };
    }


}
