package com.drareto.liveclass;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.binding.LoginBindingImpl;
import com.drareto.liveclass.binding.ToolbarBindingImpl;
import com.drareto.liveclass.binding.CourseItemBinding2;
import com.drareto.liveclass.binding.ChatMenuBinding;
import com.drareto.liveclass.binding.MemberLevelBinding;
import com.drareto.liveclass.binding.ErrorViewBindingImpl;
import com.drareto.liveclass.binding.CourseStatusBindingImpl;
import com.drareto.liveclass.binding.CourseDetailBindingImpl;
import com.drareto.liveclass.binding.EmptyViewBindingImpl;
import com.drareto.liveclass.binding.CourseItemBinding3;
import com.drareto.liveclass.binding.TextItemBinding2;
import com.drareto.liveclass.binding.ErrorViewBinding;
import com.drareto.liveclass.binding.TeacherMuteBinding;
import com.drareto.liveclass.binding.HomeBinding;
import com.drareto.liveclass.binding.TextTripleBinding;
import com.drareto.liveclass.binding.CourseItemBinding4;
import com.drareto.liveclass.binding.ToolbarBindingImpl2;
import com.drareto.liveclass.binding.AudioBindingImpl;
import com.drareto.liveclass.binding.LiveClassBinding;
import com.drareto.liveclass.binding.CourseSearchBinding;
import com.drareto.liveclass.binding.HomePageBinding2;
import com.drareto.liveclass.binding.UserItemBinding;
import com.drareto.liveclass.binding.CoursePriceBinding;
import com.drareto.liveclass.binding.CourseDetailBinding;
import com.drareto.liveclass.binding.SelectTeacherBinding;
import com.drareto.liveclass.binding.MyCourseBinding;
import com.drareto.liveclass.binding.KeywordItemBinding;
import com.drareto.liveclass.binding.MessageItemBinding;
import com.drareto.liveclass.binding.CourseDetailBinding3;
import com.drareto.liveclass.binding.MyLectureBinding;
import com.drareto.liveclass.binding.TeacherCourseItemBinding;
import com.drareto.liveclass.binding.CourseItemBinding5;
import com.drareto.liveclass.binding.CourseListFragmentBinding;
import com.drareto.liveclass.binding.SignUpBinding;
import com.drareto.liveclass.binding.UserCenterBinding;
import com.drareto.liveclass.binding.MessageItemVideoBinding;
import com.drareto.liveclass.binding.MessageItemMediaBindingImpl;
import com.drareto.liveclass.binding.CreateCourseBinding2;
import com.drareto.liveclass.binding.SysCoverBinding2;
import com.drareto.liveclass.binding.MemberItemBinding;
import com.drareto.liveclass.binding.CourseItemBinding6;
import com.drareto.liveclass.binding.CoursePriceBinding2;
import com.drareto.liveclass.binding.FeedbackActivityBinding;
import com.drareto.liveclass.binding.TeamListBinding2;
import com.drareto.liveclass.binding.CourseItemBinding7;
import com.drareto.liveclass.binding.LevelItemBinding;
import com.drareto.liveclass.binding.MessageItemBinding2;
import com.drareto.liveclass.binding.HomeBinding2;
import com.drareto.liveclass.binding.UserInfoBinding2;
import com.drareto.liveclass.binding.ToggleImageBinding;
import com.drareto.liveclass.binding.LineItemBinding;
import com.drareto.liveclass.binding.StudentItemBinding;
import com.drareto.liveclass.binding.InviteStudentBinding;
import com.drareto.liveclass.binding.VerifyCodeBinding;
import com.drareto.liveclass.binding.CourseItemBinding8;
import com.drareto.liveclass.binding.ChatRoomMemberItemBinding;
import com.drareto.liveclass.binding.UserItemBinding2;
import com.drareto.liveclass.binding.LivingFragmentBinding;
import com.drareto.liveclass.binding.WelcomeBinding;
import com.drareto.liveclass.binding.BannerBinding;
import com.drareto.liveclass.binding.HotCourseItemBinding;
import com.drareto.liveclass.binding.MemberItemBinding2;
import com.drareto.liveclass.binding.AboutBinding;
import com.drareto.liveclass.binding.SendAnnouncementBindingImpl;
import com.drareto.liveclass.binding.AtPeopleBinding2;
import com.drareto.liveclass.binding.ModifyPhoneBinding2;
import com.drareto.liveclass.binding.SettingBinding2;
import com.drareto.liveclass.binding.CoursePlanBinding2;
import com.drareto.liveclass.binding.CourseItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 数据绑定 ViewModel 和 View
 */
public class LiveClassDataBinderMapper extends DataBinderMapper {
    /**
     * Maps each R.layout id to a compact code from 1 to 69. The code, not the resource id, picks
     * the case in bindFirstGroup or bindSecondGroup, so any code changed here must change in its
     * matching case too. The initial size of 69 equals the entry count, and the array still grows
     * if more entries are put.
     */
    private static final SparseIntArray layoutCodes = new SparseIntArray(69);

    static {
        // Codes follow the alphabetical order of the layout names. Inserting a layout in the
        // middle shifts every later code, and each shifted case must move with it. A code that
        // passes 50 also moves to the second group.
        layoutCodes.put(R.layout.activity_about, 1);
        layoutCodes.put(R.layout.activity_announcement, 2);
        layoutCodes.put(R.layout.activity_at_people, 3);
        layoutCodes.put(R.layout.activity_audio, 4);
        layoutCodes.put(R.layout.activity_chat_room, 5);
        layoutCodes.put(R.layout.activity_course_detail, 6);
        layoutCodes.put(R.layout.activity_course_info, 7);
        layoutCodes.put(R.layout.activity_course_list, 8);
        layoutCodes.put(R.layout.activity_create_course, 9);
        layoutCodes.put(R.layout.activity_feedback, 10);
        layoutCodes.put(R.layout.activity_home, 11);
        layoutCodes.put(R.layout.activity_invite_student, 12);
        layoutCodes.put(R.layout.activity_living, 13);
        layoutCodes.put(R.layout.activity_login, 14);
        layoutCodes.put(R.layout.activity_member_level, 15);
        layoutCodes.put(R.layout.activity_modify_phone, 16);
        layoutCodes.put(R.layout.activity_mute, 17);
        layoutCodes.put(R.layout.activity_search_course, 18);
        layoutCodes.put(R.layout.activity_select_teacher, 19);
        layoutCodes.put(R.layout.activity_setting, 20);
        layoutCodes.put(R.layout.activity_sign_up_member, 21);
        layoutCodes.put(R.layout.activity_sys_cover, 22);
        layoutCodes.put(R.layout.activity_team, 23);
        layoutCodes.put(R.layout.activity_user_info, 24);
        layoutCodes.put(R.layout.activity_verify_code, 25);
        layoutCodes.put(R.layout.activity_welcome, 26);
        layoutCodes.put(R.layout.common_toolbar, 27);
        layoutCodes.put(R.layout.error_view, 28);
        layoutCodes.put(R.layout.fragment_course_plan, 29);
        layoutCodes.put(R.layout.fragment_home, 30);
        layoutCodes.put(R.layout.fragment_home2, 31);
        layoutCodes.put(R.layout.fragment_my_course, 32);
        layoutCodes.put(R.layout.fragment_my_lecture, 33);
        layoutCodes.put(R.layout.fragment_user_center, 34);
        layoutCodes.put(R.layout.item_at_people, 35);
        layoutCodes.put(R.layout.item_course, 36);
        layoutCodes.put(R.layout.item_cover, 37);
        layoutCodes.put(R.layout.item_free_course, 38);
        layoutCodes.put(R.layout.item_home_banner, 39);
        layoutCodes.put(R.layout.item_home_cream, 40);
        layoutCodes.put(R.layout.item_home_hot, 41);
        layoutCodes.put(R.layout.item_home_live, 42);
        layoutCodes.put(R.layout.item_home_menu, 43);
        layoutCodes.put(R.layout.item_invite_student, 44);
        layoutCodes.put(R.layout.item_keyword, 45);
        layoutCodes.put(R.layout.item_lecture, 46);
        layoutCodes.put(R.layout.item_left_message, 47);
        layoutCodes.put(R.layout.item_living, 48);
        layoutCodes.put(R.layout.item_member_level, 49);
        layoutCodes.put(R.layout.item_message_announcement, 50);
        layoutCodes.put(R.layout.item_mute, 51);
        layoutCodes.put(R.layout.item_my_course, 52);
        layoutCodes.put(R.layout.item_my_hot_course, 53);
        layoutCodes.put(R.layout.item_new_course, 54);
        layoutCodes.put(R.layout.item_notify_message, 55);
        layoutCodes.put(R.layout.item_plan_course, 56);
        layoutCodes.put(R.layout.item_reward_message, 57);
        layoutCodes.put(R.layout.item_right_message, 58);
        layoutCodes.put(R.layout.item_search_course, 59);
        layoutCodes.put(R.layout.item_server_left_message, 60);
        layoutCodes.put(R.layout.item_server_reward_message, 61);
        layoutCodes.put(R.layout.item_server_right_message, 62);
        layoutCodes.put(R.layout.item_sign_up_member, 63);
        layoutCodes.put(R.layout.item_teacher, 64);
        layoutCodes.put(R.layout.item_team, 65);
        layoutCodes.put(R.layout.layout_more_menu, 66);
        layoutCodes.put(R.layout.no_data, 67);
        layoutCodes.put(R.layout.no_data_view, 68);
        layoutCodes.put(R.layout.toolbar, 69);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
                                         int layoutId) {

        int localizedLayoutId = layoutCodes.get(layoutId);
        // SparseIntArray.get returns 0 for a missing key, so 0 means the layout is not in the
        // table. That is why the codes start at 1, and why this check alone decides whether this
        // mapper handles the layout.
        if (localizedLayoutId > 0) {
            // The tag is read only for layouts found in the table, so a layout that is not listed
            // returns null without its tag being touched. A listed layout whose root view has no
            // tag throws a RuntimeException instead of returning null.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Layout codes are handled in groups of 50
            switch ((localizedLayoutId - 1) / 50) {
                // The group index is (code - 1) / 50. Codes 1 and 50 both give 0, code 51 gives 1,
                // and code 69 gives 1. A code of 101 or more would give 2, match no case and reach
                // the null return.
                case 0: {
                    return bindFirstGroup(component, view, localizedLayoutId, tag);
                }
                case 1: {
                    return bindSecondGroup(component, view, localizedLayoutId, tag);
                }
            }
        }
        // Null here means only that the layout id is not in the table. For a listed layout this
        // method either returns a binding or throws; it never returns null.
        return null;
    }

    /**
     * Handles codes 1 to 50. Each case accepts only the exact tag "layout/<name>_0" for its own
     * layout. Any other tag, including the tag of a different listed layout, throws
     * IllegalArgumentException rather than returning null. So passing a layout id that does not
     * match the inflated view fails at once.
     */
    private final ViewDataBinding bindFirstGroup(DataBindingComponent component, View view,
                                                 int localizedLayoutId, Object tag) {

        switch (localizedLayoutId) {

            // Binding class names do not follow the layout names, so rely on this table. For
            // example, activity_chat_room binds to LiveClassBinding and item_at_people binds to
            // MemberItemBinding.
            case 1: {
                if ("layout/activity_about_0".equals(tag)) {
                    return new AboutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_about is invalid. " +
                        "Received: " + tag);
            }
            case 2: {
                if ("layout/activity_announcement_0".equals(tag)) {
                    return new SendAnnouncementBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_announcement is " +
                        "invalid. Received: " + tag);
            }
            case 3: {
                if ("layout/activity_at_people_0".equals(tag)) {
                    return new AtPeopleBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_at_people is invalid. " +
                        "Received: " + tag);
            }
            case 4: {
                if ("layout/activity_audio_0".equals(tag)) {
                    return new AudioBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_audio is invalid. " +
                        "Received: " + tag);
            }
            case 5: {
                if ("layout/activity_chat_room_0".equals(tag)) {
                    return new LiveClassBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_chat_room is invalid. " +
                        "Received: " + tag);
            }
            case 6: {
                if ("layout/activity_course_detail_0".equals(tag)) {
                    return new CourseDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_course_detail is " +
                        "invalid. Received: " + tag);
            }
            case 7: {
                if ("layout/activity_course_info_0".equals(tag)) {
                    return new CourseDetailBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_course_info is " +
                        "invalid. Received: " + tag);
            }
            case 8: {
                if ("layout/activity_course_list_0".equals(tag)) {
                    return new CourseListFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_course_list is invalid" +
                        ". Received: " + tag);
            }
            case 9: {
                if ("layout/activity_create_course_0".equals(tag)) {
                    return new CreateCourseBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_create_course is " +
                        "invalid. Received: " + tag);
            }
            case 10: {
                if ("layout/activity_feedback_0".equals(tag)) {
                    return new FeedbackActivityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_feedback is invalid. " +
                        "Received: " + tag);
            }
            case 11: {
                if ("layout/activity_home_0".equals(tag)) {
                    return new HomeBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_home is invalid. " +
                        "Received: " + tag);
            }
            case 12: {
                if ("layout/activity_invite_student_0".equals(tag)) {
                    return new InviteStudentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_invite_student is " +
                        "invalid. Received: " + tag);
            }
            case 13: {
                if ("layout/activity_living_0".equals(tag)) {
                    return new LivingFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_living is invalid. " +
                        "Received: " + tag);
            }
            case 14: {
                if ("layout/activity_login_0".equals(tag)) {
                    return new LoginBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_login is invalid. " +
                        "Received: " + tag);
            }
            case 15: {
                if ("layout/activity_member_level_0".equals(tag)) {
                    return new MemberLevelBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_member_level is " +
                        "invalid. Received: " + tag);
            }
            case 16: {
                if ("layout/activity_modify_phone_0".equals(tag)) {
                    return new ModifyPhoneBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_modify_phone is " +
                        "invalid. Received: " + tag);
            }
            case 17: {
                if ("layout/activity_mute_0".equals(tag)) {
                    return new TeacherMuteBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_mute is invalid. " +
                        "Received: " + tag);
            }
            case 18: {
                if ("layout/activity_search_course_0".equals(tag)) {
                    return new CourseSearchBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_search_course is " +
                        "invalid. Received: " + tag);
            }
            case 19: {
                if ("layout/activity_select_teacher_0".equals(tag)) {
                    return new SelectTeacherBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_select_teacher is " +
                        "invalid. Received: " + tag);
            }
            case 20: {
                if ("layout/activity_setting_0".equals(tag)) {
                    return new SettingBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_setting is invalid. " +
                        "Received: " + tag);
            }
            case 21: {
                if ("layout/activity_sign_up_member_0".equals(tag)) {
                    return new SignUpBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_sign_up_member is " +
                        "invalid. Received: " + tag);
            }
            case 22: {
                if ("layout/activity_sys_cover_0".equals(tag)) {
                    return new SysCoverBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_sys_cover is invalid." +
                        " Received: " + tag);
            }
            case 23: {
                if ("layout/activity_team_0".equals(tag)) {
                    return new TeamListBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_team is invalid. " +
                        "Received: " + tag);
            }
            case 24: {
                if ("layout/activity_user_info_0".equals(tag)) {
                    return new UserInfoBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_user_info is invalid. " +
                        "Received: " + tag);
            }
            case 25: {
                if ("layout/activity_verify_code_0".equals(tag)) {
                    return new VerifyCodeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_verify_code is " +
                        "invalid. Received: " + tag);
            }
            case 26: {
                if ("layout/activity_welcome_0".equals(tag)) {
                    return new WelcomeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_welcome is invalid. " +
                        "Received: " + tag);
            }
            // common_toolbar gives ToolbarBindingImpl, while the layout named toolbar (case 69)
            // gives ToolbarBindingImpl2.
            case 27: {
                if ("layout/common_toolbar_0".equals(tag)) {
                    return new ToolbarBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for common_toolbar is invalid. " +
                        "Received: " + tag);
            }
            // error_view binds to ErrorViewBindingImpl. no_data_view (case 68) binds to
            // ErrorViewBinding, and no_data (case 67) binds to EmptyViewBindingImpl. The similar
            // class names do not line up with these layouts.
            case 28: {
                if ("layout/error_view_0".equals(tag)) {
                    return new ErrorViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for error_view is invalid. " +
                        "Received: " + tag);
            }
            case 29: {
                if ("layout/fragment_course_plan_0".equals(tag)) {
                    return new CoursePlanBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_course_plan is invalid" +
                        ". Received: " + tag);
            }
            // The three home layouts have crossed class names: fragment_home gives
            // HomePageBinding2, fragment_home2 gives HomeBinding, and activity_home (case 11)
            // gives HomeBinding2.
            case 30: {
                if ("layout/fragment_home_0".equals(tag)) {
                    return new HomePageBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_home is invalid. " +
                        "Received: " + tag);
            }
            case 31: {
                if ("layout/fragment_home2_0".equals(tag)) {
                    return new HomeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_home2 is invalid. " +
                        "Received: " + tag);
            }
            case 32: {
                if ("layout/fragment_my_course_0".equals(tag)) {
                    return new MyCourseBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_my_course is invalid. " +
                        "Received: " + tag);
            }
            case 33: {
                if ("layout/fragment_my_lecture_0".equals(tag)) {
                    return new MyLectureBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_my_lecture is invalid" +
                        ". Received: " + tag);
            }
            case 34: {
                if ("layout/fragment_user_center_0".equals(tag)) {
                    return new UserCenterBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_user_center is " +
                        "invalid. Received: " + tag);
            }
            case 35: {
                if ("layout/item_at_people_0".equals(tag)) {
                    return new MemberItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_at_people is invalid. " +
                        "Received: " + tag);
            }
            case 36: {
                if ("layout/item_course_0".equals(tag)) {
                    return new CourseItemBinding7(component, view);
                }
                throw new IllegalArgumentException("The tag for item_course is invalid. " +
                        "Received: " + tag);
            }
            case 37: {
                if ("layout/item_cover_0".equals(tag)) {
                    return new ToggleImageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_cover is invalid. " +
                        "Received: " + tag);
            }
            case 38: {
                if ("layout/item_free_course_0".equals(tag)) {
                    return new CourseItemBinding8(component, view);
                }
                throw new IllegalArgumentException("The tag for item_free_course is invalid. " +
                        "Received: " + tag);
            }
            case 39: {
                if ("layout/item_home_banner_0".equals(tag)) {
                    return new BannerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_home_banner is invalid. " +
                        "Received: " + tag);
            }
            case 40: {
                if ("layout/item_home_cream_0".equals(tag)) {
                    return new CourseItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_home_cream is invalid. " +
                        "Received: " + tag);
            }
            case 41: {
                if ("layout/item_home_hot_0".equals(tag)) {
                    return new CourseStatusBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_home_hot is invalid. " +
                        "Received: " + tag);
            }
            case 42: {
                if ("layout/item_home_live_0".equals(tag)) {
                    return new CourseItemBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for item_home_live is invalid. " +
                        "Received: " + tag);
            }
            case 43: {
                if ("layout/item_home_menu_0".equals(tag)) {
                    return new TextTripleBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_home_menu is invalid. " +
                        "Received: " + tag);
            }
            case 44: {
                if ("layout/item_invite_student_0".equals(tag)) {
                    return new UserItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_invite_student is invalid" +
                        ". Received: " + tag);
            }
            case 45: {
                if ("layout/item_keyword_0".equals(tag)) {
                    return new KeywordItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_keyword is invalid. " +
                        "Received: " + tag);
            }
            case 46: {
                if ("layout/item_lecture_0".equals(tag)) {
                    return new TeacherCourseItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_lecture is invalid. " +
                        "Received: " + tag);
            }
            case 47: {
                if ("layout/item_left_message_0".equals(tag)) {
                    return new MessageItemVideoBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_left_message is invalid. " +
                        "Received: " + tag);
            }
            case 48: {
                if ("layout/item_living_0".equals(tag)) {
                    return new CourseItemBinding6(component, view);
                }
                throw new IllegalArgumentException("The tag for item_living is invalid. " +
                        "Received: " + tag);
            }
            case 49: {
                if ("layout/item_member_level_0".equals(tag)) {
                    return new LevelItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_member_level is invalid. " +
                        "Received: " + tag);
            }
            case 50: {
                if ("layout/item_message_announcement_0".equals(tag)) {
                    return new LineItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_message_announcement is " +
                        "invalid. Received: " + tag);
            }
        }
        // Reached only for a code outside 1 to 50, and getDataBinder never passes such a code
        // here.
        return null;
    }

    /**
     * Handles codes 51 to 69 under the same rule: the exact "layout/<name>_0" tag, or
     * IllegalArgumentException.
     */
    private final ViewDataBinding bindSecondGroup(DataBindingComponent component, View view, int
            localizedLayoutId, Object tag) {

        switch (localizedLayoutId) {

            case 51: {
                if ("layout/item_mute_0".equals(tag)) {
                    return new ChatRoomMemberItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_mute is invalid. Received: " +
                        tag);
            }
            case 52: {
                if ("layout/item_my_course_0".equals(tag)) {
                    return new HotCourseItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_my_course is invalid. " +
                        "Received: " + tag);
            }
            case 53: {
                if ("layout/item_my_hot_course_0".equals(tag)) {
                    return new CourseItemBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for item_my_hot_course is invalid. " +
                        "Received: " + tag);
            }
            case 54: {
                if ("layout/item_new_course_0".equals(tag)) {
                    return new CourseDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_new_course is invalid. " +
                        "Received: " + tag);
            }
            case 55: {
                if ("layout/item_notify_message_0".equals(tag)) {
                    return new TextItemBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for item_notify_message is invalid." +
                        " Received: " + tag);
            }
            case 56: {
                if ("layout/item_plan_course_0".equals(tag)) {
                    return new CourseItemBinding4(component, view);
                }
                throw new IllegalArgumentException("The tag for item_plan_course is invalid. " +
                        "Received: " + tag);
            }
            // item_reward_message gives CoursePriceBinding, and item_server_reward_message (case
            // 61) gives CoursePriceBinding2. The class names do not reflect the message layouts.
            case 57: {
                if ("layout/item_reward_message_0".equals(tag)) {
                    return new CoursePriceBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_reward_message is invalid." +
                        " Received: " + tag);
            }
            // The message rows pair up as follows. item_right_message gives MessageItemBinding and
            // item_server_right_message gives MessageItemBinding2. item_left_message (case 47)
            // gives MessageItemVideoBinding and item_server_left_message (case 60) gives
            // MessageItemMediaBindingImpl.
            case 58: {
                if ("layout/item_right_message_0".equals(tag)) {
                    return new MessageItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_right_message is invalid. " +
                        "Received: " + tag);
            }
            case 59: {
                if ("layout/item_search_course_0".equals(tag)) {
                    return new CourseItemBinding5(component, view);
                }
                throw new IllegalArgumentException("The tag for item_search_course is invalid. " +
                        "Received: " + tag);
            }
            case 60: {
                if ("layout/item_server_left_message_0".equals(tag)) {
                    return new MessageItemMediaBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_server_left_message is " +
                        "invalid. Received: " + tag);
            }
            case 61: {
                if ("layout/item_server_reward_message_0".equals(tag)) {
                    return new CoursePriceBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for item_server_reward_message is " +
                        "invalid. Received: " + tag);
            }
            case 62: {
                if ("layout/item_server_right_message_0".equals(tag)) {
                    return new MessageItemBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for item_server_right_message is " +
                        "invalid. Received: " + tag);
            }
            case 63: {
                if ("layout/item_sign_up_member_0".equals(tag)) {
                    return new StudentItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_sign_up_member is invalid." +
                        " Received: " + tag);
            }
            case 64: {
                if ("layout/item_teacher_0".equals(tag)) {
                    return new UserItemBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for item_teacher is invalid. " +
                        "Received: " + tag);
            }
            case 65: {
                if ("layout/item_team_0".equals(tag)) {
                    return new MemberItemBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for item_team is invalid. " +
                        "Received: " + tag);
            }
            case 66: {
                if ("layout/layout_more_menu_0".equals(tag)) {
                    return new ChatMenuBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_more_menu is invalid. " +
                        "Received: " + tag);
            }
            case 67: {
                if ("layout/no_data_0".equals(tag)) {
                    return new EmptyViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for no_data is invalid. Received: " +
                        tag);
            }
            case 68: {
                if ("layout/no_data_view_0".equals(tag)) {
                    return new ErrorViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for no_data_view is invalid. " +
                        "Received: " + tag);
            }
            case 69: {
                if ("layout/toolbar_0".equals(tag)) {
                    return new ToolbarBindingImpl2(component, view);
                }
                throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " +
                        tag);
            }
        }
        // Reached only for a code outside the cases above. Codes 70 to 100 would be routed to this
        // group and would return null here.
        return null;
    }

    /**
     * Overload for a layout inflated into several root views. Returns null for a null or empty
     * array. For a listed layout it requires a tag on views[0] and throws if that tag is missing.
     * Every path returns null, so no layout in this table gets a binding through this overload.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int
            layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutCodes.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked; the other views in the array are not read.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }

        }
        return null;
    }

    /**
     * localId is an index into BrIdLookup.variableNames, and 0 gives "_all". An index with no
     * entry, such as 67 or any negative value, gives null. No exception is thrown.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = BrIdLookup.variableNames.get(localId);
        return tmpVal;
    }

    /**
     * The inverse of the root tags: "layout/<name>_0" gives R.layout.<name>, and any other tag,
     * or null, gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Lists the further mappers to consult for layouts this mapper does not handle. Each call
     * builds a new list with new mapper instances, and the capacity of 2 matches the two entries
     * added.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.v.b.a_2());
        result.add(new dependency.databinding.mapper.DependencyDataBinderMapper());
        return result;
    }

    /**
     * Nested holder class. Java initializes it, and so fills the table, only on the first access
     * to variableNames, which happens in convertBrIdToString. It holds 67 names at indices 0 to
     * 66; 68 is only the initial size.
     */
    private static class BrIdLookup {
        static final SparseArray<String> variableNames = new SparseArray<String>(68);

        static {
            // Index 0, "_all", is the id data binding uses for a change to every property at once.
            // The other indices name the variables used by the layouts.
            variableNames.put(0, "_all");
            variableNames.put(1, "newCourseItemViewModel");
            variableNames.put(2, "atPeopleItemViewModel");
            variableNames.put(3, "homePageViewModel");
            variableNames.put(4, "historyItemViewModel");
            variableNames.put(5, "noDataViewModel");
            variableNames.put(6, "courseItemViewModel");
            variableNames.put(7, "livingViewModel");
            variableNames.put(8, "rightViewModel");
            variableNames.put(9, "memberItemViewModel");
            variableNames.put(10, "searchCourseItemViewModel");
            variableNames.put(11, "coursePlanViewModel");
            variableNames.put(12, "sysCoverViewModel");
            variableNames.put(13, "coverItemViewModel");
            variableNames.put(14, "lectureItemViewModel");
            variableNames.put(15, "myCourseItemViewModel");
            variableNames.put(16, "adapter");
            variableNames.put(17, "snedAnnouncementViewModel");
            variableNames.put(18, "homeHotViewModel");
            variableNames.put(19, "homeItemViewModel");
            variableNames.put(20, "muteViewModel");
            variableNames.put(21, "homeViewModel");
            variableNames.put(22, "rewardViewModel");
            variableNames.put(23, "atPeopleViewModel");
            variableNames.put(24, "teamViewModel");
            variableNames.put(25, "createCourseViewModel");
            variableNames.put(26, "userInfoViewModel");
            variableNames.put(27, "announcementViewModel");
            variableNames.put(28, "memberLevelViewModel");
            variableNames.put(29, "aboutViewModel");
            variableNames.put(30, "chatRoomViewModel");
            variableNames.put(31, "feedbackViewModel");
            variableNames.put(32, "freeCourseItemViewModel");
            variableNames.put(33, "settingViewModel");
            variableNames.put(34, "teacherItemViewModel");
            variableNames.put(35, "messageNotifyViewModel");
            variableNames.put(36, "leftViewModel");
            variableNames.put(37, "homeCreamViewModel");
            variableNames.put(38, "hotCourseItemViewModel");
            variableNames.put(39, "modifyPhoneViewModel");
            variableNames.put(40, "verifyViewModel");
            variableNames.put(41, "userCenterViewModel");
            variableNames.put(42, "homeLiveViewModel");
            variableNames.put(43, "errorViewModel");
            variableNames.put(44, "home2ViewModel");
            variableNames.put(45, "messageLeftViewModel");
            variableNames.put(46, "myCourseViewModel");
            variableNames.put(47, "searchCourseViewModel");
            variableNames.put(48, "messageRightViewModel");
            variableNames.put(49, "selectTeacherViewModel");
            variableNames.put(50, "messageRewardViewModel");
            variableNames.put(51, "courseListViewModel");
            variableNames.put(52, "myLectureViewModel");
            variableNames.put(53, "welcomeViewModel");
            variableNames.put(54, "audioViewModel");
            variableNames.put(55, "courseDetailViewModel");
            variableNames.put(56, "muteItemViewModel");
            variableNames.put(57, "livingItemViewModel");
            variableNames.put(58, "itemInviteViewModel");
            variableNames.put(59, "toolbarViewModel");
            variableNames.put(60, "bannerViewModel");
            variableNames.put(61, "inviteStudentViewModel");
            variableNames.put(62, "levelItemViewModel");
            variableNames.put(63, "homeMenuViewModel");
            variableNames.put(64, "teamItemViewModel");
            variableNames.put(65, "signUpViewModel");
            variableNames.put(66, "loginViewModel");
        }
    }

    /**
     * Nested holder class for getLayoutId: one root tag per layout of layoutCodes.
     */
    private static class LayoutIdLookup {
        static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(69);

        static {
            layoutIds.put("layout/activity_about_0", R.layout.activity_about);
            layoutIds.put("layout/activity_announcement_0", R.layout.activity_announcement);
            layoutIds.put("layout/activity_at_people_0", R.layout.activity_at_people);
            layoutIds.put("layout/activity_audio_0", R.layout.activity_audio);
            layoutIds.put("layout/activity_chat_room_0", R.layout.activity_chat_room);
            layoutIds.put("layout/activity_course_detail_0", R.layout.activity_course_detail);
            layoutIds.put("layout/activity_course_info_0", R.layout.activity_course_info);
            layoutIds.put("layout/activity_course_list_0", R.layout.activity_course_list);
            layoutIds.put("layout/activity_create_course_0", R.layout.activity_create_course);
            layoutIds.put("layout/activity_feedback_0", R.layout.activity_feedback);
            layoutIds.put("layout/activity_home_0", R.layout.activity_home);
            layoutIds.put("layout/activity_invite_student_0", R.layout.activity_invite_student);
            layoutIds.put("layout/activity_living_0", R.layout.activity_living);
            layoutIds.put("layout/activity_login_0", R.layout.activity_login);
            layoutIds.put("layout/activity_member_level_0", R.layout.activity_member_level);
            layoutIds.put("layout/activity_modify_phone_0", R.layout.activity_modify_phone);
            layoutIds.put("layout/activity_mute_0", R.layout.activity_mute);
            layoutIds.put("layout/activity_search_course_0", R.layout.activity_search_course);
            layoutIds.put("layout/activity_select_teacher_0", R.layout.activity_select_teacher);
            layoutIds.put("layout/activity_setting_0", R.layout.activity_setting);
            layoutIds.put("layout/activity_sign_up_member_0", R.layout.activity_sign_up_member);
            layoutIds.put("layout/activity_sys_cover_0", R.layout.activity_sys_cover);
            layoutIds.put("layout/activity_team_0", R.layout.activity_team);
            layoutIds.put("layout/activity_user_info_0", R.layout.activity_user_info);
            layoutIds.put("layout/activity_verify_code_0", R.layout.activity_verify_code);
            layoutIds.put("layout/activity_welcome_0", R.layout.activity_welcome);
            layoutIds.put("layout/common_toolbar_0", R.layout.common_toolbar);
            layoutIds.put("layout/error_view_0", R.layout.error_view);
            layoutIds.put("layout/fragment_course_plan_0", R.layout.fragment_course_plan);
            layoutIds.put("layout/fragment_home_0", R.layout.fragment_home);
            layoutIds.put("layout/fragment_home2_0", R.layout.fragment_home2);
            layoutIds.put("layout/fragment_my_course_0", R.layout.fragment_my_course);
            layoutIds.put("layout/fragment_my_lecture_0", R.layout.fragment_my_lecture);
            layoutIds.put("layout/fragment_user_center_0", R.layout.fragment_user_center);
            layoutIds.put("layout/item_at_people_0", R.layout.item_at_people);
            layoutIds.put("layout/item_course_0", R.layout.item_course);
            layoutIds.put("layout/item_cover_0", R.layout.item_cover);
            layoutIds.put("layout/item_free_course_0", R.layout.item_free_course);
            layoutIds.put("layout/item_home_banner_0", R.layout.item_home_banner);
            layoutIds.put("layout/item_home_cream_0", R.layout.item_home_cream);
            layoutIds.put("layout/item_home_hot_0", R.layout.item_home_hot);
            layoutIds.put("layout/item_home_live_0", R.layout.item_home_live);
            layoutIds.put("layout/item_home_menu_0", R.layout.item_home_menu);
            layoutIds.put("layout/item_invite_student_0", R.layout.item_invite_student);
            layoutIds.put("layout/item_keyword_0", R.layout.item_keyword);
            layoutIds.put("layout/item_lecture_0", R.layout.item_lecture);
            layoutIds.put("layout/item_left_message_0", R.layout.item_left_message);
            layoutIds.put("layout/item_living_0", R.layout.item_living);
            layoutIds.put("layout/item_member_level_0", R.layout.item_member_level);
            layoutIds.put("layout/item_message_announcement_0", R.layout.item_message_announcement);
            layoutIds.put("layout/item_mute_0", R.layout.item_mute);
            layoutIds.put("layout/item_my_course_0", R.layout.item_my_course);
            layoutIds.put("layout/item_my_hot_course_0", R.layout.item_my_hot_course);
            layoutIds.put("layout/item_new_course_0", R.layout.item_new_course);
            layoutIds.put("layout/item_notify_message_0", R.layout.item_notify_message);
            layoutIds.put("layout/item_plan_course_0", R.layout.item_plan_course);
            layoutIds.put("layout/item_reward_message_0", R.layout.item_reward_message);
            layoutIds.put("layout/item_right_message_0", R.layout.item_right_message);
            layoutIds.put("layout/item_search_course_0", R.layout.item_search_course);
            layoutIds.put("layout/item_server_left_message_0", R.layout.item_server_left_message);
            layoutIds.put("layout/item_server_reward_message_0", R.layout.item_server_reward_message);
            layoutIds.put("layout/item_server_right_message_0", R.layout.item_server_right_message);
            layoutIds.put("layout/item_sign_up_member_0", R.layout.item_sign_up_member);
            layoutIds.put("layout/item_teacher_0", R.layout.item_teacher);
            layoutIds.put("layout/item_team_0", R.layout.item_team);
            layoutIds.put("layout/layout_more_menu_0", R.layout.layout_more_menu);
            layoutIds.put("layout/no_data_0", R.layout.no_data);
            layoutIds.put("layout/no_data_view_0", R.layout.no_data_view);
            layoutIds.put("layout/toolbar_0", R.layout.toolbar);
        }
    }
}
