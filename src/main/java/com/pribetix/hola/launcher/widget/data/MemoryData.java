package com.pribetix.hola.launcher.widget.data;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * Class for retrieving Android memory statistics and cleaning up unused memory.
 */
public class MemoryData {

    /**
     * Static and shared by all instances; each constructor, refresh or clearMemory call overwrites them.
     */
    public static long availableMemory, totalMemory;
    private Context context;

    /**
     * Constructs the MemoryData class and caches memory statistics.
     *
     * @param context The Context that this MemoryData will operate in.
     */
    public MemoryData(Context context) {
        this.context = context;
        refresh();
    }

    /**
     * Reads the available and total memory again.
     */
    public void refresh() {
        availableMemory = getAvailableMemory();
        totalMemory = getTotalMemory();
    }

    /**
     * Retrieves the amount of system memory available for use. This amount may change
     * dynamically based on other applications.
     *
     * @return The estimated available system memory in MB.
     */
    private long getAvailableMemory() {
        ActivityManager actManager = (ActivityManager) context.getSystemService( Context.ACTIVITY_SERVICE );
        ActivityManager.MemoryInfo myMemory = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(myMemory);
        // Integer division truncates: 1,610,612,736 bytes give 1536 MB.
        long memory = myMemory.availMem/(1024*1024);
        return memory;
    }

    /**
     * Retrieves the amount of system memory.
     * <p>
     * This amount is obtained by looking at /proc/meminfo,
     * which records total system memory in Kb.
     *
     * @return The total system memory in MB.
     */
    private long getTotalMemory() {
        long totalKb = 0;
        try
        {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            String memStr = localBufferedReader.readLine();
            // The first line reads like "MemTotal: 3882000 kB", splitting into ["MemTotal:",
            // "3882000", "kB"].
            String[] memStrings = memStr.split("\\s+");
            for (String num : memStrings) {
                Log.i(memStr, num + "\t");
            }
            // Index 1 is the total in kB, parsed as an int.
            totalKb = Integer.valueOf(memStrings[1]).intValue(); //Get the total Ram in the system.
            localBufferedReader.close();
        }
        catch (IOException e)
        {
        }
        // kB to MB: 3882000 / 1024 gives 3791; an IOException leaves 0.
        return totalKb/(1024);
    }

    /**
     * Attempts to clean up unused RAM by killing background processes of apps
     * that are less important than visible ones.
     */
    public void clearMemory() {
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> mRunningProcess = mActivityManager
                .getRunningAppProcesses();
        if (mRunningProcess != null) {
            for (int i = 0; i < mRunningProcess.size(); i++) {
                ActivityManager.RunningAppProcessInfo rapi = mRunningProcess.get(i);
                String[] pkgList = rapi.pkgList;
                // Higher importance values mean less important, so visible and foreground
                // processes are spared.
                if (rapi.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    for (int j = 0; j < pkgList.length; j++) {
                        // Needs the KILL_BACKGROUND_PROCESSES permission.
                        mActivityManager.killBackgroundProcesses(pkgList[j]); // Kill the process.
                    }
                }
            }
            // Small delay and then report the new available memory:
            try {
                // Blocks the calling thread briefly so the kills can take effect before memory is
                // read again.
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }

            // Refreshed only when a process list was returned.
            availableMemory = getAvailableMemory();
        }
    }
}
