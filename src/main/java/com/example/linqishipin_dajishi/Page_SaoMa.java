/*
 * Sets up a page with its layout and the view kit VC, titled for scanning to ship, with no
 * navigation bar. onCreate does nothing further.
 */
package com.example.linqishipin_dajishi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.linqishipin_dajishi.Models.MK_DingDan;
import com.example.linqishipin_dajishi.Package_Standard.Standard_NavigationBar_Type;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;

public class Page_SaoMa extends AppCompatActivity {

    Standard_ViewKit_Control VC;

    /**
     * Static, so a single MK_DingDan is shared by every instance and other classes can reach it
     * through Page_SaoMa.mk_dingDan.
     */
    public static MK_DingDan mk_dingDan = new MK_DingDan();

    private int CAMERA_REQ_CODE = 2;
    private int DECODE = 3;
    private int REQUEST_CODE_SCAN_ONE = 4;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page__sao_ma);

        VC = new Standard_ViewKit_Control(this, R.id.SNB, Standard_NavigationBar_Type.Page_Null, R.id.BT,"扫码发货");

    }



}
