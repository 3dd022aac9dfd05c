// Stand-in for the MVVMHabit library (me.goldze.mvvmhabit): an activity bound to a layout and a view model.
package me.goldze.mvvmhabit.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;

import java.lang.reflect.ParameterizedType;

/**
 * Extends AppCompatActivity, where MVVMHabit's BaseActivity extends RxAppCompatActivity, so
 * RxLifecycle bindings on this activity are not available.
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    public V binding;
    public VM viewModel;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModel = initViewModel();
        if (viewModel == null) {
            // Reads the second type argument of the direct superclass with no fallback, so a
            // subclass that does not extend BaseActivity with explicit type arguments fails here.
            // MVVMHabit falls back to BaseViewModel in that case.
            Class<VM> type = (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
            viewModel = ViewModelProviders.of(this).get(type);
        }
        binding.setVariable(initVariableId(), viewModel);
        binding.setLifecycleOwner(this);
        viewModel.injectLifecycleProvider(this);
        viewModel.uiEvent.observe(this, value -> {
            if (value == null) {
                return;
            }
            viewModel.uiEvent.setValue(null);
            Object[] event = (Object[]) value;
            switch ((int) event[0]) {
                case BaseViewModel.SHOW_DIALOG: showDialog((String) event[1]); break;
                case BaseViewModel.DISMISS_DIALOG: dismissDialog(); break;
                case BaseViewModel.START_ACTIVITY: startActivity((Class<?>) event[1], (Bundle) event[2]); break;
                default: finish();
            }
        });
        initData();
        initViewObservable();
        viewModel.registerRxBus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.removeRxBus();
        viewModel.onDestroy();
    }

    /** Returns the layout to bind. */
    public abstract int initContentView(Bundle savedInstanceState);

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
            dialog = new ProgressDialog(this);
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
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
