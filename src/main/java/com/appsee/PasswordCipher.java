/*
 * Decrypts a byte array with a key derived from a password and a salt. The salt and the IV are
 * read from the front of the input. The algorithm names come from decoded strings. The key is 128
 * bits long and is derived with 1000 iterations.
 */
package com.appsee;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class PasswordCipher 
{
    private static int ivLength = 16;
    private static int keyLength = 128;
    private static int iterations = 1000;
    
    private static SecretKey deriveKey(String password, byte[] salt) 
            throws NoSuchAlgorithmException, InvalidKeySpecException 
    {

        SecretKeyFactory factory =
                SecretKeyFactory.getInstance(Uploader.decode(""));
        // The password characters, the salt, the iteration count and the key length together fix
        // the key. Changing either constant makes data produced with the old values impossible to
        // decrypt.
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, iterations, keyLength);
        return new SecretKeySpec(factory.generateSecret(spec).getEncoded(), NameValueList.unscramble(""));
    }
    
    // Input layout: salt, then IV, then the ciphertext
    public static byte[] decrypt(byte[] encrypted, String password) throws Exception 
    {
		Cipher cipher = Cipher.getInstance(NameValueList.unscramble(""));
		
		// The salt reuses the IV length, so the salt and the IV are 16 bytes each.
		byte[] salt = new byte[ivLength];
		System.arraycopy(encrypted, 0, salt, 0, ivLength);
		
		byte[] iv = new byte[ivLength];
		System.arraycopy(encrypted, ivLength, iv, 0, ivLength);
		
		SecretKey skey = deriveKey(password, salt);

		cipher.init(Cipher.DECRYPT_MODE, skey, new IvParameterSpec(iv));
		// Skips the 32-byte header; for example, a 48-byte input leaves 16 bytes of ciphertext. An
		// input shorter than 32 bytes already fails at the array copies above.
		byte [] content = cipher.doFinal(encrypted, ivLength*2, encrypted.length - ivLength*2);
		return content;
	}
}
