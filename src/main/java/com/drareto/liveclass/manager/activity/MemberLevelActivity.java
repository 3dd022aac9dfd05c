/*
 * Lets the user pick member levels and returns them to the caller. Ids passed in "levelIds" are
 * split into the view model's selectedIds before loadLevels runs. A select-all badge checks or
 * unchecks every item and rebuilds selectedLevels. The finish button returns the selected levels
 * as comma-joined "levelNames" and "levelIds" with RESULT_OK, the same extras CreateCourseActivity
 * reads.
 */
package com.drareto.liveclass.manager.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.AppViewModelFactory;
import com.drareto.liveclass.binding.MemberLevelBaseBinding;
import com.drareto.liveclass.manager.viewmodel.MemberLevelViewModel;

import me.goldze.mvvmhabit.utils.ToastUtils;
import statusbar.util.StatusBarUtils;
import me.goldze.mvvmhabit.base.BaseActivity;

public class MemberLevelActivity extends BaseActivity<MemberLevelBaseBinding, MemberLevelViewModel> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_member_level;
    }

    @Override
    public int initVariableId() {
        return 28;
    }

    @Override
    public MemberLevelViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(this.getApplication());
        return ViewModelProviders.of(this, factory).get(MemberLevelViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            String levelIds = extras.getString("levelIds");
            if (levelIds != null){
                // A value such as "3,5" becomes {"3","5"}.
                viewModel.selectedIds.set(levelIds.split(","));
            }
        }
        viewModel.loadLevels();
        viewModel.initToolbar();

        // The list is neither pulled to refresh nor paged.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableLoadmore(false);
        setResult();
    }

    /**
     * Only wires the two click listeners; it takes no arguments and so differs from
     * Activity.setResult(int, Intent), which the finish listener calls.
     */
    private void setResult() {
        binding.tvBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first means repeated toggles never add a level twice; after an
                // uncheck-all pass selectedLevels stays empty.
                viewModel.selectedLevels.clear();
                for (int i = 0; i < viewModel.items.size(); i++) {
                    if (viewModel.selectAll.get()) {
                        viewModel.items.get(i).checked.set(false);
                        viewModel.items.get(i).icon.set(getResources().getDrawable(R.drawable.ic_check_normal));
                    } else {
                        viewModel.items.get(i).checked.set(true);
                        viewModel.items.get(i).icon.set(getResources().getDrawable(R.drawable.ic_check_check));
                        viewModel.selectedLevels.add(viewModel.items.get(i).level.get());
                    }
                }
                // selectAll is flipped only after the loop, because the loop reads its old value
                // to decide whether to check or uncheck.
                if (viewModel.selectAll.get()) {
                    viewModel.checkIcon.set(getResources().getDrawable(R.drawable.ic_check_normal));
                    viewModel.selectAll.set(false);
                } else {
                    viewModel.checkIcon.set(getResources().getDrawable(R.drawable.ic_check_check));
                    viewModel.selectAll.set(true);
                }
            }
        });

        binding.tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected a toast is shown and the screen stays open without a
                // result.
                if (viewModel.selectedLevels.size() == 0){
                    ToastUtils.showShort("请选择成员等级");
                    return;
                }
                StringBuilder nameBuilder = new StringBuilder();
                StringBuilder idBuilder = new StringBuilder();
                Intent params = new Intent();
                // Names and ids are joined in selection order with no trailing comma; levels A (id
                // 1) and B (id 4) give "A,B" and "1,4".
                for (int i = 0; i < viewModel.selectedLevels.size(); i++) {
                    nameBuilder.append(viewModel.selectedLevels.get(i).getName());
                    idBuilder.append(viewModel.selectedLevels.get(i).getId());
                    if (i != viewModel.selectedLevels.size() - 1) {
                        nameBuilder.append(",");
                        idBuilder.append(",");
                    }
                }
                params.putExtra("levelNames", nameBuilder.toString());
                params.putExtra("levelIds", idBuilder.toString());
                setResult(RESULT_OK, params);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setColor(this, Color.WHITE);
        StatusBarUtils.setLightMode(this);

    }
}
