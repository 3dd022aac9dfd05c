package com.drareto.liveclass.api;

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
 * 应用的所有接口均在此类定义
 */
public interface ApiService {

    /**
     * ApiServiceImpl forwards each method to a RetrofitApiService call with a different name. It
     * passes the arguments in the declared order, and since all are String, reordering either side
     * still compiles. This one goes to thirdPartLogin.
     */
    o<Response<UserBean>> getUser(String mobile,
                                        String telcode,
                                        String mpwd,
                                        String mcode);

    /**
     * Forwarded to storeVoiceTextMessage with the body exactly as the caller built it.
     */
    o<Response> sendMessageBody(RequestBody body);

    /**
     * Forwarded to updateClass.
     */
    o<Response> uploadBody(RequestBody body);

    /**
     * Forwarded to searchIndexClasses; pindex and psize travel as strings, not numbers.
     */
    o<Response<ListBean<CourseBean>>> listCourses(String uid,
                                                        String city,
                                                        String pindex,
                                                        String psize);

    /**
     * Forwarded to getClassDetail.
     */
    o<Response<CourseBean>> getCourse(String uid,
                                            String classroomId
                                            );

    /**
     * Forwarded to queryMoreHotClasses.
     */
    o<Response<ListBean<CourseBean>>> listCoursesByCategory(String uid,
                                                                      String usetodaydate,
                                                                      String slevel
    );

    /**
     * Forwarded to queryNewClasses.
     */
    o<Response<ListBean<CourseBean>>> listHistoryCourses(String liveid,
                                                                String pindex,
                                                                String psize
    );

    /**
     * Forwarded to queryFineClasses.
     */
    o<Response<ListBean<CourseBean>>> listReplayCourses(String etime,
                                                               String pindex,
                                                               String psize
    );

    /**
     * Forwarded to queryFreeClasses.
     */
    o<Response<ListBean<CourseBean>>> listRecommendedCourses(String classcode,
                                                                    String pindex,
                                                                    String psize
    );

    /**
     * Forwarded to queryIndexClasses.
     */
    o<Response<ListBean<CourseBean>>> listLiveCourses(String cid,
                                                             String pindex,
                                                             String psize
    );

    /**
     * Forwarded to queryMoreLiveClasses.
     */
    o<Response<ListBean<CourseBean>>> listPurchasedCourses(String userid,
                                                                  String sdate,
                                                                  String edate
    );

    /**
     * Forwarded to queryMyClasses.
     */
    o<Response<ListBean<CourseBean>>> listFavoriteCourses(String ptime,
                                                                 String shownumber,
                                                                 String count
    );

    /**
     * Forwarded to getClassIndex.
     */
    o<Response<IndexBean>> getIndex(String cid,
                                          String startime,
                                          String pager
    );

    /**
     * Forwarded to queryTeachers.
     */
    o<Response<ListBean<UserBean>>> listUsers(String rname,
                                                    String rpos,
                                                    String category
    );

    /**
     * Forwarded to queryRoomMembers.
     */
    o<Response<ListBean<UserBean>>> listUsersPaged(String company,
                                                         String corporateName,
                                                         String email,
                                                         String pindex,
                                                         String psize
    );

    /**
     * Forwarded to queryClassStudents.
     */
    o<Response<ListBean<UserBean>>> listUsersFiltered(String city,
                                                            String district,
                                                            String type,
                                                            String pindex,
                                                            String psize
    );

    /**
     * Forwarded to updateMemberInfo.
     */
    o<Response<UserBean>> saveUser(RequestBody body);

    /**
     * Forwarded to submitFeedback.
     */
    o<Response> submitForm(String adtype,
                                 String idx
    );

    /**
     * Forwarded to getVersion.
     */
    o<Response> fetchStatus(String idx
    );

    /**
     * Forwarded to queryAddTeacher.
     */
    o<Response<UserBean>> getUserProfile(String userid,
                                               String classroomId
    );

    /**
     * Forwarded to getThirdPartTeam.
     */
    o<Response<List<MemberBean>>> getMembers(String adtype);

    /**
     * Forwarded to recordStudyProcess.
     */
    o<Response> cancelAction(String userId,
                                  String sign,
                                  String cardid
    );

    /**
     * Forwarded to sendVerifyCode.
     */
    o<Response> deleteRecord(String deviceToken
    );

    /**
     * Forwarded to endClassByTeacher.
     */
    o<Response> followUser(String userid,
                                 String classid
    );

    /**
     * Forwarded to closeClass.
     */
    o<Response> unfollowUser(String classId,
                                   String status
    );

    /**
     * Forwarded to inviteStudents.
     */
    o<Response> leaveCourse(String adid,
                                  String adtype,
                                  String devicetype
    );

    /**
     * Forwarded to commitAddTeacher. Here adtype comes before adid, while joinCourse takes adid
     * first.
     */
    o<Response> checkIn(String adtype,
                              String adid
    );

    /**
     * Forwarded to unbindPushId.
     */
    o<Response> removeItem(String adtype);

    /**
     * Forwarded to enterClassRoom.
     */
    o<Response> joinCourse(String adid,
                                 String adtype
    );

    /**
     * Forwarded to queryChatRoomMessages.
     */
    o<Response<List<MessageBean>>> getMessages(String beginSeq,
                                                     String endSeq,
                                                     String chatType,
                                                     String to
    );

    /**
     * Forwarded to queryInviteStudents.
     */
    o<Response<ListBean<UserBean>>> listTeachers(String userid,
                                                       String teacherid,
                                                       String discussid
    );

    /**
     * Forwarded to sendRedBagResult.
     */
    o<Response<String>> getShareLink(String roomnum,
                                           String type,
                                           String uid,
                                           String userRole
    );

    /**
     * Forwarded to sendRedBag; cat2 is passed before cat1.
     */
    o<Response<WxPayInfo>> createWxPayOrder(String cat2,
                                                  String cat1,
                                                  String uid,
                                                  String classid
    );

    /**
     * Forwarded to openClassRoom.
     */
    o<Response> updateStatus(String userId,
                               String nikeName
    );

    /**
     * Forwarded to deleteClass.
     */
    o<Response> confirmAction(String eventcode,
                              String mpic
    );

    /**
     * Forwarded to getVoiceTextMessage.
     */
    o<Response> markRead(String page,
                         String rows,
                         String reportTypeKey
    );

    /**
     * Forwarded to signUpClass.
     */
    o<Response> updateRecord(String cuserid,
                        String sendtime,
                        String messageId,
                        String contentlogs
    );

    /**
     * Forwarded to muteRoom.
     */
    o<Response> updateField(String roomid,
                                String avtype,
                                String accounts
    );

    /**
     * Forwarded to postBody.
     */
    o<Response> updateBody(RequestBody body);


}
