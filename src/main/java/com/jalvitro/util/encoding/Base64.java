/*
 * Static pass-throughs to the JDK's basic Base64 encoder and decoder, which emit and accept no
 * line breaks.
 */
package com.jalvitro.util.encoding;

public class Base64 {
	public static byte[] encode(byte[] data){
		   return java.util.Base64.getEncoder().encode(data);
	}
	
	public static byte[] decode(String data){
		   return java.util.Base64.getDecoder().decode(data);
	}
}
