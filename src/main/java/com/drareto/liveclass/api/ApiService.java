/*
 * Declares every network call of the app as a method returning an RxJava Observable of a Response
 * wrapper, typed by its payload or left raw where no payload type is given. Arguments are plain
 * Strings or a caller-built okhttp RequestBody, and nothing here converts, checks or defaults
 * them. ApiServiceImpl, obtained through its getInstance, implements each method by calling one
 * RetrofitApiService method with the same arguments in the same order. Many of those target
 * methods have names unrelated to the names here, so the impl body is where to check which
 * endpoint a method reaches.
 */
package com.drareto.liveclass.api;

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
 * 应用的所有接口均在此类定义
 */
public interface ApiService {

    /**
     * The impl passes mobile, telcode, mpwd and mcode in this order to thirdPartLogin and returns
     * its Observable, whose Response carries a UserBean.
     */
    Observable<Response<UserBean>> getUser(String mobile,
                                        String telcode,
                                        String mpwd,
                                        String mcode);

    /**
     * Forwarded to createClass with the body exactly as the caller built it.
     */
    Observable<Response> sendMessageBody(RequestBody body);

    /**
     * The impl hands the body unchanged to updateClass, so the caller sets its content type and
     * encoding.
     */
    Observable<Response> uploadBody(RequestBody body);

    /**
     * Forwarded to searchIndexClasses with uid, city, pindex and psize in order; the courses
     * arrive as a ListBean inside the Response.
     */
    Observable<Response<ListBean<CourseBean>>> listCourses(String uid,
                                                        String city,
                                                        String pindex,
                                                        String psize);

    /**
     * Single-course lookup, forwarded to getClassDetail with both ids unchanged.
     */
    Observable<Response<CourseBean>> getCourse(String uid,
                                            String classroomId
                                            );

    /**
     * Forwarded to queryMoreHotClasses; the strings are passed through unparsed, so their date and
     * level formats are set by the caller.
     */
    Observable<Response<ListBean<CourseBean>>> listCoursesByCategory(String uid,
                                                                      String usetodaydate,
                                                                      String slevel
    );

    /**
     * Forwarded to queryNewClasses; like the other list methods, it returns the raw Observable, so
     * empty lists and errors reach the subscriber as they are.
     */
    Observable<Response<ListBean<CourseBean>>> listHistoryCourses(String liveid,
                                                                String pindex,
                                                                String psize
    );

    /**
     * Forwarded to queryFineClasses with etime, pindex and psize.
     */
    Observable<Response<ListBean<CourseBean>>> listReplayCourses(String etime,
                                                               String pindex,
                                                               String psize
    );

    /**
     * Forwarded to queryFreeClasses with classcode, pindex and psize.
     */
    Observable<Response<ListBean<CourseBean>>> listRecommendedCourses(String classcode,
                                                                    String pindex,
                                                                    String psize
    );

    /**
     * Forwarded to queryIndexClasses with cid, pindex and psize.
     */
    Observable<Response<ListBean<CourseBean>>> listLiveCourses(String cid,
                                                             String pindex,
                                                             String psize
    );

    /**
     * Forwarded to queryMoreLiveClasses with userid, sdate and edate.
     */
    Observable<Response<ListBean<CourseBean>>> listPurchasedCourses(String userid,
                                                                  String sdate,
                                                                  String edate
    );

    /**
     * Forwarded to queryMyClasses with ptime, shownumber and count.
     */
    Observable<Response<ListBean<CourseBean>>> listFavoriteCourses(String ptime,
                                                                 String shownumber,
                                                                 String count
    );

    /**
     * Forwarded to getClassIndex; the only call here whose payload is an IndexBean.
     */
    Observable<Response<IndexBean>> getIndex(String cid,
                                          String startime,
                                          String pager
    );

    Observable<Response<ListBean<UserBean>>> listUsers(String rname,
                                                    String rpos,
                                                    String category
    );

    Observable<Response<ListBean<UserBean>>> listUsersPaged(String company,
                                                         String corporateName,
                                                         String email,
                                                         String pindex,
                                                         String psize
    );

    Observable<Response<ListBean<UserBean>>> listUsersFiltered(String city,
                                                            String district,
                                                            String type,
                                                            String pindex,
                                                            String psize
    );

    /**
     * The body goes unchanged to updateMemberInfo, and the reply carries a UserBean.
     */
    Observable<Response<UserBean>> saveUser(RequestBody body);

    Observable<Response> submitForm(String adtype,
                                 String idx
    );

    Observable<Response> fetchStatus(String idx
    );

    Observable<Response<UserBean>> getUserProfile(String userid,
                                               String classroomId
    );

    /**
     * Forwarded to getThirdPartTeam; its payload is a plain List, not a ListBean.
     */
    Observable<Response<List<MemberBean>>> getMembers(String adtype);

    Observable<Response> cancelAction(String userId,
                                  String sign,
                                  String cardid
    );

    Observable<Response> deleteRecord(String deviceToken
    );

    /**
     * Forwarded to endClassByTeacher with userid and classid.
     */
    Observable<Response> followUser(String userid,
                                 String classid
    );

    /**
     * Forwarded to closeClass with classId and status.
     */
    Observable<Response> unfollowUser(String classId,
                                   String status
    );

    /**
     * Forwarded to inviteStudents with adid, adtype and devicetype.
     */
    Observable<Response> leaveCourse(String adid,
                                  String adtype,
                                  String devicetype
    );

    /**
     * Forwarded to commitAddTeacher, with adtype first and adid second.
     */
    Observable<Response> checkIn(String adtype,
                              String adid
    );

    Observable<Response> removeItem(String adtype);

    Observable<Response> joinCourse(String adid,
                                 String adtype
    );

    /**
     * Forwarded to queryChatRoomMessages with the four strings in order.
     */
    Observable<Response<List<MessageBean>>> getMessages(String beginSeq,
                                                     String endSeq,
                                                     String chatType,
                                                     String to
    );

    Observable<Response<ListBean<UserBean>>> listTeachers(String userid,
                                                       String teacherid,
                                                       String discussid
    );

    /**
     * Forwarded to sendRedBagResult; the payload is a bare String.
     */
    Observable<Response<String>> getShareLink(String roomnum,
                                           String type,
                                           String uid,
                                           String userRole
    );

    /**
     * Forwarded to sendRedBag, with cat2 before cat1; the payload is a WxPayInfo.
     */
    Observable<Response<WxPayInfo>> createWxPayOrder(String cat2,
                                                  String cat1,
                                                  String uid,
                                                  String classid
    );

    Observable<Response> updateStatus(String userId,
                               String nikeName
    );

    Observable<Response> confirmAction(String eventcode,
                              String mpic
    );

    /**
     * Forwarded to getVoiceTextMessage; the payload is a String.
     */
    Observable<Response<String>> markRead(String page,
                         String rows,
                         String reportTypeKey
    );

    /**
     * Forwarded to storeVoiceTextMessage.
     */
    Observable<Response> updateRecord(String cuserid,
                        String sendtime,
                        String messageId,
                        String contentlogs
    );

    Observable<Response> updateField(String roomid,
                                String avtype,
                                String accounts
    );

    /**
     * The body goes unchanged to signUpClass.
     */
    Observable<Response> updateBody(RequestBody body);


}
