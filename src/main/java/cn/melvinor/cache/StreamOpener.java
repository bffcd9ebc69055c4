/*
 * Opens input streams for a file name from one of three places (the app's assets, its private
 * internal storage or a folder on external storage), chosen by a flag. It also opens private
 * output files. All access goes through a static Activity, so setActivity must be called before
 * any open call. Every failure is caught and turned into a null stream, so callers must check for
 * null.
 */
package cn.melvinor.cache;

import android.app.Activity;
import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

public class StreamOpener {
    
    /**
     * Although the values are distinct bits, openStream matches exactly one of them, so a combined
     * value such as loadAsset | loadLocal falls to default and returns null.
     */
    public final static int loadAsset = 0x1;
    public final static int loadLocal = 0x2;
    public final static int loadRemote = 0x4;
    public static String rootDir = "M1/";
    private static Vector pool = null;
    public static InputStream openStream(String fileName,int loadfrom) {
        InputStream inputStream = null;
        assert(activity != null) : "activity is not init!!!";
        // A leading slash is stripped because asset and app-file names are relative: "/img/a.png"
        // becomes "img/a.png" before any source is tried.
        if (fileName != null && fileName.startsWith("/")) {
            fileName = fileName.substring(1);
        }
        switch(loadfrom) {
        	case loadAsset:
        		inputStream = openAsset(fileName);
        		break;
        	case loadLocal:
        		inputStream = openInternal(fileName);
        		break;
        	case loadRemote:
        		inputStream = openSdcard(fileName);
        		break;
        	default:
        		break;
        }
        return inputStream;
    }
    
    public static OutputStream openOutput(String name) {
        FileOutputStream output = null;
        try {
            // MODE_PRIVATE creates or truncates the file in the app's own storage; a
            // FileNotFoundException is swallowed and null is returned.
            output = activity.openFileOutput(name, Context.MODE_PRIVATE);
        } catch (FileNotFoundException e) {
        }
        return output;
    }
    
    private static Activity activity;
    public static void setActivity(Activity activity) {
        StreamOpener.activity = activity;
    }
    
    private static InputStream openAsset(String fileName) {
        InputStream input = null;
        try {
            input = activity.getAssets().open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        return input;
    }
    
    private static InputStream openInternal(String fileName) {
        InputStream input = null;
        try {
            input = activity.openFileInput(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        return input;
        
    }
    
    private static InputStream openSdcard(String fileName) {
        InputStream input = null;
        try {
            // With the default rootDir, "img/a.png" opens "/sdcard/M1/img/a.png", so rootDir must
            // end with a slash.
            input = new FileInputStream("/sdcard/" + rootDir + fileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            
        }

        return input;
    }
    
}
