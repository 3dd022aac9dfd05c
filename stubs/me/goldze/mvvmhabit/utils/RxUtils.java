// Stand-in for the MVVMHabit library (me.goldze.mvvmhabit): transformers for the network observables.
package me.goldze.mvvmhabit.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import me.goldze.mvvmhabit.http.ResponseThrowable;

public class RxUtils {
    /** Ends the stream when the given activity or fragment is destroyed (call it on the main thread). */
    public static <T> ObservableTransformer<T, T> bindToLifecycle(LifecycleOwner lifecycle) {
        if (lifecycle == null) {
            return upstream -> upstream;
        }
        PublishSubject<Lifecycle.Event> destroyed = PublishSubject.create();
        lifecycle.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                destroyed.onNext(event);
            }
        });
        return upstream -> upstream.takeUntil(destroyed);
    }

    /** Works on the io scheduler, answers on the main thread. */
    public static <T> ObservableTransformer<T, T> schedulersTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Turns every error into a ResponseThrowable. */
    public static <T> ObservableTransformer<T, T> exceptionTransformer() {
        return upstream -> upstream.onErrorResumeNext((Throwable t) -> Observable.error(
                t instanceof ResponseThrowable ? t : new ResponseThrowable(t, t.getMessage())));
    }
}
