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

import d.a.o;

import java.util.List;

import okhttp3.RequestBody;

/**
 * 所有上层的网络接口(ApiService)的具体实现类
 */
public class ApiServiceImpl implements ApiService {
    /**
     * Fixed at construction. Every method below forwards to it with no retry, mapping or error
     * handling, so results and failures come straight from RetrofitApiService.
     */
    private RetrofitApiService service;
    /**
     * volatile is required for the double-checked lock in getInstance. Without it, another thread
     * could read a non-null reference before the constructor's write to service is visible.
     */
    private static volatile ApiServiceImpl instance;

    /**
     * Private, so getInstance is the only way to build one.
     */
    private ApiServiceImpl(RetrofitApiService service) {
        this.service = service;
    }

    /**
     * Only the first call's service is stored. Later calls return that same instance and ignore
     * their argument, so passing a different RetrofitApiService afterwards has no effect.
     */
    public static ApiServiceImpl getInstance(RetrofitApiService service) {
        // This unlocked check lets the common case, where the instance already exists, skip
        // synchronization.
        if (instance == null) {
            //加同步锁
            synchronized (ApiServiceImpl.class) {
                // Checked again inside the lock because two threads can both pass the first check,
                // and only the one entering first may construct.
                if (instance == null) {
                    instance = new ApiServiceImpl(service);
                }
            }
        }
        return instance;
    }

    /**
     * Interface and Retrofit method names differ throughout, so only position ties arguments
     * together. Each call passes its parameters in the order declared. Since all are String,
     * reordering either side swaps values without a compile error.
     */
    @Override
    public o<Response<UserBean>> getUser(String mobile, String telcode, String mpwd, String mcode) {
        return service.thirdPartLogin(mobile, telcode, mpwd, mcode);
    }

    /**
     * As with uploadBody, saveUser and updateBody, the RequestBody is forwarded unmodified, so its
     * content type and fields are wholly up to the caller.
     */
    @Override
    public o<Response> sendMessageBody(RequestBody body) {
        return service.storeVoiceTextMessage(body);
    }

    @Override
    public o<Response> uploadBody(RequestBody body) {
        return service.updateClass(body);
    }

    @Override
    public o<Response<ListBean<CourseBean>>> listCourses(String uid, String city, String pindex, String psize) {
        return service.searchIndexClasses(uid, city, pindex, psize);
    }

    @Override
    public o<Response<CourseBean>> getCourse(String uid, String classroomId) {
        return service.getClassDetail(uid, classroomId);
    }

    @Override
    public o<Response<ListBean<CourseBean>>> listCoursesByCategory(String uid, String usetodaydate, String slevel) {
        return service.queryMoreHotClasses(uid, usetodaydate, slevel);
    }

    @Override
    public o<Response<ListBean<CourseBean>>> listHistoryCourses(String liveid, String pindex, String psize) {
        return service.queryNewClasses(liveid, pindex, psize);
    }

    @Override
    public o<Response<ListBean<CourseBean>>> listReplayCourses(String etime, String pindex, String psize) {
        return service.queryFineClasses(etime, pindex, psize);
    }

    @Override
    public o<Response<ListBean<CourseBean>>> listRecommendedCourses(String classcode, String pindex, String psize) {
        return service.queryFreeClasses(classcode, pindex, psize);
    }

    @Override
    public o<Response<ListBean<CourseBean>>> listLiveCourses(String cid, String pindex, String psize) {
        return service.queryIndexClasses(cid, pindex, psize);
    }

    @Override
    public o<Response<ListBean<CourseBean>>> listPurchasedCourses(String userid, String sdate, String edate) {
        return service.queryMoreLiveClasses(userid, sdate, edate);
    }

    @Override
    public o<Response<ListBean<CourseBean>>> listFavoriteCourses(String ptime, String shownumber, String count) {
        return service.queryMyClasses(ptime, shownumber, count);
    }

    @Override
    public o<Response<IndexBean>> getIndex(String cid, String startime, String pager) {
        return service.getClassIndex(cid, startime, pager);
    }

    @Override
    public o<Response<ListBean<UserBean>>> listUsers(String rname, String rpos, String category) {
        return service.queryTeachers(rname, rpos, category);
    }

    @Override
    public o<Response<ListBean<UserBean>>> listUsersPaged(String company, String corporateName, String email, String pindex, String psize) {
        return service.queryRoomMembers(company, corporateName, email, pindex, psize);
    }

    @Override
    public o<Response<ListBean<UserBean>>> listUsersFiltered(String city, String district, String type, String pindex, String psize) {
        return service.queryClassStudents(city, district, type, pindex, psize);
    }

    @Override
    public o<Response<UserBean>> saveUser(RequestBody body) {
        // The only body-based call here whose result is typed as UserBean.
        return service.updateMemberInfo(body);
    }

    @Override
    public o<Response> submitForm(String adtype, String idx) {
        return service.submitFeedback(adtype, idx);
    }

    @Override
    public o<Response> fetchStatus(String idx) {
        return service.getVersion(idx);
    }

    @Override
    public o<Response<UserBean>> getUserProfile(String userid, String classroomId) {
        return service.queryAddTeacher(userid, classroomId);
    }

    @Override
    public o<Response<List<MemberBean>>> getMembers(String adtype) {
        return service.getThirdPartTeam(adtype);
    }

    @Override
    public o<Response> cancelAction(String userId, String sign, String cardid) {
        return service.recordStudyProcess(userId, sign, cardid);
    }

    @Override
    public o<Response> deleteRecord(String deviceToken) {
        return service.sendVerifyCode(deviceToken);
    }

    @Override
    public o<Response> followUser(String userid, String classid) {
        return service.endClassByTeacher(userid, classid);
    }

    @Override
    public o<Response> unfollowUser(String classId, String status) {
        return service.closeClass(classId, status);
    }

    @Override
    public o<Response> leaveCourse(String adid, String adtype, String devicetype) {
        return service.inviteStudents(adid, adtype, devicetype);
    }

    @Override
    public o<Response> checkIn(String adtype, String adid) {
        return service.commitAddTeacher(adtype, adid);
    }

    @Override
    public o<Response> removeItem(String adtype) {
        return service.unbindPushId(adtype);
    }

    @Override
    public o<Response> joinCourse(String adid, String adtype) {
        return service.enterClassRoom(adid, adtype);
    }

    @Override
    public o<Response<List<MessageBean>>> getMessages(String beginSeq, String endSeq, String chatType, String to) {
        return service.queryChatRoomMessages(beginSeq, endSeq, chatType, to);
    }

    @Override
    public o<Response<ListBean<UserBean>>> listTeachers(String userid, String teacherid, String discussid) {
        return service.queryInviteStudents(userid, teacherid, discussid);
    }

    @Override
    public o<Response<String>> getShareLink(String roomnum, String type, String uid, String userRole) {
        return service.sendRedBagResult(roomnum, type, uid, userRole);
    }

    @Override
    public o<Response<WxPayInfo>> createWxPayOrder(String cat2, String cat1, String uid, String classid) {
        return service.sendRedBag(cat2, cat1, uid, classid);
    }

    @Override
    public o<Response> updateStatus(String userId, String nikeName) {
        return service.openClassRoom(userId, nikeName);
    }

    @Override
    public o<Response> confirmAction(String eventcode, String mpic) {
        return service.deleteClass(eventcode, mpic);
    }

    @Override
    public o<Response> markRead(String page, String rows, String reportTypeKey) {
        return service.getVoiceTextMessage(page, rows, reportTypeKey);
    }

    @Override
    public o<Response> updateRecord(String cuserid, String sendtime, String messageId, String contentlogs) {
        return  service.signUpClass(cuserid, sendtime, messageId, contentlogs);
    }

    @Override
    public o<Response> updateField(String roomid, String avtype, String accounts) {
        return service.muteRoom(roomid, avtype, accounts);
    }

    @Override
    public o<Response> updateBody(RequestBody body) {
        return service.postBody(body);
    }
}
