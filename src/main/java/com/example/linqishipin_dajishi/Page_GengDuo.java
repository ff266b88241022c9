/*
 * Shows a summary of the signed-in user, read from the shared _StaticValue.MK_YH_YongHu_XinXi
 * record, and turns taps on its rows and buttons into page switches through the
 * Standard_ViewKit_Control VC. onCreate binds every view, then BindData fills the text and
 * BindOnClick attaches the listeners. onResume runs both again, so changes made on the child pages
 * appear on return. Both methods branch on an empty GID, which is treated as signed out. In that
 * case the page shows placeholder text and a button that starts login, instead of the real values
 * and a button that asks before logging out. subZeroAndDot trims trailing zeros from the numbers
 * shown.
 */
package com.example.linqishipin_dajishi;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.example.linqishipin_dajishi.Models.MK_YH_YongHu;
import com.example.linqishipin_dajishi.Package_Standard.Standard_NavigationBar_Type;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;

public class Page_GengDuo extends AppCompatActivity {
    //视图 Start
    Button Btn_TuiChu_DengLu;
    //个人信息
    TextView Txt_NiCheng, Txt_LiJin, Txt_ShouYi, Txt_SuoZai_DiQu, Txt_ShouHuo_XinXi;
    //快捷方式
    Button Btn_SuoZai_QuYu, Btn_ShouHuo_DiZhi, Btn_ShouYi_TiXian, Btn_FenXiang_JiLu, Btn_FaBu_JiLu;
    //列表View
    Button Btn_KeHu_DingDan, Btn_DuiHuan, Btn_Duo_Duan_DengLu, Btn_TouSu_JianYi, Btn_ZhuXiao_ZhangHao;
    //说明
    TextView Txt_FuWu_TiaoKuan, Txt_YinSi_ZhengCe;
    //视图 End

    //标准型视图控制器
    Standard_ViewKit_Control VC;

    //生命周期 Start

    //创建页面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the controller is built and before the findViewById
        // calls below, since they look up ids inside it; a missing id would leave its field null.
        setContentView(R.layout.activity_page__geng_duo);
        //创建标准型视图控制器
        VC = new Standard_ViewKit_Control(this, R.id.SNB, Standard_NavigationBar_Type.Page_GengDuo);

        //绑定视图 Start
        Btn_TuiChu_DengLu = findViewById(R.id.Btn_TuiChu_DengLu);
        //个人信息
        Txt_NiCheng = findViewById(R.id.Txt_NiCheng);
        Txt_LiJin = findViewById(R.id.Txt_LiJin);
        Txt_ShouYi = findViewById(R.id.Txt_ShouYi);
        Txt_SuoZai_DiQu = findViewById(R.id.Txt_SuoZai_DiQu);
        Txt_ShouHuo_XinXi = findViewById(R.id.Txt_ShouHuo_XinXi);
        //快捷方式
        Btn_SuoZai_QuYu = findViewById(R.id.Btn_SuoZai_QuYu);
        Btn_ShouHuo_DiZhi = findViewById(R.id.Btn_ShouHuo_DiZhi);
        Btn_ShouYi_TiXian = findViewById(R.id.Btn_ShouYi_TiXian);
        Btn_FenXiang_JiLu = findViewById(R.id.Btn_FenXiang_JiLu);
        Btn_FaBu_JiLu = findViewById(R.id.Btn_FaBu_JiLu);
        //列表View
        Btn_KeHu_DingDan = findViewById(R.id.Btn_KeHu_DingDan);
        Btn_DuiHuan = findViewById(R.id.Btn_DuiHuan);
        Btn_Duo_Duan_DengLu = findViewById(R.id.Btn_Duo_Duan_DengLu);
        Btn_TouSu_JianYi = findViewById(R.id.Btn_TouSu_JianYi);
        Btn_ZhuXiao_ZhangHao = findViewById(R.id.Btn_ZhuXiao_ZhangHao);
        //说明
        Txt_FuWu_TiaoKuan = findViewById(R.id.Txt_FuWu_TiaoKuan);
        Txt_YinSi_ZhengCe = findViewById(R.id.Txt_YinSi_ZhengCe);
        //绑定视图 End

        //绑定展示信息
        BindData();
        //绑定点击事件
        BindOnClick();
    }

    //界面重绘制
    @Override
    public void onResume() {
        // onResume also runs right after onCreate, so on first launch the texts and listeners are
        // set twice. On later returns this re-read picks up edits such as the nickname that
        // Page_GengDuo_NiCheng writes into the shared record.
        super.onResume();
        //绑定展示信息
        BindData();
        //绑定点击事件
        BindOnClick();
    }

    //生命周期 End

    //绑定展示信息
    public void BindData() {
        // An empty GID selects the signed-out view; GID must not be null here, or equals would
        // throw a NullPointerException.
        if (_StaticValue.MK_YH_YongHu_XinXi.GID.equals("")) {
            Txt_NiCheng.setText("昵称：-");
            Txt_LiJin.setText("礼金：-");
            Txt_ShouYi.setText("收益：-");
            Txt_SuoZai_DiQu.setText("所在地：-");
            Txt_ShouHuo_XinXi.setText("默认收货：-");
            Btn_TuiChu_DengLu.setText("立即登录");
            Btn_TuiChu_DengLu.setBackgroundColor(ContextCompat.getColor(this, R.color.Color_Nan));
        }
        else {
            Txt_NiCheng.setText("昵称：" + _StaticValue.MK_YH_YongHu_XinXi.NiCheng);
            // The amount is turned into text and passed through subZeroAndDot, so a value printed
            // as "20.0" shows as "20" and a text "12.50" as "12.5".
            Txt_LiJin.setText("礼金：" + subZeroAndDot(String.valueOf(_StaticValue.MK_YH_YongHu_XinXi.LiJin)));
            Txt_ShouYi.setText("收益：" + subZeroAndDot(_StaticValue.MK_YH_YongHu_XinXi.ShouYi + ""));
            // The five address parts are joined with no separator, in the order of the fields
            // below; a null part would appear as the text "null".
            Txt_SuoZai_DiQu.setText("所在地："
                    + _StaticValue.MK_YH_YongHu_XinXi.ShengName
                    + _StaticValue.MK_YH_YongHu_XinXi.ShiName
                    + _StaticValue.MK_YH_YongHu_XinXi.QuXianName
                    + _StaticValue.MK_YH_YongHu_XinXi.XiangZhenName
                    + _StaticValue.MK_YH_YongHu_XinXi.XiangXi_DiZhi);
            Txt_ShouHuo_XinXi.setText("默认收货：" + _StaticValue.MK_YH_YongHu_XinXi.ShouHuo_DiZhi);
            Btn_TuiChu_DengLu.setText("退出登录");
            Btn_TuiChu_DengLu.setBackgroundColor(ContextCompat.getColor(this, R.color.SRed));
        }
    }

    //绑定点击事件
    public void BindOnClick() {
        // 信息
        Txt_NiCheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VC.StartActivity(Page_GengDuo_NiCheng.class);
            }
        });
        Txt_LiJin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VC.StartActivity(Page_GengDuo_LiJin.class);
            }
        });
        // The ShouYi text and the Btn_ShouYi_TiXian shortcut below open the same page, as do
        // Txt_SuoZai_DiQu and Btn_SuoZai_QuYu, and Txt_ShouHuo_XinXi and Btn_ShouHuo_DiZhi.
        Txt_ShouYi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VC.StartActivity(Page_GengDuo_ShouYi_TiXian.class);
            }
        });
        Txt_SuoZai_DiQu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VC.StartActivity(Page_GengDuo_SuoZai_DiQu.class);
            }
        });
        Txt_ShouHuo_XinXi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VC.StartActivity(Page_GengDuo_ShouHuo_DiZhi.class);
            }
        });
        // 快捷
        Btn_SuoZai_QuYu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VC.StartActivity(Page_GengDuo_SuoZai_DiQu.class);
            }
        });
        Btn_ShouHuo_DiZhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VC.StartActivity(Page_GengDuo_ShouHuo_DiZhi.class);
            }
        });
        Btn_ShouYi_TiXian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VC.StartActivity(Page_GengDuo_ShouYi_TiXian.class);
            }
        });
        Btn_FaBu_JiLu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VC.StartActivity(Page_GengDuo_ShangPin_FaBu_JiLu.class);
            }
        });
        //列表
        Btn_KeHu_DingDan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VC.StartActivity(Page_GengDuo_ShangHu_ShouDao_DingDan_LieBiao.class);
            }
        });
        Btn_DuiHuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VC.StartActivity(Page_DuiHuan.class);
            }
        });
        Btn_Duo_Duan_DengLu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This entry opens no page; it only shows a message box through VC.
                VC.MessageBox("此功能预计于下个版本开放\n\n此功能开放后您可以使用微信，支付宝等多平台账号绑定到同一用户");
            }
        });
        Btn_TouSu_JianYi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VC.StartActivity(Page_TouSu_JianYi.class);
            }
        });
        Btn_ZhuXiao_ZhangHao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VC.StartActivity(Page_GengDuo_ZhuXiao_ZhangHao.class);
            }
        });
        //说明
        Txt_FuWu_TiaoKuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // IsOnlyLook is a static field on the target page, so it must be set before
                // StartActivity for the new page to see it.
                Page_FuWu_TiaoKuan.IsOnlyLook = true;
                VC.StartActivity(Page_FuWu_TiaoKuan.class);
            }
        });
        Txt_YinSi_ZhengCe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Page_YinSi_ZhengCe.IsOnlyLook = true;
                VC.StartActivity(Page_YinSi_ZhengCe.class);
            }
        });

        //个人信息
        if (_StaticValue.MK_YH_YongHu_XinXi.GID.equals("")) {
            // 登录
            Btn_TuiChu_DengLu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Signed out: the button starts login through a new _DengLu built with this
                    // page and VC.
                    new _DengLu(Page_GengDuo.this, VC).Login();
                }
            });
        }
        else {
            // 退出
            Btn_TuiChu_DengLu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Signed in: the tap first asks for confirmation; only the first option runs
                    // the logout steps, and the cancel option is given no action.
                    VC.MessageBox_Two("", "确定要退出吗？", "退出", new Runnable() {
                        @Override
                        public void run() {

                            // Replacing the shared record with a new MK_YH_YongHu drops the user's
                            // data for every page that reads _StaticValue; the BindData call below
                            // then picks its branch from this new record's GID.
                            _StaticValue.MK_YH_YongHu_XinXi = new MK_YH_YongHu();
                            // After LoginGID is emptied, rebinding at once switches the page to
                            // its other mode without leaving it. setOnClickListener replaces a
                            // view's earlier listener, so the old logout action does not linger.
                            VC.KVWrite("LoginGID", "");
                            //绑定展示信息
                            BindData();
                            //绑定点击事件
                            BindOnClick();

                        }
                    }, "取消", null);

                }
            });
        }

    }


    //将数字后面的 .0 去掉  Start
    public static String subZeroAndDot(String s) {
        // Only strings with a dot after the first character are trimmed: trailing zeros go first,
        // then a dot left at the end. So "12.500" becomes "12.5", "20.0" becomes "20", and "100"
        // or ".50" come back as they are.
        if (s.indexOf(".") > 0) {
            //去掉多余的0
            s = s.replaceAll("0+?$", "");
            //如最后一位是.则去掉
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }
    //将数字后面的 .0 去掉  End

}
