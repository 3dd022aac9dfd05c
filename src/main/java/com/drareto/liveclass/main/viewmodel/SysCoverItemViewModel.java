/*
 * A grid cell for one system cover, identified only by its index; a click forwards that index to
 * the parent's selectCover.
 */
package com.drareto.liveclass.main.viewmodel;

import androidx.databinding.ObservableInt;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.base.ItemViewModel;

public class SysCoverItemViewModel extends ItemViewModel<SysCoverViewModel> {
    public ObservableInt coverIndex = new ObservableInt();

    public SysCoverItemViewModel(SysCoverViewModel viewModel, Integer index) {
        super(viewModel);
        // The boxed Integer is unboxed here, so a null index throws NullPointerException.
        this.coverIndex.set(index);
    }

    public BindingCommand clickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            viewModel.selectCover(coverIndex.get());
        }
    });
}
