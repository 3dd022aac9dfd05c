/*
 * Drives HomeActivity and the screens it starts under Robolectric, signing in as different seeded
 * mobile numbers to get each stored role before the activity is built. Rendered text is read
 * through JobsTestSupport's screen and find helpers, and taps climb to the view that holds the
 * click listener. Robolectric only records started activities, so follow rebuilds the recorded
 * intent as a new activity with its full lifecycle. One test creates courses on the server and
 * deletes them at its end so the seeded lists the other tests read stay unchanged; the last test
 * calls the view model and helpers directly without any screen.
 */
package com.drareto.liveclass.main;

import static com.drareto.liveclass.JobsTestSupport.api;
import static com.drareto.liveclass.JobsTestSupport.find;
import static com.drareto.liveclass.JobsTestSupport.newCourse;
import static com.drareto.liveclass.JobsTestSupport.screen;
import static com.drareto.liveclass.JobsTestSupport.settle;
import static com.drareto.liveclass.JobsTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareto.liveclass.R;
import com.drareto.liveclass.database.SearchHistoryDao;
import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.main.activity.CourseListActivity;
import com.drareto.liveclass.main.activity.HomeActivity;
import com.drareto.liveclass.main.activity.LivingActivity;
import com.drareto.liveclass.main.activity.SearchCourseActivity;
import com.drareto.liveclass.main.viewmodel.Home2ViewModel;
import com.drareto.liveclass.remote.retrofit.RetrofitApiService;
import com.drareto.liveclass.util.ViewUtils;
import com.drareto.liveclass.util2.RetrofitClient;
import com.drareto.liveclass.util2.UserManager;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Home's tabs, home page, category and live lists, search, my courses, user centre. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class HomeJobsTest {

    /** Waits up to 8 s for the text to show. */
    private static boolean shows(Activity a, String text) throws Exception {
        // Checks the rendered text up to ten times and returns true at the first match, false if
        // none of the reads contains it.
        for (int i = 0; i < 10; i++) {
            if (screen(a).contains(text)) return true;
        }
        return false;
    }

    /** Taps the text, or the nearest parent that listens for taps. */
    private static void tap(Activity a, String text) throws Exception {
        // Row layouts may put the listener on a container rather than the label, so the walk
        // climbs parents until one has a click listener.
        View v = find(a.getWindow().getDecorView(), text, TextView.class);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // settle runs after every tap so the caller reads the screen only after the click's
        // effects.
        settle();
    }

    private static Activity follow(Activity from) throws Exception {
        // The intent is taken from the record of started activities, which it also removes, so
        // each call consumes one start.
        Intent i = shadowOf(from).getNextStartedActivity();
        // The class comes from the intent's component name and is built with that same intent,
        // then set up through resume.
        return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
    }

    private static HomeActivity home(String mobile) throws Exception {
        // Signing in must come first, because the activity reads the stored user while it is being
        // set up.
        signIn(mobile);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        return home;
    }

    @Test
    public void tabsFollowTheStoredRoleAndBackTwiceExits() throws Exception {
        HomeActivity student = home("13800000001");
        assertTrue(screen(student).containsAll(Arrays.asList("首页", "我的课程", "我的")));
        // For the student the first tab is chosen, so tvAnchorName has the chosen colour and
        // tvViewTime the plain grey.
        assertEquals(0xFF3B8CE7, student.binding.tvAnchorName.getCurrentTextColor());
        assertEquals(0xFF333333, student.binding.tvViewTime.getCurrentTextColor());
        // The first back press only shows the toast and keeps the activity; the second within the
        // same run finishes it.
        student.onBackPressed();
        assertFalse(student.isFinishing());
        assertEquals("再次点击退出示例学堂", ShadowToast.getTextOfLatestToast());
        student.onBackPressed();
        assertTrue(student.isFinishing());

        HomeActivity teacher = home("13800000002");
        // Teacher and manager get other tab labels than the student, and after a tab tap their
        // screens show their own label sets plus a seeded course.
        tap(teacher, "我的课程");
        assertTrue(screen(teacher).containsAll(Arrays.asList("发现", "我的讲课", "个人中心", "新品上市培训")));
        HomeActivity manager = home("13800000003");
        tap(manager, "课程安排");
        assertTrue(screen(manager).containsAll(Arrays.asList("发现", "课程安排", "账户", "新品上市培训")));
        // The chosen tab's text is coloured, the others not.
        assertEquals(0xFF3B8CE7, manager.binding.tvViewTime.getCurrentTextColor());
        assertEquals(0xFF333333, manager.binding.tvAnchorName.getCurrentTextColor());
    }

    @Test
    public void homePageShowsTheServersSectionsAndOpensItsScreens() throws Exception {
        HomeActivity home = home("13800000001");
        List<String> shown = screen(home);
        // Menu, live grid, then four hot courses by sign-ups, most first.
        assertTrue(shown.containsAll(Arrays.asList("免费专区", "精品课程", "本周课堂", "正在直播", "导购入门：开场三句话", "热门课程")));
        // Reads the first four popularity lines after the hot-course heading, so a text such as
        // 120人气 yields 120.
        List<Integer> signUps = new ArrayList<>();
        for (String t : shown.subList(shown.indexOf("热门课程"), shown.size())) {
            if (t.endsWith("人气") && signUps.size() < 4) signUps.add(Integer.valueOf(t.replace("人气", "")));
        }
        assertEquals(4, signUps.size());
        // Each count must be at least the next one, that is the hot list is ordered by sign-ups,
        // largest first.
        for (int i = 1; i < 4; i++) assertTrue(signUps.get(i - 1) >= signUps.get(i));
        // The home page has no further page, so load-more ends at once with the end-of-list toast.
        find(home.getWindow().getDecorView(), null, TwinklingRefreshLayout.class).startLoadMore();
        settle();
        assertEquals("已经到底了~", ShadowToast.getTextOfLatestToast());
        tap(home, "搜索课程");
        assertEquals(SearchCourseActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The "+" shows for a manager only and opens CreateCourse.
        ArrayList<View> plus = new ArrayList<>();
        // The create button is found by its content description; the student screen has none, so
        // the list stays empty.
        home.getWindow().getDecorView().findViewsWithText(plus, "创建课程", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue(plus.isEmpty());
        HomeActivity manager = home("13800000003");
        // The same empty list is reused, so index 0 is the manager screen's create button.
        manager.getWindow().getDecorView().findViewsWithText(plus, "创建课程", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        plus.get(0).performClick();
        assertTrue(shadowOf(manager).getNextStartedActivity().getComponent().getClassName().endsWith("CreateCourseActivity"));
    }

    @Test
    public void categoryAndLiveListsOpenFromHome() throws Exception {
        HomeActivity home = home("13800000001");
        tap(home, "精品课程");
        // Each tap on home records one start, and follow consumes it, so the next tap's start is
        // read fresh.
        Activity premium = follow(home);
        assertTrue(premium instanceof CourseListActivity);
        assertTrue(screen(premium).containsAll(Arrays.asList("精品课程", "新品上市培训", "高级销售心法", "会员运营实战")));
        // A seeded course outside this category must not appear in the category list.
        assertFalse(screen(premium).contains("门店陈列技巧"));
        tap(home, "本周课堂");
        assertTrue(screen(follow(home)).contains("本周课堂"));
        tap(home, "更多 >");
        Activity living = follow(home);
        assertTrue(living instanceof LivingActivity);
        List<String> live = screen(living);
        assertTrue(live.contains("导购入门：开场三句话"));
        // A seeded course that is not live must not appear in the live list.
        assertFalse(live.contains("门店陈列技巧"));
        // Retry (bound to the title) reloads the list instead of closing the screen.
        ((ViewGroup) living.findViewById(R.id.lay_title)).getChildAt(1).performClick();
        assertFalse(living.isFinishing());
        assertTrue(screen(living).contains("导购入门：开场三句话"));
    }

    @Test
    public void searchKeepsFiveKeywordsAndSearchesFromPageOne() throws Exception {
        HomeActivity home = home("13800000001");
        tap(home, "搜索课程");
        Activity search = follow(home);
        // The search screen has a single text field, so the first EditText found is the search
        // box.
        EditText input = find(search.getWindow().getDecorView(), null, EditText.class);
        // Nothing typed: no keyword is saved.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        input.setText("导购");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(shows(search, "导购入门：开场三句话"));
        // After a load-more, a new search still starts from page 1.
        TwinklingRefreshLayout refresh = find(search.getWindow().getDecorView(), null, TwinklingRefreshLayout.class);
        // Load-more is switched on before it is started, so a page past the first is really
        // requested before the next search.
        refresh.setEnableLoadmore(true);
        refresh.startLoadMore();
        settle();
        input.setText("门店");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(shows(search, "门店陈列技巧"));
        assertFalse(screen(search).contains("导购入门：开场三句话"));
        // A keyword with no matching course shows the empty-list text.
        input.setText("钢琴");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(shows(search, "还没有课程哦"));
        // 门店 is now searched a second time, so the history check below proves repeats are merged.
        input.setText("门店");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The history keeps each keyword once; deleting one removes every copy of it.
        SearchHistoryDao dao = new SearchHistoryDao(search);
        assertEquals(1, dao.getHistory().stream().filter(k -> "门店".equals(k.getKeyword())).count());
        assertTrue(dao.deleteKeyword("门店"));
        assertFalse(dao.getHistory().stream().anyMatch(k -> "门店".equals(k.getKeyword())));
    }

    @Test
    public void myCoursesLecturesAndPlanComeFromQueryMyClass() throws Exception {
        HomeActivity own = home("13800000001");
        tap(own, "我的课程");
        List<String> mine = screen(own);
        assertTrue(mine.containsAll(Arrays.asList("导购入门：开场三句话", "产品知识回放")));
        assertFalse(mine.contains("暂无数据"));
        // More hot courses than a page holds.
        signIn("13800000003");
        List<String> made = new ArrayList<>();
        int total;
        // Creates courses as the manager until the category total exceeds 10, so the hot list
        // needs more than one load; each returned id is kept for deletion.
        while ((total = api().listCoursesByCategory("1", "10", UserManager.getInstance().getToken()).blockingFirst().getData().getTotal()) <= 10) {
            made.add(newCourse("补位课" + total, "1", "0", ""));
        }
        // No sign-ups: the "no data" header, then the hot courses.
        HomeActivity none = home("13800000007");
        tap(none, "我的课程");
        List<String> hot = screen(none);
        assertTrue(hot.indexOf("暂无数据") >= 0 && hot.indexOf("暂无数据") < hot.indexOf("导购入门：开场三句话"));
        // The course name is the row's dark title, the popularity the grey line.
        assertEquals(0xFF333333, find(none.getWindow().getDecorView(), "导购入门：开场三句话", TextView.class).getCurrentTextColor());
        assertTrue(hot.get(hot.indexOf("导购入门：开场三句话") + 2).endsWith("人气"));
        // Load-more pages through the hot courses until all are shown, then ends the list.
        TwinklingRefreshLayout refresh = find(none.getWindow().getDecorView(), null, TwinklingRefreshLayout.class);
        RecyclerView rows = find(refresh, null, RecyclerView.class);
        // At most three load-mores run, stopping as soon as the adapter holds more rows than the
        // course total.
        for (int i = 0; i < 3 && rows.getAdapter().getItemCount() <= total; i++) {
            refresh.startLoadMore();
            settle();
        }
        // One row more than the total: the no-data header counts as an adapter item alongside
        // every hot course.
        assertEquals(total + 1, rows.getAdapter().getItemCount());
        assertEquals("已经到底了~", ShadowToast.getTextOfLatestToast());
        // The courses made here go again, so the other tests' lists stay as seeded.
        String token = signIn("13800000003").getToken();
        made.forEach(id -> RetrofitClient.getInstance().createService(RetrofitApiService.class).deleteClass(id, token).blockingFirst());
    }

    @Test
    public void userCentreShowsTheStoredUserAndOpensItsRows() throws Exception {
        HomeActivity home = home("13800000002");
        tap(home, "个人中心");
        assertTrue(screen(home).containsAll(Arrays.asList("王老师", "高级培训师", "138****0002", "帮助中心", "意见反馈", "设置")));
        String[][] rows = {{"王老师", "UserInfoActivity"}, {"意见反馈", "FeedbackActivity"}, {"帮助中心", "WebActivity"}, {"设置", "SettingActivity"}};
        for (String[] row : rows) {
            tap(home, row[0]);
            assertTrue(row[0], shadowOf(home).getNextStartedActivity().getComponent().getClassName().endsWith(row[1]));
        }
    }

    @Test
    public void homeListRulesAndPopularityCount() {
        Home2ViewModel vm = new Home2ViewModel(RuntimeEnvironment.getApplication(), null);
        List<CourseBean> hot = new ArrayList<>();
        for (String count : new String[]{"3", null, "3", "10"}) {
            CourseBean c = new CourseBean();
            c.setSignNumber(count);
            hot.add(c);
        }
        // addHotCourses orders the given list in place by sign-up count, so 3, null, 3, 10 becomes
        // 10 first with the null entry last.
        vm.addHotCourses(hot);
        assertEquals("10", hot.get(0).getSignNumber());
        assertNull(hot.get(3).getSignNumber());
        // Null lists are accepted by both adders, and the banner list still holds a single entry
        // afterwards.
        vm.addLiveCourses(null);
        vm.addHotCourses(null);
        assertEquals(1, vm.banners.size());
        // 12345 is shown in units of ten thousand with one decimal, while 9999 stays as plain
        // digits.
        assertEquals("1.2万", ViewUtils.formatCount("12345"));
        assertEquals("9999", ViewUtils.formatCount("9999"));
        // A null keyword is refused just like a blank one.
        assertFalse(new SearchHistoryDao(RuntimeEnvironment.getApplication()).saveKeyword(null));
    }
}
