/*
 * Runs an Alipay payment for the order string left in _StaticValue.Pay_Page.PayString_ZFB and
 * reports the outcome through the callbacks stored there. onCreate shows a progress indicator and
 * starts a thread that calls PayTask.payV2. The result map is posted to mHandler, which calls the
 * success or failure Runnable and then finishes this activity for every message. Callers must set
 * the pay string and the callbacks before starting this page.
 */
package com.example.linqishipin_dajishi;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alipay.sdk.app.PayTask;
import com.example.linqishipin_dajishi.Package_Models.Package_ZFB.AuthResult;
import com.example.linqishipin_dajishi.Package_Models.Package_ZFB.PayResult;
import com.example.linqishipin_dajishi.Package_Standard.Standard_NavigationBar_Type;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;

import java.util.Map;

public class Page_Pay_ZFB extends AppCompatActivity {


    /**
     * Message codes that let mHandler tell payment results apart from authorisation results.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    Standard_ViewKit_Control VC;

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功


                    if (TextUtils.equals(resultStatus, "9000")) {


                        // Each callback is optional, and a null one is skipped. Page_KeHu_ZhiFu,
                        // for example, clears the failure callback.
                        if (_StaticValue.Pay_Page.PayRunnableSuccess_ZFB != null) {
                            _StaticValue.Pay_Page.PayRunnableSuccess_ZFB.run();
                        }


                    } else {

                        // Any status other than 9000 goes to this branch.
                        if (_StaticValue.Pay_Page.PayRunnableFinal_ZFB != null) {
                            _StaticValue.Pay_Page.PayRunnableFinal_ZFB.run();
                        }

                    }
                    break;
                }
                // Authorisation results are parsed, but neither outcome takes any action.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    } else {
                        // 其他状态值则为授权失败

                    }
                    break;

                }
                default:
                    break;
            }

            // Reached for every message, so the page closes after any callback has run.
            Page_Pay_ZFB.this.finish();

        }
    };

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_page__pay__z_f_b);

        VC = new Standard_ViewKit_Control(this, R.id.SNB, Standard_NavigationBar_Type.Page_Null, R.id.BT, "正在唤起支付宝");


        /**
         * 把商户在上下文传入的orderInfo，通过调用支付接口获取支付结果。
         */
        final String orderInfo = _StaticValue.Pay_Page.PayString_ZFB;   // 订单信息


        // payV2 waits for Alipay's result, which is why it runs on payThread instead of the UI
        // thread.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(Page_Pay_ZFB.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                // The result map travels in msg.obj and is cast back to a Map in handleMessage.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        VC.ProgressBar_Show();

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();


    }


    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    /**
     * Shows a message dialog with a single confirm button. onDismiss may be null, as the
     * two-argument overload passes.
     */
    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx)
                .setMessage(info)
                .setPositiveButton(R.string.confirm, null)
                .setOnDismissListener(onDismiss)
                .show();
    }


}
