/*
 * Holds the state of an empty or error placeholder: visibility starts as GONE, and showEmpty picks
 * the text and icon for one of four empty cases.
 */
package com.drareto.liveclass.main.viewmodel;

import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.drareto.liveclass.R;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class ErrorViewModel<M extends BaseModel> extends BaseViewModel<M> {
    public ObservableInt visibility = new ObservableInt(View.GONE);
    public ObservableField<String> emptyText = new ObservableField<>();
    public ObservableInt emptyIcon = new ObservableInt();
    /**
     * Points back to this instance; both constructors set it.
     */
    public ErrorViewModel self;

    public ErrorViewModel(Application application) {
        super(application);
        new ObservableInt();
        self = this;
    }

    public ErrorViewModel(Application application, M model) {
        super(application, model);
        new ObservableInt();
        this.model = model;
        self = this;
    }

    public void setVisibility(int visibility) {
        this.visibility.set(visibility);
    }

    /**
     * State 2 uses the no-network icon, while 1, 3 and 4 share the no-data icon. Any other state
     * leaves the previous text and icon unchanged.
     */
    public void showEmpty(int state) {
        switch (state) {
            case 1:
                emptyText.set("还没有课程哦");
                emptyIcon.set(R.drawable.ic_no_data);
                break;
            case 2:
                emptyText.set("网络出错哦");
                emptyIcon.set(R.drawable.ic_no_net);
                break;
            case 3:
                emptyText.set("还没有导师哦");
                emptyIcon.set(R.drawable.ic_no_data);
                break;
            case 4:
                emptyText.set("还没有学员哦");
                emptyIcon.set(R.drawable.ic_no_data);
                break;
        }
    }
}
