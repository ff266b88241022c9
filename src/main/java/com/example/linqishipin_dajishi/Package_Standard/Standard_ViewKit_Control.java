package com.example.linqishipin_dajishi.Package_Standard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.linqishipin_dajishi.Package_Utils.SysApplication_Exit;
import com.example.linqishipin_dajishi.Page_FaBu_LeiXing;
import com.example.linqishipin_dajishi.Page_FenXiang;
import com.example.linqishipin_dajishi.Page_GengDuo;
import com.example.linqishipin_dajishi.Page_KeHu_XiaDan_LieBiao;
import com.example.linqishipin_dajishi.Page_ShangPin;
import com.example.linqishipin_dajishi.R;
import com.example.linqishipin_dajishi._Config;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 页面工具类（VC）：底部导航栏、标题栏、服务器请求、提示框和常用控件的赋值取值。
 */
public class Standard_ViewKit_Control {

    AppCompatActivity ACA;
    //最近一次请求的回复
    public Standard_ResponseModel responseMsg = new Standard_ResponseModel();
    //选中图片的路径，SelectImage 的回调里读取
    public static String ImagePath = "";
    //最后一个 RadioText 行的 id
    int RadioId;
    Standard_SelectImage standard_SelectImage = new Standard_SelectImage();

    public Standard_ViewKit_Control(AppCompatActivity aca) {
        ACA = aca;
        SysApplication_Exit.getInstance().addActivity(aca);
    }

    //底部导航栏，NavigationBarId 为 -1 时没有导航栏
    public Standard_ViewKit_Control(AppCompatActivity aca, int NavigationBarId, Standard_NavigationBar_Type Type) {
        this(aca);
        if (NavigationBarId == -1) {
            return;
        }
        View SNB = aca.findViewById(NavigationBarId);
        NavigationItem(SNB, R.id.SNB_ShangPin, Page_ShangPin.class, Type == Standard_NavigationBar_Type.Page_ShangPin);
        NavigationItem(SNB, R.id.SNB_FenXiang, Page_FenXiang.class, Type == Standard_NavigationBar_Type.Page_FenXiang);
        NavigationItem(SNB, R.id.SNB_FaBu, Page_FaBu_LeiXing.class, Type == Standard_NavigationBar_Type.Page_FaBu_ShangPin);
        NavigationItem(SNB, R.id.SNB_DingDan, Page_KeHu_XiaDan_LieBiao.class, Type == Standard_NavigationBar_Type.Page_KeHu_XiaDan_LieBiao);
        NavigationItem(SNB, R.id.SNB_GengDuo, Page_GengDuo.class, Type == Standard_NavigationBar_Type.Page_GengDuo);
    }

    //导航栏 + 标题栏
    public Standard_ViewKit_Control(AppCompatActivity aca, int NavigationBarId, Standard_NavigationBar_Type Type, int TitleBarId, String Title) {
        this(aca, NavigationBarId, Type, TitleBarId, Title, null);
    }

    //导航栏 + 标题栏，按返回时先执行 FanHui 再关闭页面
    public Standard_ViewKit_Control(AppCompatActivity aca, int NavigationBarId, Standard_NavigationBar_Type Type, int TitleBarId, String Title, Runnable FanHui) {
        this(aca, NavigationBarId, Type);
        View BT = aca.findViewById(TitleBarId);
        ((TextView) BT.findViewById(R.id.BT_Title)).setText(Title);
        BT.findViewById(R.id.BT_FanHui).setOnClickListener(v -> {
            if (FanHui != null) {
                FanHui.run();
            }
            aca.finish();
        });
    }

    private void NavigationItem(View SNB, int ItemId, Class<?> Page, boolean IsSelect) {
        TextView Item = SNB.findViewById(ItemId);
        Item.setOnClickListener(v -> StartActivity(Page));
        if (IsSelect) {
            Item.setBackgroundColor(Color.parseColor(_Config.BottomItemSelectColor_Background));
            Item.setTextColor(Color.parseColor(_Config.BottomItemSelectColor_Text));
        }
    }

    //-----服务器请求：新线程中发送，回调也在该线程中执行-----

    private interface XieRu {
        void run(OutputStream os) throws IOException;
    }

    //只发送，不回调
    public void HttpRequest_PostS(String cmd, String json) {
        HttpRequest_PostS(cmd, json, null, null);
    }

    //成功和失败都执行 success
    public void HttpRequest_PostS(String cmd, String json, Runnable success) {
        HttpRequest_PostS(cmd, json, success, success);
    }

    public void HttpRequest_PostS(String cmd, String json, Runnable success, Runnable error) {
        Post(cmd, "application/json; charset=utf-8", os -> os.write(json.getBytes(StandardCharsets.UTF_8)), success, error);
    }

    //上传文件：multipart/form-data，文本段 json + 文件段 file
    public void HTTPUpLoadFile(String cmd, String json, File file, Runnable success, Runnable error) {
        String Boundary = "----VC" + System.currentTimeMillis();
        Post(cmd, "multipart/form-data; boundary=" + Boundary, os -> {
            os.write(("--" + Boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"json\"\r\n"
                    + "Content-Type: text/plain; charset=utf-8\r\n\r\n"
                    + json + "\r\n"
                    + "--" + Boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            try (InputStream is = new FileInputStream(file)) {
                Copy(is, os);
            }
            os.write(("\r\n--" + Boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }, success, error);
    }

    private void Post(String cmd, String ContentType, XieRu Body, Runnable success, Runnable error) {
        new Thread(() -> {
            //回调里会创建下拉列表（Activity 子类，构造时需要 Looper）
            Looper.prepare();
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(_Config.IISAshxMain + cmd).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", ContentType);
                try (OutputStream os = conn.getOutputStream()) {
                    Body.run(os);
                }
                ByteArrayOutputStream Reply = new ByteArrayOutputStream();
                try (InputStream is = conn.getInputStream()) {
                    Copy(is, Reply);
                }
                Standard_ResponseModel rm = JSON.parseObject(Reply.toString("UTF-8"), Standard_ResponseModel.class);
                if (rm == null) {
                    throw new IOException("服务器无回复内容");
                }
                responseMsg = rm;
            } catch (Exception e) {
                Standard_ResponseModel rm = new Standard_ResponseModel();
                rm.HttpError = true;
                rm.Msg = "网络连接失败：" + e.getMessage();
                responseMsg = rm;
                if (error != null) {
                    error.run();
                }
                return;
            }
            if (success != null) {
                success.run();
            }
        }).start();
    }

    private static void Copy(InputStream is, OutputStream os) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = is.read(buf)) > 0; ) {
            os.write(buf, 0, n);
        }
    }

    //-----提示框：Standard_MessageBox_Control 自己切到 UI 线程，可在后台线程调用-----

    public void MessageBox(String msg) {
        new Standard_MessageBox_Control(ACA, msg);
    }

    public void MessageBox(String msg, Runnable run) {
        new Standard_MessageBox_Control(ACA, msg, run::run);
    }

    public void MessageBox(String msg, String ButtonStr) {
        new Standard_MessageBox_Control(ACA, msg, ButtonStr);
    }

    public void MessageBox(String msg, String ButtonStr, Runnable run) {
        new Standard_MessageBox_Control(ACA, msg, ButtonStr, (Standard_MessageBox_Button_One.onYesOnclickListener) run::run);
    }

    //显示回复中的 Msg
    public void MessageBox(Standard_ResponseModel rm) {
        MessageBox(rm.Msg);
    }

    public void MessageBox(Standard_ResponseModel rm, Runnable run) {
        MessageBox(rm.Msg, run);
    }

    public void MessageBox_Two(String title, String msg, String ButtonStr_Y, Runnable run_Y, String ButtonStr_N, Runnable run_N) {
        new Standard_MessageBox_Control(ACA, title, msg, ButtonStr_Y, ButtonStr_N, run_Y::run, run_N == null ? null : run_N::run);
    }

    //-----LR 行（standard_lr_text）：左标签 + 右文本框-----

    private EditText LREdit(int id) {
        return ACA.findViewById(id).findViewById(R.id.Txt_Edit_Right);
    }

    public void LRText(int id, String Left, String Right) {
        LRText(id, Left, Right, false, null);
    }

    //ReadOnly 为 true 时不可编辑，点击行或文本框执行 click
    public void LRText(int id, String Left, String Right, boolean ReadOnly, View.OnClickListener click) {
        View LR = ACA.findViewById(id);
        ((TextView) LR.findViewById(R.id.Txt_Edit_Left)).setText(Left);
        EditText Edit = LREdit(id);
        Edit.setText(Right);
        Edit.setFocusable(!ReadOnly);
        Edit.setFocusableInTouchMode(!ReadOnly);
        Edit.setOnClickListener(click);
        LR.setOnClickListener(click);
    }

    public void LRTextHint(int id, String Left, String Hint) {
        ((TextView) ACA.findViewById(id).findViewById(R.id.Txt_Edit_Left)).setText(Left);
        LREdit(id).setHint(Hint);
    }

    public String LRGet(int id) {
        return LREdit(id).getText().toString();
    }

    //不是数字时返回 -1
    public int LRGetInt(int id) {
        try {
            return Integer.parseInt(LRGet(id));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    //不是数字时返回 -1
    public double LRGetDouble(int id) {
        try {
            return Double.parseDouble(LRGet(id));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    //-----单选行（standard_radio）：默认选中 A-----

    public void RadioText(int id, String Left, String A, String B) {
        RadioId = id;
        View RD = ACA.findViewById(id);
        ((TextView) RD.findViewById(R.id.Txt_Radio_Left)).setText(Left);
        ((RadioButton) RD.findViewById(R.id.RB_A)).setText(A);
        ((RadioButton) RD.findViewById(R.id.RB_B)).setText(B);
        SetSelectRadioButton(id, true);
    }

    //最后一个 RadioText 行是否选中 A
    public boolean GetIsSelectItemA() {
        return ((RadioButton) ACA.findViewById(RadioId).findViewById(R.id.RB_A)).isChecked();
    }

    public void SetSelectRadioButton(int id, boolean IsA) {
        ((RadioGroup) ACA.findViewById(id).findViewById(R.id.RG_Radio)).check(IsA ? R.id.RB_A : R.id.RB_B);
    }

    //-----普通控件-----

    public void TextSet(int id, String Text) {
        ((TextView) ACA.findViewById(id)).setText(Text);
    }

    public void TextSet(int id, String Text, Runnable click) {
        TextSet(id, Text);
        ACA.findViewById(id).setOnClickListener(v -> click.run());
    }

    //按钮栏（standard_button）：只给一个按钮时隐藏 Btn_2
    public void BtnSet(int id, String Text1, View.OnClickListener click1) {
        BtnSet(id, Text1, click1, null, null);
    }

    public void BtnSet(int id, String Text1, View.OnClickListener click1, String Text2, View.OnClickListener click2) {
        View Btn = ACA.findViewById(id);
        Button Btn_1 = Btn.findViewById(R.id.Btn_1);
        Button Btn_2 = Btn.findViewById(R.id.Btn_2);
        Btn_1.setText(Text1);
        Btn_1.setOnClickListener(click1);
        Btn_2.setText(Text2);
        Btn_2.setOnClickListener(click2);
        Btn_2.setVisibility(Text2 == null ? View.GONE : View.VISIBLE);
    }

    //下拉列表的回调在后台线程中执行，切到 UI 线程（在 UI 线程时立即执行）
    public void Visible(int id, boolean IsVisible) {
        ACA.runOnUiThread(() -> ACA.findViewById(id).setVisibility(IsVisible ? View.VISIBLE : View.GONE));
    }

    public void StartActivity(Class<?> Page) {
        ACA.startActivity(new Intent(ACA, Page));
    }

    //打开新页面并关闭当前页面
    public void StartActivity_NoReturn(Class<?> Page) {
        StartActivity(Page);
        ACA.finish();
    }

    //-----本地键值存储（整个 APP 一个 SharedPreferences 文件 "KV"）-----

    public void KVWrite(String Key, String Value) {
        ACA.getSharedPreferences("KV", Context.MODE_PRIVATE).edit().putString(Key, Value).apply();
    }

    public String KVRead(String Key) {
        return KVRead(Key, "");
    }

    public String KVRead(String Key, String Default) {
        return ACA.getSharedPreferences("KV", Context.MODE_PRIVATE).getString(Key, Default);
    }

    //-----图片-----

    public void SetImageView_HttpImage(ImageView imageView, String url) {
        Glide.with(ACA).load(url).into(imageView);
    }

    //打开相册选图，选中后 ImagePath 为图片路径并执行 run
    public void SelectImage(int imageViewId, Runnable run) {
        standard_SelectImage.SetSelectImage(ACA, this, imageViewId, run);
    }

    //页面的 onActivityResult 转给选图
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        standard_SelectImage.onActivityResult(requestCode, resultCode, data);
    }

    //400x400 二维码
    public void createQRCode_400(String text, int imageViewId) {
        try {
            BitMatrix Matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
            int[] Pixels = new int[400 * 400];
            for (int y = 0; y < 400; y++) {
                for (int x = 0; x < 400; x++) {
                    Pixels[y * 400 + x] = Matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(Pixels, 0, 400, 0, 0, 400, 400);
            ((ImageView) ACA.findViewById(imageViewId)).setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    public void ProgressBar_Show() {
        new Standard_ProgressBar_Control(ACA).Show();
    }
}
