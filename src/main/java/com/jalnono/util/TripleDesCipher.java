/*
 * Encrypts strings with Triple DES and returns Base64 text, or an empty string on failure. The
 * key, key factory and cipher sit in static fields that initCipher builds on the first encryption
 * and later calls reuse; encrypt only wraps encryptInternal and logs its exceptions.
 */
package com.jalnono.util;

import android.util.Base64;
import android.util.Log;

import com.jalnono.MyApplication;

import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class TripleDesCipher {

	private static String key = "TRIPLE_DES_KEY_PLACEHOLDER_VALUE";
	private static KeySpec keySpec;
	private static SecretKeyFactory secretKeyfactory;
	private static Cipher cipher;
	private static byte[] byteKey;
	private static SecretKey secretKey;
	private static String algorithm = "DESede";
	
	public static String encrypt(String value){
		String encrypted = "";
		try{
			encrypted = encryptInternal(value);
		}catch(Exception ex){
			Log.e(MyApplication.logTag, "Go TrippleDes-> encryptValue error : "+ex.toString());
			ex.printStackTrace();
		}
		return encrypted;
	}
	
	private static void initCipher(){
		try {
			// DESedeKeySpec uses the first 24 bytes of the UTF-8 key and throws when there are
			// fewer; any exception here is only logged, leaving the fields null.
			byteKey = key.getBytes("UTF8");
			keySpec = new DESedeKeySpec(byteKey);
			secretKeyfactory = SecretKeyFactory.getInstance(algorithm);
			cipher = Cipher.getInstance(algorithm);
			secretKey = secretKeyfactory.generateSecret(keySpec);
		} catch (Exception ex) {
			Log.e(MyApplication.logTag, "TrippleDes->initTrippleDes error : "+ex.toString());
			ex.printStackTrace();
		}
	}
	
	
	private static String encryptInternal(String value) {
		String encryptedString = "";
		if(cipher==null || secretKey==null){
			initCipher();
		}
		try {
			// init runs on every call; with the bare algorithm name, mode and padding come from
			// the provider's defaults.
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);
			byte[] plainText = value.getBytes("UTF8");
			byte[] buf = cipher.doFinal(plainText);
			// DEFAULT flags wrap the Base64 text in lines ending with a newline, so the result
			// carries a trailing line break.
			byte[] base64Bytes = Base64.encode(buf,Base64.DEFAULT);
			encryptedString = new String(base64Bytes);

		} catch (Exception ex) {
			Log.e(MyApplication.logTag, "Go TrippleDes-> encryptedString error : "+ex.toString());
			// Cipher not ready: initialise it again and retry
			if(cipher==null || secretKey==null){
				Log.e(MyApplication.logTag, "Go TrippleDes-> initTrippleDes and call TrippleDesEncrypt again");
				initCipher();
				return encryptInternal(value);
			}else{
				encryptedString = "";
			}
		}
		return encryptedString;
	}
}
