/*
 * Reports no result, unlike SMSSDK, which tells registered event handlers; a failed request only
 * prints a stack trace.
 */
package cn.smssdk;

import com.brivatra.job.cache.DataCache;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for Mob's SMSSDK (no registry serves it), under the name the app calls it by:
 * a(zone, phone) is SMSSDK.getVerificationCode. Off the main thread it asks the server stand-in at
 * DataCache.baseUrl to send a code to the phone (POST /api/sendSmsCode); the server checks that code
 * on login, register and password reset.
 */
public class c_2 {
    public static void a(final String zone, final String phone) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(DataCache.baseUrl + "/api/sendSmsCode").openConnection();
                    c.setDoOutput(true);
                    OutputStream out = c.getOutputStream();
                    out.write(("zone=" + zone + "&phone=" + URLEncoder.encode(phone, "UTF-8")).getBytes("UTF-8"));
                    out.close();
                    c.getInputStream().close();
                    c.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "sms-code").start();
    }
}
