/*
 * Stream, hash and file helpers for the guide pages. imageFile turns an image url into a file
 * under the app's files/guide directory named by the url's MD5. saveImage writes the downloaded
 * bytes there, and GuidePage.Delete removes the file at the same path.
 */
package com.selsavex.android.guide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class IOUtil {

    /**
     * Reads until end of stream but does not close it; that is left to the caller.
     */
    static String InputStreamTOString(InputStream is) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = is.read(buffer)) != -1) {
            os.write(buffer, 0, len);
        }
        // Decoding happens only after all bytes are collected, so a multibyte character split
        // across two 1024-byte reads still decodes correctly.
        return os.toString("UTF-8");
    }

    /**
     * 32 位小写的 md5
     */
    static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // The mask stops sign extension, so byte -1 gives "ff". %02x pads, so 0x0a gives
                // "0a", keeping the result at 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 and UTF-8 are always present on the Java platform, so these checked exceptions
            // are turned into unchecked ones.
            throw new IllegalStateException(e);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 引导页图片的本地文件：files/guide/md5(url)
     */
    static File imageFile(String url) {
        // The same url always maps to the same file, which is how Delete finds an image saved
        // earlier.
        return new File(new File(GuideConfig.getContext().getFilesDir(), "guide"), md5(url));
    }

    static boolean saveImage(String url, ByteArrayOutputStream os) {
        File file = imageFile(url);
        // Creates files/guide on the first save.
        file.getParentFile().mkdirs();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            os.writeTo(fos);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // A failure in close is only logged and does not change the returned value.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
