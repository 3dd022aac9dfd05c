// Stand-in for the MVVMHabit library (me.goldze.mvvmhabit): ends RxBus subscriptions.
package me.goldze.mvvmhabit.bus;

import io.reactivex.disposables.Disposable;

public class RxSubscriptions {
    public static void remove(Disposable disposable) {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
