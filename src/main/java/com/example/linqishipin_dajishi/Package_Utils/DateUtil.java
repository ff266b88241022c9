package com.example.linqishipin_dajishi.Package_Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {
    /**
     * Time from the "yyyy-MM-dd HH:mm:ss" text (read as GMT+8) to nowDate, split into whole days
     * "dd" and the remaining hours "HH", minutes "mm" and seconds "ss". Example: 1 day 2h 5m gives
     * dd=1, HH=2, mm=5. Text that does not parse gives all zeros.
     */
    public static HashMap<String, Long> getDatePoor_HashMap(Date nowDate, String endDate) {
        long nd = 1000L * 24 * 60 * 60;
        long nh = 1000L * 60 * 60;
        long nm = 1000L * 60;
        long ns = 1000L;

        long diff = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
            Date date = sdf.parse(endDate.replace('T', ' '));
            diff = nowDate.getTime() - date.getTime();
        } catch (Exception e) {
            diff = 0;
        }

        HashMap<String, Long> hashMap = new HashMap<>();
        hashMap.put("dd", diff / nd);
        hashMap.put("HH", diff % nd / nh);
        hashMap.put("mm", diff % nd % nh / nm);
        hashMap.put("ss", diff % nd % nh % nm / ns);
        return hashMap;
    }
}
