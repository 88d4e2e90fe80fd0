package com.cyvaza.cytetia.common.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES (CBC, PKCS5 padding) with the first 8 bytes of the key as both key and IV; the cipher text
 * is returned in Base64.
 */
public class DESUtils {

    private static final String CHARSET = "UTF-8";

    private DESUtils() {
    }

    public static String encryptDES(String encryptString, String encryptKey) throws Exception {
        byte[] keyBytes = encryptKey.getBytes(CHARSET);
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
        IvParameterSpec iv = new IvParameterSpec(keyBytes, 0, 8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
        byte[] encryptedData = cipher.doFinal(encryptString.getBytes(CHARSET));
        return Base64.encodeToString(encryptedData, Base64.NO_WRAP);
    }
}
