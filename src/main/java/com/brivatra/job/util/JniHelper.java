/*
 * Byte-array helpers: compress and decompress hand the data to FileUtil, the Base64 pair uses
 * Android's NO_WRAP flag so encoded output has no line breaks, and encode1 compresses first and
 * then Base64-encodes the result.
 */
package com.brivatra.job.util;

import android.util.Base64;

public class JniHelper {
	
	public static byte[] encode1(byte[] data){		
		return base64Encode(compress(data));
	}
	
	public static byte[] compress(byte[] data){		
		return FileUtil.compress(data);
	}
	
	public static byte[] decompress(byte[] data){		
		return FileUtil.decompress(data);
	}
	
    public static byte[] base64Encode(byte[] bytes)	{
        return Base64.encode(bytes, Base64.NO_WRAP);
    }
    
    public static byte[] base64Decode(byte[] bytes)	{
        return Base64.decode(bytes, Base64.NO_WRAP);
    }
}
