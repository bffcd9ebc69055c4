/*
 * Downloads a URL into a local file with HttpURLConnection, copying the body in 8 KB chunks, and
 * reports the outcome as a boolean instead of throwing.
 */
package com.teltavik.Alipay;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class NetworkManager {
   /**
    * Serves as both the connect and the read timeout, so a stalled server fails the download after
    * 30 seconds at either stage.
    */
   static final int TIMEOUT_MS = 30000;

   private final Context context;

   public NetworkManager(Context context) {
      this.context = context;
   }

   /** Downloads url into the file at path; false when the download failed. */
   public boolean urlDownloadToFile(String url, String path) {
      HttpURLConnection conn = null;
      try {
         conn = (HttpURLConnection) new URL(url).openConnection();
         if (conn instanceof HttpsURLConnection) {
            ((HttpsURLConnection) conn).setHostnameVerifier(new AcceptAllHostnameVerifier(this));
         }
         conn.setConnectTimeout(TIMEOUT_MS);
         conn.setReadTimeout(TIMEOUT_MS);
         // Any status but 200 returns false before the output file is opened.
         if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            return false;
         }
         InputStream in = conn.getInputStream();
         FileOutputStream out = new FileOutputStream(path);
         try {
            byte[] buf = new byte[8192];
            int n;
            // Stops at end of stream, where read returns -1.
            while ((n = in.read(buf)) > 0) {
               out.write(buf, 0, n);
            }
         } finally {
            out.close();
            in.close();
         }
         return true;
      } catch (IOException e) {
         e.printStackTrace();
         return false;
      } finally {
         if (conn != null) {
            conn.disconnect();
         }
      }
   }
}
