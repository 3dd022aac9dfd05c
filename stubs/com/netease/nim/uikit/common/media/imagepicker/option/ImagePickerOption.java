// Stand-in for the NetEase UIKit: what the image picker may return.
package com.netease.nim.uikit.common.media.imagepicker.option;

import java.io.Serializable;

public class ImagePickerOption implements Serializable {

    public enum PickType {
        All
    }

    private boolean multiMode;
    private boolean mixMode;
    private int selectMax = 9;

    public ImagePickerOption setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
        return this;
    }

    /** Whether pictures and videos may be picked together. */
    public ImagePickerOption setMixMode(boolean mixMode) {
        this.mixMode = mixMode;
        return this;
    }

    public ImagePickerOption setSelectMax(int selectMax) {
        this.selectMax = selectMax;
        return this;
    }

    /** All (the only type): pictures and videos. */
    public ImagePickerOption setPickType(PickType pickType) {
        return this;
    }

    /** The system picker used here has no camera entry. */
    public ImagePickerOption setShowCamera(boolean showCamera) {
        return this;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public boolean isMixMode() {
        return mixMode;
    }

    public int getSelectMax() {
        return selectMax;
    }
}
