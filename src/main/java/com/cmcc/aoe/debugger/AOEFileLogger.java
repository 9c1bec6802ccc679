/*
 * Writes text lines to numbered log files on a single background thread. Callers get the shared
 * instance from getFileLogger, which starts the thread, and hand lines to log(). log() appends
 * each line to mLogArray and wakes the writer. run() opens the file chosen by getCurrentLogFile,
 * takes lines one at a time from the head of the queue, writes and flushes each one, and moves to
 * a new file once the current one reaches 1 MiB. getCurrentLogFile keeps at most two
 * AOEService<n>.log files in the directory and numbers new ones upward.
 */
package com.cmcc.aoe.debugger;

import com.cmcc.aoe.data.Common;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class AOEFileLogger extends Thread {
    
    /**
     * Directory that holds the rotating log files. The trailing slash is part of the path.
     */
    public static final String LOG_FILE_PATH = Common.SDCARD_FILE_PATH + "log" + "/"; 
    public static final String LOG_FILE_ZIP = Common.SDCARD_FILE_PATH + "log" + ".zip"; 
    
    private static String LOG_FILE_NAME = "AOEService";
    private static String LOG_FILE_EXT = ".log";
    /**
     * 1024 * 1024 = 1,048,576 bytes. The size is checked only after a whole line has been written,
     * so a file can go past this limit by up to one line.
     */
    private static long LOG_FILE_MAX_LENGTH = 1024 * 1024;
    private static String TAG = "AOEFileLogger"; 
    /**
     * Shared instance, created and started lazily. run() sets it back to null when it cannot open
     * a file or hits an IOException, so the next getFileLogger call builds a new thread.
     */
    private static AOEFileLogger mLogger = null;
    
    private boolean mCancelled = false;
    private File mLogFile = null;
    private BufferedOutputStream mOutputStream = null;
    /**
     * Queue of lines waiting to be written, oldest first. Its own monitor guards every access and
     * is also the object that the writer waits on and that producers notify.
     */
    private ArrayList<String> mLogArray = new ArrayList<String>();
    
    /**
     * Synchronized so concurrent callers share a single instance. start() is attempted only while
     * the thread is still in the NEW state, so repeated calls never start it twice.
     */
    public static synchronized AOEFileLogger getFileLogger() 
    {
        if (mLogger == null) {
            mLogger = new AOEFileLogger();
        }
        
        if (mLogger.getState() == Thread.State.NEW) {
            try  {
                mLogger.start();
            }  
            catch (Exception e)  {
                AOEDebugger.d(TAG, "mLogger already start");
            }           
        }
        
        return mLogger;
    } 
    
    /**
     * Null messages are dropped. notify() wakes the writer if it is blocked in wait() on an empty
     * queue, and it must be called while holding the same monitor.
     */
    public void log(String message) {
        if (message != null) {
            synchronized(mLogArray) {
                mLogArray.add(message);
                mLogArray.notify();
            }
        }
    }

    /**
     * Returns null when the log directory does not exist. Otherwise it returns whatever listFiles
     * reports, which can include entries that are not log files.
     */
    public File[] getLogFiles() {
        File file = new File(LOG_FILE_PATH);
        if (file.exists()) {
            return file.listFiles();
        }
        else {
            return null;
        }
    }
    
    @Override
    public void run() {
        AOEDebugger.d(TAG, "[run]");

        // Makes sure the directory exists before a file is chosen. If mkdirs fails,
        // getCurrentLogFile tries again and returns null.
        File logDir = new File(LOG_FILE_PATH);
        if (!logDir.exists()) {
            if (!logDir.mkdirs()) {
                AOEDebugger.w(TAG, "[getCurrentLogFile] make log file dir failed");
            }
        }
        else {
            // 若目录中只有aoeservice.log这一个文件，则删除它。
            File[] files = logDir.listFiles();
            // Deletes the directory's only file when it is named exactly "aoeservice.log" in lower
            // case, so that name never takes part in the numbering below.
            if (files!= null && files.length ==1 && "aoeservice.log".equals(files[0].getName())) {
                files[0].delete();
            }
        }

        try {
            mLogFile = getCurrentLogFile();
            // A null or unwritable file clears mLogger and lets the thread end. Queued lines are
            // not written, and the next getFileLogger call creates a fresh logger.
            if (mLogFile != null && mLogFile.canWrite()) {
                AOEDebugger.d(TAG, "[run] log file:" + mLogFile.toString());
                AOEDebugger.d(TAG, "[run] name: " + mLogFile.getName());
                mOutputStream = new BufferedOutputStream(new FileOutputStream(mLogFile, true));

                // Only one line is taken from the queue while holding the lock. The write happens
                // after the lock is released, so producers are not blocked by disk I/O.
                while (!mCancelled) {
                    String log = null;
                    synchronized(mLogArray) {
                        if (mLogArray.size() > 0) {
                            log = mLogArray.remove(0);
                        }
                        else {
                            try {
                                // wait() releases the monitor. After a wakeup or an interrupt, log
                                // stays null and the loop checks the queue again.
                                mLogArray.wait();
                            } 
                            catch (InterruptedException e) {
                                AOEDebugger.e(TAG, "[run] e: " + e.getMessage());
                            }
                        }
                    }
                    if (log != null) {
                        // Each line ends with CR LF and is encoded as UTF-8.
                        String logBytes = log + "\r\n";
                        mOutputStream.write(logBytes.getBytes("UTF-8"));
                        // Flushing after every line makes mLogFile.length() include this line, so
                        // the size check below sees the true file size.
                        mOutputStream.flush();

                        // Rotation: the full stream is closed before getCurrentLogFile runs. That
                        // method then sees this file at or over the limit and picks the other file
                        // or creates the next number, and the new file is opened in append mode.
                        if (mLogFile.length() >= LOG_FILE_MAX_LENGTH) {
                            AOEDebugger.d(TAG, "[run] log file: " + mLogFile.toString() + "is full");
                            mOutputStream.close();
                            mLogFile = getCurrentLogFile();
                            AOEDebugger.d(TAG, "[run] new log file: " + mLogFile.toString());
                            mOutputStream = new BufferedOutputStream(new FileOutputStream(mLogFile, true));
                        }
                    }
                }
            }
            else {
                mLogger = null;
            }
        } catch (IOException e) {
            AOEDebugger.e(TAG, "[run] e: " + e.getMessage());
            e.printStackTrace();
            mLogger = null;
        } finally {
            // Closes whichever stream is current when the loop exits, whether it ended normally or
            // by an exception.
            if (mOutputStream != null) {
                try {
                    mOutputStream.close();
                }
                catch (IOException e) {
                    AOEDebugger.e(TAG, "[run] e: " + e.getMessage());
                }
            }
        }
    }

    /**
     * 
     * @description    若log目录为空，则新建log文件AOEService0.log。
     *                 若1个文件，且文件小于1M，则返回本文件；否则新建编号加1的文件。
     *                 若2个文件，返回其中小于1M的文件；都超过1M则删除一个文件并新建编号加1的文件，编号达到Integer.MAX_VALUE时从0重新编号。
     *                 若超过2个文件，则全部删除并新建AOEService0.log。
     */
    private File getCurrentLogFile() {
        // Returns null when the directory cannot be created or the chosen file cannot be created.
        // run() treats null as "stop logging".
        File logFile;
        File logDir =  new File(LOG_FILE_PATH);      
        if (!logDir.exists()) {
            if (!logDir.mkdirs()) {
                AOEDebugger.w(TAG, "[getCurrentLogFile] make log file dir failed");
                logFile = null;
                return logFile;
            } 
        }
        
        File[] files = logDir.listFiles();

        String fileName = "";
        // Empty or unreadable directory: numbering starts at AOEService0.log.
        if (files == null || files.length == 0) {
            fileName = LOG_FILE_NAME + 0 + LOG_FILE_EXT;
            logFile = new File(LOG_FILE_PATH, fileName);
        }
        else if (files.length == 1){
            // A single file under the limit is reused. A full one is left in place and its number
            // plus one names the new file, for example a full AOEService0.log gives
            // AOEService1.log, leaving two files.
            logFile = files[0];
            if (logFile.length() >= LOG_FILE_MAX_LENGTH) {
                int oldVersion = extractNumFromFileName(logFile.getName());
                int newVersion = oldVersion + 1;
                fileName = LOG_FILE_NAME + newVersion + LOG_FILE_EXT;
                logFile = new File(LOG_FILE_PATH, fileName);  
            }
        }
        else if (files.length == 2){
            File file1 = files[0];
            File file2 = files[1];
            // listFiles order is unspecified, so the first entry is checked before the second
            // whatever their numbers. The first file under the limit is the one reused.
            if (file1.length() < LOG_FILE_MAX_LENGTH) {
                logFile = file1;
            }
            else {
                if (file2.length() < LOG_FILE_MAX_LENGTH) {
                    logFile = file2;
                }
                else {
                    int num1 = extractNumFromFileName(file1.getName());
                    int num2 = extractNumFromFileName(file2.getName());
                    int newVersion = 0;
                    // Both files are full. The lower-numbered file is deleted and the new number
                    // is the higher one plus one, for example 3 and 4 gives a delete of 3 and a
                    // new file AOEService5.log. At the top of the int range the count wraps: with
                    // MAX_VALUE and 0, MAX_VALUE is deleted and 1 is created. With MAX_VALUE and
                    // any other number, the other one is deleted and 0 is created.
                    if (num1 > num2) {
                        if (num1 == Integer.MAX_VALUE) {
                            if (num2 == 0) {
                                file1.delete();
                                newVersion = num2 + 1;
                            }
                            else {
                                file2.delete();
                                newVersion = 0;
                            }
                        }
                        else {
                            file2.delete();
                            newVersion = num1 + 1;
                        }
                    }
                    else {
                        if (num2 == Integer.MAX_VALUE) {
                            if (num1 == 0) {
                                file2.delete();
                                newVersion = num1 + 1;
                            }
                            else {
                                file1.delete();
                                newVersion = 0;
                            }
                        }
                        else {
                            file1.delete();
                            newVersion = num2 + 1;
                        }
                    }
                    
                    fileName = LOG_FILE_NAME + newVersion + LOG_FILE_EXT;
                    logFile = new File(LOG_FILE_PATH, fileName); 
                }
            }    
        }
       else {

            // More than two entries: everything in the directory is deleted, whatever its name,
            // and numbering restarts at AOEService0.log.
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
            fileName = LOG_FILE_NAME + 0 + LOG_FILE_EXT;
            logFile = new File(LOG_FILE_PATH, fileName);

        }
        
        // If createNewFile throws, logFile stays non-null but does not exist. run() then finds
        // canWrite() false and stops.
        if (!logFile.exists()) {
            try {
                if (!logFile.createNewFile()) {
                    logFile = null;
                    AOEDebugger.e(TAG, "[getCurrentLogFile] make log file failed");
                }
            } 
            catch (IOException e) {
                AOEDebugger.e(TAG, "[getCurrentLogFile] e: " + e.getMessage());
            }
        }
        return logFile;
    }

    /** 
     * 
     * @effect       解析出log文件名中的编号。
     * 
     */
    private int extractNumFromFileName(String aName) {
        // These d() calls use the file logger's own tag, so they reach Log only and never the file
        // queue.
        AOEDebugger.d(TAG,"[extractNumFromFileName] aName: " + aName);
        
        int num = 0;
        try {
            // Takes the text between the 10-character prefix and the first ".log". For example,
            // "AOEService12.log" gives substring(10, 12) = "12", which parses to 12. For
            // "aoeservice.log" the substring is empty, parseInt throws, and the method returns 0.
            String nameNum = aName.substring(LOG_FILE_NAME.length(), aName.indexOf(LOG_FILE_EXT));
            AOEDebugger.d(TAG,"[extractNumFromFileName] nameNum: " + nameNum);
            num = Integer.parseInt(nameNum);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        AOEDebugger.d(TAG,"[extractNumFromFileName] num: " + num);
        return num;
    }
}
