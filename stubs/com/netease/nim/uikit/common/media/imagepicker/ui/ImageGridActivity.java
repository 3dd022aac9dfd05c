// Stand-in for the NetEase UIKit: the image picker screen, here the system's document picker.
package com.netease.nim.uikit.common.media.imagepicker.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption;
import com.netease.nim.uikit.common.media.model.GLImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Asks the system for pictures and videos and returns them as GLImage items with file paths;
 * content items are copied into the cache first. Without mix mode, items of a different kind
 * (picture or video) than the first are left out; at most selectMax items are returned.
 */
public class ImageGridActivity extends Activity {

    public static final String EXTRA_OPTION = "extra_option";
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private ImagePickerOption option;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        option = (ImagePickerOption) getIntent().getSerializableExtra(EXTRA_OPTION);
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
                    .putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"})
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, option.isMultiMode());
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<GLImage> items = new ArrayList<>();
        String firstKind = null;
        for (Uri uri : uris) {
            String type = getContentResolver().getType(uri);
            String kind = type == null ? null : type.substring(0, type.indexOf('/') + 1);
            if (firstKind == null) {
                firstKind = kind;
            }
            // Items beyond selectMax, or of the other kind without mix mode, are dropped silently
            // after the system picker returns, whereas the kit's own grid stops the user from
            // selecting them.
            if (items.size() < option.getSelectMax() && (option.isMixMode() || firstKind == null || firstKind.equals(kind))) {
                String path = toPath(uri, type);
                if (path != null) {
                    items.add(new GLImage(path));
                }
            }
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_ITEMS, items));
        finish();
    }

    private String toPath(Uri uri, String type) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File dir = new File(getCacheDir(), "picked");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + uri.getLastPathSegment().hashCode() + (extension == null ? "" : "." + extension));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
