package com.mirino.appsyncer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Runs shell commands as root.
 */
public class Rooted {

    /**
     * @return what the command printed, or null when it could not be run as root
     */
    public static String exec(String command) {
        try {
            Process su = Runtime.getRuntime().exec("su");
            OutputStream in = su.getOutputStream();
            in.write((command + "\nexit\n").getBytes("UTF-8"));
            in.flush();
            in.close();

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            InputStream out = su.getInputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = out.read(buffer)) != -1; ) {
                output.write(buffer, 0, read);
            }
            su.waitFor();
            return output.toString("UTF-8");
        } catch (Exception e) {
            Log.d("ActivityMain", "Could not run as root: " + command, e);
            return null;
        }
    }
}
