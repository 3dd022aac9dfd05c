/*
 * Adds nothing to BaseViewModel beyond a constructor that passes the application through.
 */
package com.drareto.liveclass.main.viewmodel;

import android.app.Application;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class WelcomeViewModel extends BaseViewModel {
    public WelcomeViewModel(Application application) {
        super(application);
    }
}
