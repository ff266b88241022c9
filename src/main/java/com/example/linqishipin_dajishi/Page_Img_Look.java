/*
 * Shows one image loaded through VC from the path in the static ImgPath, and closes the page when
 * either the image or the LL_ZheDang view is tapped.
 */
package com.example.linqishipin_dajishi;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;

public class Page_Img_Look extends AppCompatActivity {
    /**
     * Must be set by the caller before this page starts, because onCreate reads it only once.
     */
    public static String ImgPath = "";
    Standard_ViewKit_Control VC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page__img__look);
        VC=new Standard_ViewKit_Control(this);
        ImageView Img = findViewById(R.id.Img);
        VC.SetImageView_HttpImage(Img, ImgPath);
        //点击图片关闭页面
        Img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Page_Img_Look.this.finish();
            }
        });
        // The LL_ZheDang view closes the page the same way as tapping the image does.
        findViewById(R.id.LL_ZheDang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Page_Img_Look.this.finish();
            }
        });
    }
}
