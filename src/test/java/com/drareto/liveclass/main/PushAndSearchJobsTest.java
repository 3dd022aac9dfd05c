/*
 * Drives the search screen and Home's push handling through Robolectric. Before each test, setUp
 * signs out and clears the view model factory's static instance by reflection. The search helper
 * builds a new SearchCourseActivity on each call and drains the main looper. It can also submit a
 * keyword through the keyboard's search action, so one call either records history or shows the
 * stored list. The push test loops over three logins and sends every push intent to one Home per
 * login.
 */
package com.drareto.liveclass.main;

import static com.drareto.liveclass.JobsTestSupport.await;
import static com.drareto.liveclass.JobsTestSupport.logIn;
import static com.drareto.liveclass.JobsTestSupport.signOut;
import static com.drareto.liveclass.JobsTestSupport.started;
import static com.drareto.liveclass.JobsTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.drareto.liveclass.app.AppViewModelFactory;
import com.drareto.liveclass.database.SearchHistoryDao;
import com.drareto.liveclass.main.activity.ChatRoomActivity;
import com.drareto.liveclass.main.activity.HomeActivity;
import com.drareto.liveclass.main.activity.SearchCourseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Search history through the search screen and pushes on Home. */
@RunWith(RobolectricTestRunner.class)
public class PushAndSearchJobsTest {

    @Before
    public void setUp() throws Exception {
        // Clears any user an earlier test logged in, so each test starts from the user its own
        // logIn sets.
        signOut();
        // The view model factory keeps the first test's application (and so its database): start afresh.
        java.lang.reflect.Field factory = AppViewModelFactory.class.getDeclaredField("instance");
        // The field is private, so access must be opened before it can be written. Passing a null
        // target works only because the field is static.
        factory.setAccessible(true);
        factory.set(null, null);
    }

    /**
     * Builds, creates, starts and resumes a new search screen, then drains the main looper so its
     * start-up work finishes before any text is typed. A null keyword leaves the box empty, which
     * is how the tests reach the history list. Any other keyword is submitted as if the keyboard's
     * search key were pressed.
     */
    private static SearchCourseActivity search(String keyword) throws Exception {
        SearchCourseActivity search = Robolectric.buildActivity(SearchCourseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        if (keyword != null) {
            search.binding.searchInput.setText(keyword);
            search.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        return search;
    }

    @Test
    public void aSearchedKeywordComesBackInTheHistoryListSearchesWhenTappedAndGoesWhenDeleted() throws Exception {
        logIn(1);
        // Searching the same keyword twice stores it twice, so the later delete has more than one
        // copy to remove.
        search("陈列");
        SearchCourseActivity search = search("陈列");
        // Results arrive asynchronously, so the test polls until a row with the expected course
        // title appears.
        await(() -> withText(search.binding.resultList, "门店陈列技巧") != null);
        // historyList is the keyword list under "搜索历史": hidden while results show.
        assertFalse(search.binding.historyList.isShown());

        // A screen opened with no keyword shows the history instead of results, and its first row
        // must hold the keyword searched above.
        SearchCourseActivity again = search(null);
        assertTrue(again.binding.historyList.isShown());
        View row = again.binding.historyList.getChildAt(0);
        assertTrue(withText(row, "陈列") != null);
        // Tapping a history row searches again, so results replace the history list.
        row.performClick();
        await(() -> withText(again.binding.resultList, "门店陈列技巧") != null);
        assertFalse(again.binding.historyList.isShown());

        // Delete removes every stored copy of the keyword and the row.
        SearchCourseActivity third = search(null);
        ((ViewGroup) ((ViewGroup) third.binding.historyList.getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
        // Drains the looper so the delete's work runs before both the list and storage are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, withText(third.binding.historyList, "陈列"));
        // Reads history straight from the DAO, so the check covers storage as well as the visible
        // list.
        assertFalse(new SearchHistoryDao(third).getHistory().stream().anyMatch(k -> "陈列".equals(k.getKeyword())));
    }

    @Test
    public void aPushOnHomeOpensTheDetailPageByRoleOrTheClassroom() throws Exception {
        // Indexed by login number minus one: login 1 expects the student detail page, and logins 2
        // and 3 expect the teacher detail page.
        Class<?>[] detail = {com.drareto.liveclass.main.activity.CourseDetailActivity.class,
                com.drareto.liveclass.teacher.activity.CourseDetailActivity.class,
                com.drareto.liveclass.teacher.activity.CourseDetailActivity.class};
        for (int taps = 1; taps <= 3; taps++) {
            // The intent that logIn returns becomes the start intent of a Home built for that
            // user.
            ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, logIn(taps)).setup();
            // Push types 1, 3, 4 and 5 each must open that role's detail page, passing the pushed
            // classId on as class_id.
            for (int type : new int[]{1, 3, 4, 5}) {
                home.newIntent(new Intent().putExtra("pushType", type).putExtra("classId", "2"));
                assertEquals("2", started(detail[taps - 1]).getStringExtra("class_id"));
            }
            // Advances the main looper clock by one second, so timed work from the earlier pushes
            // runs before the classroom push.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Login 2 reaches the classroom through push type 6 and the others through type 2. In
            // both cases the room id must arrive as room_id.
            home.newIntent(new Intent().putExtra("pushType", taps == 2 ? 6 : 2).putExtra("classId", "1").putExtra("roomId", "100001"));
            assertEquals("100001", started(ChatRoomActivity.class).getStringExtra("room_id"));
        }
    }
}
