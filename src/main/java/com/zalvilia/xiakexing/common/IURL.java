/*
 * Builds the request URLs for the app's HTTP endpoints and passes finished URLs on to GetJSONData.
 * Host names come from system properties with built-in defaults, and most endpoints are paths
 * appended to the mobile API base held in URL. Callers get the shared object from getInstance(),
 * call a builder with tokens and ids, and hand the string to POSTData, POSTDataStr or GetData.
 * Many builders end in getURLWithPindao, which adds the channel number from Constant, and several
 * log their URL through L with the auth_token value masked.
 */
package com.zalvilia.xiakexing.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.zalvilia.xiakexing.App;

import java.util.Map;

/**
 * The only instance state is the two base strings, set at construction and never reassigned here,
 * so each builder's result depends only on its arguments, the host properties and, for
 * channel-tagged URLs, Constant.
 */
public class IURL {
    /**
     * Created lazily by getInstance; because that method is synchronized, two threads cannot each
     * create an instance.
     */
    private static IURL instance;
    // 各主机名可由系统属性指定，默认为原地址
    private static final String HOST_API2 = System.getProperty("xiakexing.host.api2", "api2.service-host.example");
    /**
     * Each host is read with System.getProperty once, during class initialization, so setting the
     * property after the class has loaded changes nothing.
     */
    private static final String HOST_API1 = System.getProperty("xiakexing.host.api1", "api1.service-host.example");
    private static final String HOST_TOOLS = System.getProperty("xiakexing.host.tools", "tools.service-host.example");
    private static final String HOST_SITE = System.getProperty("xiakexing.host.site", "service-host.example");
    private static final String HOST_PAY = System.getProperty("xiakexing.host.pay", "pay.service-host.example");
    private static final String HOST_URLTOOL = System.getProperty("xiakexing.host.urltool", "203.0.113.10");
    /**
     * Ends in a slash, so builders append paths such as "login/login" with no separator of their
     * own.
     */
    private String URL = "http://" + HOST_API2 + "/index.php/mobile/";
    private String URLTool = "http://" + HOST_URLTOOL + "/api/";


    /**
     * Returns the same object on every call after the first.
     */
    public static synchronized IURL getInstance() {
        if (instance == null) {
            instance = new IURL();
        }
        return instance;
    }

    private String getURL() {
        return URL;
    }

    private String getURL1(Context context) {
        return URL + "ver=" + getVersionName(context);

    }

    // 日志中隐藏auth_token的值
    private static String maskToken(String url) {
        // Null yields null instead of a NullPointerException, so callers can log any URL without
        // checking it first.
        if (url == null) {
            return null;
        }
        // The pattern stops at the next '&', so "...?auth_token=abc&page=2" becomes
        // "...?auth_token=***&page=2"; every occurrence is replaced, and a token at the end of the
        // URL is masked up to the end.
        return url.replaceAll("auth_token=[^&]*", "auth_token=***");
    }


    /***
     *获取签到资格
     * @param auth_code
     * @return
     */
    public String getSignInUrl(String auth_code) {
        // Unlike getUID below, this URL gets the channel tag.
        return getURLWithPindao(getURL() + "area/qiandao?auth_token=" + auth_code);
    }

    public String getUID(String auth_code) {
        return getURL() + "area/uid?auth_token=" + auth_code;
    }

    /***
     *手机型号接口
     * @param mobileType
     * @param auth_token
     * @return
     */
    public String getPhoneMobile(String mobileType, String auth_token) {
        // Only mobileType goes through Uri.encode; in this builder and all the others the
        // remaining values are appended unencoded, so they must already be URL-safe.
        return getURL() + "appupdate/mobile_type?mobile_type=" + Uri.encode(mobileType) + "&auth_token=" + auth_token;
    }
    /***
     * 验证验证码
     * @param auth_token
     * @param mobile
     * @param auth_code
     * @return
     */
    public String checkMobileCode( String auth_token,String mobile, String auth_code) {
        // Arguments arrive as token, mobile, code, but the query lists mobile, auth_code and then
        // auth_token.
        return getURL() + "user/yzmyz?mobile=" + mobile + "&auth_code=" + auth_code+ "&auth_token=" + auth_token;
    }

    /***
     * 获取本机APP的版本号
     * @param context
     * @return
     */
    public String getVersionName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // Looks up this app's own package with flags 0 to read its versionName.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.
                    getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only after NameNotFoundException, whose trace is printed; callers that
        // concatenate the result will get the text "null".
        return null;
    }

    public String LoginURL() {
        // Login and register URLs carry no query string.
        return getURL() + "login/login";
    }

    /***
     * 本地登录接口
     * @param auth_code
     * @return
     */
    public String LoginURL1(String auth_code) {
        return getURL() + "login/autoLogin?auth_token=" + auth_code;
    }

    public String RegisterURL() {
        return getURL() + "user/register";
    }

    public void POSTData(Context context, String s, Map<String, String> param, GetJSONCallBack back) {
        // Delegates to the GetJSONData singleton for this context; s is a URL from one of the
        // builders, param the key/value pairs to post, and back receives the JSON result.
        GetJSONData.getInstance(context).PostJSONByVolley(context, s, param, back);
    }

    public void POSTDataStr(Context context, String s, Map<String, String> param, GetJSONCallBackStr back) {
        // Same as POSTData but with the string-result callback type.
        GetJSONData.getInstance(context).PostJSONByVolleyStr(context, s, param, back);
    }

    public void GetData(Context context, String s, GetJSONCallBack back) {
        // GET variant with no parameter map, so every value must already be in the URL string.
        GetJSONData.getInstance(context).getJSONByVolley(context, s, back);
    }

    /***
     * 获取验证码
     * @return
     */
    public String getcode() {
        return getURL() + "mobilecaptcha/send_fs";
    }

    /***
     * 获取验证码（带加密参数）
     * @param key
     * @param times
     * @return
     */
    public String getcodeWithEncrypt(String key, String times) {
        // key and times are placed in the query unencoded.
        return getURL() + "mobilecaptcha/send_fs?key=" + key + "&times=" + times;
    }

    /***
     * 修改登录密码
     * @return
     */
    public String getpwd() {
        return getURL() + "user/updatepassword";
    }

    public String InformationURL(String auth_token) {
        return getURL() + "user/getuserinfo?auth_token=" + auth_token;
    }

    /***
     *  根据用户ID修改用户头像
     */
    public String Person1(String auth_code) {
        String url = getURL() + "user/updateIcon?auth_token=" + auth_code;
        // The token is masked before logging, and the unmasked URL is what gets returned.
        L.i("Collect" + maskToken(url));
        return url;
    }

    public String Complain(String auth_code, int page, int page_num) {
        // The page argument is sent as page_num and page_num as page: Complain(t, 2, 10) yields
        // "page_num=2&page=10". MyComplain, myPublish, presentPlanUrl, unreadList, authorityUrl,
        // getMessageUrl and xiakelingDetails map them the same way.
        String url = getURL() + "inform/getillegalinfo?auth_token=" + auth_code + "&page_num=" + page + "&page=" + page_num;
        L.i("Competitive" + maskToken(url));
        // The channel tag is added after logging, so the logged URL lacks it.
        return getURLWithPindao(url);
    }

    public String MyComplain(String auth_code, int page, int page_num) {
        String url = getURL() + "inform/getmyillegalinfo?auth_token=" + auth_code + "&page_num=" + page + "&page=" + page_num;
        L.i("Competitive" + maskToken(url));
        return getURLWithPindao(url);
    }

    public String myPublish(String auth_code, int page, int page_num) {
        String url = getURL() + "post/getUserPostList?auth_token=" + auth_code + "&page_num=" + page + "&page=" + page_num;
        L.i("Competitive" + maskToken(url));
        return getURLWithPindao(url);
    }

    /**
     * Appends "&pindao=" and the channel from Constant.getVersionType. Since it joins with '&',
     * the URL passed in is expected to already hold a query. Any exception from App or Constant is
     * swallowed and the channel stays 0, so "...?city=3" becomes "...?city=3&pindao=0".
     */
    public String getURLWithPindao(String url) {
        int pindao = 0;
        try {
            pindao = Constant.getVersionType(App.getApplication().getApplicationContext());
        } catch (Exception e) {

        }
        ;
        return url+"&pindao="+pindao+"";
    }

    public String UploadInformData(String auth_code, boolean isautoupload) {
        String url = getURL() + "inform/uploading?auth_token=" + auth_code;
        L.i("UploadData=" + maskToken(url));
        return getURLWithPindao(url);

    }

    public String uploadGaoSu(String auth_code) {

        // Same endpoint as UploadInformData with gaoshusc=1 added; unlike that method it does not
        // log.
        return getURLWithPindao(getURL() + "inform/uploading?auth_token=" + auth_code + "&gaoshusc=1");

    }



    /***
     * 根据城市道路id获取违法行为
     * @param city_id 城市id,用于统计城市使用量
     * @param road_id 道路id
     * @return 返回拼接好的Url
     */
    public String getillegaltypeUrl(String city_id, String road_id) {

        return getURLWithPindao(getURL() + "area/typelst?city=" + city_id + "&daolu=" + road_id);

    }
    public String getillegaltypeUrlCgPaizhao(String city_id, String road_id) {

        // Hardcodes pindao=5 instead of calling getURLWithPindao, so the channel from Constant is
        // not used for this request.
        return getURL() + "area/typelst?city=" + city_id + "&daolu=" + road_id + "&pindao=5";

    }

    public String getillegaltypeUrlWithJj(String city_id, String road_id) {

        // Produces exactly the same URL as getillegaltypeUrl.
        return getURLWithPindao(getURL() + "area/typelst?city=" + city_id + "&daolu=" + road_id);

    }

    public String infringetypeUrl(String city_id) {
        return getURLWithPindao(getURL() + "area/typelst_pz?city=" + city_id);

    }

    /***
     * 发布帖子
     */
    public String UploadUrl(String auth_code) {

        return getURLWithPindao(getURL() + "post/post?auth_token=" + auth_code);

    }

    public String presentPlanUrl(int page, int page_num, String auth_code) {

        String address = getURL();
        // Only the empty string drops the token; a null auth_code is not equal to "" and Java
        // string concatenation writes it as "auth_token=null".
        if ("".equals(auth_code)) {
            address += "post/getpostlist?page_num=" + page + "&page=" + page_num;
        } else {
            address += "post/getpostlist?page_num=" + page + "&page=" + page_num + "&auth_token=" + auth_code;
        }
        L.i("presentPlanUrl=" + maskToken(address));
        return getURLWithPindao(address);

    }

    public String unreadList(int page, int page_num, String auth_code) {
        return getURLWithPindao(getURL() + "post/getpostlistnew?page_num=" + page + "&page=" + page_num + "&auth_token="
                + auth_code);

    }

    public String feedbackData(int page, String auth_code, String city_id) {
        // The query starts with "?&", so auth_token follows an empty first parameter; page is sent
        // as given, with no page_num.
        String address = getURL() + "feedback/lst?&auth_token=" + auth_code + "&page=" + page + "&city_id=" + city_id;
        L.i("presentPlanUrl=" + maskToken(address));
        return getURLWithPindao(address);

    }

    public String getevaluate(int page, int page_num) {
        String address = getURL() + "evaluate/getevaluate?page_num=" + page + "&page=" + page_num;

        // This URL holds no token, so it is logged without maskToken.
        L.i("presentPlanUrl=" + address);
        return getURLWithPindao(address);

    }

    public String sendEvaluate(String auth_code) {
        String address = getURL() + "evaluate/evaluate?auth_token=" + auth_code;
        L.i("sendEvaluate=" + maskToken(address));
        return getURLWithPindao(address);

    }

    public String addlikeUrl(String auth_code) {
        String address = getURL() + "post/like?auth_token=" + auth_code;
        L.i("addlikeUrl=" + maskToken(address));
        return getURLWithPindao(address);

    }

    public String liabilityurl() {
        // Bare path with no query, and it is neither logged nor channel-tagged.
        return getURL() + "duty";
    }

    public String liabilityurlWithType(String id) {
        // Same host and path prefix as URL, written out in full; id picks the notice.
        return "http://" + HOST_API2 + "/index.php/mobile/notice?id=" + id;
    }

    public String feedbackUrl(String auth_code) {
        String address = getURL() + "feedback/feedback?auth_token=" + auth_code;
        L.i("feedbackUrl=" + maskToken(address));
        return getURLWithPindao(address);
    }

    public String share(String id) {
        // Neither logged nor channel-tagged.
        return getURL() + "post/share?id=" + id;

    }

    /***
     * 修改个人资料
     */
    public String changepersonal(String auth_code) {
        String url = getURL() + "user/updateInfo?auth_token=" + auth_code;
        L.i("Collect" + maskToken(url));
        return url;
    }

    /***
     * 通知公告
     */
    public String authorityUrl(String city_name, int type, int page, int page_num, String auth_code) {
        // city_name is placed unencoded between the type and paging values.
        String address = getURL() + "notice/getnotice?type=" + type + "&city_name=" + city_name + "&page_num=" + page + "&page=" + page_num + "&auth_token=" + auth_code;
        L.i("authorityUrl=" + maskToken(address));
        return getURLWithPindao(address);
    }

    /***
     *小侠提示，根据城市ID获取贴士
     * /area/gundlst?city=26
     * @return
     */
    public String xiaoXiaTiShi(String city_id) {
        return getURLWithPindao(getURL() + "area/gundlst?city=" + city_id);

    }
    public String getPopMessage(String city_id){
        // Same endpoint as xiaoXiaTiShi with type=1 added.
        return getURLWithPindao(getURL() + "area/gundlst?city=" + city_id+"&type=1");
    }

    /***
     * 道路礼貌礼让top20接口
     * @return
     */
    public String getRoadinfoUrl() {
        String url = getURL() + "road/roadinfo";
        // No token is present, so the plain URL is logged.
        L.i("getRoadinfoUrl=" + url);
        return url;
    }

    /***
     * 判断该城市是否可以紧急发布
     * @return
     */
    public String getCanJinji(String city_id) {
        return getURLWithPindao(getURL() + "qita/panduan?city_id=" + city_id);
    }
    /***
     * 消息提醒
     * @return
     */
    public String getMessageUrl(String auth_token,int page,int page_num){
        String url = getURL() + "message/getMessage?auth_token=" + auth_token+"&page_num="+page+"&page="+page_num;
        L.i("getMessageUrl=" + maskToken(url));
        return getURLWithPindao(url);
    }
    /***
     * 获取未读消息的数量
     * @return
     */
    public String getMessageNumUrl(String auth_token){
        String url = getURL() + "message/getUnreadNum?auth_token=" + auth_token;
        L.i("getMessageNumUrl=" + maskToken(url));
        return getURLWithPindao(url);
    }

    /***
     * 获取apk更新地址
     * @return
     */
    public String getVersionUrl(int type){
        String url = getURL() + "appupdate/updateInfo?type=" + type;
        L.i("getVersionUrl=" + url);
        return url;
    }
    public String getVersionUpdate(int type,String appVersions){
        // appVersions goes into app_versions unencoded; the URL is neither logged nor
        // channel-tagged.
        String url = getURL() + "appupdate/updateInfo_two?type=" + type+"&app_versions="+appVersions;
        return url;
    }


    /***
     *启动
     * @return
     */
    public String startingUp(String city_id){
        // uid is sent empty, and the city_id argument fills the city_name parameter.
        String url = getURL() + "user/getinit?uid=&city_name=" + city_id;
        // Reads the stored app version through SPUtils with a null argument and sends it as
        // sy_type.
        String version=SPUtils.getAPPVersionString(null);
        String api = url + "&sy_type="+version;
        L.i("value="+api);
        // Logged before the channel tag is added.
        return getURLWithPindao(api);
    }
    /***
     *已读消息
     * @return
     */
    public String readMsgPen(String auth_token,String pid){
        String url = getURL() + "message/yidu?auth_token=" + auth_token+"&pid="+pid;
        L.i("value="+maskToken(url));
        return getURLWithPindao(url);
    }
    /***
     * 获取红包信息
     * @param city
     * @return
     */
    public String getRedpacket(String city,String auth_token){
        // id=0 is fixed in the query, and this URL is returned without the channel tag.
        String api=getURL()+"area/hongbao?id=0&city_name="+city+"&auth_token="+auth_token;
        L.i("value="+maskToken(api));
        return api;
    }
    /***
     *抢红包
     * @return
     */
    public String robRedpacket(String auth_token){
        // These wallet-related URLs carry only the token and are returned without the channel tag.
        return getURL()+"area/qiang?auth_token="+auth_token;
    }
    /***
     *钱包
     * @return
     */
    public String mYwallet(String auth_token){
        return getURL()+"area/qianbao?auth_token="+auth_token;
    }
    /***
     *余额提现
     * @return
     */
    public String withdraw(String auth_token){
        return getURL()+"area/tixian?auth_token="+auth_token;
    }
    /***
     *上传验证
     * @return
     */
    public String upRamename(String auth_token){
        return getURL()+"user/up_shiming?auth_token="+auth_token;

    }
    /***
     *实名认证
     * @return
     */
    public String ramename(String auth_token){
        String  url=getURL()+"user/shiming?auth_token="+auth_token;
        L.i("value="+maskToken(url));
        return url;
    }
    /***
     *获取自己的邀请码的连接
     * @return
     */
    public String myCode(String uid){
        // Invitation page on the tools host rather than the API base; still channel-tagged.
        String  url="http://" + HOST_TOOLS + "/zc/zhuce.html?uid="+uid;
        return getURLWithPindao(url);
    }
    /***
     * 回复他人的邀请码
     * @return
     */
    public String myRecommend(String uid){
        String  url="http://" + HOST_SITE + "/fxtj.html?uid="+uid;
        return getURLWithPindao(url);
    }
    /***
     * 获取分享信息
     * @return
     */
    public String myCodeInfo(String uid,String city_id){
        // Uses the api1 host and a path without "index.php".
        String url="http://" + HOST_API1 + "/mobile/qita/fengxiang?uid="+uid+"&city_id="+city_id;
        return getURLWithPindao(url);
    }
    /***
     * 判断是否可以显示小侠令标志
     * @return
     */
    public String xiekelingJudge(String city,String auth_token){
        // Not channel-tagged, unlike xiakelingDetails below.
        String url=getURL()+"inform/xkl_judge_new?auth_token="+auth_token+"&city="+city;
        return url;
    }
    /***
     * 获取小侠客详情
     * @return
     */
    public String xiakelingDetails(int page,int page_num,String auth_token){
        String url=getURL()+"hongbao_jl/xkbjl?page_num="+page+"&page="+page_num+"&auth_token="+auth_token;
        return getURLWithPindao(url);
    }
    
    /***
     * 是否已有身份认证
     * @return
     */
    public String isRamename(String auth_token){
        String api = getURL() + "user/yzshiming?auth_token=" + auth_token;
        L.i("value=" + maskToken(api));
        return getURLWithPindao(api);
    }
    /***
     *获取时间广告
     * @return
     */
    public String time(){
        String api = getURL() + "area/time";
        L.i("value="+api);
        return  getURLWithPindao(api);
    }

    /***
     *城市开通接口
     * @return
     */
    public String citykaitong (String city,String mobile){
        // The mobile number is logged unmasked, since maskToken only hides auth_token.
        String api = getURL() + "area/citykaitong?city="+city+"&xinban=1&mobile="+mobile;
        L.i("value="+api);
        return  getURLWithPindao(api);
    }
    /***
     * 是否是高速
     * @param city 城市
     * @return
     */
    public String isGaoSu(String city) {
        // Returned without the channel tag, unlike highway, which uses a related path.
        String api = getURL() + "post/gaosu?city=" + city;
        return api;
    }
    /***
     * 获取紧急类型信息
     * @param city_id 城市id
     * @param auth_token 身份id
     * @return
     */
    public String urgency(String city_id,String auth_token){
        String api = getURL() + "user/jjfb?city_name=" + city_id+"&auth_token="+auth_token;
        L.i("value="+maskToken(api));
        return  getURLWithPindao(api);
    }
    /***
     * 校园已读消息
     * @param auth_token
     * @return
     */
    public String readMsg(String auth_token ,String pid){
        String api = getURL() + "post/yidu?auth_token=" + auth_token+"&pid="+pid;
        L.i("value="+maskToken(api));
        return  getURLWithPindao(api);
    }

    /***
     *启动获取城市
     * @param city_id
     * @return
     */
    public String getCity(String city_id,String mobile) {
        Log.i("cityNum","111111");
        // Reads the URL field directly, which gives the same prefix as getURL().
        return getURLWithPindao(URL + "user/getinit?city_name=" + city_id+"&mobile="+mobile);
    }

    /***
     *启动
     * @return
     */
    public String getImg() {
        // Ends with an empty city_name value and nothing appended after it.
        return URL + "user/getinit?city_name=";
    }

    /***
     * 校园主页
     * @param auth_token
     * @return
     */
    public String getPolice(String auth_token) {
        return URL + "area/jiaojing?auth_token=" + auth_token;
    }

    /**
     * 紧急发布的未读消息
     *
     * @return
     */
    public String authUnread(String auth_token, String city_id, int is_post) {
        // Same user/jjfb endpoint as urgency, with auth_token first and the type parameter added.
        return getURLWithPindao(URL + "user/jjfb?auth_token=" + auth_token + "&city_name=" + city_id + "&type=" + is_post);//0  已消失 1已读
    }

    /***
     * 小侠自驾显示未读接口
     *
     * @param auth_token
     * @param cityId
     * @param type       0 消失 1 已读
     * @return
     */
    public String goodDeedsUnread(String auth_token, String cityId, int type) {
        // Same shape as authUnread but on the user/xjxc path.
        return getURLWithPindao(URL + "user/xjxc?auth_token=" + auth_token + "&city_name=" + cityId + "&type=" + type);
    }

    /***
     * 获取是否显示视野校园未读
     * @return
     */
    public String ShiYeUnread(String auth_token, String city_id) {

        return getURLWithPindao(URL + "user/fn_weidu_jk?auth_token=" + auth_token + "&city_name=" + city_id);
    }

    /***
     * 小侠自驾置为已读接口
     *
     * @param auth_token
     * @param pid
     * @return
     */
    public String goodDeedsSetRead(String auth_token, String pid) {
        // Same post/yidu endpoint as readMsg plus a fixed tables value.
        return getURLWithPindao(URL + "post/yidu?auth_token=" + auth_token + "&pid=" + pid + "&tables=kn_offer_s");
    }

    public String feedBackUnread(String auth_token) {
        return getURLWithPindao(URL + "feedback/weidu?auth_token=" + auth_token);
    }

    public String feedBackRead(String auth_token) {
        // Unlike feedBackUnread, this URL is not channel-tagged.
        return URL + "feedback/yidu?auth_token=" + auth_token;
    }

    /***
     * 获取城市的高速路线
     * @param cityId
     * @return
     */
    public String highway(String cityId){

        return getURLWithPindao(URL+ "post/gaosu_lx?city=" + cityId);
    }
    /***
     * 获取可以紧急发布的地址
     * @param cityId
     * @param keyName
     * @return
     */
    public String UploadAnswer(String cityId ,String keyName){
        // The type value, 1 here and 2 in the next method, is the only difference between these
        // two URLs.
        return getURLWithPindao("http://" + HOST_TOOLS + "/lukoluduan/see?city_id="+cityId+"&keyname="+keyName+"&type=1&xinban=1");
    }
    /***
     * 获取可以紧急发布的地图下载地址
     * @param cityId
     * @param keyName
     * @return
     */
    public String UploadAnswerType2(String cityId ,String keyName){
        return getURLWithPindao("http://" + HOST_TOOLS + "/lukoluduan/see?city_id="+cityId+"&keyname="+keyName+"&type=2&xinban=1");
    }
    /***
     * 获取是否可以自己拍摄
     * @param cityId
     * @param keyName
     * @return
     */
    public String getCanPhoto(String cityId,String keyName){
        // Same tools path family as UploadAnswer, ending in seepaizhao and with no type value.
        return getURLWithPindao("http://" + HOST_TOOLS + "/lukoluduan/seepaizhao?city_id="+cityId+"&keyname="+keyName+"&xinban=1");
    }
    /***
     * 获取是否可以上传视频
     * @param cityId
     * @return
     */
    public String getCanVideo(String cityId){
        // Tools host, with no keyname and no channel tag.
        return "http://" + HOST_TOOLS + "/shiping/see?city_id="+cityId;
    }

    /***
     *注销账户需要调用的此接口
     *
     * @param uid
     * @return
     */
    public String designAcount(String uid) {
        // Sends uid as id on the tools host, with no auth_token in the query.
        return "http://" + HOST_TOOLS + "/kn_member/del?id="+uid;
    }
    /***
     * 获取用户未读的消息，其实就用户协议 和更新的一些出来公告，我们不显示，但是会在后台显示，姿势通过接口后台返回值来控制
     */
    public String userUnreadMessage(String auth_token){
        String api = getURL() + "qita/tanchuang?auth_token=" + auth_token;
        return  getURLWithPindao(api);
    }
    /***
     * 将用户未读的消息,设置为已读接口
     */
    public String userUnreadMessageSetReaded(String message_id){
        // Takes only the message id; no token is included.
        String api = getURL() + "qita/tc_state?id=" + message_id;
        return  getURLWithPindao(api);
    }
    /***
     *判断该设备在此城市是否已使用过
     * @param city
     * @return
     */
    public String deviceIsUsed(String city) {
        // The city argument is sent as cityid, with no token.
        String api = getURL() + "qita/shebei?cityid=" + city;
        return getURLWithPindao(api);
    }




    /***
     * 新的注册接口
     */
    public String  newRegister(){
        // Pay host with no parameters, separate from RegisterURL on the API base.
        String api="http://" + HOST_PAY + "/user/register";
        return api;
    }
    /***
     * 使用说明，这里放的是一篇文章ID
     * @return
     */
     public String useGuideUrl(){
         String api="http://" + HOST_API2 + "/index.php/mobile/notice?id=217";
         return api;
     }
    /***
     * 芝麻信用实名认证
     * @return
     */
     public String zhifubaoApprove() {
         String api="http://" + HOST_PAY + "/shiming/alipay_shiming";
         return api;
     }

}
