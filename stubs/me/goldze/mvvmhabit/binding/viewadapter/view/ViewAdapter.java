// Stand-in for the MVVMHabit library (me.goldze.mvvmhabit): click binding adapters, called by the binding classes.
package me.goldze.mvvmhabit.binding.viewadapter.view;

import android.os.SystemClock;
import android.view.View;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class ViewAdapter {
    /** Clicks closer than this to the last one run are dropped. */
    public static final int CLICK_INTERVAL = 1000;

    /** Runs the command on a click; unless isThrottleFirst, repeated clicks within CLICK_INTERVAL ms run it once. */
    public static void onClickCommand(View view, final BindingCommand clickCommand, final boolean isThrottleFirst) {
        view.setOnClickListener(new View.OnClickListener() {
            private long last = -CLICK_INTERVAL;

            @Override
            public void onClick(View v) {
                long now = SystemClock.uptimeMillis();
                if (clickCommand != null && (isThrottleFirst || now - last >= CLICK_INTERVAL)) {
                    last = now;
                    clickCommand.execute();
                }
            }
        });
    }

    public static void onLongClickCommand(View view, final BindingCommand clickCommand) {
        view.setOnLongClickListener(v -> {
            if (clickCommand != null) {
                clickCommand.execute();
            }
            return true;
        });
    }
}
