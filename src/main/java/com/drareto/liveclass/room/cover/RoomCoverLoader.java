/*
 * Loads a built-in cover image for a room into an ImageView through Glide, blurred if asked. A
 * static map remembers which of the eight drawables each key received, so the same key keeps its
 * cover, while each new key takes the next drawable in turn.
 */
package com.drareto.liveclass.room.cover;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.drareto.liveclass.R;
import com.drareto.liveclass.app.LiveApplication;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class RoomCoverLoader {
    private static final int[] coverResIds = new int[]{
            R.drawable.room_cover_36, R.drawable.room_cover_37,
            R.drawable.room_cover_49, R.drawable.room_cover_50,
            R.drawable.room_cover_57, R.drawable.room_cover_58,
            R.drawable.room_cover_64, R.drawable.room_cover_72
    };

    /**
     * Shared by all callers for the life of the process; entries are never removed.
     */
    private static Map<String, Integer> coverByKey = new HashMap<>();

    /**
     * Counts the keys assigned so far and is used modulo the array length, so the ninth new key
     * gets index 8 % 8 = 0 and reuses room_cover_36.
     */
    private static int nextIndex = 0;

    /**
     * 加载房间封面：同一个 key 始终使用同一张封面，新的 key 依次轮换分配封面
     *
     * @param blur 为 true 时加模糊效果
     */
    public static void showCover(String key, ImageView imageView, boolean blur) {
        if (coverByKey.containsKey(key)) {
            int resId = coverByKey.get(key);
            loadInto(blur, imageView, resId);
        } else {
            coverByKey.put(key, coverResIds[nextIndex % coverResIds.length]);
            int resId = coverResIds[nextIndex % coverResIds.length];
            loadInto(blur, imageView, resId);
            nextIndex++;
        }
    }

    private static void loadInto(boolean blur, ImageView imageView, int resId) {
        RequestBuilder requestBuilder = null;
        // The application context ties the Glide request to the app's lifetime rather than to any
        // screen that holds the view.
        final Context context = LiveApplication.getContext();
        if (!blur) {
            requestBuilder = Glide.with(context)
                    .load(resId);
        } else {
            requestBuilder = Glide.with(context)
                    .load(resId)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(5)));
        }

        requestBuilder.into(imageView);
    }
}
