package com.drareto.liveclass.remote.retrofit;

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

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Declares the app's HTTP calls. Every call is a POST, reads included. Each path is relative, so
 * Retrofit resolves it against the base URL of the Retrofit instance that creates this service.
 */
public interface RetrofitApiService {

    @FormUrlEncoded
    @POST("login/sendVerifyCode")
    Observable<Response> fetchStatus(@Field("mobile") String mobile);

    @POST("member/updateMemberMsg")
    Observable<Response<UserBean>> updateBody(@Body RequestBody body);

    @FormUrlEncoded
    @POST("member/thirdPartTeam")
    Observable<Response<List<MemberBean>>> getMembers(@Field("token") String token);

    @FormUrlEncoded
    @POST("member/unBindPushId")
    Observable<Response> deleteRecord(@Field("token") String token);

    @FormUrlEncoded
    @POST("class/index")
    Observable<Response<IndexBean>> getIndex(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize, @Field("token") String token);

    @FormUrlEncoded
    @POST("class/queryIndexClass")
    Observable<Response<ListBean<CourseBean>>> listRecommendedCourses(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize, @Field("token") String token);

    @FormUrlEncoded
    @POST("class/queryFineClass")
    Observable<Response<ListBean<CourseBean>>> listReplayCourses(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize, @Field("token") String token);

    @FormUrlEncoded
    @POST("class/queryFreeClass")
    Observable<Response<ListBean<CourseBean>>> listFreeCourses(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize, @Field("token") String token);

    @FormUrlEncoded
    @POST("class/queryMoreLiveClass")
    Observable<Response<ListBean<CourseBean>>> listLiveCourses(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize, @Field("token") String token);

    @FormUrlEncoded
    @POST("class/queryMoreHotClass")
    Observable<Response<ListBean<CourseBean>>> listPurchasedCourses(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize, @Field("token") String token);

    @FormUrlEncoded
    @POST("class/queryNewClass")
    Observable<Response<ListBean<CourseBean>>> listHistoryCourses(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize, @Field("token") String token);

    @FormUrlEncoded
    @POST("class/queryMyClass")
    Observable<Response<ListBean<CourseBean>>> listFavoriteCourses(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize, @Field("token") String token);

    @FormUrlEncoded
    @POST("class/classDetail")
    Observable<Response<CourseBean>> getCourse(@Field("classId") String classId, @Field("token") String token);

    @FormUrlEncoded
    @POST("class/classEndByTeacher")
    Observable<Response> confirmAction(@Field("classId") String classId, @Field("token") String token);

    @FormUrlEncoded
    @POST("class/muteRoom")
    Observable<Response> updateField(@Field("classId") String classId, @Field("roomMuteStatus") String roomMuteStatus, @Field("token") String token);

    @FormUrlEncoded
    @POST("class/addTeacherQuery")
    Observable<Response<UserBean>> getUserProfile(@Field("mobile") String mobile, @Field("token") String token);

    @FormUrlEncoded
    @POST("class/addTeacherCommit")
    Observable<Response> checkIn(@Field("userIds") String userIds, @Field("token") String token);

    /**
     * A null queryStr drops the field from the form, so the server receives no filter value at all
     * rather than an empty one.
     */
    @FormUrlEncoded
    @POST("member/queryRoomMember")
    Observable<Response<ListBean<UserBean>>> listUsersPaged(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize, @Field("classId") String classId, @Field("queryStr") String queryStr, @Field("token") String token);

    @FormUrlEncoded
    @POST("class/inviteStudents")
    Observable<Response> joinCourse(@Field("classId") String classId, @Field("studentIds") String studentIds, @Field("token") String token);

    /**
     * Same path and same fields as sendRedBagResult. The two differ only in how the response data
     * is parsed, here as WxPayInfo.
     */
    @FormUrlEncoded
    @POST("class/sendRedBag")
    Observable<Response<WxPayInfo>> createWxPayOrder(@Field("classId") String classId, @Field("amount") String amount, @Field("payType") String payType, @Field("token") String token);

    /**
     * Shares class/sendRedBag with createWxPayOrder but reads the data as a plain String. Changing
     * the path or fields of one does not change the other.
     */
    @FormUrlEncoded
    @POST("class/sendRedBag")
    Observable<Response<String>> sendRedBagResult(@Field("classId") String classId, @Field("amount") String amount, @Field("payType") String payType, @Field("token") String token);

    /**
     * Unlike most calls, this path has no class/ or member/ segment, so it resolves directly under
     * the base URL. The same holds for queryChatRoomMsg, storeVoiceTextMsg and getVersion.
     */
    @FormUrlEncoded
    @POST("getVoiceTextMsg")
    Observable<Response> getVoiceTextMessage(@Field("classId") String classId, @Field("voiceId") String voiceId, @Field("token") String token);

    @FormUrlEncoded
    @POST("queryChatRoomMsg")
    Observable<Response<List<MessageBean>>> getMessages(@Field("classId") String classId, @Field("timeTag") String timeTag, @Field("limit") String limit, @Field("token") String token);

    @FormUrlEncoded
    @POST("class/queryInviteStudent")
    Observable<Response<ListBean<UserBean>>> listUsers(@Field("classId") String classId, @Field("queryStr") String queryStr, @Field("token") String token);

    @FormUrlEncoded
    @POST("storeVoiceTextMsg")
    Observable<Response> updateRecord(@Field("classId") String classId, @Field("voiceId") String voiceId, @Field("voiceText") String voiceText, @Field("token") String token);


    /**
     * Takes no token, unlike the class and member calls. All four values go as plain form fields.
     */
    @FormUrlEncoded
    @POST("login/thirdPartLogin")
    Observable<Response<UserBean>> thirdPartLogin(@Field("mobile") String mobile, @Field("password") String password, @Field("osType") String osType, @Field("registrationId") String registrationId);


    @FormUrlEncoded
    @POST("member/queryTeachers")
    Observable<Response<ListBean<UserBean>>> listTeachers(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize, @Field("token") String token);

    @FormUrlEncoded
    @POST("class/deleteClass")
    Observable<Response> removeItem(@Field("classId") String classId, @Field("token") String token);

    @FormUrlEncoded
    @POST("member/enterClassRoom")
    Observable<Response> enterCourse(@Field("classId") String classId, @Field("token") String token);

    @FormUrlEncoded
    @POST("member/openClassRoom")
    Observable<Response> followUser(@Field("classId") String classId, @Field("token") String token);


    /**
     * Sent as a raw body, like createClass and updateClass. Any token or ids must already be
     * inside the RequestBody the caller builds.
     */
    @POST("class/classSignUp")
    Observable<Response> leaveCourse(@Body RequestBody body);

    @FormUrlEncoded
    @POST("member/queryClassStudents")
    Observable<Response<ListBean<UserBean>>> listUsersFiltered(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize, @Field("classId") String classId, @Field("queryStr") String queryStr, @Field("token") String token);

    @FormUrlEncoded
    @POST("chFeedback/record")
    Observable<Response> submitForm(@Field("message") String message, @Field("token") String token);

    /**
     * Same path as listRecommendedCourses plus queryStr. With a null queryStr the field is
     * omitted, and the request becomes identical to that call.
     */
    @FormUrlEncoded
    @POST("class/queryIndexClass")
    Observable<Response<ListBean<CourseBean>>> listCourses(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize, @Field("queryStr") String queryStr, @Field("token") String token);

    @POST("class/createClass")
    Observable<Response> saveUser(@Body RequestBody body);

    @POST("class/updateClass")
    Observable<Response> updateCourse(@Body RequestBody body);

    /**
     * Identifies the room by roomId where the other class calls use classId.
     */
    @FormUrlEncoded
    @POST("class/recordStudyProcess")
    Observable<Response> markRead(@Field("roomId") String roomId, @Field("msgId") String msgId, @Field("token") String token);


    @FormUrlEncoded
    @POST("class/closeClass")
    Observable<Response> unfollowUser(@Field("classId") String classId, @Field("token") String token);

    @FormUrlEncoded
    @POST("getVersion")
    Observable<Response> getVersion(@Field("phoneType") String phoneType);
}
