/*
 * Declares the app's HTTP endpoints for Retrofit, which builds an implementation at runtime where
 * each method issues one POST to the relative path in its annotation, resolved against the
 * Retrofit base URL. Most methods send URL-encoded form fields; createClass, updateClass,
 * signUpClass and updateMemberInfo instead send a prebuilt RequestBody unchanged. Each call
 * returns an RxJava Observable whose JSON reply the configured converter turns into Response with
 * the declared data type. The interface holds no state, and the token is passed as an ordinary
 * form field, so every authenticated call needs it supplied by the caller.
 */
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

public interface RetrofitApiService {

    /**
     * No token field: the login, version and voice-text paths are the only form calls here that
     * run before a user holds one or without it.
     */
    @FormUrlEncoded
    @POST("login/sendVerifyCode")
    Observable<Response> sendVerifyCode(@Field("mobile") String mobile);

    /**
     * No FormUrlEncoded here, so the RequestBody is written as-is with its own content type;
     * Retrofit rejects a null body argument with an IllegalArgumentException.
     */
    @POST("member/updateMemberMsg")
    Observable<Response<UserBean>> updateMemberInfo(@Body RequestBody body);

    @FormUrlEncoded
    @POST("member/thirdPartTeam")
    Observable<Response<List<MemberBean>>> getThirdPartTeam(@Field("token") String token);

    @FormUrlEncoded
    @POST("member/unBindPushId")
    Observable<Response> unbindPushId(@Field("token") String token);

    /**
     * Values go out as text in parameter order, e.g. getClassIndex("1", "20", t) sends
     * pageNum=1&pageSize=20&token=t; a null value drops that field from the form.
     */
    @FormUrlEncoded
    @POST("class/index")
    Observable<Response<IndexBean>> getClassIndex(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize, @Field("token") String token);

    /**
     * Shares this path with searchIndexClasses, so a change to the path or field names here may
     * need the same change there.
     */
    @FormUrlEncoded
    @POST("class/queryIndexClass")
    Observable<Response<ListBean<CourseBean>>> queryIndexClasses(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize, @Field("token") String token);

    @FormUrlEncoded
    @POST("class/queryFineClass")
    Observable<Response<ListBean<CourseBean>>> queryFineClasses(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize, @Field("token") String token);

    @FormUrlEncoded
    @POST("class/queryFreeClass")
    Observable<Response<ListBean<CourseBean>>> queryFreeClasses(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize, @Field("token") String token);

    @FormUrlEncoded
    @POST("class/queryMoreLiveClass")
    Observable<Response<ListBean<CourseBean>>> queryMoreLiveClasses(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize, @Field("token") String token);

    @FormUrlEncoded
    @POST("class/queryMoreHotClass")
    Observable<Response<ListBean<CourseBean>>> queryMoreHotClasses(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize, @Field("token") String token);

    @FormUrlEncoded
    @POST("class/queryNewClass")
    Observable<Response<ListBean<CourseBean>>> queryNewClasses(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize, @Field("token") String token);

    @FormUrlEncoded
    @POST("class/queryMyClass")
    Observable<Response<ListBean<CourseBean>>> queryMyClasses(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize, @Field("token") String token);

    @FormUrlEncoded
    @POST("class/classDetail")
    Observable<Response<CourseBean>> getClassDetail(@Field("classId") String classId, @Field("token") String token);

    @FormUrlEncoded
    @POST("class/classEndByTeacher")
    Observable<Response> endClassByTeacher(@Field("classId") String classId, @Field("token") String token);

    /**
     * roomMuteStatus is sent verbatim; nothing on this side limits it to particular values.
     */
    @FormUrlEncoded
    @POST("class/muteRoom")
    Observable<Response> muteRoom(@Field("classId") String classId, @Field("roomMuteStatus") String roomMuteStatus, @Field("token") String token);

    @FormUrlEncoded
    @POST("class/addTeacherQuery")
    Observable<Response<UserBean>> queryAddTeacher(@Field("mobile") String mobile, @Field("token") String token);

    /**
     * Several ids travel in the one userIds field exactly as the caller joined them, with no
     * splitting or encoding beyond form escaping.
     */
    @FormUrlEncoded
    @POST("class/addTeacherCommit")
    Observable<Response> commitAddTeacher(@Field("userIds") String userIds, @Field("token") String token);

    @FormUrlEncoded
    @POST("member/queryRoomMember")
    Observable<Response<ListBean<UserBean>>> queryRoomMembers(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize, @Field("classId") String classId, @Field("queryStr") String queryStr, @Field("token") String token);

    @FormUrlEncoded
    @POST("class/inviteStudents")
    Observable<Response> inviteStudents(@Field("classId") String classId, @Field("studentIds") String studentIds, @Field("token") String token);

    /**
     * The data part is converted into WxPayInfo; if the server returns data of another shape,
     * conversion fails and the Observable ends with onError instead of emitting.
     */
    @FormUrlEncoded
    @POST("class/sendRedBag")
    Observable<Response<WxPayInfo>> sendRedBag(@Field("classId") String classId, @Field("amount") String amount, @Field("payType") String payType, @Field("token") String token);

    /**
     * Shares class/sendRedBag with sendRedBag but reads the data as a plain String. Changing
     * the path or fields of one does not change the other.
     */
    @FormUrlEncoded
    @POST("class/sendRedBag")
    Observable<Response<String>> sendRedBagResult(@Field("classId") String classId, @Field("amount") String amount, @Field("payType") String payType, @Field("token") String token);

    /**
     * Unlike the class and member endpoints, this path has no prefix, so it resolves directly
     * under the base URL.
     */
    @FormUrlEncoded
    @POST("getVoiceTextMsg")
    Observable<Response<String>> getVoiceTextMessage(@Field("classId") String classId, @Field("voiceId") String voiceId, @Field("token") String token);

    /**
     * timeTag and limit are plain Strings, so paging through chat history depends on the caller
     * sending back a timeTag in the form the server expects.
     */
    @FormUrlEncoded
    @POST("queryChatRoomMsg")
    Observable<Response<List<MessageBean>>> queryChatRoomMessages(@Field("classId") String classId, @Field("timeTag") String timeTag, @Field("limit") String limit, @Field("token") String token);

    @FormUrlEncoded
    @POST("class/queryInviteStudent")
    Observable<Response<ListBean<UserBean>>> queryInviteStudents(@Field("classId") String classId, @Field("queryStr") String queryStr, @Field("token") String token);

    @FormUrlEncoded
    @POST("storeVoiceTextMsg")
    Observable<Response> storeVoiceTextMessage(@Field("classId") String classId, @Field("voiceId") String voiceId, @Field("voiceText") String voiceText, @Field("token") String token);


    /**
     * The password travels as a plain form field in the request body, the same as other fields; no
     * token is involved because this call produces the user.
     */
    @FormUrlEncoded
    @POST("login/thirdPartLogin")
    Observable<Response<UserBean>> thirdPartLogin(@Field("mobile") String mobile, @Field("password") String password, @Field("osType") String osType, @Field("registrationId") String registrationId);


    @FormUrlEncoded
    @POST("member/queryTeachers")
    Observable<Response<ListBean<UserBean>>> queryTeachers(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize, @Field("token") String token);

    @FormUrlEncoded
    @POST("class/deleteClass")
    Observable<Response> deleteClass(@Field("classId") String classId, @Field("token") String token);

    @FormUrlEncoded
    @POST("member/enterClassRoom")
    Observable<Response> enterClassRoom(@Field("classId") String classId, @Field("token") String token);

    @FormUrlEncoded
    @POST("member/openClassRoom")
    Observable<Response> openClassRoom(@Field("classId") String classId, @Field("token") String token);


    /**
     * Body-based like createClass, so any token must be inside the supplied body rather than in a
     * form field.
     */
    @POST("class/classSignUp")
    Observable<Response> signUpClass(@Body RequestBody body);

    @FormUrlEncoded
    @POST("member/queryClassStudents")
    Observable<Response<ListBean<UserBean>>> queryClassStudents(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize, @Field("classId") String classId, @Field("queryStr") String queryStr, @Field("token") String token);

    /**
     * Lives under its own chFeedback prefix rather than class or member.
     */
    @FormUrlEncoded
    @POST("chFeedback/record")
    Observable<Response> submitFeedback(@Field("message") String message, @Field("token") String token);

    /**
     * Same path as queryIndexClasses plus queryStr. With a null queryStr the field is
     * omitted, and the request becomes identical to that call.
     */
    @FormUrlEncoded
    @POST("class/queryIndexClass")
    Observable<Response<ListBean<CourseBean>>> searchIndexClasses(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize, @Field("queryStr") String queryStr, @Field("token") String token);

    /**
     * createClass and updateClass both take the whole request as a RequestBody, so the field
     * layout is defined wherever the caller builds that body.
     */
    @POST("class/createClass")
    Observable<Response> createClass(@Body RequestBody body);

    @POST("class/updateClass")
    Observable<Response> updateClass(@Body RequestBody body);

    /**
     * Identifies the class by roomId rather than classId, unlike the other class endpoints.
     */
    @FormUrlEncoded
    @POST("class/recordStudyProcess")
    Observable<Response> recordStudyProcess(@Field("roomId") String roomId, @Field("msgId") String msgId, @Field("token") String token);


    /**
     * Separate from endClassByTeacher and deleteClass, which hit different paths with the same
     * classId and token fields.
     */
    @FormUrlEncoded
    @POST("class/closeClass")
    Observable<Response> closeClass(@Field("classId") String classId, @Field("token") String token);

    /**
     * Raw Response with no data type, so any version details in the reply are not mapped into a
     * typed field.
     */
    @FormUrlEncoded
    @POST("getVersion")
    Observable<Response> getVersion(@Field("phoneType") String phoneType);
}
