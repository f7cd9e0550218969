/*
 * Derives a device id by reading Settings.Secure.ANDROID_ID, hashing it with MD5 into 32 hex
 * characters, and upper-casing the result.
 */
package com.lordavia.core.service;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceIdUtils {

    public static String getDeviceId(Context context){
        return md5(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)).toUpperCase();
    }

    /**
     * Returns an empty string when MD5 is unavailable. A null s throws NullPointerException at
     * getBytes, which encodes with the platform default charset.
     */
    public static final String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF maps signed bytes to 0..255, so byte -1 gives "ff". Padding
                // turns byte 10's "a" into "0a".
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            Log.w("NativeAdViewUtils","md5",e);
        }
        return "";
    }
}
