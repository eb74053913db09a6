package com.brilavan.core.kinetic.autotest;

import com.brilavan.ad.common.SDKManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the ad host's auto-test log: appends the given params as one line to autotest.log
 * in the app's files folder.
 */
public class AutoTestFileUtils {
    public static void writeLog(Map<String, String> params) {
        File file = new File(SDKManager.getInstance().getApplication().getFilesDir(), "autotest.log");
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(params + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
