package com.drareto.liveclass.app;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.drareto.liveclass.message.attachment.CustomAttachmentParser;
import com.drareto.liveclass.util2.DisplayUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import me.goldze.mvvmhabit.utils.ContextUtils;

/**
 * The application: keeps the application context for code without one of its own, records the
 * screen metrics for DisplayUtils and registers the parser of the custom IM attachments.
 */
public class LiveApplication extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // RetrofitClient reads ContextUtils.getContext() when it is loaded, so this comes first.
        ContextUtils.init(this);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        DisplayUtils.density = metrics.density;
        DisplayUtils.displayWidth = metrics.widthPixels;

        // Custom messages (rps, file, sticker, red packet …) are rebuilt from their JSON by this
        // parser.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachmentParser());
    }
}
