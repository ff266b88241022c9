/*
 * Loads a four-level region hierarchy (province, city, district, township) from the server one
 * level at a time and shows each level as a drop-down list. Each method posts a request code
 * through VC.HttpRequest_PostS, and its callback reads the shared VC.responseMsg. The callback
 * parses RData into a model list, maps names to Key and codes to Value, and opens
 * Standard_DropDownList_Control with the caller's Fun. Every level below province needs the
 * six-character code chosen at the level above, so callers must select in order. The class extends
 * AppCompatActivity, but drop-downs use the ACA parameter, while the empty-list path calls
 * finish() on this object.
 */
package com.example.linqishipin_dajishi.Package_Standard;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONArray;
import com.example.linqishipin_dajishi.Models.M_QuXian;
import com.example.linqishipin_dajishi.Models.M_Sheng;
import com.example.linqishipin_dajishi.Models.M_Shi;
import com.example.linqishipin_dajishi.Models.M_XiangZhen;
import com.example.linqishipin_dajishi.Package_Standard.DropDownList.Standard_DropDownList_Control;
import com.example.linqishipin_dajishi.Package_Standard.DropDownList.Standard_DropDownList_Model;

import java.util.ArrayList;

public class Standard_Sheng_Shi_QuXian_XiangZhen_DropDownList extends AppCompatActivity {

    /**
     * Province is the top level, so the request takes no parent code and the body is empty.
     */
    public void Quick_Select_Sheng(AppCompatActivity ACA, Standard_ViewKit_Control VC, Runnable Fun) {
        VC.HttpRequest_PostS("GAMSG", "", new Runnable() {
            @Override
            public void run() {
                // Success needs both Code "0000" and State true; anything else shows the server's
                // response message instead.
                if (VC.responseMsg.Code.equals("0000") && VC.responseMsg.State) {
                    ArrayList<M_Sheng> Arr = (ArrayList<M_Sheng>) JSONArray.parseArray(VC.responseMsg.RData, M_Sheng.class);

                    // An empty list shows an error, finishes this object as an activity and opens
                    // no drop-down.
                    if (Arr.size() == 0) {
                        VC.MessageBox("省份加载错误，请稍后再试", new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                        return;
                    }
                    ArrayList<Standard_DropDownList_Model> DropDownList = new ArrayList<>();
                    for (int i = 0; i < Arr.size(); i++) {
                        Standard_DropDownList_Model DDLM = new Standard_DropDownList_Model();
                        // Value holds the code that the next level's method takes as its parent
                        // code.
                        DDLM.Key = Arr.get(i).ShengName;
                        DDLM.Value = Arr.get(i).ShengCode;
                        DropDownList.add(DDLM);
                    }

                    new Standard_DropDownList_Control(ACA, DropDownList, Fun);
                } else {
                    VC.MessageBox(VC.responseMsg);
                }
            }
        });
    }

    /**
     * Any ShengCode whose length is not 6 is rejected before a request; for example "" (nothing
     * chosen yet) has length 0 and gives the prompt.
     */
    public void Quick_Select_Shi(AppCompatActivity ACA, Standard_ViewKit_Control VC, String ShengCode, Runnable Fun) {

        if (ShengCode.length() != 6) {
            VC.MessageBox("请先选择省份");
            return;
        }


        // The JSON body is built by concatenation, so "123456" becomes {"ShengCode":"123456"}.
        VC.HttpRequest_PostS("GAMSI", "{\"ShengCode\":\"" + ShengCode + "\"}", new Runnable() {
            @Override
            public void run() {
                if (VC.responseMsg.Code.equals("0000") && VC.responseMsg.State) {
                    ArrayList<M_Shi> Arr = (ArrayList<M_Shi>) JSONArray.parseArray(VC.responseMsg.RData, M_Shi.class);

                    // An empty city list is handled like an empty province list: a message, then
                    // finish().
                    if (Arr.size() == 0) {
                        VC.MessageBox("城市加载错误，请稍后再试", new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                        return;
                    }
                    ArrayList<Standard_DropDownList_Model> DropDownList = new ArrayList<>();
                    for (int i = 0; i < Arr.size(); i++) {
                        Standard_DropDownList_Model DDLM = new Standard_DropDownList_Model();
                        DDLM.Key = Arr.get(i).ShiName;
                        DDLM.Value = Arr.get(i).ShiCode;
                        DropDownList.add(DDLM);
                    }

                    new Standard_DropDownList_Control(ACA, DropDownList, Fun);
                } else {
                    VC.MessageBox(VC.responseMsg);
                }

            }
        });
    }

    /**
     * Needs the six-character city code; any other length shows the prompt to choose a city first.
     */
    public void Quick_Select_QuXian(AppCompatActivity ACA, Standard_ViewKit_Control VC, String ShiCode, Runnable Fun) {

        if (ShiCode.length() != 6) {
            VC.MessageBox("请先选择城市");
            return;
        }


        // The body carries the city code under the key ShiCode.
        VC.HttpRequest_PostS("GAMQX", "{\"ShiCode\":\"" + ShiCode + "\"}", new Runnable() {
            @Override
            public void run() {
                if (VC.responseMsg.Code.equals("0000") && VC.responseMsg.State) {
                    ArrayList<M_QuXian> Arr = (ArrayList<M_QuXian>) JSONArray.parseArray(VC.responseMsg.RData, M_QuXian.class);

                    if (Arr.size() == 0) {
                        VC.MessageBox("区县加载错误，请稍后再试", new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                        return;
                    }
                    ArrayList<Standard_DropDownList_Model> DropDownList = new ArrayList<>();
                    for (int i = 0; i < Arr.size(); i++) {
                        Standard_DropDownList_Model DDLM = new Standard_DropDownList_Model();
                        DDLM.Key = Arr.get(i).QuXianName;
                        DDLM.Value = Arr.get(i).QuXianCode;
                        DropDownList.add(DDLM);
                    }

                    new Standard_DropDownList_Control(ACA, DropDownList, Fun);
                } else {
                    VC.MessageBox(VC.responseMsg);
                }
            }
        });
    }

    /**
     * Needs the six-character district code; any other length shows the prompt to choose a
     * district first.
     */
    public void Quick_Select_XiangZhen(AppCompatActivity ACA, Standard_ViewKit_Control VC, String QuXianCode, Runnable Fun) {

        if (QuXianCode.length() != 6) {
            VC.MessageBox("请先选择区县");
            return;
        }

        VC.HttpRequest_PostS("GAMXZ", "{\"QuXianCode\":\"" + QuXianCode + "\"}", new Runnable() {
            @Override
            public void run() {
                if (VC.responseMsg.Code.equals("0000") && VC.responseMsg.State) {
                    ArrayList<M_XiangZhen> Arr = (ArrayList<M_XiangZhen>) JSONArray.parseArray(VC.responseMsg.RData, M_XiangZhen.class);

                    // An empty township list shows the error and finishes, like the other levels.
                    if (Arr.size() == 0) {
                        VC.MessageBox("乡镇（街道）加载错误，请稍后再试", new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                        return;
                    }
                    ArrayList<Standard_DropDownList_Model> DropDownList = new ArrayList<>();
                    for (int i = 0; i < Arr.size(); i++) {
                        Standard_DropDownList_Model DDLM = new Standard_DropDownList_Model();
                        DDLM.Key = Arr.get(i).XiangZhenName;
                        DDLM.Value = Arr.get(i).XiangZhenCode;
                        DropDownList.add(DDLM);
                    }

                    // Township is the last level; the chosen item's Key and Value come from
                    // XiangZhenName and XiangZhenCode.
                    new Standard_DropDownList_Control(ACA, DropDownList, Fun);
                } else {
                    VC.MessageBox(VC.responseMsg);
                }
            }
        });


    }
}
