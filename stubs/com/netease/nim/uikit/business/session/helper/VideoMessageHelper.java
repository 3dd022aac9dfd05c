// Stand-in for the NetEase UIKit: the listener a picked video is handed to.
package com.netease.nim.uikit.business.session.helper;

import java.io.File;

public class VideoMessageHelper {

    public interface VideoMessageHelperListener {

        void onVideoPicked(File file, String md5);
    }
}
