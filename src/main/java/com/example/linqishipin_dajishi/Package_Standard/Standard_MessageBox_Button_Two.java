/*
 * Shows a two-button modal dialog with a title, a message, and confirm and cancel buttons, each
 * with an optional callback. The setters only store values in fields. onCreate inflates the
 * layout, then initView finds the views, initData copies any non-null strings onto them and
 * initEvent wires the clicks. Because of this, values set after the first show never reach the
 * views. Touching outside the dialog does not close it, and either button runs its listener when
 * one is set and then dismisses.
 */
package com.example.linqishipin_dajishi.Package_Standard;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.linqishipin_dajishi.R;

public class Standard_MessageBox_Button_Two extends Dialog {

    private String yesStr,noStr;
    private Button yes,no;
    private String titleStr,messageStr;
    private TextView message,titleTV;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public Standard_MessageBox_Button_Two(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * A null label keeps the layout's default text, but the listener is still overwritten, so
     * passing null for both clears an earlier cancel callback.
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    /**
     * Same rule as the cancel setter: a null label keeps the layout text, and a null listener
     * leaves the confirm button only dismissing.
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.standard_message_box_button_two);
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        titleTV = findViewById(R.id.title);
        message = findViewById(R.id.message);
    }

    private void initData() {
        if (titleStr != null) {
            titleTV.setText(titleStr);
        }
        if (messageStr != null) {
            message.setText(messageStr);
        }
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
    }

    private void initEvent() {
        //设置确定按钮被点击后，向外界提供监听
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                }
                dismiss();
            }
        });

        //设置取消按钮的被点击事件
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
                dismiss();
            }
        });
    }

    /**
     * Overloads Dialog.setTitle with a String version that only stores text for the layout's own
     * title view; initData applies it in onCreate instead of setting the window title.
     */
    public void setTitle(String title) {
        this.titleStr = title;
    }

    public void setMessage(String message) {
        this.messageStr = message;
    }

    public interface onNoOnclickListener {
        public void onNoClick();
    }

    public interface onYesOnclickListener {
        public void onYesOnclick();
    }


}
