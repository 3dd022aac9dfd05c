/*
 * Puts 1 MiB under cacheDir/kaike and 512 KiB in the external cache dir, then checks that
 * CacheUtils.getCacheSize counts both. It also checks that clearCache brings the size to 0.00KB
 * while leaving cacheDir itself in place.
 */
package com.drareto.liveclass.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CacheUtilsTest {

    @Test
    public void sizeCountsBothCachesAndClearingEmptiesThem() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File httpCache = new File(context.getCacheDir(), "kaike");
        httpCache.mkdirs();
        write(new File(httpCache, "a"), 1024 * 1024);
        write(new File(context.getExternalCacheDir(), "b"), 512 * 1024);

        // 1048576 + 524288 = 1572864 bytes, which is 1.5 after dividing by 1024 twice.
        assertEquals("1.50MB", CacheUtils.getCacheSize(context));

        CacheUtils.clearCache(context);
        assertEquals("0.00KB", CacheUtils.getCacheSize(context));
        assertTrue(context.getCacheDir().isDirectory());
    }

    private static void write(File file, int bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }
}
