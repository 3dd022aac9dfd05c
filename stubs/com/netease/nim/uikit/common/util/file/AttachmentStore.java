// Stand-in for the NetEase UIKit: copies attachment files.
package com.netease.nim.uikit.common.util.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AttachmentStore {

    /** Copies src to dst (making its folder); the number of bytes copied, or -1 on failure. */
    public static long copy(String src, String dst) {
        File target = new File(dst);
        target.getParentFile().mkdirs();
        long copied = 0;
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                copied += n;
            }
            return copied;
        } catch (Exception e) {
            return -1;
        }
    }
}
