// Stand-in for the MVVMHabit library (me.goldze.mvvmhabit): the model base class.
package me.goldze.mvvmhabit.base;

public class BaseModel {
}
