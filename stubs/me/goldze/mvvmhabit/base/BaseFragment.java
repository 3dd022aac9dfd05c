// Stand-in for the MVVMHabit library (me.goldze.mvvmhabit): a fragment bound to a layout and a view model.
package me.goldze.mvvmhabit.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import java.lang.reflect.ParameterizedType;

/**
 * Extends Fragment, where MVVMHabit's BaseFragment extends RxFragment, so RxLifecycle bindings on
 * this fragment are not available.
 */
public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {
    public V binding;
    public VM viewModel;
    private ProgressDialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = initViewModel();
        if (viewModel == null) {
            // Reads the second type argument of the direct superclass with no fallback, so a
            // subclass that does not extend BaseFragment with explicit type arguments fails here.
            // MVVMHabit falls back to BaseViewModel in that case.
            Class<VM> type = (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
            viewModel = ViewModelProviders.of(this).get(type);
        }
        binding.setVariable(initVariableId(), viewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        viewModel.injectLifecycleProvider(this);
        viewModel.uiEvent.observe(getViewLifecycleOwner(), value -> {
            if (value == null) {
                return;
            }
            viewModel.uiEvent.setValue(null);
            Object[] event = (Object[]) value;
            switch ((int) event[0]) {
                case BaseViewModel.SHOW_DIALOG: showDialog((String) event[1]); break;
                case BaseViewModel.DISMISS_DIALOG: dismissDialog(); break;
                case BaseViewModel.START_ACTIVITY: startActivity((Class<?>) event[1], (Bundle) event[2]); break;
                default: requireActivity().finish();
            }
        });
        initData();
        initViewObservable();
        viewModel.registerRxBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.removeRxBus();
            viewModel.onDestroy();
        }
    }

    /** Returns the layout to bind. */
    public abstract int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /** Returns the binding variable id the view model is bound to. */
    public abstract int initVariableId();

    /** Returns the view model; null makes one of the class named by the second type argument. */
    public VM initViewModel() {
        return null;
    }

    public void initParam() {
    }

    public void initData() {
    }

    public void initViewObservable() {
    }

    public void showDialog(String title) {
        if (dialog == null) {
            dialog = new ProgressDialog(getActivity());
        }
        dialog.setMessage(title);
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
