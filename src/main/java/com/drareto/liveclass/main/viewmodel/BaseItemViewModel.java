package com.drareto.liveclass.main.viewmodel;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.j;

/**
 * Untyped item base that accepts any BaseViewModel as its parent.
 */
public class BaseItemViewModel extends j {

    public BaseItemViewModel(BaseViewModel viewModel) {
        super(viewModel);
    }
}
