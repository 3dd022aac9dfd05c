/*
 * Holds the level picker list. loadLevels turns each level from LevelBean.getLevels() into a row
 * view model. Rows whose id appears in selectedIds are marked checked and added to selectedLevels.
 * After that, the rows' click commands keep selectedLevels in step with the checks. initToolbar
 * shows the back button, hides the right button and sets the title.
 */
package com.drareto.liveclass.manager.viewmodel;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.drareto.liveclass.R;
import com.drareto.liveclass.remote.delegate.ApiServiceDelegate;
import com.drareto.liveclass.entity.LevelBean;
import com.drareto.liveclass.main.viewmodel.ToolbarViewModel;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import java.util.Arrays;
import java.util.List;

public class MemberLevelViewModel extends ToolbarViewModel<ApiServiceDelegate> {

    public final ObservableList<MemberLevelItemViewModel> items = new ObservableArrayList<>();
    // 62 is the data-binding variable id used by the item layout
    public final ItemBinding<MemberLevelItemViewModel> itemBinding = ItemBinding.of(62, R.layout.item_member_level);

    public ObservableField<Drawable> checkIcon = new ObservableField<>(getApplication().getResources().getDrawable(R.drawable.ic_check_normal));
    public ObservableBoolean selectAll = new ObservableBoolean(false);

    public ObservableList<LevelBean> selectedLevels = new ObservableArrayList<>();
    /**
     * Ids of the levels already chosen; it must be set before loadLevels, which wraps it with
     * Arrays.asList.
     */
    public ObservableField<String[]> selectedIds = new ObservableField<>();

    public MemberLevelViewModel(Application application, ApiServiceDelegate repository) {
        super(application, repository);
    }

    public void loadLevels() {
        LevelBean levelBean = new LevelBean();
        List<LevelBean> levelBeanList = levelBean.getLevels();
        for(int i=0; i<levelBeanList.size(); i++) {
            MemberLevelItemViewModel itemViewModel = new MemberLevelItemViewModel(this, levelBeanList.get(i));
            // A preselected row gets the same icon, flag and list entry that a click would give
            // it, so a later click unchecks it cleanly.
            if(Arrays.asList(selectedIds.get()).contains(levelBeanList.get(i).getId())) {
                itemViewModel.icon.set(getApplication().getResources().getDrawable(R.drawable.ic_check_check));
                itemViewModel.checked.set(true);
                selectedLevels.add(levelBeanList.get(i));
            }
            // Neither items nor selectedLevels is cleared here, so each call appends a full new
            // set of rows.
            items.add(itemViewModel);
        }
    }

    public void initToolbar() {
        leftVisibility.set(View.VISIBLE);
        rightVisibility.set(View.GONE);
        setTitle(getApplication().getResources().getString(R.string.course_member_level));
    }
}
