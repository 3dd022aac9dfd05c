package com.drareto.liveclass.util2;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.drareto.liveclass.entity.BannerBean;
import com.youth.banner.loader.ImageLoader;

/**
 * Shows a home banner's picture: the banner's images are BannerBeans.
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(((BannerBean) path).getUrl()).into(imageView);
    }
}
