// Stand-in for the MVVMHabit library (me.goldze.mvvmhabit): a command's action without argument.
package me.goldze.mvvmhabit.binding.command;

public interface BindingAction {
    void call();
}
