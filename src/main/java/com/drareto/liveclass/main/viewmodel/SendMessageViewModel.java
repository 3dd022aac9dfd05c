/*
 * Adds nothing to ToolbarViewModel and is built without a model.
 */
package com.drareto.liveclass.main.viewmodel;

import android.app.Application;

public class SendMessageViewModel extends ToolbarViewModel {

    public SendMessageViewModel(Application application) {
        super(application);
    }
}
