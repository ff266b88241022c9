/*
 * Shows the privacy policy both as string-resource text and as a web page, and in agree mode makes
 * the app wait for consent. Callers set the static flags before starting the page: IsOnlyLook
 * hides the agree controls, and IsZhuCe_Look keeps the page open for review from registration.
 * Agreeing stores a flag in key-value storage and opens the product page with no way back.
 * Rejecting exits the app. A previously stored agreement skips straight to the product page.
 */
package com.example.linqishipin_dajishi;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.linqishipin_dajishi.Package_Standard.Standard_NavigationBar_Type;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;
import com.example.linqishipin_dajishi.Package_Utils.SysApplication_Exit;

public class Page_YinSi_ZhengCe extends AppCompatActivity {
    Standard_ViewKit_Control VC;
    /**
     * Process-wide flag, set true on agreement and false on rejection. Because it is static, it
     * outlives this page.
     */
    public static boolean IsTongYi = false; //都可以修改
    /**
     * Mirrors the checkbox through its listener so the agree button can read the current state.
     */
    private boolean Chk_IsChecked=false;  //本界面中CheckBox的勾选状态
    /**
     * Defaults to view-only. While it is true, the agree button and checkbox are hidden and no
     * auto-skip happens.
     */
    public static boolean IsOnlyLook = true;      //只能查看
    public static boolean IsZhuCe_Look = false;       //注册界面点击时查看

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page__yin_si__zheng_ce);


        //实例Control
        VC=new Standard_ViewKit_Control(this, -1, Standard_NavigationBar_Type.Page_Null, R.id.BT,"隐私政策");

        //获取字符串资源文件
        String yinSiZhengCe=  getString(R.string.YSZC);
        TextView Txt_YongHu_XieYi=findViewById(R.id.Txt_YongHu_XieYi);
        Txt_YongHu_XieYi.setText(yinSiZhengCe);

        //设置WebView的属性
        WebView webView = findViewById(R.id.WV);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); //打开js的开关
        webView.loadUrl("https://www.privacy-host.example/html_yinsi_zhengce.html");//加载网页上的隐私政策

        //事件选择框
        CheckBox Chk_TongYi=findViewById(R.id.Chk_TongYi);
        Chk_TongYi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Chk_IsChecked=isChecked;  //修改对应值属性
            }
        });

        //确定按钮
        VC.BtnSet(R.id.Btn, "同意", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //给出提示信息必须要勾选同意才可以使用
                if(!Chk_IsChecked){
                    VC.MessageBox("请先勾选【我已阅读并同意《临期食品》隐私政策】");
                    return;
                }else {
                    IsTongYi=true;
                    // Stores 1 under the key that is read at the end of onCreate, so later
                    // openings in agree mode go straight to the product page.
                    VC.KVWrite("IsTongYi_YinSi_ZhengCe","1");
                    VC.StartActivity_NoReturn(Page_ShangPin.class);
                }
            }
        }, "拒绝", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsTongYi=false;
                SysApplication_Exit.getInstance().exit();
            }
        });

        //隐藏按钮
        VC.Visible(R.id.Btn,!IsOnlyLook);
        VC.Visible(R.id.Chk_TongYi,!IsOnlyLook);
        //判断是否是查看，不是则判断是否是跳转
        if(!IsOnlyLook){
            //需要判断是否是注册页面的查看

            if(IsZhuCe_Look){
                return;
            }
            //判断本地是否存有已同意的标识
            String IsTongYi_YinSi=VC.KVRead("IsTongYi_YinSi_ZhengCe");
            // The auto-skip runs only after the whole page has been built, only in agree mode, and
            // not when the page is opened from registration.
            if(IsTongYi_YinSi.equals("1")){
                VC.StartActivity_NoReturn(Page_ShangPin.class);
            }
        }
    }
}
