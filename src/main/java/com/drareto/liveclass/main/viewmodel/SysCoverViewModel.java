/*
 * Backs a system cover picker. selectCover stores the chosen index in selectedCover and then fires
 * coverSelectedEvent, so an observer reads the new value. Nothing in this class fills covers.
 */
package com.drareto.liveclass.main.viewmodel;

import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.SingleLiveEvent;
import com.drareto.liveclass.remote.delegate.ApiServiceDelegate;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class SysCoverViewModel extends ToolbarViewModel<ApiServiceDelegate> {

    public final ObservableList<SysCoverItemViewModel> covers = new ObservableArrayList<>();
    public final ItemBinding<SysCoverItemViewModel> coverItemBinding = ItemBinding
            .of(13, R.layout.item_cover);
    /**
     * Index of the chosen cover, 0 until selectCover runs. selectCover does not check the index
     * against the size of covers.
     */
    public ObservableInt selectedCover = new ObservableInt();
    public UiEvents uiEvents = new UiEvents();

    public SysCoverViewModel(Application application, ApiServiceDelegate apiServiceDelegate) {
        super(application, apiServiceDelegate);

    }

    public void selectCover(int coverIndex) {
        // The value is set before the event fires, so a handler that reads selectedCover sees the
        // new index.
        selectedCover.set(coverIndex);
        uiEvents.coverSelectedEvent.call();
    }

    public void initToolbar() {
        setLeftVisibility(View.VISIBLE);
        setRightVisibility(View.GONE);
        setTitle(getApplication().getResources().getString(R.string.system_cover));
    }

    public class UiEvents {
        public SingleLiveEvent coverSelectedEvent = new SingleLiveEvent();
    }
}
