/*
 * Stores saved login accounts in the SQLite account table, one row per phone number, using a
 * writable handle opened in the constructor and held until close(). Full records go through
 * saveAccount, which inserts or updates depending on whether the phone already has a row. Single
 * flags and the alias change through small updates keyed by phone. Reads turn cursors into
 * AccountInfo lists via cursorToAccounts. Passwords are encrypted with desUtil before each write
 * and decrypted on each read, so stored and returned values differ.
 */
package com.elsavel.cm.busihall.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.elsavel.cm.busihall.model.AccountInfo;
import com.elsavel.cm.busihall.util.DatabaseHelper;
import com.elsavel.cm.busihall.util.DesUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountDao {
    private SQLiteDatabase db;
    private DatabaseHelper dbHelper;
    private Context context;
    /**
     * Used by both encrypt and decrypt with the same three string arguments, which lets stored
     * passwords be read back.
     */
    private DesUtil desUtil = new DesUtil();
    public static String TAG = "AccountDao";

    public AccountDao(Context context) {
        this.context = context;
        dbHelper = new DatabaseHelper(context);
        // The writable handle is opened once here and used by every method until close() closes
        // it.
        db = dbHelper.getWritableDatabase();
    }

    /**
     * Upsert by phone number: a null account or empty phone is ignored; a phone that already has a
     * row is overwritten through updateAccount, otherwise a new row is inserted, so saving the
     * same phone twice inserts once and then updates.
     */
    public void saveAccount(AccountInfo account) {
        if (account == null || TextUtils.isEmpty(account.phoneNumber)) {
            return;
        }

        if (hasAccount(account.phoneNumber)) {
            updateAccount(account);
        } else {
            insertAccount(account);
        }
    }

    private void insertAccount(AccountInfo account) {
        if (account == null || TextUtils.isEmpty(account.phoneNumber)) {
            return;
        }
        // The single insert runs in a transaction; endTransaction in the finally block commits
        // only if setTransactionSuccessful was reached and rolls back otherwise.
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put(AccountInfo.COLUMN_PHONE, account.phoneNumber);
        values.put(AccountInfo.COLUMN_PASSWORD, encrypt(account.passWord));
        // Booleans are bound as SQLite integers 1 or 0, which cursorToAccounts reads back as
        // nonzero meaning true.
        values.put(AccountInfo.COLUMN_AUTO_LOGIN, account.autoLogin);
        values.put(AccountInfo.COLUMN_GESTURE, account.gesture);
        values.put(AccountInfo.COLUMN_FINGER_PRINT, account.fingerPrint);
        values.put(AccountInfo.COLUMN_LAST_LOGIN, account.lastLogin);
        values.put(AccountInfo.COLUMN_LAST_LOGIN_TIME, account.lastLoginTime);
        values.put(AccountInfo.COLUMN_ALIAS, account.alias);
        try {
            db.insert(AccountInfo.TABLE_NAME, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    public List<AccountInfo> getAllAccounts() {
        List<AccountInfo> list = cursorToAccounts(queryAll());
        return list;
    }

    /**
     * True when at least one row matches the phone; the cursor is closed here because only its
     * count is needed.
     */
    public boolean hasAccount(String phone) {
        Cursor cursor = queryByPhone(phone);
        boolean found = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        return found;
    }

    private Cursor queryByPhone(String phone) {
        String sql = "select * from " + AccountInfo.TABLE_NAME + " where "
                + AccountInfo.COLUMN_PHONE + " =?";
        return db.rawQuery(sql, new String[] { phone });
    }

    /**
     * Returns the first matching row, or null when none match; cursorToAccounts has already closed
     * the cursor.
     */
    public AccountInfo findAccount(String phone) {
        List<AccountInfo> list = cursorToAccounts(queryByPhone(phone));
        if (list == null || list.size() == 0) {
            return null;
        } else {
            return list.get(0);
        }
    }

    private Cursor queryAll() {
        String sql = "select * from " + AccountInfo.TABLE_NAME;
        return db.rawQuery(sql, null);
    }

    /**
     * Selects the rows flagged by setLastLogin or saveAccountLogin.
     */
    private Cursor queryLastLogin() {
        String sql = "select * from " + AccountInfo.TABLE_NAME + " where "
                + AccountInfo.COLUMN_LAST_LOGIN + " = '1'";
        return db.rawQuery(sql, null);
    }

    public List<AccountInfo> getLastLoginAccounts() {
        return cursorToAccounts(queryLastLogin());
    }
    
    /**
     * If several rows carry the flag, the one the query returns last is chosen; with none flagged
     * it returns null.
     */
    public AccountInfo getLastAccount() {
        List<AccountInfo> lastLoginAccounts = getLastLoginAccounts();
        if (lastLoginAccounts != null && lastLoginAccounts.size() > 0)
            return lastLoginAccounts.get(lastLoginAccounts.size() - 1);
        else
            return null;
        
    }

    /**
     * Maps each row to an AccountInfo, decrypting the password and turning integer flags into
     * booleans, then closes the cursor; a null cursor yields an empty list, never null.
     */
    private List<AccountInfo> cursorToAccounts(Cursor cursor) {
        List<AccountInfo> list = new ArrayList<AccountInfo>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AccountInfo account = new AccountInfo();
                account.alias = cursor.getString(cursor
                        .getColumnIndex(AccountInfo.COLUMN_ALIAS));
                account.id = cursor.getInt(cursor
                        .getColumnIndex(AccountInfo.COLUMN_ID));
                account.phoneNumber = cursor.getString(cursor
                        .getColumnIndex(AccountInfo.COLUMN_PHONE));
                account.passWord = decrypt(cursor.getString(cursor
                        .getColumnIndex(AccountInfo.COLUMN_PASSWORD)));
                account.autoLogin = cursor.getInt(cursor
                        .getColumnIndex(AccountInfo.COLUMN_AUTO_LOGIN)) != 0;
                account.gesture = cursor.getInt(cursor
                        .getColumnIndex(AccountInfo.COLUMN_GESTURE)) != 0;
                account.lastLogin = cursor.getInt(cursor
                        .getColumnIndex(AccountInfo.COLUMN_LAST_LOGIN)) != 0;
                account.fingerPrint = cursor.getInt(cursor
                        .getColumnIndex(AccountInfo.COLUMN_FINGER_PRINT)) != 0;
                account.lastLoginTime = cursor.getLong(cursor
                        .getColumnIndex(AccountInfo.COLUMN_LAST_LOGIN_TIME));
                list.add(account);
            }
            cursor.close();
            return list;
        } else {
            return list;
        }
    }

    /**
     * No where clause, so the flag is reset on every row.
     */
    private void clearLastLogin() {
        String sql = "update " + AccountInfo.TABLE_NAME + " set "
                + AccountInfo.COLUMN_LAST_LOGIN + " = '0' ";
        db.execSQL(sql);
    }

    /**
     * Clearing first leaves only rows with this phone flagged; if no row has the phone, no row is
     * flagged at all. The two statements run separately, not in one transaction.
     */
    public void setLastLogin(String phoneNumber) {
        clearLastLogin();
        String sql = "update " + AccountInfo.TABLE_NAME + " set "
                + AccountInfo.COLUMN_LAST_LOGIN + " = '1' where " + AccountInfo.COLUMN_PHONE + " =?";
        db.execSQL(sql, new Object[] { phoneNumber });

    }

    /**
     * With last set, every flag is cleared first so this phone alone ends up flagged. An existing
     * row gets only its password and flag updated; otherwise a row holding just phone, password
     * and flag is inserted through saveAccount, with other fields at their Java defaults.
     */
    public void saveAccountLogin(String phone, String passWord, boolean last) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        if (last) {
            clearLastLogin();
        }
        if (hasAccount(phone)) {
            String sql = "update " + AccountInfo.TABLE_NAME + " set "
                    + AccountInfo.COLUMN_PASSWORD + " = ? , "
                    + AccountInfo.COLUMN_LAST_LOGIN + " =?  where "
                    + AccountInfo.COLUMN_PHONE + " =?";
            // With last false this also clears the flag on this phone's row.
            db.execSQL(sql, new Object[] { encrypt(passWord), last, phone });
        } else {
            AccountInfo account = new AccountInfo();
            account.phoneNumber = phone;
            account.passWord = passWord;
            account.lastLogin = last;
            saveAccount(account);
        }

    }

    /**
     * Changes only the auto-login column of rows with this phone; no row is created when the phone
     * is absent.
     */
    public void setAutoLogin(String phone, boolean autoLogin) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        String sql = "update " + AccountInfo.TABLE_NAME + " set "
                + AccountInfo.COLUMN_AUTO_LOGIN + " =?  where "
                + AccountInfo.COLUMN_PHONE + " =?";
        db.execSQL(sql, new Object[] { autoLogin, phone });

    }

    public void enableAutoLogin(String phone) {
        setAutoLogin(phone, true);
    }
    
    /**
     * Same pattern as setAutoLogin, applied to the gesture column.
     */
    public void setGesture(String phone, boolean isGesture) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        String sql = "update " + AccountInfo.TABLE_NAME + " set "
                + AccountInfo.COLUMN_GESTURE + " =?  where "
                + AccountInfo.COLUMN_PHONE + " =?";
        db.execSQL(sql, new Object[] { isGesture, phone });

    }

    /**
     * Same pattern as setAutoLogin, applied to the fingerprint column.
     */
    public void setFingerPrint(String phone, boolean isFingerPrint) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        String sql = "update " + AccountInfo.TABLE_NAME + " set "
                + AccountInfo.COLUMN_FINGER_PRINT + " =?  where "
                + AccountInfo.COLUMN_PHONE + " =?";
        db.execSQL(sql, new Object[] { isFingerPrint, phone });

    }

    /**
     * Only way to change the alias of an existing row, since updateAccount does not write that
     * column.
     */
    public void setAlias(String phone, String alias) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        String sql = "update " + AccountInfo.TABLE_NAME + " set "
                + AccountInfo.COLUMN_ALIAS + " =?  where "
                + AccountInfo.COLUMN_PHONE + " =?";
        db.execSQL(sql, new Object[] { alias, phone });
    }

    /**
     * Passes last as true, so this phone becomes the only last-login account.
     */
    public void saveLogin(String phone, String passWord) {
        saveAccountLogin(phone, passWord, true);

    }

    /**
     * Overwrites every column except _id and alias on rows with the account's phone; nothing is
     * created when the phone is absent, unlike saveAccount.
     */
    public void updateAccount(AccountInfo account) {
        if (account == null || TextUtils.isEmpty(account.phoneNumber)) {
            return;
        }
        String sql = "update " + AccountInfo.TABLE_NAME + " set "
                + AccountInfo.COLUMN_PASSWORD + " = ? ,"
                + AccountInfo.COLUMN_AUTO_LOGIN + " = ? ,"
                + AccountInfo.COLUMN_GESTURE + " = ? ,"
                + AccountInfo.COLUMN_FINGER_PRINT + " = ? ,"
                + AccountInfo.COLUMN_LAST_LOGIN + " = ? ,"
                + AccountInfo.COLUMN_LAST_LOGIN_TIME + " = ? where "
                + AccountInfo.COLUMN_PHONE + " = ?";
        db.execSQL(sql, new Object[] { encrypt(account.passWord),
                account.autoLogin, account.gesture, account.fingerPrint,
                account.lastLogin, account.lastLoginTime, account.phoneNumber });
    }

    /**
     * A null or empty phone is ignored.
     */
    public void deleteAccount(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            String sql = "delete from " + AccountInfo.TABLE_NAME + " where "
                    + AccountInfo.COLUMN_PHONE + " = ?";
            db.execSQL(sql, new Object[] { phone });
        }
    }

    /**
     * True once the table holds six or more rows, counted by loading every row.
     */
    private boolean isOverLimit() {
        String sql = "select * from " + AccountInfo.TABLE_NAME;
        Cursor rawQuery = db.rawQuery(sql, null);
        boolean over = null != rawQuery && rawQuery.getCount() > 5;
        if (rawQuery != null) {
            rawQuery.close();
        }
        return over;
    }

    /**
     * Deletes only the row with the smallest _id, and only when more than five rows exist, so one
     * call removes at most one row: with 7 rows it leaves 6.
     */
    public void deleteOldest() {
        String sql = "delete from " + AccountInfo.TABLE_NAME + " where "
                + AccountInfo.COLUMN_ID + " = (select MIN("
                + AccountInfo.COLUMN_ID + ") from " + AccountInfo.TABLE_NAME
                + " )";
        if (isOverLimit()) {
            db.execSQL(sql);
        }

    }

    /**
     * Closes the shared handle if it is still open; any exception from closing is swallowed.
     */
    public void close() {
        if (db != null && db.isOpen()) {
            try {
                db.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reverses encrypt by passing desUtil the same three arguments.
     */
    private String decrypt(String psd) {
        psd = desUtil.strDec(psd, "1111", "2222", "3333");
        return psd;
    }

    private String encrypt(String src) {
        src = desUtil.strEnc(src, "1111", "2222", "3333");
        return src;
    }

}
