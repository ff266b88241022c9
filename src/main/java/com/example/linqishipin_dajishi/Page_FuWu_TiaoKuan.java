/*
 * Shows the terms of service and records whether the user accepts them. The checkbox listener
 * keeps Chk_IsChecked current, and the agree button refuses to go on until it is true. Agreeing
 * sets IsTongYi, stores 1 under IsTongYi_FuWu_TiaoKuan and moves to Page_YinSi_ZhengCe; refusing
 * clears IsTongYi and exits through SysApplication_Exit. The static flags IsOnlyLook and
 * IsZhuCe_Look must already hold their values when this activity is created, since onCreate reads
 * them once.
 */
package com.example.linqishipin_dajishi;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.linqishipin_dajishi.Package_Standard.Standard_NavigationBar_Type;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;
import com.example.linqishipin_dajishi.Package_Utils.SysApplication_Exit;

public class Page_FuWu_TiaoKuan extends AppCompatActivity {
    Standard_ViewKit_Control VC;
    /**
     * Starts false and changes only through the checkbox listener, so pressing agree before
     * ticking the box always shows the prompt.
     */
    private boolean Chk_IsChecked;
    /**
     * Being static, this flag lasts only for the process; the stored IsTongYi_FuWu_TiaoKuan key is
     * the copy that survives a restart.
     */
    public static boolean IsTongYi=false;/////////////////是否已同意服务条款
    public static boolean IsZhuCe_Look=false;/////////////////在注册页面查看协议
    public static boolean IsOnlyLook=false;/////////////////只查看协议
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page__fu_wu__tiao_kuan);
        // -1: no navigation bar.
        VC = new Standard_ViewKit_Control(this, -1, Standard_NavigationBar_Type.Page_Null,R.id.BT, "服务条款");

        String yongHuXieYi=this.getString(R.string.YHXY);
        TextView txtv=findViewById(R.id.Txt_YongHu_XieYi);
        txtv.setText(yongHuXieYi);

        CheckBox chk = findViewById(R.id.Chk_TongYi);
        chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Chk_IsChecked=isChecked;
            }
        });

        VC.BtnSet(R.id.Btn,"同意", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Chk_IsChecked) {
                    VC.MessageBox("请先勾选【我已阅读并同意《临期食品》服务条款】");
                    return;
                }
                IsTongYi=true;
                // Writing this key is what lets a later launch skip straight past this page
                // through the check at the end of onCreate.
                VC.KVWrite("IsTongYi_FuWu_TiaoKuan", "1");
                VC.StartActivity_NoReturn(Page_YinSi_ZhengCe.class);
            }
        },"拒绝", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsTongYi=false;
                SysApplication_Exit.getInstance().exit();
            }
        });


        // The buttons and checkbox are hidden in view-only mode, which leaves no way to agree from
        // there.
        VC.Visible(R.id.Btn,!IsOnlyLook);
        VC.Visible(R.id.Chk_TongYi,!IsOnlyLook);
        if(IsOnlyLook) return;////////////////////只查看，不需要处理下面
        if(IsZhuCe_Look)return;////////////////在注册页面查看协议，不需要处理下面
        // The saved consent is checked only after the buttons are wired up and only when neither
        // viewing flag is set. A stored 1 forwards at once to the privacy policy.
        if(VC.KVRead("IsTongYi_FuWu_TiaoKuan").equals("1")) {
            VC.StartActivity_NoReturn(Page_YinSi_ZhengCe.class);
        }
    }
}
