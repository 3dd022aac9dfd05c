/*
 * Builds the display texts for one course row from a CourseBean, once, in the constructor. Taps go
 * to the parent list view model's onCourseClick together with this item. Price, popularity and
 * status texts are fixed when the item is built, so setting courseBean later does not recompute
 * them.
 */
package com.drareto.liveclass.main.fragment.viewmodel;

import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.drareto.liveclass.util.ViewUtils;
import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.util2.DateUtils;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.base.MultiItemViewModel;

public class CourseListItemViewModel2 extends MultiItemViewModel<CourseListViewModel> {

    public ObservableField<CourseBean> courseBean = new ObservableField<>();
    public ObservableField<String> priceText = new ObservableField<>();
    public ObservableField<String> signText = new ObservableField<>();
    public ObservableField<String> statusText = new ObservableField<>();
    /**
     * Reads courseBean at click time rather than the constructor argument, so any later
     * courseBean.set changes what the parent receives.
     */
    public BindingCommand clickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            viewModel.onCourseClick(courseBean.get(), CourseListItemViewModel2.this);
        }
    });

    public CourseListItemViewModel2(CourseListViewModel listViewModel, CourseBean bean) {
        super(listViewModel);

        courseBean.set(bean);

        // An empty price, or one that parses to zero, counts as no charge. A non-empty price that
        // is not numeric makes Double.valueOf throw NumberFormatException out of the constructor.
        // Example: "0.00" gives the encrypted or free label, while "9.9" gives ￥9.9.
        if (TextUtils.isEmpty(bean.getTeamPrice()) || Double.valueOf(bean.getTeamPrice()) == 0) {
            if (bean.getTeamType() == 3) { //加密
                priceText.set("加密");
            } else {
                priceText.set("免费");
            }
        } else {
            priceText.set("￥" + bean.getTeamPrice());
        }
        signText.set(ViewUtils.formatCount(bean.getSignNumber()) + "人气");


        // Status 3 shows ended and 4 replaces it with closed; any higher value keeps ended. At 2
        // or below, -2 shows started and every other value shows the formatted class time followed
        // by the start label.
        if (bean.getClassStatus() > 2) {  //已结束
            statusText.set("已结束");
            if (bean.getClassStatus() == 4) { //已关闭
                statusText.set("已关闭");
            }
        } else {
            if (bean.getClassStatus() == -2) { //正在开课
                statusText.set("已开课");
            } else {
                statusText.set(DateUtils.formatTime(bean.getClassTimeStr()) + " 开课");
            }
        }
    }
}
