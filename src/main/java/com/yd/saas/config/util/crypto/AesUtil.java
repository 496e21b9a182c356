/*
 * Symmetric AES helpers in CFB mode without padding, so ciphertext is exactly as long as
 * plaintext; keys and IVs arrive as hex strings and go through hexToBytes. encrypt appends a
 * 4-byte length trailer after the ciphertext and passes the result through TextCodec, while
 * decrypt reverses TextCodec and drops those 4 bytes before deciphering. decryptFile streams a
 * whole file through the same cipher setup with no trailer handling. Each call builds its own
 * Cipher, so no state is shared between calls.
 */
package com.yd.saas.config.util.crypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
	
	
    /**
     * The 4-byte trailer is discarded without being read, and decoded input shorter than 4 bytes
     * gives a negative array size and throws. The deciphered bytes become a String in the platform
     * default charset, the same charset msg.getBytes() uses in encrypt.
     */
    public static String decrypt(String sKey, String ivKey, String cText) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    	byte[] key = hexToBytes(sKey);

    	byte[] iv = hexToBytes(ivKey);

    	byte[] encrypted = TextCodec.decode(cText);
    	byte[] encryptedWithoutLength = new byte[encrypted.length-4];
    	for (int i = 0; i < encrypted.length-4; i++) {
    		encryptedWithoutLength[i] = encrypted[i];
    	}
    	SecretKeySpec keyspec = new SecretKeySpec(key, "AES");
    	IvParameterSpec ivspec = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance("AES/CFB/NOPADDING");
        cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);

        byte[] plain = cipher.doFinal(encryptedWithoutLength);
        return new String(plain);
    }
    
    /**
     * 解密文件
     * @param sKey 密钥
     * @param ivKey 密钥偏移
     * @param encryptPath 加密文件的路径
     * @param decryptPath 解密后文件的路径
     * @throws IOException
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     */
    public static void decryptFile(String sKey, String ivKey,String encryptPath,String decryptPath) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
    	byte[] key = hexToBytes(sKey);

    	byte[] iv = hexToBytes(ivKey);

		File encryptFile = new File(encryptPath);
		File decryptFile = new File(decryptPath);
		// A missing or non-regular source returns silently with nothing written; otherwise parent
		// directories are created and the target is overwritten with the bare deciphered bytes.
		if(!encryptFile.exists() || !encryptFile.isFile()){
			return;
		}
		if(!decryptFile.getParentFile().exists()){
			decryptFile.getParentFile().mkdirs();
		}
		decryptFile.createNewFile();
		//读数据
		try (InputStream is =new FileInputStream(encryptFile);
		//写数据
		OutputStream os =new FileOutputStream(decryptFile)) {
		
		SecretKeySpec keyspec = new SecretKeySpec(key, "AES");
    	IvParameterSpec ivspec = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance("AES/CFB/NOPADDING");
        cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
        
        try (CipherInputStream istream =new CipherInputStream(is, cipher)) {
		
		
		byte[] buffer = new byte[128];
		int length=-1;
		// CipherInputStream deciphers as it reads, 128 bytes at a time, until the encrypted file
		// ends.
		while((length=istream.read(buffer))!=-1){
			os.write(buffer, 0, length);
			os.flush();
		}
		os.close();
		istream.close();
		is.close();
        }
		}
    }
    
    /**
     * Writes v into a[pos..pos+3] least significant byte first, so 5 becomes 05 00 00 00; the
     * array needs at least pos+4 bytes.
     */
    public static void writeIntLittleEndian(byte[] a, int v, int pos)
    {
            a[pos+3] = (byte)(v>>24);
            a[pos+2] = (byte)(v>>16);
            a[pos+1] = (byte)(v>>8);
            a[pos+0] = (byte)(v>>0);
    }

    /**
     * Upper-cases the input, then reads two characters per byte, so "0a1F" gives {0x0A, 0x1F}; an
     * odd last character is dropped and a non-hex pair throws NumberFormatException.
     */
    public static byte[] hexToBytes(String hexString) {
    	char[] hex = hexString.toUpperCase().toCharArray();
    	StringBuilder sb = new StringBuilder(); 
    	for (int i = 0; i < hex.length - 1; i+=2) {
    		sb.append(""+hex[i]+hex[i+1]+" ");
    	}
    	String[] toConvert = sb.toString().split(" ");
    	byte[] converted = new byte[toConvert.length];
    	for (int i = 0; i < toConvert.length; i++) {
    		converted[i] = (byte)Integer.parseInt(toConvert[i], 16);
    	}
    	return converted;
    }

    public static String encrypt(String sKey, String ivKey, String msg) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    	// ---- Create cipher
    	byte[] key = hexToBytes(sKey);

		byte[] iv = hexToBytes(ivKey);

    	byte[] plain = msg.getBytes();
    	SecretKeySpec keyspec = new SecretKeySpec(key, "AES");
    	IvParameterSpec ivspec = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance("AES/CFB/NOPADDING");
        cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);

        // ---- Perform encryption
        byte[] encrypted = cipher.doFinal(plain);
        
        int length = msg.getBytes().length;
        byte[] e = new byte[4];
        writeIntLittleEndian(e, length, 0);
        byte b1 = e[0];
        byte b2 = e[1];
        byte b3 = e[2];
        byte b4 = e[3];
        byte[] a = {b1,b2,b3,b4};
        // a ends up as e reversed and ret reads a as little-endian, so the length's bytes are
        // swapped: length 5 gives e = 05 00 00 00, a = 00 00 00 05, ret = 0x05000000.
        for (int i = 0; i < 4; i++) {
        	a[i] = e[i];
		}
        for (int i = 0; i < 4; i++) {
        	a[4-i-1] = e[i];
		}
        int ret = ((a[3] & 0xFF) << 24) |
                ((a[2] & 0xFF) << 16) |
                ((a[1] & 0xFF) << 8) |
                ((a[0] & 0xFF) << 0);
        byte[] withlength=new byte[encrypted.length+4];
        for (int i = 0; i < encrypted.length; i++) {
        	withlength[i] = encrypted[i];
		}
        // Writing the swapped ret little-endian leaves the plaintext length in big-endian order:
        // for length 5 the array ends with 00 00 00 05.
        writeIntLittleEndian(withlength, ret, encrypted.length);
        byte[] base64 = TextCodec.encode(withlength).getBytes();
        String finl = new String(base64);
        return finl;
    }

}
