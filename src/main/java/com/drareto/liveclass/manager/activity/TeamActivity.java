/*
 * Shows a list of teams the user can pick from and hands the picked ones back to the caller as an
 * activity result. initData copies the "members" extra into the view model's existingMembers, sets
 * up the toolbar, starts loading and then wires two click handlers. The tvEmpty handler switches
 * every item between checked and unchecked and rebuilds selectedMembers to match. The tvTitle
 * handler joins selectedMembers into three parallel comma-separated strings and finishes with
 * RESULT_OK. Each refreshState event from the view model stops the pull-to-refresh animation.
 */
package com.drareto.liveclass.manager.activity;

import android.graphics.Color;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.AppViewModelFactory;
import com.drareto.liveclass.binding.TeamListBinding;
import com.drareto.liveclass.manager.viewmodel.TeamViewModel;

import me.goldze.mvvmhabit.utils.ToastUtils;

import me.goldze.mvvmhabit.base.BaseActivity;

import java.util.List;

public class TeamActivity extends BaseActivity<TeamListBinding, TeamViewModel> {


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_team;
    }

    @Override
    public void initData() {
        super.initData();

        // The extras are null when the screen is opened without a bundle, and then nothing is
        // copied into existingMembers.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getSerializable returns null for a missing key, and an empty list is skipped as
            // well, so only a non-empty list reaches existingMembers.
            List existingMembers = (List) bundle.getSerializable("members");
            if (existingMembers != null && existingMembers.size() > 0) {
                viewModel.existingMembers.addAll(existingMembers);
            }
        }
        viewModel.initToolbar();
        viewModel.loadData();

        // This is the private listener wiring below, not Activity.setResult; the result itself is
        // set by the two-argument call inside the tvTitle handler.
        setResult();
    }


    @Override
    public int initVariableId() {
        return 24;
    }

    @Override
    public TeamViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(TeamViewModel.class);
    }

    private void setResult() {
        // Toggles the selection of all teams
        binding.tvEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectedMembers is cleared first and refilled only when selecting. After a
                // select-all it holds every item's member once; after a deselect-all it is empty;
                // any earlier single picks are discarded either way.
                viewModel.selectedMembers.clear();
                for (int x = 0; x < viewModel.items.size(); x++) {

                    // selectAll still holds the state from before this click, so true turns every
                    // item off and false turns every item on.
                    if (viewModel.selectAll.get()) {
                        viewModel.items.get(x).checked.set(false);
                        viewModel.items.get(x).icon.set(R.drawable.ic_check_normal);
                    } else {
                        viewModel.items.get(x).checked.set(true);
                        viewModel.items.get(x).icon.set(R.drawable.ic_check_check);
                        viewModel.selectedMembers.add(viewModel.items.get(x).member.get());
                    }
                }
                // selectAll is flipped only after the loop, because the loop reads the old value
                // for each item.
                if (viewModel.selectAll.get()) {
                    viewModel.checkIcon.set(getResources().getDrawable(R.drawable.ic_check_normal));
                    viewModel.selectAll.set(false);
                } else {
                    viewModel.checkIcon.set(getResources().getDrawable(R.drawable.ic_check_check));
                    viewModel.selectAll.set(true);

                    // A missing limit is sent as -1
                    for (int i = 0; i < viewModel.selectedMembers.size(); i++) {
                        // A real null and the literal text "null" both count as missing. For
                        // example, a team whose limit is "null" is sent as "-1", while a limit of
                        // "5" is kept.
                        if (viewModel.selectedMembers.get(i).getLimit() == null || viewModel.selectedMembers.get(i).getLimit().equals("null")) {
                            viewModel.selectedMembers.get(i).setLimit("-1");
                        }
                    }
                }
            }
        });
        // Returns the selected teams as comma-separated names, ids and limits
        binding.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing selected the handler stops here, and the activity stays open with
                // no result set.
                if (viewModel.selectedMembers.size() == 0) {
                    ToastUtils.showShort("");
                    return;
                }

                StringBuilder names = new StringBuilder();
                StringBuilder teamIds = new StringBuilder();
                StringBuilder limits = new StringBuilder();


                Intent intent = new Intent();
                // The three builders are filled in the same order, so the n-th name, id and limit
                // belong to the same team, and a comma follows every entry but the last. Example:
                // teams A (id 3, limit 10) and B (id 7, limit -1) give "A,B", "3,7" and "10,-1".
                for (int x = 0; x < viewModel.selectedMembers.size(); x++) {

                    names.append(viewModel.selectedMembers.get(x).getTeamName());
                    teamIds.append(viewModel.selectedMembers.get(x).getId());
                    // getLimit is appended as it is, so a null limit appears in the string as the
                    // text "null".
                    limits.append(viewModel.selectedMembers.get(x).getLimit());
                    if (x != viewModel.selectedMembers.size() - 1) {
                        names.append(",");
                        teamIds.append(",");
                        limits.append(",");
                    }

                }
                me.goldze.mvvmhabit.utils.KLog.d(limits.toString());
                intent.putExtra("memberNames", names.toString());
                intent.putExtra("memberIds", teamIds.toString());
                intent.putExtra("limits", limits.toString());
                // Activity.setResult stores the three extras, and finish then returns them to the
                // caller's result callback.
                setResult(RESULT_OK, intent);

                finish();
            }
        });
    }


    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Every refreshState emission stops the refresh animation whatever its value, since
        // onChanged ignores o.
        viewModel.states.refreshState.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                binding.refreshLayout.finishRefreshing();
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // After the base class has set up the screen, the status bar is painted white and switched
        // to light mode.
        statusbar.util.StatusBarUtils.setColor(TeamActivity.this, Color.WHITE);
        statusbar.util.StatusBarUtils.setLightMode(TeamActivity.this);
    }
}
