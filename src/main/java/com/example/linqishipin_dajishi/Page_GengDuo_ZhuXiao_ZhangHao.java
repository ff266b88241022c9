/*
 * Shows an account-cancellation page whose submit button stays disabled and grey during a
 * ten-second countdown run on a background thread. The thread sleeps one second per step and posts
 * each label update to the UI thread, then enables the button and gives it the commit colour.
 * Submitting requires a non-empty user GID and two confirmation dialogs; the final acknowledgement
 * replaces the shared user info with a fresh object, overwrites LoginGID with an empty string and
 * opens Page_GengDuo.
 */
package com.example.linqishipin_dajishi;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.example.linqishipin_dajishi.Models.MK_YH_YongHu;
import com.example.linqishipin_dajishi.Package_Standard.Standard_NavigationBar_Type;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;

public class Page_GengDuo_ZhuXiao_ZhangHao extends AppCompatActivity {
    Standard_ViewKit_Control VC;
    /**
     * Static, so it is shared by every instance of this page; onCreate resets it to null before
     * LoadData assigns a new thread.
     */
    static Thread Thd_DaoJiShi = null;
    Button Btn_Commit;
    /**
     * Written by the countdown thread and read by the runnables posted to the UI thread.
     */
    int DaoJiShi_MiaoShu = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page__geng_duo__zhu_xiao__zhang_hao);
        VC=new Standard_ViewKit_Control(this,R.id.SNB, Standard_NavigationBar_Type.Page_GengDuo,R.id.BT,"账号注销");
        //开始倒计时
        Thd_DaoJiShi = null;
        // LoadData must run before start, because it is what assigns the thread; after the null
        // reset alone, start would throw a NullPointerException.
        LoadData();
        Thd_DaoJiShi.start();

    }
    @Override
    protected  void onResume() {
        super.onResume();
    }

    private  void LoadData(){
        //绑定关闭按钮 点击关闭
        findViewById(R.id.Btn_Cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Page_GengDuo_ZhuXiao_ZhangHao.this.finish();
            }
        });
        Btn_Commit = findViewById(R.id.Btn_Commit);
        //绑定提交按钮 提交注销申请
        Btn_Commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty GID means no user is logged in, so only a message is shown and no
                // dialog opens.
                if (_StaticValue.MK_YH_YongHu_XinXi.GID.equals("")) {
                    VC.MessageBox("登陆后才可以使用此功能");
                    return;
                }
                // The second dialog opens only from the first one's confirm callback; both cancel
                // buttons get a null callback.
                VC.MessageBox_Two("重要操作提示！", "确定要注销账号吗？\n\n注销账号后，此账号的信息将会销毁，且无法恢复，请慎重操作", "确定注销",
                        new Runnable() {
                            @Override
                            public void run() {
                                VC.MessageBox_Two("最后提示", "若确认注销账号则提交注销后1个月内请勿登录平台\n（多端绑定的账号任意端登录均视为撤销注销）",
                                        "确定注销", new Runnable() {
                                            @Override
                                            public void run() {
                                                VC.MessageBox("注销申请已提交\n\n若想取消注销可在一个月内登录平台，即可撤销注销",
                                                        "知道了", new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Replacing the object, rather than editing it,
                                                        // drops every logged-in field at once; LoginGID is
                                                        // then overwritten with an empty string before
                                                        // leaving for Page_GengDuo.
                                                        _StaticValue.MK_YH_YongHu_XinXi = new MK_YH_YongHu();
                                                        VC.KVWrite("LoginGID","");
                                                        VC.StartActivity_NoReturn(Page_GengDuo.class);
                                                    }
                                                });
                                            }
                                        }, "取消", null);
                            }
                        }, "取消", null);
            }
        });
        // The starting state matches the first countdown value: label "注  销 (10)", disabled and
        // grey.
        Btn_Commit.setText("注  销 (10)");
        Btn_Commit.setEnabled(false);
        Btn_Commit.setBackgroundColor(ContextCompat.getColor(this, R.color.Color_Hui));
        //开始倒计时
        Thd_DaoJiShi = new Thread(new Runnable() {
            @Override
            public void run() {
                // Ten one-second steps: the label counts down from the initial 10, and the button
                // is enabled after about ten seconds.
                for (DaoJiShi_MiaoShu = 10; DaoJiShi_MiaoShu > 0; DaoJiShi_MiaoShu = DaoJiShi_MiaoShu - 1) {
                    try {
                        // An interrupt is only logged; the loop goes on with the next step rather
                        // than stopping.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Views may only be changed on the UI thread, so each update is posted; the
                    // posted runnable reads the field when it runs, not when it was posted.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Btn_Commit.setText("注  销 (" + DaoJiShi_MiaoShu + ")");
                        }
                    });
                }
                //倒计时结束
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Btn_Commit.setText("注  销");
                        Btn_Commit.setEnabled(true);
                        Btn_Commit.setBackgroundColor(ContextCompat.getColor(Page_GengDuo_ZhuXiao_ZhangHao.this, R.color.Color_Button_Commit_Background));
                    }
                });
            }
        });
    }

}
