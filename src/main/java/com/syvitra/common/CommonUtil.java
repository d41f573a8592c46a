/*
 * Small static helpers: a short toast, a mobile-number check against one precompiled pattern, an
 * MD5 hex digest, and a check of whether a package is installed. isInstallByread reads
 * BaseApplication.mContext, so it works only after the application's onCreate has set it.
 */
package com.syvitra.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

/**
 * 常用工具
 */
public class CommonUtil {

    /**
     * 11 digits: 1, then 3-9, then nine digits.
     */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 验证手机号
     */
    public static boolean isMobileNumber(String mobile) {
        // A null number is rejected before matching; for example "13000000000" passes, while
        // "12000000000" fails on the second digit and a 10-digit string fails on length.
        return mobile != null && MOBILE_PATTERN.matcher(mobile).matches();
    }

    /**
     * MD5 of the UTF-8 bytes, as 32 lower-case hex digits.
     */
    public static String md5(String text) {
        // MD5 is a required JDK algorithm, so the exception branch below turns what should not
        // happen into an IllegalStateException instead of a checked exception. A null text throws
        // NullPointerException at getBytes.
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns a negative byte into its unsigned value, so -1 prints as
                // "ff" and every byte gives exactly two digits.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 判断是否安装了某个应用
     */
    public static boolean isInstallByread(String packageName) {
        try {
            // Flag 0 asks for basic package info only; NameNotFoundException is the sole signal
            // that the package is absent.
            BaseApplication.mContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
