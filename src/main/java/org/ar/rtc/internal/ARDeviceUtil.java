/*
 * Collects device and process metrics for the RTC layer and reports when the app moves between
 * foreground and background. CPU figures come from two samples of kernel counters in /proc taken
 * 360 ms apart, so those calls block the calling thread for that long. Memory figures come from
 * ActivityManager and /proc/meminfo, and percentages are rounded to two decimals through the
 * shared formatter. Building an instance registers activity lifecycle callbacks on the process
 * Application, which is found by reflection; the callbacks count started activities and notify the
 * supplied LifecycleEvent. Most numeric getters catch read errors and return 0.
 */
package org.ar.rtc.internal;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;

public class ARDeviceUtil {
    /**
     * Used only to reach the ActivityManager system service.
     */
    private Context context;
    private LifecycleEvent lifecycleEvent;
    /**
     * Count of activities that have been started and not yet stopped; the background state is
     * derived from it reaching 1 or 0.
     */
    private int activityCounter = 0;
    /**
     * Shared formatter that rounds percentages to two decimals before they are parsed back to
     * double.
     */
    private DecimalFormat df = new DecimalFormat("######0.00");

    public ARDeviceUtil(Context context,LifecycleEvent lifecycleEvent) {
        this.context = context;
        this.lifecycleEvent = lifecycleEvent;
        // Each instance registers its own callbacks, so every construction adds another counter on
        // the Application.
        getApplication();
    }

    private long getAvailableMemory() {// 获得系统可用内存，单位是byte
        try {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            // Returns 0 if the service lookup or query throws.
            return mi.availMem;
        } catch (Exception e) {

        }
        return 0;
    }

    private long getTotleMem() {// 获得系统总内存，单位是KB
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            // totalMem is in bytes; dividing by 1024 gives KB, the same unit as getTotalPss in
            // getProcessPercentValue.
            return mi.totalMem / 1024;
        } catch (Exception e) {

        }
        return 0;
    }

    public long getAppCpuTime() {
        String[] cpuInfos = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/" + android.os.Process.myPid() + "/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            cpuInfos = load.split(" ");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        long appCpuTime = 0;
        try {
            // In the /proc/<pid>/stat layout, fields 13 to 16 are utime, stime, cutime and cstime
            // in clock ticks. If the read failed, cpuInfos is still null and the exception thrown
            // here is caught, so the method returns 0.
            if (cpuInfos.length >= 16) {
                appCpuTime = Long.parseLong(cpuInfos[13]) + Long.parseLong(cpuInfos[14])
                        + Long.parseLong(cpuInfos[15]) + Long.parseLong(cpuInfos[16]);
            }
        } catch (Exception e) {
        }
        return appCpuTime;
    }


    public void getApplication() {
        try {
            // Reads ActivityThread.currentActivityThread().mInitialApplication by reflection so
            // callbacks can be registered without an Activity. Any reflection failure is printed,
            // and then no lifecycle events are reported.
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Field mInitialApplication = activityThreadClass.getDeclaredField("mInitialApplication");
            Method currentActivityThread = activityThreadClass.getMethod("currentActivityThread");
            Object activityThread = currentActivityThread.invoke(null,null);
            mInitialApplication.setAccessible(true);
            Application application = (Application) mInitialApplication.get(activityThread);
            if(application != null){
                application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle bundle) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        activityCounter++;
                        // The transition from 0 to 1 started activity means the app came to the
                        // foreground.
                        if(activityCounter == 1){
                            if(ARDeviceUtil.this.lifecycleEvent != null){
                                ARDeviceUtil.this.lifecycleEvent.onBackGround(false);
                            }
                        }
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {

                    }

                    @Override
                    public void onActivityPaused(Activity activity) {

                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        activityCounter--;
                        // The last started activity has stopped, so the app is reported as in the
                        // background.
                        if(activityCounter == 0){
                            if(ARDeviceUtil.this.lifecycleEvent != null){
                                ARDeviceUtil.this.lifecycleEvent.onBackGround(true);
                            }
                        }
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                    }
                });
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }



    public String getCpuName() {
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr);
            String text = "";
            String newLine;
            // Only the last line of /proc/cpuinfo is kept; earlier lines are overwritten.
            while ((newLine = br.readLine()) != null) {
                text = newLine;
            }
            br.close();
            if(text.contains("Hardware")){
                // The line is split at the first colon plus whitespace, so "Hardware : abc" yields
                // "abc".
                String[] array = text.split(":\\s+", 2);
                return array[1];
            } else {
                return android.os.Build.HARDWARE;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return android.os.Build.HARDWARE;
    }

    public double getCpuUsage() {
        try {
            // On API 26 and above, the method returns 0 without reading /proc/stat.
            if(android.os.Build.VERSION.SDK_INT >= 26) return 0;
            RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");
            String load = reader.readLine();//读取cpu总信息
            String[] toks = load.split(" ");//使用空格进行分割
            // The first line is "cpu" followed by two spaces, so toks[1] is empty. toks[2] to
            // toks[8] are user, nice, system, idle, iowait, irq and softirq; idle is kept apart
            // and the other six are summed as busy time.
            long idle1 = Long.parseLong(toks[5]);//空闲时间
            long cpu1 = Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[4])
                    + Long.parseLong(toks[6]) + Long.parseLong(toks[7]) + Long.parseLong(toks[8]);
            try {//间隔360毫秒再次采样
                Thread.sleep(360);
            } catch (Exception e) {
            }
            reader.seek(0);//回到文件开头
            load = reader.readLine();
            reader.close();
            toks = load.split(" ");
            long idle2 = Long.parseLong(toks[5]);
            long cpu2 = Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[4])
                    + Long.parseLong(toks[6]) + Long.parseLong(toks[7]) + Long.parseLong(toks[8]);
            // Example: cpu1=1000, idle1=4000, cpu2=1090, idle2=4270 gives 90*100/360 = 25.0.
            return (cpu2 - cpu1) * 100.0 / ((cpu2 + idle2) - (cpu1 + idle1));//得出的cpu使用率
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public double getProcessCpuRate() {
        try {
            // Both readings are in clock ticks, so their ratio is unitless; failed reads
            // contribute 0.
            double totalCpuTime1 = getTotalCpuTime();
            double processCpuTime1 = getAppCpuTime();

            Thread.sleep(360);

            double totalCpuTime2 = getTotalCpuTime();
            double processCpuTime2 = getAppCpuTime();

            // Example: the process grows by 20 ticks while the total grows by 400, giving 5.0,
            // which is formatted as "5.00" and returned as 5.0.
            double cpuRate = 100 * (processCpuTime2 - processCpuTime1) / (totalCpuTime2 - totalCpuTime1);
            return Double.parseDouble(df.format(cpuRate));
        } catch(Exception e) {
        }
        return 0;
    }

    public long getTotalCpuTime() {
        String[] cpuInfos = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            cpuInfos = load.split(" ");
        } catch (Exception ex) {
        }
        long totalCpu = 0;
        try {
            // Same /proc/stat layout as getCpuUsage, but idle at index 5 is included, so the sum
            // is total time across all states.
            if (cpuInfos.length >= 8) {
                totalCpu = Long.parseLong(cpuInfos[2]) + Long.parseLong(cpuInfos[3]) + Long.parseLong(cpuInfos[4])
                        + Long.parseLong(cpuInfos[6]) + Long.parseLong(cpuInfos[5]) + Long.parseLong(cpuInfos[7])
                        + Long.parseLong(cpuInfos[8]);
            }
        } catch (Exception e) {
        }
        return totalCpu;
    }


    public int getProcessMemUsage() {
        int memSize = 0;
        try {
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            int[] pids = new int[]{android.os.Process.myPid()};
            Debug.MemoryInfo[] memoryInfoArray = mActivityManager.getProcessMemoryInfo(pids);
            Debug.MemoryInfo memoryInfo = memoryInfoArray[0];
            // Total PSS is reported in KB.
            memSize = memoryInfo.getTotalPss();
        } catch (Exception e) {
        }
        return memSize;
    }

    public double getProcessPercentValue() {
        try {
            // Example: PSS 204800 KB over a total of 4194304 KB gives 0.0488…, which is returned
            // as 4.88.
            double memUsage = ((double) getProcessMemUsage()) / getTotleMem();
            return Double.parseDouble(df.format(memUsage * 100));
        } catch(Exception e) {
        }
        return 0;
    }

    public double getSysUsedPercentValue() {//获取系统内存使用百分比
        long totalMemorySize = 0;
        try {
            FileReader fr = new FileReader("/proc/meminfo");//载入文件输入流
            BufferedReader br = new BufferedReader(fr, 2048);//读取第一行（MemTotal）
            String text = br.readLine();
            // The first line of /proc/meminfo is expected to be MemTotal; the digits left after
            // stripping non-digits give its size in KB.
            final String totalMemoryText = text.substring(text.indexOf("MemTotal:"));//从MemTotal:开始截取
            br.close();
            totalMemorySize = Integer.parseInt(totalMemoryText.replaceAll("\\D+", ""));//去掉非数字字符，单位是KB
            // Available memory is in bytes, so dividing by 1024 puts it in KB to match MemTotal.
            long availableSize = getAvailableMemory() / 1024;
            // Example: MemTotal 4000000 KB and 1000000 KB available give 75.0.
            return Double.parseDouble(df.format(((double) (totalMemorySize - availableSize) / totalMemorySize) * 100));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
     }

     /**
      * Receives true when the started-activity count drops to 0, and false when it rises to 1.
      */
     public interface LifecycleEvent{
        void onBackGround(boolean backGround);
     }
}
