/*
 * Reads an app's bundled assets through the Context's AssetManager, either listing a folder as an
 * array or list or reading one file as UTF-8 text. Any exception is swallowed, so callers get
 * null, or an empty list from getAssetFiles.
 */
package com.sydabex.utility;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;

public class AndroidUtil {
	
	public static String[] getAssetFilesAsArray(Context context, String path)
	{
		String[] files=null;
		try {
		    files=context.getAssets().list(path);
		    
		} catch (Exception e) {
			
		}
		return files;
	}
	
	public static String getAssetAsString(Context context, String path)
	{
		String content=null;
		try {
		    InputStream is = context.getAssets().open(path);
		    
		    content= IOUtil.getStreamContentAsUTF8String(is);
		    
		} catch (Exception e) {
			
		}
		
		return content;
	}
	
	public static ArrayList<String> getAssetFiles(Context context, String path)
	{
		ArrayList<String> files=new ArrayList<String>();
		try {
		    String[] list=context.getAssets().list(path);
		    
		    for (int i = 0; i < list.length; i++) {
		    	files.add(list[i]);
			}
		} catch (Exception e) {
			
		}
		return files;
	}
	
	/**
	 * Not wrapped in a try block, so an unknown id makes Resources.getString throw
	 * Resources.NotFoundException.
	 */
	public static String getResouce(Context context, int stringID){
		return context.getResources().getString(stringID);
	}

}
