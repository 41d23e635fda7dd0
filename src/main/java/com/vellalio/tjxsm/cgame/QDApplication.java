/*
 * A process-wide Application that keeps a static reference to itself and starts crash reporting
 * when it is created.
 */
package com.vellalio.tjxsm.cgame;

import android.app.Application;

import com.tencent.bugly.crashreport.CrashReport;

public class QDApplication extends Application {
    
    private static QDApplication instance;
    
    public static QDApplication getInstance(){
        return instance;
    }
    
    public QDApplication(){
       
    }
    
    @Override
    public void onCreate(){
        // getInstance returns null until this line has run.
        instance=this;
        super.onCreate();
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        System.out.println("---application init----");
    }
    

}
