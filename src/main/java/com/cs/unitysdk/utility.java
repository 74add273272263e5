/*
 * Device probes. IsDisplayCutout combines vendor-specific notch checks (made by reflection, a
 * system feature or a resource lookup) with the API 28 cutout inset and a status bar height rule.
 * The CPU helpers read Linux sysfs and procfs text files and fall back to a fixed value or a Build
 * field when reading fails. The probes catch their lookup failures and return false, 0 or a
 * fallback value.
 */
package com.cs.unitysdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class utility {
    public static boolean IsDisplayCutout(Activity activity){
        if (activity == null) {
            return false;
        }
        int NOTCH_IN_SCREEN = getInt("ro.miui.notch", activity);
        // The checks run left to right and stop at the first true one. A status bar of 80 px or
        // more also counts as a cutout.
        return NOTCH_IN_SCREEN == 1 || hasNotchAtHuawei(activity) || hasNotchAtOPPO(activity) || hasNotchAtVivo(activity) || isAndroidP(activity) || (getBarHeight(activity) >= 80);
    }

    //    小米
    private static boolean isXiaomi() {
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    /**
     * Reads an int system property through the hidden android.os.SystemProperties class, but only
     * when Build.MANUFACTURER equals the checked string. Otherwise, or if reflection fails, it
     * returns 0.
     */
    private static int getInt(String key, Activity activity) {
        int result = 0;
        if (isXiaomi()) {
            try {
                ClassLoader classLoader = activity.getClassLoader();
                @SuppressWarnings("rawtypes")
                Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
                //参数类型
                @SuppressWarnings("rawtypes")
                Class[] paramTypes = new Class[2];
                paramTypes[0] = String.class;
                paramTypes[1] = int.class;
                @SuppressWarnings("unchecked")
                Method getInt = SystemProperties.getMethod("getInt", paramTypes);
                //参数
                Object[] params = new Object[2];
                params[0] = key;
                // This 0 is the default that getInt returns when the property is not set.
                params[1] = 0;
                result = (Integer) getInt.invoke(SystemProperties, params);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    //华为
    private static boolean hasNotchAtHuawei(Context context) {
        boolean ret = false;
        // Throwable is caught, so a device without this vendor class just reports false.
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class<?> HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
        }
        return ret;
    }

    //vivo
    private static final int VIVO_FILLET = 0x00000008;
    private static final int VIVO_NOTCH = 0x00000020;

    private static boolean hasNotchAtVivo(Context context) {
        boolean ret = false;
        // Asks the vendor feature class about the VIVO_NOTCH bit (0x20). A missing class or method
        // leaves the result false.
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class<?> FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(FtFeature, VIVO_NOTCH);
        } catch (Throwable e) {
        }
        return ret;
    }

    //oppo
    private static boolean hasNotchAtOPPO(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    //在9.0以上获取刘海屏
    @TargetApi(Build.VERSION_CODES.P)
    private static boolean isAndroidP(Activity activity) {//是否为刘海屏
        View decorView = activity.getWindow().getDecorView();
        // Returns false before the window is attached, since the root insets are null then, and
        // also below API 28.
        if (decorView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowInsets windowInsets = decorView.getRootWindowInsets();
                if (windowInsets != null) {
                    return windowInsets.getDisplayCutout() != null;
                }
            }
        }
        return false;
    }

    //获取状态栏高度
    private static int getBarHeight(Activity activity) {
        // Looks the dimension up by name in the platform package. If it is absent the result is 0,
        // which never reaches the 80 px threshold.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return activity.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Parses the first line of cpu0's cpuinfo_max_freq, which the kernel reports in kHz. A missing
     * file or a read error gives 1600000.
     */
    public static int getMaxCpuFreq() {
        int result = 1600000;
        FileReader fr = null;
        BufferedReader br = null;
        try {
            String filePath = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
            fr = new FileReader(filePath);
            br = new BufferedReader(fr);
            String text = br.readLine();
            result = Integer.parseInt(text.trim());
        } catch (FileNotFoundException e) {
            result = 1600000;
        } catch (IOException e) {
            result = 1600000;
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    result = 1600000;
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }


    /**
     * Keeps only the last line of /proc/cpuinfo. If that line contains "Hardware", it returns the
     * text after the first colon and its whitespace, so "Hardware\t: X" gives "X". Otherwise, or
     * if reading fails, it returns Build.HARDWARE.
     */
    public static String getCPUName() {
        String str;
        FileReader localFileReader = null;
        BufferedReader localBufferedReader = null;
        String str2 = "";
        try {
            localFileReader = new FileReader("/proc/cpuinfo");
            if (localFileReader != null) {
                localBufferedReader = new BufferedReader(localFileReader);
                while ((str = localBufferedReader.readLine()) != null) {
                    str2 = str;
                }
                if (str2.contains("Hardware")) {
                    String[] proInfo = str2.split(":\\s+", 2);
                    return proInfo[1];
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (IOException e) {
                }
            }
        }
        return Build.HARDWARE;
    }

}
