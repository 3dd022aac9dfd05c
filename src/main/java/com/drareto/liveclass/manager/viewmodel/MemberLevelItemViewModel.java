/*
 * Represents one selectable membership level row. The constructor stores the level and shows the
 * unchecked icon. Each click then flips checked, swaps the icon, and adds the level to or removes
 * it from the parent's selectedLevels. That list therefore holds the levels of rows checked by
 * click or preselected by the parent.
 */
package com.drareto.liveclass.manager.viewmodel;

import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.drareto.liveclass.R;
import com.drareto.liveclass.entity.LevelBean;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class MemberLevelItemViewModel extends ItemViewModel<MemberLevelViewModel> {

    public ObservableField<LevelBean> level = new ObservableField<>();
    public ObservableField<Drawable> icon = new ObservableField<>();
    public ObservableBoolean checked = new ObservableBoolean(false);

    public MemberLevelItemViewModel(MemberLevelViewModel viewModel, LevelBean levelBean) {
        super(viewModel);
        level.set(levelBean);
        icon.set(viewModel.getApplication().getResources().getDrawable(R.drawable.ic_check_normal));
    }

    /**
     * Unchecking removes by equals, so it drops the same bean that checking added earlier.
     */
    public BindingCommand clickCommand = new BindingCommand(() -> {
        if(checked.get()) {
            checked.set(false);
            icon.set(viewModel.getApplication().getResources().getDrawable(R.drawable.ic_check_normal));
            viewModel.selectedLevels.remove(level.get());
        } else {
            checked.set(true);
            icon.set(viewModel.getApplication().getResources().getDrawable(R.drawable.ic_check_check));
            viewModel.selectedLevels.add(level.get());
        }
    });
}
