package com.drareto.liveclass.remote.delegate;

import com.drareto.liveclass.api.ApiService;
import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.entity.IndexBean;
import com.drareto.liveclass.entity.ListBean;
import com.drareto.liveclass.entity.MemberBean;
import com.drareto.liveclass.entity.MessageBean;
import com.drareto.liveclass.entity.Response;
import com.drareto.liveclass.entity.UserBean;
import com.drareto.liveclass.entity.WxPayInfo;

import io.reactivex.Observable;

import java.util.List;

import me.goldze.mvvmhabit.base.e_2;

import okhttp3.RequestBody;

/**
 * Forwards every ApiService call unchanged to the wrapped service, with no caching, retry or
 * threading of its own. Arguments pass through in the same order, so the parameter names here have
 * no effect. What each position means is fixed by the ApiService declaration.
 */
public class ApiServiceDelegate extends e_2 implements ApiService {

    /**
     * Assigned once in the constructor and never replaced, so all calls for the life of the
     * process go to the first service given.
     */
    private final ApiService service;
    /**
     * volatile makes the double-checked lock in getInstance correct. Without it, another thread
     * could see a non-null reference to a delegate whose service field is not yet set.
     */
    private static volatile ApiServiceDelegate instance;

    /**
     * Private so that getInstance is the only way to obtain a delegate.
     */
    private ApiServiceDelegate(ApiService apiService) {
        this.service = apiService;
    }


    /**
     * Only the first call that creates the instance uses its argument. Later calls return the
     * existing delegate and ignore the service passed, even a different one. A null passed first
     * is stored as is, and the first forwarded request then throws NullPointerException.
     */
    public static ApiServiceDelegate getInstance(ApiService apiService) {
        // Unlocked check, so once the instance exists, callers never synchronize.
        if (instance == null) {
            synchronized (ApiServiceDelegate.class) {
                // Re-checked under the lock because two threads can both pass the first test. Only
                // the first thread to enter may construct.
                if (instance == null) {
                    instance = new ApiServiceDelegate(apiService);
                }
            }
        }
        return instance;
    }

    @Override
    public Observable<Response> fetchStatus(String mobile) {
        return service.fetchStatus(mobile);
    }

    @Override
    public Observable<Response> submitForm(String suggest, String token) {
        return service.submitForm(suggest,token);
    }

    @Override
    public Observable<Response<ListBean<UserBean>>> listUsers(String page, String p, String token) {
        return service.listUsers(page, p,token);
    }

    @Override
    public Observable<Response<ListBean<CourseBean>>> listCourses(String type, String page, String pageSize, String token) {
        // The arguments go through positionally, so type is sent as whatever
        // ApiService.listCourses declares first.
        return service.listCourses(type, page ,pageSize ,token);
    }

    @Override
    public Observable<Response<ListBean<UserBean>>> listUsersPaged(String type, String pageNo, String roomId, String query, String token) {
        return service.listUsersPaged(type,pageNo,roomId,query,token);
    }

    @Override
    public Observable<Response> uploadBody(RequestBody body) {
        return service.uploadBody(body);
    }

    @Override
    public Observable<Response> removeItem(String token) {
        return service.removeItem(token);
    }

    @Override
    public Observable<Response<CourseBean>> getCourse(String classId, String token) {
        return service.getCourse(classId, token);
    }

    @Override
    public Observable<Response<ListBean<CourseBean>>> listCoursesByCategory(String pageNo, String pageSize, String token) {
        return service.listCoursesByCategory(pageNo, pageSize,token);
    }

    @Override
    public Observable<Response<UserBean>> getUser(String mobile, String verifyCode, String type, String regId) {
        return service.getUser(mobile, verifyCode, type,regId);
    }

    @Override
    public Observable<Response<ListBean<UserBean>>> listUsersFiltered(String type, String fromId, String classId, String query, String token) {
        return service.listUsersFiltered(type,fromId,classId,query,token);
    }

    @Override
    public Observable<Response<UserBean>> saveUser(RequestBody body) {
        return service.saveUser(body);
    }

    @Override
    public Observable<Response<List<MemberBean>>> getMembers(String token) {
        return service.getMembers(token);
    }

    @Override
    public Observable<Response> joinCourse(String classId, String token) {
        return service.joinCourse(classId, token);
    }

    @Override
    public Observable<Response> leaveCourse(String classId, String studentIds, String token) {
        return service.leaveCourse(classId, studentIds, token);
    }

    @Override
    public Observable<Response<List<MessageBean>>> getMessages(String classId, String fromId, String condition, String index) {
        return service.getMessages(classId, fromId, condition,index);
    }

    @Override
    public Observable<Response> sendMessageBody(RequestBody body) {
        return service.sendMessageBody(body);
    }

    @Override
    public Observable<Response> deleteRecord(String mobile) {
        return service.deleteRecord(mobile);
    }
    @Override
    public Observable<Response> updateStatus(String classId, String token) {
        return service.updateStatus(classId,token);

    }

    @Override
    public Observable<Response> updateField(String classId, String name, String token) {
        return service.updateField(classId,name,token);
    }

    @Override
    public Observable<Response> updateRecord(String classId, String msgId, String translate, String token) {
        return service.updateRecord(classId, msgId, translate, token);
    }

    @Override
    public Observable<Response> updateBody(RequestBody body) {
        return service.updateBody(body);
    }

    @Override
    public Observable<Response> confirmAction(String classId, String token) {
        return service.confirmAction(classId, token);
    }

    @Override
    public Observable<Response> cancelAction(String classId, String msgId, String token) {
        return service.cancelAction(classId, msgId, token);
    }

    @Override
    public Observable<Response<WxPayInfo>> createWxPayOrder(String classId, String name, String money, String token) {
        return service.createWxPayOrder(classId, name, money,token);
    }

    @Override
    public Observable<Response> followUser(String classId, String token) {
        return service.followUser(classId, token);
    }

    @Override
    public Observable<Response<ListBean<CourseBean>>> listFavoriteCourses(String pageNo, String pageSize, String token) {
        return service.listFavoriteCourses(pageNo,pageSize,token);
    }

    /**
     * Same four-string shape as createWxPayOrder. Only the declared result type differs.
     */
    @Override
    public Observable<Response<String>> getShareLink(String classId, String name, String money, String token) {
        return service.getShareLink(classId,name,money,token);
    }

    @Override
    public Observable<Response<UserBean>> getUserProfile(String mobile, String token) {
        return service.getUserProfile(mobile,token);
    }

    @Override
    public Observable<Response<IndexBean>> getIndex(String pageNo, String pageSize,  String token) {
        return service.getIndex(pageNo,pageSize,token);
    }

    @Override
    public Observable<Response> unfollowUser(String classId, String token) {
        return service.unfollowUser(classId, token);
    }

    @Override
    public Observable<Response<ListBean<CourseBean>>> listHistoryCourses(String pageNo, String pageSize, String token) {
        return service.listHistoryCourses(pageNo,pageSize,token);
    }

    @Override
    public Observable<Response> checkIn(String mobile, String token) {
        return service.checkIn(mobile,token);
    }

    @Override
    public Observable<Response<ListBean<CourseBean>>> listRecommendedCourses(String pageNo, String pageSize, String token) {
        return service.listRecommendedCourses(pageNo, pageSize, token);
    }

    @Override
    public Observable<Response<ListBean<CourseBean>>> listLiveCourses(String pageNo, String pageSize, String token) {
        return service.listLiveCourses(pageNo,pageSize,token);
    }

    @Override
    public Observable<Response<ListBean<CourseBean>>> listReplayCourses(String pageNo, String pageSize, String token) {
        return service.listReplayCourses(pageNo,pageSize,token);
    }

    @Override
    public Observable<Response<String>> markRead(String tag, String msgId, String sentence) {
        return service.markRead(tag, msgId, sentence);
    }

    @Override
    public Observable<Response<ListBean<UserBean>>> listTeachers(String pageNo, String pageSize, String token) {
        return service.listTeachers(pageNo, pageSize, token);
    }

    @Override
    public Observable<Response<ListBean<CourseBean>>> listPurchasedCourses(String pageNo, String pageSize, String token) {
        return service.listPurchasedCourses(pageNo,pageSize,token);
    }
}
