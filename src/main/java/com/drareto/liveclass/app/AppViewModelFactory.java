package com.drareto.liveclass.app;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.drareto.liveclass.api.impl.ApiServiceImpl;
import com.drareto.liveclass.remote.delegate.ApiServiceDelegate;
import com.drareto.liveclass.remote.retrofit.RetrofitApiService;
import com.drareto.liveclass.util2.RetrofitClient;

/**
 * Creates every view model with the application and the one ApiServiceDelegate, which is built on
 * the first call, so RetrofitClient.BASE_URL must be set before it.
 */
public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private static volatile AppViewModelFactory instance;
    private final Application application;
    private final ApiServiceDelegate repository;

    private AppViewModelFactory(Application application, ApiServiceDelegate repository) {
        this.application = application;
        this.repository = repository;
    }

    public static AppViewModelFactory getInstance(Application application) {
        if (instance == null) {
            synchronized (AppViewModelFactory.class) {
                if (instance == null) {
                    instance = new AppViewModelFactory(application, ApiServiceDelegate.getInstance(ApiServiceImpl.getInstance(
                            RetrofitClient.getInstance().createService(RetrofitApiService.class))));
                }
            }
        }
        return instance;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            return modelClass.getConstructor(Application.class, ApiServiceDelegate.class).newInstance(application, repository);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName(), e);
        }
    }
}
