/*
 * Receives the combined permission result from CourseDetailActivity's join button and, if all
 * permissions were granted, joins by account type through that activity's view model. It reads the
 * account type from UserManager at the moment the result arrives.
 */
package com.drareto.liveclass.teacher.activity;

import com.drareto.liveclass.util2.UserManager;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.utils.ToastUtils;

class PermissionResultHandler implements Consumer<Boolean> {
    final CourseDetailActivity activity;

    PermissionResultHandler(CourseDetailActivity courseDetailActivity) {
        activity = courseDetailActivity;
    }

    @Override
    public void accept(Boolean granted) throws Exception {
        // Account type 0 joins a room, and types 1 and 2 both join a class; any other type does
        // nothing.
        if (granted) {
            if (UserManager.getInstance().getAcctType() == 0){
                activity.viewModel.joinRoom();
            }else if (UserManager.getInstance().getAcctType() == 1){
                activity.viewModel.joinClass();
            }else if (UserManager.getInstance().getAcctType() == 2){
                activity.viewModel.joinClass();
            }
        } else {
            // Any denied permission gives this toast and no join.
            ToastUtils.showShort("请先授权");
        }
    }
}
