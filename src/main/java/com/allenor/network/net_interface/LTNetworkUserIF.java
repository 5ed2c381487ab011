/*
 * Declares the Retrofit service for user accounts. It covers server address lookup, login, dynamic
 * codes and password reset, the user profile, version checks, password changes, the message
 * centre, the avatar and push binding. The address lookup, login, code and reset calls send no
 * session token, so they work before a user has one. Every later call takes the token as a header
 * and names a resource code. Only getUserInfo and getVersion have synchronous forms; the rest
 * report through a Callback. The nested classes are request bodies, except UrlInfo, which is the
 * address response.
 */
package com.allenor.network.net_interface;

import com.allenor.network.data_model.LTDynamicCodeData;
import com.allenor.network.data_model.LTGetPhotoData;
import com.allenor.network.data_model.LTMessageData;
import com.allenor.network.data_model.LTPushBindData;
import com.allenor.network.data_model.LTSimpleData;
import com.allenor.network.data_model.LTUploadPhotoData;
import com.allenor.network.data_model.LTUserData;
import com.allenor.network.data_model.LTUserInfoData;
import com.allenor.network.data_model.LTVersionData;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

//用户账户有关接口
public interface LTNetworkUserIF {

    //==========用户登陆有关===========//
    //查询服务器连接地址
    @GET("/mobile-url/test")
    void getUrl(Callback<UrlInfo> cb);
    /**
     * Like getUrl, this has no header annotations at all. The two differ only in path, one ending
     * in production and one in test.
     */
    @GET("/mobile-url/production")
    void getUrlProduction(Callback<UrlInfo> cb);
    //用户登陆
    @Headers({"X-Allenor-Application-Id:Android", "Content-Type:application/json"})
    @POST("/mobile/login")
    void login(@Body User user, Callback<LTUserData> cb);
    //获取验证码
    @Headers({"X-Allenor-Application-Id:Android", "Content-Type:application/json"})
    @POST("/mobile/dynamicCode")
    void getDynamicCode(@Body DynamicCodeInfo dynamicCodeInfo, Callback<LTDynamicCodeData> cb);
    //验证验证码有效性
    @Headers({"X-Allenor-Application-Id:Android"})
    @POST("/mobile/checkDynamicCode")
    void resetPasswordCode(@Body ResetPasswordCodeInfo codeInfo, Callback<LTSimpleData> cb);
    //重置密码
    @Headers({"X-Allenor-Application-Id:Android"})
    @PUT("/mobile/resetPassword")
    void resetPassword(@Body ResetPasswordInfo resetInfo, Callback<LTSimpleData> cb);

    //==========用户信息查询===========//
    //查询用户基本信息
    @Headers({"X-Allenor-Resource-Code:S100037","X-Allenor-Application-Id:Android"})
    @GET("/v3/mobile/account/info")
    LTUserInfoData getUserInfo(@Header("X-Allenor-Session-Token") String token);
    /**
     * Asynchronous form of the profile query.
     */
    @Headers({"X-Allenor-Resource-Code:S100037","X-Allenor-Application-Id:Android"})
    @GET("/v3/mobile/account/info")
    void getUserInfo(@Header("X-Allenor-Session-Token") String token,Callback<LTUserInfoData> cb);

    //==========版本查询========//
    //版本查询
    @Headers({"X-Allenor-Resource-Code:S100027","X-Allenor-Application-Id:Android"})
    @GET("/v3/mobile/version/{product}/{platform}")
    LTVersionData getVersion(@Header("X-Allenor-Session-Token") String token, @Path("product") String product, @Path("platform") String platform);
    /**
     * The product and platform values fill two path segments, and a null value for either makes
     * Retrofit throw before sending.
     */
    @Headers({"X-Allenor-Resource-Code:S100027","X-Allenor-Application-Id:Android"})
    @GET("/v3/mobile/version/{product}/{platform}")
    void getVersion(@Header("X-Allenor-Session-Token") String token, @Path("product") String product, @Path("platform") String platform, Callback<LTVersionData> cb);

    //==========用户修改===========//
    //修改登陆密码
    @Headers({"X-Allenor-Application-Id:Android", "Content-Type:application/json"})
    @PUT("/v3/mobile/modifyPassword")
    void changeAccountPassword(@Header("X-Allenor-Session-Token") String token, @Body ChangeAccountPassword changeInfo, Callback<LTSimpleData> cb);
    //修改支付密码
    @Headers({"X-Allenor-Resource-Code:U140024","X-Allenor-Application-Id:Android"})
    @PUT("/v1/base/employee/pay-password")
    void changePayPassword(@Header("X-Allenor-Session-Token") String token, @Body ChangePayPassword changeInfo, Callback<LTSimpleData> cb);
    //初始化支付密码
    @Headers({"X-Allenor-Resource-Code:U140025","X-Allenor-Application-Id:Android"})
    @PUT("/v1/base/employee/init-pay-password")
    void setPayPassword(@Header("X-Allenor-Session-Token") String token, @Body SetPayPassword payInfo, Callback<LTSimpleData> cb);

    //==========个人消息===========//
    //查询消息中心
    @Headers({"X-Allenor-Resource-Code:S100097","X-Allenor-Application-Id:Android"})
    @GET("/v3/mobile/messageCenter")
    void getMessage(@Header("X-Allenor-Session-Token") String token, @Query("page") int page, @Query("pageSize") int pageSize, @Query("type") int type, Callback<LTMessageData> cb);
    //修改消息状态
    @Headers({"X-Allenor-Resource-Code:U100098","X-Allenor-Application-Id:Android"})
    @PUT("/v3/mobile/messageCenter")
    void changeMessage(@Header("X-Allenor-Session-Token") String token,@Body ChangeMessage changeInfo, Callback<LTSimpleData> cb);
    //按Id查询消息详情
    @Headers({"X-Allenor-Resource-Code:S100103","X-Allenor-Application-Id:Android"})
    @GET("/v3/mobile/messageCenter/{messageId}")
    void getMessageDetail(@Header("X-Allenor-Session-Token") String token, @Path("messageId") String messageId, Callback<LTMessageData.MessageEntity> cb);

    //==========头像===========//
    //获取头像
    @Headers({"X-Allenor-Resource-Code:S100099","X-Allenor-Application-Id:Android"})
    @GET("/v3/mobile/photo")
    void getPhoto(@Header("X-Allenor-Session-Token") String token, Callback<LTGetPhotoData> cb);
    //上传头像
    @Headers({"X-Allenor-Resource-Code:C100100","X-Allenor-Application-Id:Android"})
    @Multipart
    @POST("/v3/mobile/photo")
    void uploadPhoto(@Header("X-Allenor-Session-Token") String token, @Part("file") TypedFile typedFile,Callback<LTUploadPhotoData> cb);

    //==========推送绑定===========//
    //推送绑定
    @Headers({"X-Allenor-Resource-Code:C100105","X-Allenor-Application-Id:Android", "Content-Type:application/json"})
    @POST("/v3/mobile/bindPush/{device}")
    void bindPush(@Header("X-Allenor-Session-Token") String token, @Body String code, @Path("device") String device, Callback<LTPushBindData> cb);
    //解绑
    @Headers({"X-Allenor-Resource-Code:D100106","X-Allenor-Application-Id:Android", "Content-Type:application/json"})
    @DELETE("/v3/mobile/bindPush/{device}")
    void unBindPush(@Header("X-Allenor-Session-Token") String token, @Path("device") String device, Callback<LTPushBindData> cb);


    /**
     * The login body. Its JSON keys are loginName and password, taken from the fields and not from
     * the constructor's parameter names.
     */
    class User {
        final String loginName;
        final String password;

        public User(String login_name, String login_password) {
            this.loginName = login_name;
            this.password = login_password;
        }
    }

    /**
     * The body for requesting a dynamic code, sent with an explicit JSON content type.
     */
    class DynamicCodeInfo {
        final String mobile;

        public DynamicCodeInfo(String mobile) {
            this.mobile = mobile;
        }
    }

    /**
     * It pairs a mobile number with a dynamic code for the checkDynamicCode endpoint.
     */
    class ResetPasswordCodeInfo {
        final String mobile;
        final String dynamicCode;

        public ResetPasswordCodeInfo(String mobile, String dynamicCode) {
            this.mobile = mobile;
            this.dynamicCode = dynamicCode;
        }
    }

    /**
     * The second password is stored in the field passAgain, so the key sent is passAgain. Both
     * passwords are sent as given; no check in the client compares them.
     */
    class ResetPasswordInfo {
        final String mobile;
        final String dynamicCode;
        final String password;
        final String passAgain;

        /**
         * The parameter passwordAgain maps to the field passAgain; keep this mapping in mind when
         * matching server keys.
         */
        public ResetPasswordInfo(String mobile, String dynamicCode, String password, String passwordAgain) {
            this.mobile = mobile;
            this.dynamicCode = dynamicCode;
            this.password = password;
            this.passAgain = passwordAgain;
        }
    }

    /**
     * The body for changing the login password, sent with the old password and the new one twice.
     * Its repeated field is also named passAgain.
     */
    class ChangeAccountPassword {
        final String oldPassword;
        final String password;
        final String passAgain;

        public ChangeAccountPassword(String oldPassword, String password, String passwordAgain) {
            this.oldPassword = oldPassword;
            this.password = password;
            this.passAgain = passwordAgain;
        }
    }

    /**
     * The body for changing the pay password, holding the old and new pay passwords.
     */
    class ChangePayPassword {
        final String oldPayPassword;
        final String payPassword;

        public ChangePayPassword(String oldPayPassword, String payPassword) {
            this.oldPayPassword = oldPayPassword;
            this.payPassword = payPassword;
        }
    }

    /**
     * One body sent to the init-pay-password endpoint carries the new pay password twice along
     * with a mobile number and dynamic code.
     */
    class SetPayPassword {
        final String payPassword;
        final String payPasswordAgain;
        final String mobile;
        final String dynamicCode;

        public SetPayPassword(String payPassword, String payPasswordAgain, String mobile, String dynamicCode) {
            this.payPassword = payPassword;
            this.payPasswordAgain = payPasswordAgain;
            this.mobile = mobile;
            this.dynamicCode = dynamicCode;
        }
    }

    /**
     * This holds the caller's list itself, not a copy, so a change to that list before the request
     * is serialized changes what is sent. An empty list is sent as an empty array.
     */
    class ChangeMessage {
        final List<String> ids;
        final int status;

        public ChangeMessage(List<String> ids, int status) {
            this.ids = ids;
            this.status = status;
        }
    }

    /**
     * Unlike the request bodies, this response model has mutable fields with accessors, which the
     * converter fills from the reply.
     */
    class UrlInfo {
        String code;
        String mobileUrl;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMobileUrl() {
            return mobileUrl;
        }

        public void setMobileUrl(String mobileUrl) {
            this.mobileUrl = mobileUrl;
        }
    }
}
