/*
 * Drives CreateCourseActivity's course form against the server reached through ApiServiceDelegate,
 * signing in as the manager number before each test. The pick helper builds each screen the form
 * starts for a result from that exact request. It lets a lambda act there, waits until the screen
 * is finishing and feeds its result code and intent back to the form. View models and bindings are
 * read by reflection from mvvmhabit's BaseActivity fields. Created or edited courses are fetched
 * back by name through the favourite-courses list and getCourse, so their stored fields can be
 * compared with the form. The last test covers the leave-confirmation dialog and the phone lookups
 * in the form's and the teacher picker's input dialogs.
 */
package com.drareto.liveclass.manager;

import static com.drareto.liveclass.JobsTestSupport.api;
import static com.drareto.liveclass.JobsTestSupport.await;
import static com.drareto.liveclass.JobsTestSupport.field;
import static com.drareto.liveclass.JobsTestSupport.find;
import static com.drareto.liveclass.JobsTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drareto.liveclass.R;
import com.drareto.liveclass.binding.CreateCourseBinding;
import com.drareto.liveclass.binding.MemberLevelBaseBinding;
import com.drareto.liveclass.binding.SelectTeacherBaseBinding;
import com.drareto.liveclass.binding.TeamListBinding;
import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.main.activity.SelectTeacherActivity;
import com.drareto.liveclass.main.activity.SysCoverActivity;
import com.drareto.liveclass.manager.activity.CreateCourseActivity;
import com.drareto.liveclass.manager.activity.MemberLevelActivity;
import com.drareto.liveclass.manager.activity.TeamActivity;
import com.drareto.liveclass.manager.viewmodel.CreateCourseViewModel;
import com.drareto.liveclass.manager.viewmodel.MemberLevelViewModel;
import com.drareto.liveclass.manager.viewmodel.TeamViewModel;
import com.drareto.liveclass.remote.delegate.ApiServiceDelegate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

/** A manager creates or edits a course, through the screens the form opens, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class CreateCourseJobsTest {

    /**
     * api and token are set again before each test by logIn and shared by the course lookup
     * helpers.
     */
    private ApiServiceDelegate api;
    private String token;

    @Before
    public void logIn() throws Exception {
        token = signIn("13800000003").getToken();
        api = api();
    }

    /** Opens the screen the form started for a result, lets {@code pick} act there, and hands its result back. */
    private static <T extends Activity> void pick(Activity form, Class<T> screen, Picker<T> pick) throws Exception {
        // Only the latest started-for-result intent is read, so pick must follow the click that
        // starts the screen, before anything else starts an activity.
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), request.getComponent().getClassName());
        T child = Robolectric.buildActivity(screen, request).setup().get();
        pick.on(child);
        // A screen may finish only after asynchronous work, so the result is read after
        // isFinishing turns true.
        await(child::isFinishing);
        shadowOf(form).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /**
     * A dedicated interface lets the lambdas throw checked exceptions, which
     * java.util.function.Consumer would not allow.
     */
    interface Picker<T> {
        void on(T screen) throws Exception;
    }

    private static <V> V viewModel(Activity activity) {
        return get(activity, "viewModel");
    }

    @SuppressWarnings("unchecked")
    private static <V> V get(Activity activity, String name) {
        try {
            // The field is looked up on BaseActivity itself because getDeclaredField on the
            // concrete activity class does not search superclasses.
            Field field = me.goldze.mvvmhabit.base.BaseActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            // The unchecked cast lets each caller pick the type; a wrong pick surfaces as a
            // ClassCastException where the value is used.
            return (V) field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value shown beside this caption in its row of the form. */
    private static TextView row(Activity form, String caption) {
        // The caption's parent must hold the value as its second child; e.g. for 开课时间 child 1
        // shows the chosen time.
        return (TextView) ((ViewGroup) find(form.getWindow().getDecorView(), caption).getParent()).getChildAt(1);
    }

    private List<CourseBean> myCourses() {
        // Only the first page of 50 courses is read.
        return api.listFavoriteCourses("1", "50", token).blockingFirst().getData().getRows();
    }

    private CourseBean myCourse(String name) {
        // The first exact name match wins, and the full record is fetched again by id; null when
        // no name matches.
        for (CourseBean c : myCourses()) {
            if (c.getName().equals(name)) {
                return api.getCourse(c.getId(), token).blockingFirst().getData();
            }
        }
        return null;
    }

    @Test
    public void managerCreatesACourseFromTheForm() throws Exception {
        // Counting beforehand lets the test check that exactly one course was added.
        int before = myCourses().size();
        CreateCourseActivity form = Robolectric.buildActivity(CreateCourseActivity.class).setup().get();
        CreateCourseViewModel vm = viewModel(form);
        CreateCourseBinding b = get(form, "binding");

        // This click shows a dialog whose tv_system_pic entry starts SysCoverActivity for a
        // result.
        b.countLabel.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_system_pic).performClick();
        pick(form, SysCoverActivity.class, s -> ((com.drareto.liveclass.main.viewmodel.SysCoverViewModel) viewModel(s))
                .covers.get(1).clickCommand.execute());
        assertTrue(vm.coverFile.get().length() > 0);

        b.titleEdit.setText("门店陈列十讲");
        // The title's six characters against a limit of 40 give 6/40.
        assertEquals("6/40", vm.nameCount.get());
        row(form, "开课时间").performClick();
        // Idling lets the date-time dialog fragment commit so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.getSupportFragmentManager().findFragmentByTag("TAG_DATETIME_FRAGMENT") != null);
        assertEquals(b.titleEdit.getParent(), find(form.getWindow().getDecorView(), "6/40").getParent());
        Calendar time = Calendar.getInstance();
        time.set(2031, Calendar.MARCH, 4, 19, 30);
        // The chosen time is injected through the form's positive-button callback; Calendar.MARCH
        // is month index 2 and is shown as 03, giving 2031-03-04 19:30.
        form.onPositiveButtonClick(time.getTime());
        assertEquals("2031-03-04 19:30", vm.classTime.get());

        b.hintLabel.performClick();
        pick(form, SelectTeacherActivity.class, s -> {
            // The list must have loaded before select-all is clicked, or nothing would be
            // selected.
            await(() -> !((com.drareto.liveclass.main.viewmodel.SelectTeacherViewModel) viewModel(s)).teachers.isEmpty());
            ((SelectTeacherBaseBinding) get(s, "binding")).emptyText.performClick();
            // Select-all shows its tick.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(((SelectTeacherBaseBinding) get(s, "binding")).emptyText.getCompoundDrawables()[2].getIntrinsicWidth() > 0);
            // A pull to refresh keeps the teachers the user checked.
            Object first = ((com.drareto.liveclass.main.viewmodel.SelectTeacherViewModel) viewModel(s)).teachers.get(0);
            ((SelectTeacherBaseBinding) get(s, "binding")).refreshLayout.startRefresh();
            // Reference inequality of the first item shows the refresh really replaced the list
            // before confirming.
            await(() -> ((com.drareto.liveclass.main.viewmodel.SelectTeacherViewModel) viewModel(s)).teachers.get(0) != first);
            ((SelectTeacherBaseBinding) get(s, "binding")).confirmButton.performClick();
        });
        // Both checked teachers survive the refresh and come back comma-joined as 2,5.
        assertEquals("2,5", vm.teachersList.get());

        b.submitLabel.performClick();
        pick(form, TeamActivity.class, s -> {
            TeamViewModel teams = viewModel(s);
            // Items 1 and 2 of the three teams are chosen, and only item 1 gets a limit of 30;
            // item 2 contributes -1, giving team ids 2,3 and limits 30,-1.
            await(() -> teams.items.size() == 3);
            teams.items.get(1).limitChangeCommand.execute("30");
            teams.items.get(1).clickCommand.execute();
            teams.items.get(2).clickCommand.execute();
            ((TeamListBinding) get(s, "binding")).tvTitle.performClick();
        });
        assertEquals("2,3", vm.teamIds.get());
        assertEquals("30,-1", vm.teamLimits.get());

        row(form, "学员等级").performClick();
        pick(form, MemberLevelActivity.class, s -> {
            MemberLevelBaseBinding levels = get(s, "binding");
            await(() -> !((MemberLevelViewModel) viewModel(s)).items.isEmpty());
            levels.tvBadge.performClick();
            levels.tvFinish.performClick();
        });
        find(form, "付费", RadioButton.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The rows still show the earlier choices after every picker's result has come back.
        assertEquals("2031-03-04 19:30", row(form, "开课时间").getText().toString());
        assertEquals(vm.levelDesc.get(), row(form, "学员等级").getText().toString());
        // Choosing 付费 reveals descriptionEdit, where the price 99 is typed and later stored as
        // teamPrice.
        assertTrue(find(form, "付费", RadioButton.class).isChecked() && b.descriptionEdit.isShown());
        b.descriptionEdit.setText("99");
        b.coverEdit.setText("带上笔记本");
        // 带上笔记本 has five characters against a limit of 250.
        assertEquals("5/250", vm.announcementCount.get());

        vm.submitCommand.execute();
        // Submission is asynchronous, and the form finishes once it completes, so the server is
        // queried only after that.
        await(form::isFinishing);
        CourseBean made = myCourse("门店陈列十讲");
        assertEquals(before + 1, myCourses().size());
        assertEquals("门店陈列十讲", made.getName());
        assertEquals("2031-03-04 19:30", made.getClassTimeStr());
        assertEquals("2,3", made.getTeamIds());
        assertEquals("30,-1", made.getTeamLimits());
        assertEquals(vm.levels.get(), made.getLevels());
        // Team type 2 is what the paid choice stores.
        assertEquals(2, made.getTeamType());
        assertEquals("99", made.getTeamPrice());
        assertEquals(2, made.getTeacherList().size());
        assertTrue(made.getTitle().length() > 0);
    }

    @Test
    public void managerEditsACourseFromItsMoreMenu() throws Exception {
        // The course to edit is created straight through a multipart form, with a one-byte cover
        // file as titleFile and the text fields added as name/value pairs stepped two at a time.
        okhttp3.MultipartBody.Builder made = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("titleFile", "cover.jpg", okhttp3.RequestBody.create(null, new byte[] {1}));
        String[] form = {"name", "旧课名", "classTime", "2032-05-06 08:00", "teachers", "2", "teamType", "2",
                "teamPrice", "12.5", "levels", "1", "levelDesc", "高级督导", "announcement", "旧公告", "token", token};
        for (int i = 0; i < form.length; i += 2) {
            made.addFormDataPart(form[i], form[i + 1]);
        }
        api.sendMessageBody(made.build()).blockingFirst();
        CourseBean course = myCourse("旧课名");
        // With the price blanked in the passed bean, the form must still show 12.5, so it cannot
        // be taking the price from that field.
        course.setTeamPrice("");
        Bundle bundle = new Bundle();
        bundle.putBoolean("isUpdate", true);
        bundle.putSerializable("course", course);
        CreateCourseActivity edit = Robolectric.buildActivity(CreateCourseActivity.class,
                new Intent().putExtras(bundle)).setup().get();
        CreateCourseViewModel vm = viewModel(edit);
        CreateCourseBinding b = get(edit, "binding");
        assertEquals("12.5", vm.teamPrice.get());
        // The stored teacher id 2 is shown by name.
        assertEquals("王老师", vm.teachers.get());
        assertEquals("2032-05-06 08:00", row(edit, "开课时间").getText().toString());
        assertEquals("高级督导", row(edit, "学员等级").getText().toString());
        assertTrue(find(edit, "付费", RadioButton.class).isChecked() && find(edit, "12.5", EditText.class) != null);

        b.titleEdit.setText("新课名");
        vm.submitCommand.execute();
        await(edit::isFinishing);
        CourseBean after = myCourse("新课名");
        // Editing keeps the same course id and leaves the stored price at 12.5.
        assertEquals(course.getId(), after.getId());
        assertEquals("12.5", after.getTeamPrice());
    }

    @Test
    public void backAsksBeforeLeavingAndAPhoneNumberIsLookedUp() throws Exception {
        CreateCourseActivity form = Robolectric.buildActivity(CreateCourseActivity.class).setup().get();
        CreateCourseViewModel vm = viewModel(form);
        vm.backClickCommand.execute();
        Dialog ask = ShadowDialog.getLatestDialog();
        View sheet = ask.getWindow().getDecorView();
        assertTrue(find(sheet, "确定放弃此编辑吗？") != null);
        find(sheet, "取消").performClick();
        // Cancel keeps the form open; the system back then asks again, and 确定 finishes it.
        assertTrue(!form.isFinishing());
        form.onBackPressed();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertTrue(form.isFinishing());

        // A fresh form is built because the first one is already finishing.
        form = Robolectric.buildActivity(CreateCourseActivity.class).setup().get();
        vm = viewModel(form);
        vm.rightClickCommand.execute();
        View input = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        field(input).setText("13900000000");
        find(input, "确定").performClick();
        await(() -> "该手机号未注册".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // An unregistered number only shows a toast and leaves teachersList empty.
        assertEquals("", vm.teachersList.get());

        SelectTeacherActivity teachers = Robolectric.buildActivity(SelectTeacherActivity.class).setup().get();
        ((com.drareto.liveclass.main.viewmodel.SelectTeacherViewModel) viewModel(teachers)).rightClickCommand.execute();
        input = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        field(input).setText("13800000002");
        find(input, "确定").performClick();
        // The teacher picker's own lookup rejects 13800000002 with its own toast.
        await(() -> "此账号已是导师账号或者不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
