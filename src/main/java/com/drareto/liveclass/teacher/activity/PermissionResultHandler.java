package com.drareto.liveclass.teacher.activity;

import com.drareto.liveclass.util2.UserManager;

import d.a.e0.f_2;

import e.b.a.k.e_2;

class PermissionResultHandler implements f_2<Boolean> {
    final CourseDetailActivity activity;

    PermissionResultHandler(CourseDetailActivity courseDetailActivity) {
        activity = courseDetailActivity;
    }

    @Override
    public void a(Boolean granted) throws Exception {
        if (granted) {
            if (UserManager.getInstance().getAcctType() == 0){
                activity.viewModel.startClass();
            }else if (UserManager.getInstance().getAcctType() == 1){
                activity.viewModel.joinClass();
            }else if (UserManager.getInstance().getAcctType() == 2){
                activity.viewModel.joinClass();
            }
        } else {
            e_2.b("请先授权");
        }
    }
}
