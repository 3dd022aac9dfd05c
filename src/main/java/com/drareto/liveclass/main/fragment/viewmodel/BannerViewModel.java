/*
 * Holds a copy of the home page banner list as one item of the Home2ViewModel multi-item list,
 * ready for data binding.
 */
package com.drareto.liveclass.main.fragment.viewmodel;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.drareto.liveclass.entity.BannerBean;
import com.drareto.liveclass.main.viewmodel.Home2ViewModel;

import java.util.List;

import me.goldze.mvvmhabit.base.MultiItemViewModel;

public class BannerViewModel extends MultiItemViewModel<Home2ViewModel> {

    public ObservableList<BannerBean> banners = new ObservableArrayList<>();

    public BannerViewModel(Home2ViewModel home2ViewModel, List<BannerBean> banners) {
        super(home2ViewModel);
        // addAll copies the elements, so later changes to the caller's list are not seen here.
        this.banners.addAll(banners);
    }
}
