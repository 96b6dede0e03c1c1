package com.w3i.gamesplatformsdk.rest;

import com.w3i.gamesplatformsdk.market.util.Base64;

import java.security.SignatureException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Class that provides utils to calculate signatures
 */

public class Signature
{
	// Algorithm to use
	private static final String HMAC_SHA256_ALGORITHM = "HmacSHA256";
    private static final String ENCODING = "UTF8";
 
    /*
     * Method that computes the HMAC code
     * 
     * @param message
     * 			The message to be used to calculate signature
     * @param key
     * 			The Base64 encoded key to generate the HMAC string
     */
    public static String calculateRFC2104HMAC(String message, String key)
        throws java.security.SignatureException
    {
        String result = null;

        try {
            // get an key object for Hmac-Sha256 encoding key from the raw key bytes
        	byte[] decodedKey = Base64.decode(key);
        	SecretKeySpec signingKey = new SecretKeySpec( decodedKey, HMAC_SHA256_ALGORITHM);
 
            // get an Mac object implementing the HMAC-Sha256 algorithm
            Mac mac = Mac.getInstance(HMAC_SHA256_ALGORITHM);
 
            // initialize the Mac object with the key
            mac.init(signingKey);
 
            // compute the encoding
            byte[] rawHmac = mac.doFinal(message.getBytes(ENCODING));
 
            result = Base64.encode(rawHmac); 
            
        } catch (Exception e) {
            throw new SignatureException("Failed to generate HMAC : " + e.getMessage());
        
        }
        
        return result;
    }
}
