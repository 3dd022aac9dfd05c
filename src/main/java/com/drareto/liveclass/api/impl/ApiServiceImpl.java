/*
 * Implements ApiService as a process-wide singleton that holds one RetrofitApiService and forwards
 * every call to it. getInstance must be called to create the object, and the service given on the
 * first call is the one kept; later arguments are ignored. No method adds headers, error handling,
 * threading or caching: each body is a single return of the Retrofit-layer Observable. The pairing
 * in each body is therefore the only record of which endpoint a call reaches, for example
 * followUser reaching endClassByTeacher.
 */
package com.drareto.liveclass.api.impl;

import com.drareto.liveclass.api.ApiService;
import com.drareto.liveclass.remote.retrofit.RetrofitApiService;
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

import okhttp3.RequestBody;

/**
 * 所有上层的网络接口(ApiService)的具体实现类
 */
public class ApiServiceImpl implements ApiService {
    /**
     * The single collaborator; set once in the constructor and not reassigned in this class.
     */
    private RetrofitApiService service;
    /**
     * volatile makes the write in getInstance visible to threads that read instance without taking
     * the lock, which the double-checked locking depends on.
     */
    private static volatile ApiServiceImpl instance;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private ApiServiceImpl(RetrofitApiService service) {
        this.service = service;
    }

    /**
     * The outer null check skips the lock once the instance exists. A later call with a different
     * service still returns the first instance, still bound to the first service.
     */
    public static ApiServiceImpl getInstance(RetrofitApiService service) {
        if (instance == null) {
            //加同步锁
            synchronized (ApiServiceImpl.class) {
                // Re-checked under the lock so two threads that both saw null at the outer check
                // do not build two instances.
                if (instance == null) {
                    instance = new ApiServiceImpl(service);
                }
            }
        }
        return instance;
    }

    @Override
    public Observable<Response<UserBean>> getUser(String mobile, String telcode, String mpwd, String mcode) {
        // Like every method below, a plain pass-through: errors and threading of the returned
        // Observable are whatever the Retrofit layer produces.
        return service.thirdPartLogin(mobile, telcode, mpwd, mcode);
    }

    @Override
    public Observable<Response> sendMessageBody(RequestBody body) {
        return service.createClass(body);
    }

    @Override
    public Observable<Response> uploadBody(RequestBody body) {
        return service.updateClass(body);
    }

    @Override
    public Observable<Response<ListBean<CourseBean>>> listCourses(String uid, String city, String pindex, String psize) {
        return service.searchIndexClasses(uid, city, pindex, psize);
    }

    @Override
    public Observable<Response<CourseBean>> getCourse(String uid, String classroomId) {
        return service.getClassDetail(uid, classroomId);
    }

    @Override
    public Observable<Response<ListBean<CourseBean>>> listCoursesByCategory(String uid, String usetodaydate, String slevel) {
        return service.queryMoreHotClasses(uid, usetodaydate, slevel);
    }

    @Override
    public Observable<Response<ListBean<CourseBean>>> listHistoryCourses(String liveid, String pindex, String psize) {
        return service.queryNewClasses(liveid, pindex, psize);
    }

    @Override
    public Observable<Response<ListBean<CourseBean>>> listReplayCourses(String etime, String pindex, String psize) {
        return service.queryFineClasses(etime, pindex, psize);
    }

    @Override
    public Observable<Response<ListBean<CourseBean>>> listRecommendedCourses(String classcode, String pindex, String psize) {
        return service.queryFreeClasses(classcode, pindex, psize);
    }

    @Override
    public Observable<Response<ListBean<CourseBean>>> listLiveCourses(String cid, String pindex, String psize) {
        return service.queryIndexClasses(cid, pindex, psize);
    }

    @Override
    public Observable<Response<ListBean<CourseBean>>> listPurchasedCourses(String userid, String sdate, String edate) {
        return service.queryMoreLiveClasses(userid, sdate, edate);
    }

    @Override
    public Observable<Response<ListBean<CourseBean>>> listFavoriteCourses(String ptime, String shownumber, String count) {
        return service.queryMyClasses(ptime, shownumber, count);
    }

    @Override
    public Observable<Response<IndexBean>> getIndex(String cid, String startime, String pager) {
        return service.getClassIndex(cid, startime, pager);
    }

    @Override
    public Observable<Response<ListBean<UserBean>>> listUsers(String rname, String rpos, String category) {
        // listUsers is served by queryTeachers; rname, rpos and category keep their order.
        return service.queryTeachers(rname, rpos, category);
    }

    @Override
    public Observable<Response<ListBean<UserBean>>> listUsersPaged(String company, String corporateName, String email, String pindex, String psize) {
        // The five strings reach queryRoomMembers in declared order; swapping any two here would
        // send each under the other's parameter.
        return service.queryRoomMembers(company, corporateName, email, pindex, psize);
    }

    @Override
    public Observable<Response<ListBean<UserBean>>> listUsersFiltered(String city, String district, String type, String pindex, String psize) {
        // listUsersFiltered is served by queryClassStudents with city, district, type, pindex and
        // psize unchanged.
        return service.queryClassStudents(city, district, type, pindex, psize);
    }

    @Override
    public Observable<Response<UserBean>> saveUser(RequestBody body) {
        return service.updateMemberInfo(body);
    }

    @Override
    public Observable<Response> submitForm(String adtype, String idx) {
        // submitForm is served by submitFeedback.
        return service.submitFeedback(adtype, idx);
    }

    @Override
    public Observable<Response> fetchStatus(String idx) {
        // fetchStatus is served by getVersion, with idx as its only argument.
        return service.getVersion(idx);
    }

    @Override
    public Observable<Response<UserBean>> getUserProfile(String userid, String classroomId) {
        // getUserProfile is served by queryAddTeacher with userid, then classroomId.
        return service.queryAddTeacher(userid, classroomId);
    }

    @Override
    public Observable<Response<List<MemberBean>>> getMembers(String adtype) {
        return service.getThirdPartTeam(adtype);
    }

    @Override
    public Observable<Response> cancelAction(String userId, String sign, String cardid) {
        // cancelAction is served by recordStudyProcess with userId, sign and cardid in order.
        return service.recordStudyProcess(userId, sign, cardid);
    }

    @Override
    public Observable<Response> deleteRecord(String deviceToken) {
        // deleteRecord is served by sendVerifyCode; deviceToken is its only argument.
        return service.sendVerifyCode(deviceToken);
    }

    @Override
    public Observable<Response> followUser(String userid, String classid) {
        return service.endClassByTeacher(userid, classid);
    }

    @Override
    public Observable<Response> unfollowUser(String classId, String status) {
        return service.closeClass(classId, status);
    }

    @Override
    public Observable<Response> leaveCourse(String adid, String adtype, String devicetype) {
        return service.inviteStudents(adid, adtype, devicetype);
    }

    @Override
    public Observable<Response> checkIn(String adtype, String adid) {
        return service.commitAddTeacher(adtype, adid);
    }

    @Override
    public Observable<Response> removeItem(String adtype) {
        // removeItem is served by unbindPushId.
        return service.unbindPushId(adtype);
    }

    @Override
    public Observable<Response> joinCourse(String adid, String adtype) {
        // joinCourse is served by enterClassRoom with adid, then adtype.
        return service.enterClassRoom(adid, adtype);
    }

    @Override
    public Observable<Response<List<MessageBean>>> getMessages(String beginSeq, String endSeq, String chatType, String to) {
        return service.queryChatRoomMessages(beginSeq, endSeq, chatType, to);
    }

    @Override
    public Observable<Response<ListBean<UserBean>>> listTeachers(String userid, String teacherid, String discussid) {
        return service.queryInviteStudents(userid, teacherid, discussid);
    }

    @Override
    public Observable<Response<String>> getShareLink(String roomnum, String type, String uid, String userRole) {
        return service.sendRedBagResult(roomnum, type, uid, userRole);
    }

    @Override
    public Observable<Response<WxPayInfo>> createWxPayOrder(String cat2, String cat1, String uid, String classid) {
        return service.sendRedBag(cat2, cat1, uid, classid);
    }

    @Override
    public Observable<Response> updateStatus(String userId, String nikeName) {
        // updateStatus is served by openClassRoom with userId and nikeName.
        return service.openClassRoom(userId, nikeName);
    }

    @Override
    public Observable<Response> confirmAction(String eventcode, String mpic) {
        // confirmAction is served by deleteClass with eventcode and mpic.
        return service.deleteClass(eventcode, mpic);
    }

    @Override
    public Observable<Response<String>> markRead(String page, String rows, String reportTypeKey) {
        return service.getVoiceTextMessage(page, rows, reportTypeKey);
    }

    @Override
    public Observable<Response> updateRecord(String cuserid, String sendtime, String messageId, String contentlogs) {
        return  service.storeVoiceTextMessage(cuserid, sendtime, messageId, contentlogs);
    }

    @Override
    public Observable<Response> updateField(String roomid, String avtype, String accounts) {
        // updateField is served by muteRoom with roomid, avtype and accounts.
        return service.muteRoom(roomid, avtype, accounts);
    }

    @Override
    public Observable<Response> updateBody(RequestBody body) {
        return service.signUpClass(body);
    }
}
