package com.drareto.liveclass.manager.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.drareto.liveclass.R;
import com.drareto.liveclass.entity.MemberBean;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;

/**
 * One selectable team member row with an editable limit. An emptied field and a checked row
 * without a limit both store "-1".
 */
public class TeamItemViewModel extends ItemViewModel<TeamViewModel> {

    public ObservableField<MemberBean> member = new ObservableField<>();
    public ObservableInt icon = new ObservableInt();
    public ObservableBoolean checked = new ObservableBoolean(false);

    public ObservableField<String> limit = new ObservableField<>();

    public BindingCommand<String> limitChangeCommand = new BindingCommand(new BindingConsumer<String>() {
        @Override
        public void call(String s) {
            // An empty field is stored as "-1", the same value clickCommand gives a checked row
            // without a limit.
            if(s.equals("")) {
                s = "-1";
            }
            // selectedMembers holds this same bean instance, so a checked row's list entry sees
            // the new limit too.
            member.get().setLimit(s);
            if(viewModel.selectedMembers.size() > 0 && viewModel.selectedMembers.indexOf(member.get()) > 0) {
                viewModel.selectedMembers.get(viewModel.selectedMembers.indexOf(member.get())).setLimit(s);
            }
        }
    });

    /**
     * The row starts checked when existingMembers has a bean with the same id. That bean's limit
     * is copied into both the text field and this row's bean, and the bean is added to
     * selectedMembers.
     */
    public TeamItemViewModel(TeamViewModel viewModel, MemberBean userBean) {
        super(viewModel);

        member.set(userBean);
        icon.set(R.drawable.ic_check_normal);

        for (int i=0; i< viewModel.existingMembers.size(); i++) {
            if(viewModel.existingMembers.get(i).getId().equals(userBean.getId())) {
                checked.set(true);
                icon.set(R.drawable.ic_check_check);
                limit.set(viewModel.existingMembers.get(i).getLimit());
                member.get().setLimit(viewModel.existingMembers.get(i).getLimit());
                viewModel.selectedMembers.add(member.get());
            }
        }
    }

    /**
     * Checking keeps a typed limit ("-1" if none) and adds the bean to selectedMembers. Unchecking
     * removes the bean from selectedMembers.
     */
    public BindingCommand clickCommand = new BindingCommand(() -> {
        if(checked.get()) {
            checked.set(false);
            icon.set(R.drawable.ic_check_normal);
            viewModel.selectedMembers.remove(member.get());
        } else {
            checked.set(true);
            icon.set(R.drawable.ic_check_check);
            if (member.get().getLimit() == null) member.get().setLimit("-1");
            viewModel.selectedMembers.add(member.get());
        }
    });
}
