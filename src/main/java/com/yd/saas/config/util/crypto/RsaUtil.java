/*
 * RSA public-key encryption with PKCS#1 v1.5 padding for data of any length. encryptSegmented
 * sends input of at most 245 bytes straight to rsaEncrypt; longer input is cut into pieces of up
 * to 245 bytes, each encrypted separately, and the ciphertexts are joined with partMarker between
 * them.
 */
package com.yd.saas.config.util.crypto;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtil {

	public static final byte[] partMarker = "#PART#".getBytes();

	//有效长度245 = 2048/8 - 11，11为PKCS#1 v1.5 padding所占用的
	private static final int SegmentedRsaBlockSize = 245;
	
    /**
     * The key is Base64 text of an X.509 public key encoding, decoded with the Android Base64
     * class; a fresh key and cipher are built on every call.
     */
    public static byte[] rsaEncrypt(byte[] data, byte[] publicKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    	byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
    	X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
    	KeyFactory keyFactory = KeyFactory.getInstance("RSA");
    	PublicKey keyPub = keyFactory.generatePublic(spec);
    	Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
    	cipher.init(Cipher.ENCRYPT_MODE, keyPub);
    	byte[] output = cipher.doFinal(data);
    	return output;
    }
    
    public static byte[] encryptSegmented(byte[] origin, byte[] publicKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (origin.length <= SegmentedRsaBlockSize) {
            return RsaUtil.rsaEncrypt(origin, publicKey);
        }
        
        List<Byte> result = new ArrayList<Byte>(2048);
        int count = 0;
        byte[] buf = new byte[SegmentedRsaBlockSize];
        // For 500 bytes the pieces are 245, 245 and 10 bytes, giving block, marker, block, marker,
        // block; the last buffer is sized to the remaining bytes, so no zero fill is encrypted.
        for (int i = 0, j = 0; i < origin.length; ++i) {
            buf[j++] = origin[i];
            
            if (j == buf.length || i == origin.length - 1) {
                count++;
                // The marker goes before every block except the first, so it never leads or trails
                // the output.
                if (count != 1) {
                    for (byte b : RsaUtil.partMarker) {
                        result.add(b);
                    }
                }
                
                byte[] slice = RsaUtil.rsaEncrypt(buf, publicKey);
                for (byte b : slice) {
                    result.add(b);
                }
                
                if (i == origin.length - 1) {
                    buf = null;
                } else {
                    int len = Math.min(SegmentedRsaBlockSize, origin.length - i -1);
                    buf = new byte[len];
                }
                j = 0;
            }

        }
        
        // Bytes are collected in a boxed list because the total size is not known in advance, then
        // copied out into a plain array.
        byte[] ret = new byte[result.size()];
        int index = 0;
        Iterator<Byte> iterator = result.iterator();
        while(iterator.hasNext()){
        	ret[index] = iterator.next();
        	index++;
        }
        
        return ret;
    }

}
