/*
 * Thin list-item view model that only forwards its parent view model to MultiItemViewModel.
 */
package com.drareto.liveclass.main.viewmodel;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.MultiItemViewModel;

public class BaseItemViewModel extends MultiItemViewModel {

    public BaseItemViewModel(BaseViewModel viewModel) {
        super(viewModel);
    }
}
