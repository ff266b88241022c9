/*
 * Lets the user choose what to publish. Each of the two buttons starts its own activity,
 * Page_FaBu_FenXiang for sharing info or Page_FaBu_ShangPin for listing a product. The page itself
 * holds no state beyond the view helper.
 */
package com.example.linqishipin_dajishi;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.example.linqishipin_dajishi.Package_Standard.Standard_NavigationBar_Type;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;

public class Page_FaBu_LeiXing extends AppCompatActivity {
    Standard_ViewKit_Control VC;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page__fa_bu__lei_xing);
        // The title is empty and the bar type is Page_FaBu_ShangPin, so whatever heads this page
        // comes from that bar type and not from a title.
        VC = new Standard_ViewKit_Control(this, R.id.SNB, Standard_NavigationBar_Type.Page_FaBu_ShangPin,R.id.BT, "");


        VC.BtnSet(R.id.Btn_FenXiang_XinXi,"分享信息", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call uses StartActivity, not the NoReturn variant, keeping this chooser as
                // the page the new screen goes back to.
                VC.StartActivity(Page_FaBu_FenXiang.class);
            }
        });
        VC.BtnSet(R.id.Btn_FaBu_ShangPin,"发布商品", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VC.StartActivity(Page_FaBu_ShangPin.class);
            }
        });
    }
}
