package com.example.linqishipin_dajishi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.linqishipin_dajishi.Package_Standard.Standard_NavigationBar_Type;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;

/**
 * Tracking page opened from the order lists; KuaiDi_DanHao must be set before it starts.
 */
public class Page_ChaKan_KuaiDi extends AppCompatActivity {
    //快递单号
    public static String KuaiDi_DanHao = "";

    Standard_ViewKit_Control VC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page__cha_kan__kuai_di);
        VC = new Standard_ViewKit_Control(this, R.id.SNB, Standard_NavigationBar_Type.Page_Null, R.id.BT, "查看快递");

        VC.TextSet(R.id.Txt_KuaiDi_DanHao, "快递单号：" + KuaiDi_DanHao);
    }
}
