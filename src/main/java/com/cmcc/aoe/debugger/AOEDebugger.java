/*
 * Level-named wrappers over android.util.Log that log only while Common.mLogFlag is false, and
 * also pass each message to f() for the file log. f() adds a second-resolution timestamp and the
 * tag, then queues the line on the background file logger. Messages tagged with the file logger's
 * own tag stay out of the file at every level except e.
 */
package com.cmcc.aoe.debugger;

import android.util.Log;

import com.cmcc.aoe.data.Common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AOEDebugger {
    
    public static void v(String tag, String aMessage) {
        if (!Common.mLogFlag) {
            Log.v(tag, aMessage);
            // Leaving out the file logger's own tag keeps its status messages, such as those
            // logged inside getFileLogger and run, out of its output queue.
            if (!"AOEFileLogger".equals(tag)) {
                f(tag, aMessage);
            }
        }
    }

    public static void d(String tag, String aMessage) {
        if (!Common.mLogFlag) {
            Log.d(tag, aMessage);
            if (!"AOEFileLogger".equals(tag)) {
                f(tag, aMessage);
            }
        }
    }

    public static void i(String tag, String aMessage) {
        if (!Common.mLogFlag) {
            Log.i(tag, aMessage);
            if (!"AOEFileLogger".equals(tag)) {
                f(tag, aMessage);
            }
        }
    }

    public static void w(String tag, String aMessage) {
        if (!Common.mLogFlag) {
            Log.w(tag, aMessage);
            if (!"AOEFileLogger".equals(tag)) {
                f(tag, aMessage);
            }
        }
    }

    public static void e(String tag, String aMessage) {
        if (!Common.mLogFlag) {
            Log.e(tag, aMessage);
            f(tag, aMessage);
        }
    }
    
    /**
     * Getting the logger starts its thread on first use. The line is only queued here, and the
     * logger thread writes it to disk later.
     */
    public static void f(String tag, String msg){
        AOEFileLogger fileLogger = AOEFileLogger.getFileLogger();
        if (fileLogger != null) {
            Date now = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            String timeText = sdf.format(now);
            fileLogger.log(timeText + " " + tag + " " + msg);  
        }
    }
}
