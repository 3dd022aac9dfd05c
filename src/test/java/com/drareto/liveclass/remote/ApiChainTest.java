/*
 * Exercises the app's request chain end to end. setUp stacks ApiServiceDelegate on ApiServiceImpl
 * on the Retrofit service, aimed at the local ApiServer. Each test blocks on the first emission of
 * every call with blockingFirst and passes the login token on each later call. ApiServer.start
 * hands back the running server once baseUrl is set, so data one test changes (sign-ups, new
 * courses, promoted teachers, stored voice texts) can remain for later tests. That is why several
 * checks compare before and after values rather than fixed counts.
 */
package com.drareto.liveclass.remote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.drareto.liveclass.api.impl.ApiServiceImpl;
import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.entity.ListBean;
import com.drareto.liveclass.entity.MessageBean;
import com.drareto.liveclass.entity.Response;
import com.drareto.liveclass.entity.UserBean;
import com.drareto.liveclass.remote.delegate.ApiServiceDelegate;
import com.drareto.liveclass.remote.retrofit.RetrofitApiService;
import com.drareto.liveclass.server.ApiServer;
import com.drareto.liveclass.util2.RetrofitClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import me.goldze.mvvmhabit.utils.ContextUtils;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Each endpoint group through the app's chain (delegate, impl, Retrofit) against the local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiChainTest {

    /**
     * The right-password login in the first test expects code 200 with this value, so it has to
     * equal the password seeded for the accounts these tests use.
     */
    private static final String PASSWORD = "PASSWORD_PLACEHOLDER";
    private ApiServiceDelegate api;

    @Before
    public void setUp() throws Exception {
        ContextUtils.init(RuntimeEnvironment.getApplication());
        // ApiServer.start returns the same base URL on every call in a process, so repeating this
        // assignment in each setUp leaves it unchanged after the first.
        RetrofitClient.BASE_URL = ApiServer.start();
        api = ApiServiceDelegate.getInstance(ApiServiceImpl.getInstance(
                RetrofitClient.getInstance().createService(RetrofitApiService.class)));
    }

    /**
     * The server stores a fresh token on the user at each login, so a token from an earlier login
     * for the same mobile stops being accepted.
     */
    private String login(String mobile) {
        return api.getUser(mobile, PASSWORD, "android", "").blockingFirst().getData().getToken();
    }

    /**
     * Arguments alternate name, value; an odd count throws ArrayIndexOutOfBoundsException at the
     * last name. The body is multipart/form-data, so the server parses it through its multipart
     * branch.
     */
    private static RequestBody form(String... keyValues) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < keyValues.length; i += 2) {
            builder.addFormDataPart(keyValues[i], keyValues[i + 1]);
        }
        return builder.build();
    }

    @Test
    public void loginChecksThePasswordAndIssuesAToken() {
        Response<UserBean> wrong = api.getUser("13800000002", "wrong", "android", "").blockingFirst();
        assertNotEquals(200, wrong.getCode());
        Response<UserBean> right = api.getUser("13800000002", PASSWORD, "android", "").blockingFirst();
        assertEquals(200, right.getCode());
        assertEquals(1, right.getData().getAcctType());
        // An unknown token fails the server's token lookup, which answers code 401 with this
        // message before any endpoint runs.
        assertEquals("请先登录", api.getIndex("1", "10", "no-such-token").blockingFirst().getMessage());
        assertEquals(200, api.getIndex("1", "10", right.getData().getToken()).blockingFirst().getCode());
    }

    @Test
    public void courseListsArePaged() {
        String token = login("13800000001");
        ListBean<CourseBean> first = api.listCourses("1", "3", null, token).blockingFirst().getData();
        ListBean<CourseBean> third = api.listCourses("3", "3", null, token).blockingFirst().getData();
        assertEquals(3, first.getRows().size());
        // Page 3 of size 3 starts at row 6 and holds at most 3 of the remaining rows: a total of 8
        // gives 2 rows, a total of 12 or more gives 3.
        assertEquals(Math.min(3, first.getTotal() - 6), third.getRows().size());
        // Each purchased row must carry classStatus -2, the value the server sets when a classroom
        // is opened.
        for (CourseBean c : api.listPurchasedCourses("1", "10", token).blockingFirst().getData().getRows()) {
            assertEquals(-2, c.getClassStatus());
        }
    }

    @Test
    public void signUpChangesClassDetail() {
        String token = login("13800000006");
        // Class 5 must refuse this form, while class 2 accepts the same form further down, so the
        // refusal comes from class 5's seeded data rather than from the form.
        assertNotEquals(200, api.updateBody(form("classId", "5", "payType", "-1", "token", token)).blockingFirst().getCode());
        CourseBean before = api.getCourse("2", token).blockingFirst().getData();
        assertEquals("false", before.getSignSuccess());
        // Entering the classroom is refused before the sign-up and accepted after it.
        assertNotEquals(200, api.joinCourse("2", token).blockingFirst().getCode());
        assertEquals(200, api.updateBody(form("classId", "2", "payType", "-1", "token", token)).blockingFirst().getCode());
        CourseBean after = api.getCourse("2", token).blockingFirst().getData();
        assertEquals("true", after.getSignSuccess());
        // signNumber is the count of signup records for the class, sent as a string, so one
        // sign-up raises it by exactly one.
        assertEquals(Integer.parseInt(before.getSignNumber()) + 1, Integer.parseInt(after.getSignNumber()));
        assertEquals(200, api.joinCourse("2", token).blockingFirst().getCode());
        // The server refuses a teamType 3 course whose password differs from signPassword, and a
        // course whose classStatus is 1 or 4; either way class 4 must say no.
        assertNotEquals(200, api.updateBody(form("classId", "4", "payType", "-1", "token", token, "signPassword", "0")).blockingFirst().getCode());
    }

    @Test
    public void managerCreatesUpdatesClosesAndDeletesACourse() {
        String token = login("13800000003");
        // The check after creation compares rows.size() with this total plus one, so it holds only
        // while the manager's courses fit in the page size of 50.
        int mine = api.listFavoriteCourses("1", "50", token).blockingFirst().getData().getTotal();
        assertEquals(200, api.sendMessageBody(form("name", "新建课", "classTime", "2030-01-02 10:00", "teachers", "2",
                "teamType", "1", "teamPrice", "", "token", token)).blockingFirst().getCode());
        List<CourseBean> rows = api.listFavoriteCourses("1", "50", token).blockingFirst().getData().getRows();
        assertEquals(mine + 1, rows.size());
        // Courses are listed newest class time first, so the new 2030 course is row 0 as long as
        // no seeded course is timed later.
        String id = rows.get(0).getId();
        assertEquals(200, api.uploadBody(form("classId", id, "name", "改名课", "classTime", "2030-01-03 10:00", "teachers", "2,5",
                "teamType", "1", "token", token)).blockingFirst().getCode());
        CourseBean updated = api.getCourse(id, token).blockingFirst().getData();
        assertEquals("改名课", updated.getName());
        // Two entries come back only because users 2 and 5 both exist; a teacher id with no user
        // is skipped when the detail is built.
        assertEquals(2, updated.getTeacherList().size());
        api.unfollowUser(id, token).blockingFirst();
        // The close and delete calls discard their responses; each effect is checked by reading
        // the course back.
        assertEquals(4, api.getCourse(id, token).blockingFirst().getData().getClassStatus());
        api.confirmAction(id, token).blockingFirst();
        // A deleted course stays stored but flagged, and any request naming its classId then gets
        // code 404.
        assertNotEquals(200, api.getCourse(id, token).blockingFirst().getCode());
    }

    @Test
    public void managerAddsATeacher() {
        String token = login("13800000003");
        UserBean found = api.getUserProfile("13800000004", token).blockingFirst().getData();
        // checkIn sets the found user's acctType to 1. The lookup by mobile only answers users
        // with acctType 0, so the same lookup afterward is refused, and this test cannot pass
        // twice against one server process.
        assertEquals(200, api.checkIn(found.getId(), token).blockingFirst().getCode());
        boolean listed = false;
        for (UserBean u : api.listUsers("1", "50", token).blockingFirst().getData().getRows()) {
            listed |= u.getId().equals(found.getId());
        }
        assertTrue(listed);
        assertNotEquals(200, api.getUserProfile("13800000004", token).blockingFirst().getCode());
    }

    @Test
    public void teacherRunsTheClassroom() {
        String token = login("13800000005");
        assertEquals(200, api.updateStatus("8", token).blockingFirst().getCode());
        assertEquals(-2, api.getCourse("8", token).blockingFirst().getData().getClassStatus());
        api.updateField("8", "1", token).blockingFirst();
        assertEquals(1, api.getCourse("8", token).blockingFirst().getData().getMuteStatus());
        int invitable = api.listTeachers("8", null, token).blockingFirst().getData().getTotal();
        // Inviting students 1 and 6 drops them from the invitable list, so the total falls by 2.
        // The class-students total of 2 afterward also means class 8 had no sign-ups before.
        assertEquals(200, api.leaveCourse("8", "1,6", token).blockingFirst().getCode());
        assertEquals(invitable - 2, api.listTeachers("8", null, token).blockingFirst().getData().getTotal());
        assertEquals(2, api.listUsersFiltered("1", "10", "8", null, token).blockingFirst().getData().getTotal());
        api.followUser("8", token).blockingFirst();
        assertEquals(3, api.getCourse("8", token).blockingFirst().getData().getClassStatus());
        // Logging in as 13800000001 here also replaces any token an earlier login gave that
        // student.
        assertNotEquals(200, api.followUser("8", login("13800000001")).blockingFirst().getCode());
    }

    @Test
    public void chatHistoryAndVoiceTexts() {
        String token = login("13800000002");
        // With now as the time tag, only messages timed before now count, and the limit of 2 keeps
        // the newest two, newest first.
        List<MessageBean> history = api.getMessages("1", String.valueOf(System.currentTimeMillis()), "2", token).blockingFirst().getData();
        assertEquals(2, history.size());
        assertTrue(history.get(0).getTime() >= history.get(1).getTime());
        // No text is stored under the key 1/m2 at first, so the read is refused; after storing,
        // the same read returns the text.
        assertNotEquals(200, api.markRead("1", "m2", token).blockingFirst().getCode());
        api.updateRecord("1", "m2", "大家好", token).blockingFirst();
        assertEquals("大家好", api.markRead("1", "m2", token).blockingFirst().getData());
    }

    @Test
    public void avatarUploadIsServedBack() throws Exception {
        String token = login("13800000001");
        byte[] image = {1, 2, 3, 4};
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", "avatar.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), image)).addFormDataPart("acctName", "小明2")
                .addFormDataPart("token", token).build();
        UserBean saved = api.saveUser(body).blockingFirst().getData();
        assertEquals("小明2", saved.getAcctName());
        // The icon is a files/ URL on the local server. Multipart bodies are split as ISO-8859-1,
        // which maps each byte to one character and back, so the four bytes come back unchanged.
        try (InputStream in = new URL(saved.getIcon()).openStream()) {
            assertArrayEquals(image, in.readAllBytes());
        }
    }
}
