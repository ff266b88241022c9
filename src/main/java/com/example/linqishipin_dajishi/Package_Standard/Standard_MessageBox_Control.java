/*
 * Builds and shows one of the two message-box dialogs as a side effect of construction, with the
 * constructor overload choosing which kind. Overloads whose listener is a Button_One type call
 * ShowY, and the rest call ShowYN; missing arguments are filled with a fixed label, a null
 * callback or centered alignment. Both helpers post their work to the activity's UI thread, so a
 * constructor may be called from a background thread. Both replace a null title or message with an
 * empty string before building the dialog. The constructed object keeps no fields.
 */
package com.example.linqishipin_dajishi.Package_Standard;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.example.linqishipin_dajishi.R;

public class Standard_MessageBox_Control {

    /**
     * Builds the one-button dialog on the UI thread; the label is passed through unchanged, so a
     * null label keeps the layout default while a null message becomes empty.
     */
    private void ShowY(AppCompatActivity aca,
                    String msg, String ButtonStr_Y,
                    Standard_MessageBox_Button_One.onYesOnclickListener func_Yes,
                       int TEXT_ALIGNMENT_XXX)
    {
        aca.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Turning null into an empty string makes initData clear the layout's placeholder
                // message instead of leaving it visible.
                String  msgTemp="";
                if (msg==null){
                    msgTemp="";
                }else{
                    msgTemp=msg;
                }


                // Every call creates a new dialog, so repeated calls stack dialogs rather than
                // reusing one.
                Standard_MessageBox_Button_One dialog_button_One=
                        new Standard_MessageBox_Button_One(aca, R.style.Style_MessageBox,TEXT_ALIGNMENT_XXX);
                dialog_button_One.setMessage(msgTemp); //设置信息
                dialog_button_One.setYesOnclickListener(ButtonStr_Y, func_Yes);
                dialog_button_One.show();//显示我们的MessageBox
            }
        });

    }


    //回调函数，显示
    public Standard_MessageBox_Control(AppCompatActivity aca,
                                    String msg,
                                    String ButtonStr_Y,
                                    Standard_MessageBox_Button_One.onYesOnclickListener func_Yes,
                                    int TEXT_ALIGNMENT_XXX)
    {
        ShowY(aca,msg,ButtonStr_Y,func_Yes,TEXT_ALIGNMENT_XXX);
    }
    //回调函数，显示
    public Standard_MessageBox_Control(AppCompatActivity aca,
                                       String msg,
                                       String ButtonStr_Y,
                                       int TEXT_ALIGNMENT_XXX)
    {
        // A null listener makes the button only dismiss the dialog.
        ShowY(aca,msg,ButtonStr_Y,null,TEXT_ALIGNMENT_XXX);
    }
    //回调函数，显示  只能接收一个按钮的
    public Standard_MessageBox_Control(AppCompatActivity aca,
                                    String msg,
                                    Standard_MessageBox_Button_One.onYesOnclickListener func_Yes,
                                    int TEXT_ALIGNMENT_XXX)
    {
        // Supplies the fixed confirm label; use an overload with ButtonStr_Y to change it.
        ShowY(aca,msg,"确定",func_Yes,TEXT_ALIGNMENT_XXX);
    }
    //回调函数，显示  只能接收一个按钮的
    public Standard_MessageBox_Control(AppCompatActivity aca,
                                       String msg,
                                       int TEXT_ALIGNMENT_XXX)
    {
        // Message-only variant with a chosen alignment: fixed label, no callback.
        ShowY(aca,msg,"确定",null,TEXT_ALIGNMENT_XXX);
    }
    //回调函数，显示
    public Standard_MessageBox_Control(AppCompatActivity aca,
                                    String msg,
                                    String ButtonStr_Y,
                                    Standard_MessageBox_Button_One.onYesOnclickListener func_Yes)
    {
        // View.TEXT_ALIGNMENT_CENTER (value 4) is the default alignment for every overload without
        // an alignment argument.
        ShowY(aca,msg,ButtonStr_Y,func_Yes,View.TEXT_ALIGNMENT_CENTER);
    }
    //回调函数，显示
    public Standard_MessageBox_Control(AppCompatActivity aca,
                                       String msg,
                                       String ButtonStr_Y)
    {
        ShowY(aca,msg,ButtonStr_Y,null,View.TEXT_ALIGNMENT_CENTER);
    }
    //回调函数，显示  只能接收一个按钮的
    public Standard_MessageBox_Control(AppCompatActivity aca,
                                    String msg,
                                    Standard_MessageBox_Button_One.onYesOnclickListener func_Yes)
    {
        ShowY(aca,msg,"确定",func_Yes,View.TEXT_ALIGNMENT_CENTER);
    }
    //回调函数，显示  只能接收一个按钮的
    public Standard_MessageBox_Control(AppCompatActivity aca,
                                       String msg)
    {
        ShowY(aca,msg,"确定",null,View.TEXT_ALIGNMENT_CENTER);
    }

    //------------------------------------------------------------------------------------------

    private void  ShowYN(AppCompatActivity aca,
                         String title,
                         String msg,
                         String ButtonStr_Y,
                         String ButtonStr_N,
                         Standard_MessageBox_Button_Two.onYesOnclickListener func_Yes,
                         Standard_MessageBox_Button_Two.onNoOnclickListener func_no)
    {
        // Two-button counterpart of ShowY: title and message get the same null-to-empty handling,
        // while null button labels keep the layout defaults.
        aca.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                String  titleTemp="";
                if (title==null){
                    titleTemp="";
                }else{
                    titleTemp=title;
                }

                String  msgTemp="";
                if (msg==null){
                    msgTemp="";
                }else{
                    msgTemp=msg;
                }


                // Either listener may be null, and the dialog still dismisses on both buttons.
                Standard_MessageBox_Button_Two dialog_button_Two=new Standard_MessageBox_Button_Two(aca, R.style.Style_MessageBox);
                dialog_button_Two.setTitle(titleTemp); //设置标题
                dialog_button_Two.setMessage(msgTemp); //设置信息
                dialog_button_Two.setYesOnclickListener(ButtonStr_Y, func_Yes);
                dialog_button_Two.setNoOnclickListener(ButtonStr_N,func_no);
                dialog_button_Two.show();//显示我们的MessageBox
            }
        });

    }


    //回调函数，显示
    public Standard_MessageBox_Control(AppCompatActivity aca,
                                    String title,
                                    String msg,
                                    String ButtonStr_Y,
                                    String ButtonStr_N,
                                    Standard_MessageBox_Button_Two.onYesOnclickListener func_Yes,
                                    Standard_MessageBox_Button_Two.onNoOnclickListener func_No)
    {
        // All arguments are passed through, so null labels keep the layout texts.
        ShowYN(aca,title,msg,ButtonStr_Y,ButtonStr_N,func_Yes,func_No);
    }
    //回调函数，显示
    public Standard_MessageBox_Control(AppCompatActivity aca,
                                       String title,
                                       String msg,
                                       Standard_MessageBox_Button_Two.onYesOnclickListener func_Yes,
                                       Standard_MessageBox_Button_Two.onNoOnclickListener func_No)
    {
        // Fills in the fixed confirm and cancel labels.
        ShowYN(aca,title,msg,"确定","取消",func_Yes,func_No);
    }
    //回调函数，显示
    public Standard_MessageBox_Control(AppCompatActivity aca,
                                    String title,
                                    String msg,
                                    Standard_MessageBox_Button_Two.onYesOnclickListener func_Yes)
    {

        // With no cancel callback, the cancel button only dismisses the dialog.
        ShowYN(aca,title,msg,"确定","取消",func_Yes,null);
    }


}
