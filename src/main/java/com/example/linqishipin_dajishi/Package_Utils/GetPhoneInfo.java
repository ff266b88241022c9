/*
 * Collects four device identifiers: the telephony device ID, the SIM serial, the build serial and
 * ANDROID_ID. Each is read in its own try, so one failure does not stop the rest. Failures are
 * counted, and only all four throwing raises an exception; otherwise null values become "" and the
 * rest are upper-cased into a map. The string form joins the values in a fixed order with "&", and
 * the MD5 form passes that string to MD5.stringToMD5_Upper, so any changed identifier changes its
 * input.
 */
package com.example.linqishipin_dajishi.Package_Utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.HashMap;

public class GetPhoneInfo {
    public HashMap<String, String> getPhoenInfo_HashMap(Context mContext) throws Exception {
        int ErrorCount = 0;
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

        String DerviceID = "";
        try {
            // From API 26 the identifier depends on the radio: MEID for CDMA, IMEI for GSM, while
            // other phone types leave "". Older versions use getDeviceId.
            if (Build.VERSION.SDK_INT >= 26) {
                if(telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA){
                    DerviceID = telephonyManager.getMeid();
                }
                else if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM){
                    DerviceID = telephonyManager.getImei();
                }
            } else {
                DerviceID = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            DerviceID = "";
            ErrorCount += 1;
        }

        String SimSerialNumber = "";
        try {
            // This can return null without throwing, which is kept below as "".
            SimSerialNumber = telephonyManager.getSimSerialNumber();
        } catch (Exception e) {
            ErrorCount += 1;
        }



        String SerialNumber = "";
        try {
            SerialNumber = Build.SERIAL;
        } catch (Exception e) {
            ErrorCount += 1;
        }


        String ANDROID_ID = "";
        try {
            ANDROID_ID = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            ErrorCount += 1;
        }


        // A null result is not counted as a failure, so all four values may end up empty without
        // this throwing.
        if (ErrorCount == 4) {
            throw new Exception("设备唯一标识读取失败，请手工记录此客户信息");
        }


        HashMap<String, String> DeviceInfo = new HashMap<String, String>();
        DeviceInfo.put("DerviceID", DerviceID == null ? "" : DerviceID.toUpperCase());
        DeviceInfo.put("SimSerialNumber", SimSerialNumber == null ? "" : SimSerialNumber.toUpperCase());
        DeviceInfo.put("SerialNumber", SerialNumber == null ? "" : SerialNumber.toUpperCase());
        DeviceInfo.put("ANDROID_ID", ANDROID_ID == null ? "" : ANDROID_ID.toUpperCase());

        return DeviceInfo;
    }

    public String getPhoenInfo_String(Context mContext) throws Exception {
        HashMap<String, String> infos = getPhoenInfo_HashMap(mContext);
        // Empty values leave adjacent separators, giving for example "A1B2&&SER9&F00D" when the
        // SIM serial is empty.
        String DeviceInfo_str = infos.get("DerviceID") + "&" + infos.get("SimSerialNumber") + "&" + infos.get("SerialNumber") + "&" + infos.get("ANDROID_ID");
        return DeviceInfo_str;
    }

    public String getPhoenInfo_String_MD5(Context mContext) throws Exception {
        String DeviceInfo_str = getPhoenInfo_String(mContext);
        return MD5.stringToMD5_Upper(DeviceInfo_str);
    }

}
