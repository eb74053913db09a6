/*
 * Payment helpers that read integer switches from the MM configuration, exit the app and check the
 * network. getMmcValueAsInt prefers the config held by CoreManager. When there is none, it builds
 * one from the MMChnl entry that readPrefValue pulls out of VigamePrefs.xml in the app's files
 * directory. isMmcEnabled and the auth, indulge, clogin and more checks turn that integer into a
 * logged flag. forceExitApp finishes the app's tasks, kills listed processes and then its own. No
 * state is kept between calls.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.config.MMConfig;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 支付辅助类
 */
public class PayUtils {
    

    /**
     * 获取MMC配置整型值
     *
     * @param key 键
     */
    public static int getMmcValueAsInt(String key) {
        // -1 is returned when no config exists, when the key is missing or empty, or when the
        // value is not an integer.
        int value = -1;
        MMConfig config = CoreManager.getInstance().getMMConfig();
        if (config == null) {
            // 获取渠道配置的内容
            String valueresult = readPrefValue("MMChnl");
            if (valueresult != null && valueresult.length() > 0) {
                // The fallback config is built anew on every call that finds no config held by
                // CoreManager.
                config = MMConfig.createFromXml(valueresult);
            }

        }

        if (config != null) {
            String result = config.getValue(key, "");
            LogUtil.d(LOG_TAG, "key = " + key + " mmc-value = " + result);
            if (!TextUtils.isEmpty(result)) {
                try {
                    // A non-numeric value such as "yes" is swallowed and leaves the -1 default.
                    value = Integer.parseInt(result);
                } catch (Exception e) {
                }
            }
        }
        return value;
    }

    /**
     * 读取配置信息
     *
     * @param key 键值
     * @return String 获取到的值
     */
    public static String readPrefValue(String key) {
        String value = null;
        // The path depends on the context held by CoreManager, so that context must already be
        // set.
        String path = CoreManager.getInstance().getContext().getFilesDir().getAbsolutePath()
                + File.separator
                + "VigamePrefs.xml";
        File file = new File(path);
        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        try {
            // 禁止DOCTYPE声明，防止外部实体注入
            builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (Exception e) {
        }
        // A missing file, a parse error or a rejected DOCTYPE all end in the catch and return
        // null.
        try (FileInputStream inputStream = new FileInputStream(file)) {
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            Document document = builder.parse(inputStream);
            Element rootElement = document.getDocumentElement();
            // Takes the first element with this tag name anywhere below the root, not just direct
            // children; item(0) is null when there is none.
            Element element = (Element) rootElement.getElementsByTagName(key).item(0);
            if (element != null) {
                value = element.getTextContent();
            }
        } catch (Exception e) {
            value = null;
        }
        return value;
    }

    public static boolean isMmcEnabled(String key) {
        // Only an explicit 0 disables: the -1 default for a missing or unparsable key counts as
        // enabled.
        return getMmcValueAsInt(key) != 0;
    }

    /**
     * 是否开启认证
     */
    public static boolean authOpen() {
        boolean auth = isMmcEnabled("auth");
        LogUtil.d(LOG_TAG, "auth = " + auth);
        return auth;
    }


    /**
     * 是否开启防沉迷
     */
    public static boolean indulgeOpen() {
        boolean indulge = isMmcEnabled("indulge");
        LogUtil.d(LOG_TAG, "indulge = " + indulge);
        return indulge;
    }

    /**
     * 是否客户端登录
     */
    public static boolean loginOpen() {
        boolean clogin = isMmcEnabled("clogin");
        LogUtil.d(LOG_TAG, "clogin = " + clogin);
        return clogin;
    }

    /**
     * 是否更多游戏
     */
    public static boolean moreOpen() {
        boolean more = isMmcEnabled("more");
        LogUtil.d(LOG_TAG, "more = " + more);
        return more;
    }

    /**
     * An interrupt ends the wait early and is only printed, not passed on.
     */
    public static void sleep(int time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 强制杀死进程
     */
    public static void forceExitApp(Activity context, ProcessCallback processCallback) {
        // The callback runs before any task is finished or any process is killed.
        if (processCallback != null) {
            processCallback.onProcess();
        }
        forceExitApp(context);

    }

    /**
     * 强制杀死进程
     */
    public static void forceExitApp(Activity activity) {

        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // App tasks can only be listed and removed from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> appTasks = am.getAppTasks();
            if (appTasks != null) {
                for (ActivityManager.AppTask item : appTasks) {
                    LogUtil.i(LOG_TAG, "appTasks item =" + item.getTaskInfo());
                    item.finishAndRemoveTask();
                }
            }
        }


        // Every listed process except this one is killed first, so the own process goes last.
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo item : processInfos) {

            LogUtil.d(LOG_TAG, "info processName = " + item.processName);
            if (item.pid != Process.myPid()) {
                LogUtil.d(LOG_TAG, "info pid = " + item.processName);
                Process.killProcess(item.pid);
            }
        }
        // The activity is finished before its own process is killed and System.exit ends the VM.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }

        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    public static final String LOG_TAG = "pay-";

    /**
     * 是否网络连接
     */
    public static boolean isConnectNetwork(Activity context) {
        // Returns false for a null activity or when there is no active network; otherwise returns
        // that network's availability.
        if (context == null) return false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            return networkInfo.isAvailable();
        }
        return false;
    }
}
