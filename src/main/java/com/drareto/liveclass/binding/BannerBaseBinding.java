/*
 * Base for the banner layout's binding. It fixes the Banner view at construction and keeps a
 * protected BannerViewModel slot, which BannerBinding fills in setViewModel and reads when it
 * binds.
 */
package com.drareto.liveclass.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.fragment.viewmodel.BannerViewModel;
import com.youth.banner.Banner;

public abstract class BannerBaseBinding extends ViewDataBinding {
    public final Banner banner;
    protected BannerViewModel mBannerViewModel;
    protected BannerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.youth.banner.Banner banner
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
    }
}
