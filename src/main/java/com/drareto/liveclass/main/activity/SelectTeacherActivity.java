/*
 * Picks one or more course teachers and returns them to the calling activity. Preselected ids
 * arrive as a comma-separated "teacherIds" extra and are stored in the view model before
 * loadTeachers runs. Refresh and load-more events from the view model drive the refresh layout,
 * and an empty result opens an InputDialog to search for a teacher by account. setResult wires two
 * buttons: one toggles all loaded teachers between all selected and none selected, and the other
 * returns the selection with RESULT_OK.
 */
package com.drareto.liveclass.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.AppViewModelFactory;
import com.drareto.liveclass.binding.SelectTeacherBaseBinding;
import com.drareto.liveclass.main.viewmodel.SelectTeacherViewModel;
import com.drareto.liveclass.widget.InputDialog;

import me.goldze.mvvmhabit.utils.ToastUtils;
import me.goldze.mvvmhabit.base.BaseActivity;
import statusbar.util.StatusBarUtils;

public class SelectTeacherActivity extends BaseActivity<SelectTeacherBaseBinding, SelectTeacherViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_select_teacher;
    }

    @Override
    public int initVariableId() {
        // data binding id of the layout's view model variable
        return 49;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 修改了状态栏背景色
        StatusBarUtils.setColor(this, Color.WHITE); // 修改状态栏颜色
        StatusBarUtils.setLightMode(this); // 修改状态栏字体颜色
    }

    @Override
    public void initData() {
        super.initData();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Example: "3,7" is split into ["3","7"], and an empty string gives a single empty id.
            // When the extra is missing, selectedTeacherIds is not set here at all.
            String teacherIdsStr = bundle.getString("teacherIds");
            if(teacherIdsStr != null)
                viewModel.selectedTeacherIds.set(teacherIdsStr.split(","));
        }

        viewModel.initToolbar();
        viewModel.loadTeachers();
        // This is the private no-argument overload, which only attaches click listeners; it is not
        // Activity.setResult(int, Intent).
        setResult();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //监听下拉刷新完成
        viewModel.uiEvents.refreshFinishEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                binding.refreshLayout.finishRefreshing();
            }
        });
        //监听上拉加载完成
        viewModel.uiEvents.loadMoreFinishEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                binding.refreshLayout.finishLoadmore();
            }
        });
        viewModel.uiEvents.emptyEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // A new dialog is built on every emptyEvent, and the text the user enters is
                // passed to findTeacherByAccount.
                InputDialog inputDialog = new InputDialog(SelectTeacherActivity.this, R.style.transparent_dialog);
                inputDialog.show();
                inputDialog.setOnInputListener(new InputDialog.OnInputListener() {
                    @Override
                    public void onInput(String searchTeacherName) {
                        viewModel.findTeacherByAccount(searchTeacherName);
                    }
                });
            }
        });
        viewModel.uiEvents.noMoreDataEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                ToastUtils.showShort("已经到底了~");
                binding.refreshLayout.setEnableLoadmore(false);
            }
        });
        viewModel.uiEvents.hasMoreDataEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                binding.refreshLayout.setEnableLoadmore(true);
            }
        });
    }

    @Override
    public SelectTeacherViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(SelectTeacherViewModel.class);
    }

    /**
     * Both listeners read and change the view model's shared teachers, selectedTeachers and
     * isMultipleChoice state, so they must stay consistent with each other.
     */
    private void setResult(){
        binding.emptyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is rebuilt from scratch on every toggle: it ends empty after a
                // deselect and holds every loaded teacher after a select.
                viewModel.selectedTeachers.clear();
                for(int i = 0; i<viewModel.teachers.size(); i++ ){
                    // isMultipleChoice acts as an "all selected" flag. When it is true, this click
                    // unchecks every item; when it is false, this click checks every item and adds
                    // it to selectedTeachers.
                    if(viewModel.isMultipleChoice.get()){
                        viewModel.teachers.get(i).selected.set(false);
                        viewModel.teachers.get(i).checkIcon.set(R.drawable.ic_check_normal);
                    }else {
                        viewModel.teachers.get(i).selected.set(true);
                        viewModel.teachers.get(i).checkIcon.set(R.drawable.ic_check_check);
                        viewModel.selectedTeachers.add(viewModel.teachers.get(i).teacher.get());
                    }
                }
                // The flag and the header icon flip only after the loop, so every item in the loop
                // saw the same flag value.
                if(viewModel.isMultipleChoice.get()){
                    viewModel.checkIconRes.set(R.drawable.ic_check_normal);
                    viewModel.isMultipleChoice.set(false);
                }else {
                    viewModel.checkIconRes.set(R.drawable.ic_check_check);
                    viewModel.isMultipleChoice.set(true);
                }
            }
        });

        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection only shows a toast and keeps the screen open.
                if(viewModel.selectedTeachers.size() == 0){
                    ToastUtils.showShort("请选择课程导师");
                }else {
                    StringBuilder teacherNames = new StringBuilder();
                    StringBuilder teacherIds = new StringBuilder();
                    Intent intent = new Intent();
                    // Commas go only between entries, never after the last one. Example: ids 3 and
                    // 7 give "3,7", and a single id 3 gives "3"; the names are joined the same
                    // way.
                    for(int i = 0; i < viewModel.selectedTeachers.size(); i++){
                        teacherNames.append(viewModel.selectedTeachers.get(i).getAcctName());
                        teacherIds.append(viewModel.selectedTeachers.get(i).getId());
                        if(i < viewModel.selectedTeachers.size()-1){
                            teacherNames.append(",");
                            teacherIds.append(",");
                        }
                    }
                    intent.putExtra("teacherNames",teacherNames.toString());
                    intent.putExtra("teacherIds",teacherIds.toString());
                    // Sets the activity result with both strings, then finishes, so the caller
                    // receives them in its result callback.
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
    }
}
