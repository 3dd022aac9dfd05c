// Stand-in for the NetEase UIKit: the picker options to start from.
package com.netease.nim.uikit.common.media.imagepicker.option;

public class DefaultImagePickerOption extends ImagePickerOption {

    public static DefaultImagePickerOption getInstance() {
        return new DefaultImagePickerOption();
    }
}
