/*
 * Reads the data binding mapper's private static layout table by reflection and inflates every
 * layout it lists through DataBindingUtil under a themed Robolectric context. For each binding it
 * walks the class chain up to ViewDataBinding and checks that every non-static View or nested
 * binding field was filled. Failures are gathered per layout rather than stopping at the first, so
 * one run reports every broken layout.
 */
package com.drareto.liveclass.binding;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.LiveClassDataBinderMapper;
import com.drareto.liveclass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Every layout of the mapper inflates through DataBindingUtil into its binding class, and every
 * public view field of that binding is found, so a missing tag, id or wrong view type fails.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflateTest {

    @Test
    public void everyMapperLayoutBindsItsViews() throws Exception {
        // The app theme is applied so that layouts referring to theme attributes resolve during
        // inflation.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // layoutCodes is static, so get(null) reads it; only its keys, the layout resource ids,
        // are used.
        Field codes = LiveClassDataBinderMapper.class.getDeclaredField("layoutCodes");
        codes.setAccessible(true);
        SparseIntArray layouts = (SparseIntArray) codes.get(null);
        StringBuilder failures = new StringBuilder();
        for (int i = 0; i < layouts.size(); i++) {
            int layout = layouts.keyAt(i);
            String name = context.getResources().getResourceEntryName(layout);
            try {
                // A null parent with attachToParent false returns the binding for a detached root;
                // a null binding fails with the layout name as message.
                ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), layout, null, false);
                assertNotNull(name, binding);
                // Generated binding classes may declare view fields on an abstract parent, so each
                // class below ViewDataBinding is scanned.
                for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        // Static fields and fields that are neither views nor nested bindings,
                        // such as bound variables, are not checked.
                        if (Modifier.isStatic(f.getModifiers()) || !(View.class.isAssignableFrom(f.getType())
                                || ViewDataBinding.class.isAssignableFrom(f.getType()))) {
                            continue;
                        }
                        f.setAccessible(true);
                        if (f.get(binding) == null) {
                            failures.append(name).append(": ").append(c.getSimpleName()).append('.').append(f.getName()).append(" is null\n");
                        }
                    }
                }
            } catch (Throwable t) {
                // Throwable is caught so inflation errors and the assertNotNull failure are both
                // recorded and the loop goes on to the next layout.
                failures.append(name).append(": ").append(t).append('\n');
            }
        }
        // The test fails only once all layouts are tried, with every collected line in one
        // message.
        if (failures.length() > 0) {
            throw new AssertionError(failures.toString());
        }
    }
}
