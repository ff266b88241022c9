/*
 * Shows a one-button modal dialog whose message, button label, text alignment and click callback
 * are configured before it is displayed. The constructor takes the alignment, while setMessage and
 * setYesOnclickListener only store values in fields. onCreate then inflates the layout and runs
 * initView, initData and initEvent in that order, so the setters must be called before the first
 * show. Tapping the button runs the listener if one is set, then dismisses the dialog.
 */
package com.example.linqishipin_dajishi.Package_Standard;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.linqishipin_dajishi.R;

public class Standard_MessageBox_Button_One extends Dialog {

    //View.setTextAlignment 的取值：
    //0：继承
    //1：按 gravity
    //2：文本起始对齐
    //3：文本末尾对齐
    //4：居中对齐
    private int TEXT_ALIGNMENT_CENTER=0;

    private String yesStr;
    private Button yes;
    private String messageStr;
    private TextView message;
    private onYesOnclickListener yesOnclickListener;

    public Standard_MessageBox_Button_One(Context context, int themeResId,int TEXT_ALIGNMENT_CENTER) {
        super(context, themeResId);
        this.TEXT_ALIGNMENT_CENTER=TEXT_ALIGNMENT_CENTER;
    }

    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        // A null label leaves yesStr unset, so initData keeps the layout's own button text, but
        // the listener is still replaced.
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.standard_message_box_button_one);
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();

    }

    private void initView() {
        yes = findViewById(R.id.yes);
        message = findViewById(R.id.message);
        message.setTextAlignment(TEXT_ALIGNMENT_CENTER);
    }

    private void initData() {
        if (messageStr != null) {
            message.setText(messageStr);
        }
        if (yesStr != null) {
            yes.setText(yesStr);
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
    }


    public void setMessage(String message) {
        this.messageStr = message;
    }

    public interface onYesOnclickListener {
        public void onYesOnclick();
    }
}
