/*
 * Reversibly scrambles strings by XOR-ing their bytes against the bytes of this class's own name,
 * then turns the result into Base64 text; dec undoes enc by decoding the Base64 and applying the
 * same XOR.
 */
package com.ibm.glm.util;

import com.ibm.misc.BASE64Decoder;
import com.ibm.misc.BASE64Encoder;

import java.io.IOException;

/**
 *  XORs bytes with the class name and base64 encodes/decodes them
 */
public class Encoder {

  public static final String  COPYRIGHT =
    "\n\n"+
    "Licensed Materials - Property of IBM \n\n"+
    "5724-O05\n\n"+
    "(C) Copyright IBM Corp. 2006  All Rights Reserved. \n\n"+
    "US Government Users Restricted Rights - Use, duplication, or \n"+
    "disclosure restricted by GSA ADP Schedule Contract with \n"+
    "IBM Corp.\n\n";

  public static final BASE64Encoder base64enc = new BASE64Encoder();
  public static final BASE64Decoder base64dec = new BASE64Decoder();
  
  private static byte[] xor(byte[] bytes){
    byte[] encbytes = new byte[bytes.length];
    byte[] key = Encoder.class.getName().getBytes();
    // Key bytes are applied from the last one downward and wrap back to the end, so the same input
    // always yields the same output and applying xor twice restores the original bytes.
    int keyIndex = key.length-1;
    
    for (int i = 0; i < bytes.length; i++) {
      encbytes[i] = (byte)(key[keyIndex--] ^ bytes[i]);
      if(keyIndex == 0){
        keyIndex = key.length-1;
      }
    }  
    
    return encbytes;
  }

  public static String dec(String toDecode) throws IOException{
    return new String(xor(base64dec.decodeBuffer(toDecode)));
  }

  public static String enc(String toEncode) throws IOException{
    return base64enc.encode(xor(toEncode.getBytes()));
  }
}
