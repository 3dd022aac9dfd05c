/*
 * Adds a shared toolbar to ErrorViewModel. It holds an observable title, right icon and visibility
 * flags for layouts to bind. Its commands route back clicks, right-button clicks and title text
 * changes to the hooks onBack, onRightClick and onTextChanged. Subclasses set the title and
 * visibilities in initToolbar and override the hooks they need. By default onBack finishes the
 * screen and the other hooks do nothing.
 */
package com.drareto.liveclass.main.viewmodel;

import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;

import me.goldze.mvvmhabit.base.BaseModel;

public class ToolbarViewModel<M extends BaseModel> extends ErrorViewModel<M> {

    public ObservableField<String> title = new ObservableField<>("");
    public ObservableInt rightIcon = new ObservableInt();
    /**
     * Both side buttons start hidden, so a subclass shows them in initToolbar, as
     * SelectTeacherViewModel does with both.
     */
    public ObservableInt leftVisibility = new ObservableInt(View.GONE);
    public ObservableInt rightVisibility = new ObservableInt(View.GONE);
    public ObservableInt subtitleVisibility = new ObservableInt(View.GONE);
    /**
     * Final, so a subclass changes back behaviour by overriding onBack.
     */
    public final BindingCommand backClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            onBack();
        }
    });
    public BindingCommand rightClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            onRightClick();
        }
    });

    public ToolbarViewModel self;

    public ToolbarViewModel(Application application) {
        super(application);
        self = this;
    }

    public ToolbarViewModel(Application application, M model) {
        super(application, model);
        model = model;
        self = this;
    }

    /**
     * Passes each change of the bound title text to onTextChanged, which does nothing unless a
     * subclass overrides it.
     */
    public BindingCommand<String> titleTextCommand = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String t) {
            ToolbarViewModel.this.onTextChanged(t);
        }
    });

    protected void onTextChanged(String text) {

    }

    public void setLeftVisibility(int status) {
        leftVisibility.set(status);
    }

    public void setTitle(String text) {
        title.set(text);
    }

    public void setRightIcon(int icon) {
        rightIcon.set(icon);
    }

    public void setRightVisibility(int status) {
        rightVisibility.set(status);
    }

    /**
     * Empty by default; subclasses override it to set their title and which buttons are visible.
     */
    public void initToolbar() {

    }

    protected void onBack() {
        finish();
    }

    /**
     * No action by default. SelectTeacherViewModel overrides it to fire its emptyEvent.
     */
    protected void onRightClick() {

    }
}
