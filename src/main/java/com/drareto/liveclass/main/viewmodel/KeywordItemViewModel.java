package com.drareto.liveclass.main.viewmodel;

import android.view.View;

import androidx.databinding.ObservableField;

import com.drareto.liveclass.entity.KeywordBean;

import e.b.a.i.a.b_2;

import me.goldze.mvvmhabit.base.ItemViewModel;

public class KeywordItemViewModel extends ItemViewModel<SearchCourseViewModel> {
    public ObservableField<KeywordBean> keyword = new ObservableField<>();

    public KeywordItemViewModel(SearchCourseViewModel viewModel, KeywordBean keywordBean) {
        super(viewModel);
        keyword.set(keywordBean);
    }

    /**
     * Paging is reset to page 1 with the refresh flag set before loadCourses, so the results
     * replace the list instead of appending a page.
     */
    public b_2 searchCommand = new b_2(() -> {
        viewModel.searchText.set(keyword.get().getKeyword());
        viewModel.pageNumber = 1;
        viewModel.isRefresh = true;
        viewModel.keywordEmptyVisibility.set(View.GONE);
        viewModel.loadCourses();
    });
    public b_2 deleteCommand = new b_2(() -> {
        // The stored keyword is deleted by id first, then this row is removed from the shown list.
        viewModel.keywordRepository.deleteById(keyword.get().getId());
        viewModel.keywords.remove(this);
    });
}
