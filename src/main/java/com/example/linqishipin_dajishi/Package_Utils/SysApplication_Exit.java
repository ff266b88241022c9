package com.example.linqishipin_dajishi.Package_Utils;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Registry of the open activities; every Standard_ViewKit_Control adds its activity here, and
 * exit() finishes them all (the process itself is left running).
 */
public class SysApplication_Exit {
    private List<Activity> activityList = new LinkedList<>();
    private static SysApplication_Exit instance;

    private SysApplication_Exit() {
    }

    //单例
    public static synchronized SysApplication_Exit getInstance() {
        if (instance == null) {
            instance = new SysApplication_Exit();
        }
        return instance;
    }

    //添加Activity
    public synchronized void addActivity(Activity activity) {
        // Finished activities are dropped first, so the list does not keep closed pages.
        for (int i = activityList.size() - 1; i >= 0; i--) {
            if (activityList.get(i).isFinishing()) {
                activityList.remove(i);
            }
        }
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    //关闭所有Activity
    public synchronized void exit() {
        for (Activity activity : activityList) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
