/*
 * Writes log messages to daily text files on external storage, one per-level method each. Each
 * call hands the message to the DMSDK executor, so callers return without waiting for disk I/O. A
 * worker thread then takes a shared lock, builds a timestamped line and appends it to the file for
 * the current day. init must run first to set the directory; until then every write is dropped
 * with an error in the Android log.
 */
package cn.evledex.dm.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import cn.evledex.dm.DMSDK;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

public class LogToFile {

    /**
     * Level letters are written verbatim into each log line, after the timestamp.
     */
    private static final char VERBOSE = 'v';

    private static final char DEBUG = 'd';

    private static final char INFO = 'i';

    private static final char WARN = 'w';

    private static final char ERROR = 'e';

    private static String TAG;

    private static final String storagePath = "mounted";

    private static String logPath = null;

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);

    private static Date date = new Date();

    /**
     * Serializes file writes and guards the shared SimpleDateFormat and date fields, since
     * SimpleDateFormat is not thread-safe and executor tasks may run concurrently.
     */
    private static ReentrantLock mLock = new ReentrantLock();
    
    static {
    	TAG = LogToFile.class.getSimpleName();
    }
    
    public static void d(String tag, String msg) {
        writeToFile(DEBUG, tag, msg);
    }
    
    public static void e(String tag, String msg) {
        writeToFile(ERROR, tag, msg);
    }
    
    /**
     * 返回应用的外部文件目录；无SD卡且外部存储可移除时返回内部文件目录。
     */
    private static String getFilePath(Context context){
    	if (! Environment.MEDIA_MOUNTED.equals(storagePath) && Environment.isExternalStorageRemovable()) {
    		//mounted表示有SD卡；
    		return context.getFilesDir().getPath(); 
    	} else {
    		return  context.getExternalFilesDir(null).getPath();
		}
    }
    
    public static void i(String tag, String msg) {
        writeToFile(INFO, tag, msg);
    }
    
    /**
     * Must be called before any logging, because writeToFile2 checks logPath and skips the write
     * while it is still null.
     */
    public static void init(){
    	logPath = Environment.getExternalStorageDirectory() + "/DMLog";
        Log.i(TAG, "logPath: " + logPath);
    	if(logPath == null){
    		Log.e(TAG, "logPath == null ，未初始化LogToFile");
    	}
    }
    
    public static void v(String tag, String msg) {
        writeToFile(VERBOSE, tag, msg);
    }
    
    public static void w(String tag, String msg) {
        writeToFile(WARN, tag, msg);
    }
    

    /**
     * 异步执行写文件，避免阻塞客户端调用者
     */
    private static void writeToFile(final char type, final String tag, final String msg) {
        
        // Exceptions are caught inside the task so a failed write is only printed and does not
        // propagate into the executor's thread.
        DMSDK.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try{
                    writeToFile2(type,tag,msg);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        });
    }
    
    static void writeToFile2(char type, String tag, String msg){     
        mLock.lock();
    	 BufferedWriter writer = null;
         try {
    		if(logPath == null){
    			Log.e(TAG, "logPath == null ，未初始化LogToFile");
    			return;
    		}
              date = new Date(System.currentTimeMillis());
              // The first 10 characters of the pattern are the yyyy-MM-dd part, so every entry
              // from one calendar day lands in the same file.
              String path = logPath + "/" + "log_" + dateFormat.format(new Date()).substring(0, 10) + ".log";
              // A line is the timestamp, level letter, tag, and the literal 1.0.0 joined directly
              // to msg with no space, ending in a newline.
              String content = dateFormat.format(date) + " " + type + " " + tag + " 1.0.0" + msg + "\n";
              File dir = new File(logPath);
              if (!dir.exists()) {
                  dir.mkdirs();
              }
              //创建输出流
              FileOutputStream foS = new FileOutputStream(path, true);
              // The stream was opened in append mode, so existing entries in the day's file are
              // kept.
              writer= new BufferedWriter(new OutputStreamWriter(foS));
              writer.write(content);
         } catch (FileNotFoundException e) {
             e.printStackTrace();
         } catch (IOException e) {
             e.printStackTrace();
         }finally {
    		try {
    			if(writer != null)
    			    writer.close();
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
            // Unlocking in finally releases the lock even after the early return or an I/O error;
            // otherwise all later writes would block forever.
            mLock.unlock();
    	}
     }
    
    
    
}
