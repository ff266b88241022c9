/*
 * Sets up the share screen: it inflates the layout and builds the view helper with bar type
 * Page_FenXiang and the title 分享, and it attaches no handlers or data.
 */
package com.example.linqishipin_dajishi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.linqishipin_dajishi.Package_Standard.Standard_NavigationBar_Type;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;

public class Page_FenXiang extends AppCompatActivity {
    Standard_ViewKit_Control VC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page__fen_xiang);
        VC = new Standard_ViewKit_Control(this, R.id.SNB, Standard_NavigationBar_Type.Page_FenXiang,R.id.BT, "分享");
    }
}
