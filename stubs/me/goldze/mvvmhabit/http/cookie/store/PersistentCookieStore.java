// Stand-in for the MVVMHabit library (me.goldze.mvvmhabit): cookies kept in SharedPreferences, per host.
package me.goldze.mvvmhabit.http.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PersistentCookieStore {
    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences("cookie_store", Context.MODE_PRIVATE);
    }

    /** Stores the cookies, each replacing the one of the same name, domain and path. */
    public synchronized void add(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> all = get(url);
        for (Cookie cookie : cookies) {
            for (int i = all.size() - 1; i >= 0; i--) {
                Cookie old = all.get(i);
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain()) && old.path().equals(cookie.path())) {
                    all.remove(i);
                }
            }
            all.add(cookie);
        }
        Set<String> saved = new HashSet<>();
        for (Cookie cookie : all) {
            saved.add(cookie.toString());
        }
        prefs.edit().putStringSet(url.host(), saved).apply();
    }

    /** The unexpired cookies stored for the url's host that match the url. */
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (String saved : prefs.getStringSet(url.host(), new HashSet<>())) {
            Cookie cookie = Cookie.parse(url, saved);
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }
}
