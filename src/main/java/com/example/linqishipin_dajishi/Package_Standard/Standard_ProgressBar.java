/*
 * Shows a modal dialog with three text views that serve as a loading indicator, styled with the
 * shared message-box theme. SetStyle highlights one of the three by giving it a darker gray and
 * the other two a light gray, all at size 50. Standard_ProgressBar_Control calls it with 1, 2 and
 * 3 in rotation to animate the dots. Touching outside does not close the dialog.
 */
package com.example.linqishipin_dajishi.Package_Standard;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.example.linqishipin_dajishi.R;

public class Standard_ProgressBar  extends Dialog {

    public Standard_ProgressBar(Context context) {
        super(context, R.style.Style_MessageBox);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.standard_progress_bar);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {

    }

    private void initData() {

    }

    /**
     * Needs the views inflated by onCreate, so it must run after show(); before that, findViewById
     * finds nothing.
     */
    public void  SetStyle(int Num){
        int  Color_Gray=Color.argb(225,74,74,74);
        int  Color_White=Color.argb(225,196,196,196);

        TextView  Txt1=findViewById(R.id.Txt1);
        TextView  Txt2=findViewById(R.id.Txt2);
        TextView  Txt3=findViewById(R.id.Txt3);

        // Any Num other than 1 or 2, including 0 or a negative value, falls to the last branch and
        // highlights the third text.
        if (Num==1){
            Txt1.setTextColor(Color_Gray);
            Txt2.setTextColor(Color_White);
            Txt3.setTextColor(Color_White);

            Txt1.setTextSize(50);
            Txt2.setTextSize(50);
            Txt3.setTextSize(50);
        }else if(Num==2){
            Txt1.setTextColor(Color_White);
            Txt2.setTextColor(Color_Gray);
            Txt3.setTextColor(Color_White);
            Txt1.setTextSize(50);
            Txt2.setTextSize(50);
            Txt3.setTextSize(50);
        }else{
            Txt1.setTextColor(Color_White);
            Txt2.setTextColor(Color_White);
            Txt3.setTextColor(Color_Gray);
            Txt1.setTextSize(50);
            Txt2.setTextSize(50);
            Txt3.setTextSize(50);
        }
    }



}
