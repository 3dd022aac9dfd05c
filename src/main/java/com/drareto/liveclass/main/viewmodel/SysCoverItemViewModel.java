package com.drareto.liveclass.main.viewmodel;

import androidx.databinding.ObservableInt;

import e.b.a.i.a.a_2;
import e.b.a.i.a.b_2;

import me.goldze.mvvmhabit.base.ItemViewModel;

public class SysCoverItemViewModel extends ItemViewModel<SysCoverViewModel> {
    public ObservableInt coverIndex = new ObservableInt();

    public SysCoverItemViewModel(SysCoverViewModel viewModel, Integer index) {
        super(viewModel);
        this.coverIndex.set(index);
    }

    public b_2 clickCommand = new b_2(new a_2() {
        @Override
        public void call() {
            // Passes this row's index to the parent, which owns the selection.
            viewModel.selectCover(coverIndex.get());
        }
    });
}
