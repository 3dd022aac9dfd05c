/*
 * Wraps one stored search keyword. Tapping it runs a new search with that text, and its delete
 * command removes it from storage and from the shown list.
 */
package com.drareto.liveclass.main.viewmodel;

import android.view.View;

import androidx.databinding.ObservableField;

import com.drareto.liveclass.entity.KeywordBean;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.base.ItemViewModel;

public class KeywordItemViewModel extends ItemViewModel<SearchCourseViewModel> {
    public ObservableField<KeywordBean> keyword = new ObservableField<>();

    public KeywordItemViewModel(SearchCourseViewModel viewModel, KeywordBean keywordBean) {
        super(viewModel);
        keyword.set(keywordBean);
    }

    public BindingCommand searchCommand = new BindingCommand(() -> {
        // Paging is reset to page 1 and isRefresh is set before loadCourses runs, so loadCourses
        // sees a first-page refresh.
        viewModel.searchText.set(keyword.get().getKeyword());
        viewModel.pageNumber = 1;
        viewModel.isRefresh = true;
        viewModel.keywordListVisibility.set(View.GONE);
        viewModel.loadCourses();
    });
    public BindingCommand deleteCommand = new BindingCommand(() -> {
        // Every stored row of the keyword is deleted first, then this row is removed from the shown list.
        viewModel.keywordRepository.deleteKeyword(keyword.get().getKeyword());
        viewModel.keywords.remove(this);
    });
}
