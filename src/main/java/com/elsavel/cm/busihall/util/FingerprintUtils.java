/*
 * Decides whether fingerprint login can be offered by combining the API level, sensor hardware,
 * enrolled fingerprints and a secure lock screen. Each probe turns an exception into false. It
 * also saves and reads the per-account fingerprint flag through a fresh AccountDao, which is
 * closed after each call.
 */
package com.elsavel.cm.busihall.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import com.elsavel.cm.busihall.dao.AccountDao;
import com.elsavel.cm.busihall.model.AccountInfo;

public class FingerprintUtils {
    public static final String TAG = FingerprintUtils.class.getName();

    public static FingerprintManagerCompat getFingerprintManager(Context context) {
        FingerprintManagerCompat fingerprintManager = null;
        try {
            // Any Throwable gives null. The hardware and enrolment probes then hit a
            // NullPointerException on that null, catch it and report false.
            fingerprintManager = FingerprintManagerCompat.from(context);
        } catch (Throwable e) {
        }

        return fingerprintManager;
    }

    /**
     * Android Marshmallow 是 Android 6.0
     * Api Level 为 23
     *
     * @return true or false
     */
    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 用户是否设置了锁屏密码
     *
     * @param context
     * @return boolean
     */
    public static boolean isKeyguardSecure2(Context context) {
        boolean k = false;
        try {
            KeyguardManager keyguardManager = (KeyguardManager) context
                    .getSystemService(Context.KEYGUARD_SERVICE);
            // A missing service or a failing call prints the error and reports the lock screen as
            // not secure.
            k = keyguardManager.isKeyguardSecure();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return k;
    }

    public static boolean isHardwareDetected(FingerprintManagerCompat compat) {
        boolean d = false;
        try {
            d = compat.isHardwareDetected();
        } catch (Throwable e) {
        }
        return d;
    }

    public static boolean hasEnrolledFingerprints(FingerprintManagerCompat compat) {
        boolean d = false;
        try {
            d = compat.hasEnrolledFingerprints();
        } catch (Exception e) {
        }
        return d;
    }

    /**
     * 指纹登录是否可用
     *
     * @param context
     * @return
     */
    public static boolean isFingerprintAvailable(Context context) {
        FingerprintManagerCompat compat = FingerprintUtils.getFingerprintManager(context);
        // && stops at the first false in this order, so below API 23 no manager call is made at
        // all.
        return isMarshmallowOrLater() && isHardwareDetected(compat)
                && hasEnrolledFingerprints(compat)
                && isKeyguardSecure2(context);
    }

    public static boolean isFingerprintSupported(Context context) {
        FingerprintManagerCompat compat = FingerprintUtils.getFingerprintManager(context);
        // Supported only needs API 23+ and a sensor, so it can be true while
        // isFingerprintAvailable is false, for example when no finger is enrolled.
        return FingerprintUtils.isMarshmallowOrLater() && FingerprintUtils.isHardwareDetected(compat);
    }

    public static void saveFlag(Context context, String accountNumber, boolean flag) {
        // If the AccountDao constructor throws, dao stays null and there is nothing to close, but
        // the exception still reaches the caller.
        AccountDao dao = null;
        try {
            dao = new AccountDao(context);
            dao.setFingerPrint(accountNumber, flag);
        } finally {
            if (dao != null) {
                dao.close();
            }
        }
    }

    public static boolean getFlag(Context context, String accountNumber) {
        AccountDao dao = null;
        try {
            dao = new AccountDao(context);
            AccountInfo info = dao.findAccount(accountNumber);
            // An account with no stored row counts as fingerprint login turned off.
            if (info == null) {
                return false;
            }
            return info.fingerPrint;
        } finally {
            if (dao != null) {
                dao.close();
            }
        }
    }
}
