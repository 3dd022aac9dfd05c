// Stand-in for the MVVMHabit library (me.goldze.mvvmhabit): a command's action taking a value.
package me.goldze.mvvmhabit.binding.command;

public interface BindingConsumer<T> {
    void call(T t);
}
