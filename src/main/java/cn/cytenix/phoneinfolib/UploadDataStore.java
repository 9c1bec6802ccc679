package cn.cytenix.phoneinfolib;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import cn.cytenix.phoneinfolib.db.CheckforuploadService;
import cn.cytenix.phoneinfolib.db.UploadDataDbHelper;

import java.io.File;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Access to the T_updatedata upload queue. Every table operation takes the shared lock before
 * ensuring the database is open.
 */
public final class UploadDataStore
{
    private static String separator = "<!!!!>";
    public static UploadDataStore instance = null;

    public UploadDataDbHelper dbHelper;
    public SQLiteDatabase database;
    public Lock lock;

    public UploadDataStore()
    {
    }

    /**
     * The key must be exactly 16 characters. Otherwise this prints a message and returns null
     * rather than throwing. The IV is randomNum's bytes, which CBC also requires to be 16 bytes.
     * Output is Base64 with DEFAULT flags, which inserts line breaks.
     */
    private static String encryptAes(String text, String secret, String randomNum) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        if (secret.length() != 16)
        {
            System.out.print("Key长度不是16位");
            return null;
        }
        byte[] raw = secret.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec(randomNum.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        byte[] encrypted = cipher.doFinal(text.getBytes());
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

    /**
     * Returns null on a wrong key length or on any exception, including a padding failure from a
     * mismatched key or IV.
     */
    public static String decryptAes(String text, String secret, String randomNum) {
        try {
            byte[] byteText;
            if (secret.length() != 16)
            {
                System.out.print("Key长度不是16位");
                return null;
            }
            byte[] raw = secret.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(randomNum.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byteText = Base64.decode(text, Base64.DEFAULT);
            try
            {
                byte[] text2 = cipher.doFinal(byteText);
                return new String(text2);
            }
            catch (Exception ex)
            {
                System.out.println(ex.toString());
            }
        }
        catch (Exception ex)
        {
            System.out.println(ex.toString());
        }
        return null;
    }

    /**
     * Creates the instance lazily without synchronization. The first caller's context is the one
     * kept.
     */
    public static UploadDataStore getInstance(Context context)
    {
        if (instance == null)
            instance = new UploadDataStore(context);
        return instance;
    }

    public UploadDataStore(Context context)
    {
        dbHelper = new UploadDataDbHelper(context);
    }

    /**
     * Reopens when the handle was never set or has been closed.
     */
    private void ensureDatabase()
    {
        if (database == null || !database.isOpen())
        {
            database = dbHelper.getWritableDatabase();
        }
    }

    private synchronized Lock getLock()
    {
        if (this.lock == null)
        {
            this.lock = new ReentrantLock();
        }
        return this.lock;
    }

    //查询待上传数据
    public final Cursor queryUploadTask()
    {
        // Returns null if the query throws. The cursor outlives the lock, so the caller must close
        // it.
        Cursor cursor = null;
        getLock().lock();

        try
        {
            ensureDatabase();
            //挑选权重最小的一条数据，同一权重按id从大到小排序
            cursor = database.rawQuery("select * from T_updatedata where weight <= 3 order by weight,id desc limit 1", null);
        }
        catch (Exception e)
        {
        }

        getLock().unlock();
        return cursor;
    }

    public final boolean insertUploadData(String responsehost, String token, String url, String[] paramaters)
    {
        boolean result = true;

        getLock().lock();

        try
        {
            ensureDatabase();
            String content = "";

            // The loop runs exactly once, so content is just paramaters[0] and the separator is
            // never added. A null or empty array throws and is caught, returning false.
            for (int i = 0; i <= 0; i++) {
                if (content.length() > 0) {
                    content = content + separator;
                }
                content = content + paramaters[0];
            }

            // Values are positional. Here the fourth column is empty and the fifth is 2, while
            // insertUploadRecord stores content fourth with 4.
            String sql = "insert into T_updatedata values(null,?,?,?,?,?,0,?,?)";

            database.execSQL(sql, new Object[] { responsehost, token, url, "", 2, UploadDataService.getCurDateTime(), content });
        }
        catch (Exception e)
        {
            e.printStackTrace();
            result = false;
        }
        getLock().unlock();

        return result;
    }

    public final boolean insertUploadRecord(String responsehost, String token, String url, String content)
    {
        boolean result = true;

        getLock().lock();

        try
        {
            ensureDatabase();
            //将数据写入T_updatedata
            String sql = "insert into T_updatedata values(null,?,?,?,?,?,0,?,?)";
            // The reverse layout of insertUploadData: content goes in the fourth column, type is
            // 4, and the last column is empty.
            database.execSQL(sql, new Object[] { responsehost, token, url, content, 4, UploadDataService.getCurDateTime(), "" });
        }
        catch (Exception e)
        {
            e.printStackTrace();
            result = false;
        }

        getLock().unlock();

        return result;
    }

    /**
     * True only when a running service's class name matches exactly.
     */
    public static boolean isServiceRunning(Context mContext,String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (!(serviceList.size()>0)) {
            return false;
        }
        for (int i=0; i<serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    //自增权重
    public final boolean incrementWeight(String id) {
        boolean result = true;

        getLock().lock();

        try
        {
            ensureDatabase();
            String sql = "update T_updatedata set weight = weight + 1 where id=?";
            database.execSQL(sql, new Object[] { id });

        }
        catch (Exception e)
        {
            result = false;
        }

        getLock().unlock();

        return result;
    }

    //重置权重
    public final void resetWeights() {
        getLock().lock();

        try
        {
            ensureDatabase();
            // Resets every row, so previously exhausted rows become eligible again.
            String sql = String.format("update T_updatedata set weight = 0");
            database.execSQL(sql);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        getLock().unlock();
    }

    //删除一个月前的数据
    public final boolean deleteExpiredData() {
        boolean result = true;

        getLock().lock();

        try
        {
            ensureDatabase();
            //一个月前时间
            String date = UploadDataService.getDateBeforeMonth();
            // createtime is compared as text, so it must share the sortable format of
            // getDateBeforeMonth. The date is formatted into the SQL rather than bound.
            database.execSQL(String.format("delete from T_updatedata where createtime < '%s'", date));
        }
        catch (Exception e)
        {
            result = false;
        }

        getLock().unlock();

        return result;
    }

    public final boolean deleteUploadData(String id, String[] fileNames) {
        boolean result = true;

        getLock().lock();

        try
        {
            ensureDatabase();
            // The row is removed first. A file that fails to delete is only logged and does not
            // change the result.
            database.execSQL("delete from T_updatedata where id = ?", new Object[] { id });

            //删除对应的文件
            if (fileNames != null && fileNames.length > 0) {
                for(int x = 0; x < fileNames.length; x++)
                {
                    File file = new File(fileNames[x]);
                    if (file.exists()) {
                        try {
                            file.delete();
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            result = false;
        }

        getLock().unlock();

        return result;
    }

    //根据funcname更新T_updatedata表里的上传类型uploadtype
    private boolean updateUploadType(String responseHost, int upLoadType) {
        boolean result = true;

        getLock().lock();

        try
        {
            ensureDatabase();
            String sql = "update T_updatedata set uploadtype=? where funcname=?";
            database.execSQL(sql, new Object[] { upLoadType, responseHost });
        }
        catch(Exception e){
            e.printStackTrace();
            result = false;
        }

        getLock().unlock();

        return result;
    }

    /**
     * Starts the service only when no instance is already running.
     */
    public static void startUploadService(Context context) {
        //启动上传服务
        if (!UploadDataStore.isServiceRunning(context, CheckforuploadService.class.getName())) {
            Logger.write("启动提交服务" + ">>>");
            context.startService(new Intent(context, CheckforuploadService.class));
        }
    }
}
