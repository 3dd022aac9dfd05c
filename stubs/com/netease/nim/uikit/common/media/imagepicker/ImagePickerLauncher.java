// Stand-in for the NetEase UIKit: opens the image picker for a result.
package com.netease.nim.uikit.common.media.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption;
import com.netease.nim.uikit.common.media.imagepicker.ui.ImageGridActivity;

/** The result carries the picked items as a List of GLImage in the extra "extra_result_items". */
public class ImagePickerLauncher {

    public static void selectImage(Activity activity, int requestCode, ImagePickerOption option) {
        activity.startActivityForResult(new Intent(activity, ImageGridActivity.class)
                .putExtra(ImageGridActivity.EXTRA_OPTION, option), requestCode);
    }
}
