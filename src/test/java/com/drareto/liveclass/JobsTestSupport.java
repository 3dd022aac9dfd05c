package com.drareto.liveclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drareto.liveclass.api.impl.ApiServiceImpl;
import com.drareto.liveclass.entity.UserBean;
import com.drareto.liveclass.main.activity.ChatRoomActivity;
import com.drareto.liveclass.main.activity.HomeActivity;
import com.drareto.liveclass.main.activity.LoginActivity;
import com.drareto.liveclass.remote.delegate.ApiServiceDelegate;
import com.drareto.liveclass.remote.retrofit.RetrofitApiService;
import com.drareto.liveclass.server.ApiServer;
import com.drareto.liveclass.util2.RetrofitClient;
import com.drareto.liveclass.util2.UserManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** What the jobs tests share: logging in, entering a classroom, waiting on the main looper, reading the views. */
public final class JobsTestSupport {

    private JobsTestSupport() {
    }

    /** The app's API chain (delegate, implementation, Retrofit service) as the view models build it. */
    public static ApiServiceDelegate api() {
        return ApiServiceDelegate.getInstance(ApiServiceImpl.getInstance(RetrofitClient.getInstance().createService(RetrofitApiService.class)));
    }

    /** Starts the local server, logs in through the API chain and stores the user as LoginViewModel does. */
    public static UserBean signIn(String mobile) throws Exception {
        RetrofitClient.BASE_URL = ApiServer.start();
        UserBean user = api().getUser(mobile, "PASSWORD_PLACEHOLDER", "android", "").blockingFirst().getData();
        UserManager.getInstance().saveUser(user);
        return user;
    }

    /** A course made for the purpose by the manager (logged in last) through class/createClass; returns its id. */
    public static String newCourse(String name, String teamType, String price, String password) throws Exception {
        String token = UserManager.getInstance().getToken();
        okhttp3.MultipartBody.Builder form = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM);
        String[] fields = {"name", name, "teamType", teamType, "teamPrice", price, "teamPassword", password, "teachers", "2",
                "teamIds", "1", "teamNames", "华东一队", "teamLimits", "-1", "levels", "10", "levelDesc", "游民",
                "classTime", "2030-01-01 10:00", "token", token};
        for (int i = 0; i < fields.length; i += 2) {
            form.addFormDataPart(fields[i], fields[i + 1]);
        }
        RetrofitApiService api = RetrofitClient.getInstance().createService(RetrofitApiService.class);
        assertEquals(200, api.createClass(form.build()).blockingFirst().getCode());
        return api.searchIndexClasses("1", "10", name, token).blockingFirst().getData().getRows().get(0).getId();
    }

    /** Starts the local server and leaves no one logged in: no stored user, no IM login. */
    public static void signOut() throws Exception {
        RetrofitClient.BASE_URL = ApiServer.start();
        UserManager.getInstance().clearUser();
        NIMSDK.getAuthService().logout();
    }

    /** {@link #signIn}, then the IM login LoginViewModel makes. */
    public static UserBean login(String mobile) throws Exception {
        UserBean user = signIn(mobile);
        NIMClient.getService(AuthService.class).login(new LoginInfo(user.getAcctId(), user.getToken()));
        return user;
    }

    /** {@link #login}, then enters the IM room as joinClass does. */
    public static UserBean joinRoom(String mobile, String roomId) throws Exception {
        UserBean user = login(mobile);
        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(new EnterChatRoomData(roomId), 3);
        return user;
    }

    /** The classroom set up with the extras joinClass sends. */
    public static ChatRoomActivity classroom(String roomId, String classId, int status) {
        return Robolectric.buildActivity(ChatRoomActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class)
                .putExtra("room_id", roomId).putExtra("class_id", classId).putExtra("title", "课堂").putExtra("class_status", status)).setup().get();
    }

    /** A live class's classroom, once the server and IM have answered. */
    public static ChatRoomActivity open(String roomId, String classId) throws Exception {
        ChatRoomActivity activity = classroom(roomId, classId, -2);
        settle();
        return activity;
    }

    /** Sets the screen up and runs what it posted. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Logs in through the login screen's role switcher (1 tap student, 2 teacher, 3 manager); returns Home's intent. */
    public static Intent logIn(int taps) throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        for (int i = 0; i < taps; i++) {
            login.binding.tvSwitchAccount.performClick();
        }
        idle();
        login.binding.tvLogin.performClick();
        return started(HomeActivity.class);
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper 40 times, 20 ms apart, while the server and IM answer on their own threads. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            idle();
            Thread.sleep(20);
        }
    }

    /** Moves the main looper's clock on by 20 ms this many times, 20 ms apart (frames come only as the clock moves). */
    public static void tick(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Idles the main looper, 20 ms apart, until done holds (asked once a round, at most 300 rounds); fails if it never does. */
    public static void await(Callable<Boolean> done) throws Exception {
        boolean ok = false;
        for (int i = 0; i < 300 && !(ok = done.call()); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(ok);
    }

    /** As {@link #await}, but each time moving the clock on by one {@link #tick} (at most 250). */
    public static void awaitTicking(Callable<Boolean> done) throws Exception {
        boolean ok = false;
        for (int i = 0; i < 250 && !(ok = done.call()); i++) {
            tick(1);
        }
        assertTrue(ok);
    }

    /** Waits as {@link #await} for the latest toast to read this text. */
    public static void awaitToast(String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next screen started, skipping others, within the polling time. */
    public static Intent started(Class<?> screen) throws Exception {
        Intent[] found = new Intent[1];
        await(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                found[0] = next.getComponent().getClassName().equals(screen.getName()) ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The visible texts under the view, in layout order, added to out. */
    public static List<String> texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** The visible texts of the screen, in layout order, once it has settled. */
    public static List<String> screen(Activity a) throws Exception {
        settle();
        return texts(a.getWindow().getDecorView(), new ArrayList<>());
    }

    /** The first view under v with exactly this text. */
    public static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The first shown view under the view with exactly this text. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first visible view of this type under v, with exactly this text unless text is null. */
    public static <T extends View> T find(View v, String text, Class<T> type) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(v) && (text == null || v instanceof TextView && text.equals(((TextView) v).getText().toString()))) return type.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T f = find(((ViewGroup) v).getChildAt(i), text, type);
            if (f != null) return f;
        }
        return null;
    }

    /** {@link #find(View, String, Class)} in the activity's window. */
    public static <T extends View> T find(Activity a, String text, Class<T> type) {
        return find(a.getWindow().getDecorView(), text, type);
    }

    /** The first text field under the view. */
    public static EditText field(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
