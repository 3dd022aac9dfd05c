package com.drareto.liveclass.util2;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Tells audio and video files from other files by their extension. Pictures are not media files
 * here.
 */
public class MediaFileUtils {

    private static final List<String> AUDIO = Arrays.asList("mp3", "aac", "amr", "m4a", "wav", "ogg", "flac");
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "avi", "mkv", "mov", "flv", "wmv", "webm", "mpeg", "mpg", "ts");

    public static boolean isMediaFile(String path) {
        return AUDIO.contains(extension(path)) || isVideoFile(path);
    }

    static boolean isVideoFile(String path) {
        return VIDEO.contains(extension(path));
    }

    private static String extension(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
