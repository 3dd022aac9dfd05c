// Stand-in for CameraLibrary's JCameraView: no camera device here; it hands its listener the photo or video file it is given.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cjt2325.cameralibrary.i.d_2;

import java.io.File;
import java.io.IOException;

public class JCameraView extends FrameLayout {
    private String saveVideoPath;
    private d_2 listener;
    private boolean resumed;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSaveVideoPath(String path) {
        saveVideoPath = path;
        new File(path).mkdirs();
    }

    public void setJCameraLisenter(d_2 listener) {
        this.listener = listener;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    /** Hands the listener a photo file as if it had just been taken (only while resumed). */
    public void takePhoto(File photo) {
        if (resumed && listener != null) {
            listener.a(BitmapFactory.decodeFile(photo.getPath()));
        }
    }

    /** Hands the listener a video file, moved into the save path, as if it had just been recorded (only while resumed). */
    public void recordVideo(File video) {
        if (!resumed || listener == null) {
            return;
        }
        File saved = new File(saveVideoPath, video.getName());
        if (!video.renameTo(saved)) {
            saved = video;
        }
        Bitmap firstFrame = null;
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(saved.getPath());
            firstFrame = retriever.getFrameAtTime();
        } catch (RuntimeException | IOException e) {
            // Not a readable video: no first frame.
        }
        listener.a(saved.getPath(), firstFrame);
    }
}
