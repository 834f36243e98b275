/*
 * Holds the relative endpoint paths the app requests, the base URL that RxHttp uses as its default
 * domain, helpers that fill path placeholders, and a duration formatter. A path that contains a
 * brace placeholder, such as {id} or {tradeNo}, must go through the matching replace method before
 * use. Each helper substitutes only its own token and leaves any other placeholder as it is.
 * formatDuration does not depend on the paths: it turns a count of seconds into a
 * day/hour/minute/second label with Chinese unit characters.
 */
package app.course.pay;

import org.jetbrains.annotations.NotNull;

import rxhttp.wrapper.annotation.DefaultDomain;

public class ApiPaths {

    /**
     * RxHttp's DefaultDomain annotation makes this field the base that the relative paths below
     * are resolved against when no other domain is chosen. Every field here is public and
     * non-final, so any code can reassign it at runtime.
     */
    @DefaultDomain
    public static String baseUrl = "https://console.example/api/"; //基础url
    public static String courseLearning = "api/v1/course/learning";//学习中列表
    public static String courseRecordsQuery = "api/v1/course/q/records";
    public static String ticketAvailable = "api/v1/ticket/own/available";//可用优惠券列表
    public static String userTicketOwn = "api/v1/user/ticket/own";
    public static String courseQuery = "api/v1/course/query";//课程列表
    public static String courseCollege = "api/v1/course/college";
    public static String courseCsdQuery = "api/v1/course/csd/q";

    /**
     * From here on, some paths carry a brace token. The literal token stays in the string until
     * the replace helper with the same name substitutes it.
     */
    public static String courseByCode = "api/v1/course/code/{code}";//课程详情-码
    public static String courseSubscribe = "api/v1/course/subscribe";
    public static String templateQuery = "api/v1/course/template/q";//话术模版列表
    public static String vipCardQuery = "api/v1/promotion/vipcard/q";//vip卡列表
    public static String promotionActivate = "api/v1/promotion/activate";
    public static String wxLogin = "api/auth/wx/login";//微信登录
    public static String bindWechat = "api/v1/user/bind/wechat";//绑定微信
    public static String prePayOrder = "api/v1/pay/pre/order";
    public static String homeRecordList = "api/v1/home/record/more";
    public static String homeRecordMore = "api/v1/home/record/more";
    public static String courseVipArea = "api/v1/course/vip/area";//vip专区列表
    public static String courseMetadata = "api/v1/course/{id}/metadata";
    public static String homeSearch = "api/v1/home/search";  //首页搜索
    public static String templateOutput = "api/v1/course/template/output";
    /**
     * The trailing /2 is a fixed path segment, not a placeholder, so no helper touches it.
     */
    public static String groupBuyOrderQuery = "api/v1/course/gb/order/q/2"; //拼团支付列表
    public static String groupBuyOrderByTrade = "api/v1/promotion/gb/order/{tradeNo}";//订单信息
    public static String groupBuyOrderPoster = "api/v1/promotion/gb/order/{orderNo}/makeposter";
    public static String groupBuyLaunch = "api/v1/promotion/gb/launch";
    public static String groupBuyJoin = "api/v1/promotion/gb/join";
    public static String courseResources = "api/v1/course/{id}/resources"; //课程资料
    public static String courseRecommend = "api/v1/course/{id}/recommend"; //推荐
    public static String courseTrack = "api/v1/course/track";  //曝光或点击埋点

    public static String liveSerial = "api/v1/live/serial/{id}";
    public static String liveDetail = "api/v1/live/{id}/detail"; //详情
    public static String livePoster = "api/v1/live/get/dis/poster/{id}"; //课程海报
    public static String liveCheckForm = "api/v1/live/check/form";
    public static String liveJoinForm = "api/v1/live/join/form"; //报名提交
    public static String liveJoinFree = "api/v1/live/join/free/{id}"; //课报名
    public static String liveCheckAccess = "api/v1/live/checkAccess"; //是否允许查看课程
    public static String liveTryLogin = "api/v1/live/tryLogin";

    public static String courseDetails = "api/v1/course/{id}/details"; //课程详情
    public static String courseSerialChildren = "api/v1/course/serial/{id}/children";//课程大纲
    public static String courseCheckAccess = "api/v1/course/{id}/checkAccess"; //课程验证权限
    public static String courseExchange = "api/v1/course/{id}/exchange"; //课程兑换
    public static String courseCollect = "api/v1/course/{id}/collect"; //收藏课程
    public static String collectedCourses = "api/v1/user/collected/courses";
    public static String userOrderRecord = "api/v1/user/order/record";
    public static String homeShow = "api/v1/home/show";
    public static String homeGuessMore = "api/v1/home/guess/more"; //猜你喜欢更多
    public static String homeHotMore = "api/v1/home/hot/more"; //热门更多
    /**
     * The {count} token is filled by replaceCount. Similarly, {state} below is filled by
     * replaceState, {labelType} by replaceLabelType, and {dcode} by replaceDcode.
     */
    public static String voucherGiving = "api/v1/ticket/voucher/giving/{count}"; //转赠
    public static String adsQuery = "api/v1/adv/ads/q"; //查询广告
    public static String userVoucherOwn = "api/v1/user/voucher/query/own"; //用户拥有列表
    public static String userDetails = "api/v1/user/details"; //用户详情
    public static String logout = "api/v1/user/logout"; //退出登录
    public static String voucherGivingRecord = "api/v1/ticket/voucher/giving/record/{state}"; //获取券赠送记录
    public static String voucherReceiveRecord = "api/v1/ticket/voucher/receive/record";
    public static String sms = "api/auth/sms"; //发送短信
    public static String voucherUsed = "api/v1/ticket/voucher/used"; //券使用记录
    public static String login = "api/auth/login"; //登录
    public static String voucherCount = "api/v1/ticket/voucher/count"; //券总数量
    public static String wxBindPhone = "api/auth/wx/bind/phone"; //绑定手机号
    public static String bindLabel = "api/v1/user/bind/label/{labelType}"; //绑定标签接口
    public static String sendSmsCode = "api/auth/send/smsCode";
    /**
     * userJobLabel and userLabel share the {dcode} token, so replaceDcode works on both.
     */
    public static String userJobLabel = "api/v1/user/job/label/{dcode}"; //job 标签
    public static String appVersion = "api/auth/app/version";  // 更新
    public static String userLabel = "api/v1/user/label/{dcode}";

    /**
     * String.replace swaps every literal occurrence of the token rather than matching a regex, so
     * the braces need no escaping. A path without {id} comes back unchanged. Example:
     * replaceId(courseDetails, "42") gives api/v1/course/42/details.
     */
    public static String replaceId(@NotNull String path, @NotNull String value) {
        return path.replace("{id}", value);
    }
    /**
     * Fills {tradeNo}, which only groupBuyOrderByTrade uses; replaceOrderNo below does the same
     * for {orderNo} in groupBuyOrderPoster.
     */
    public static String replaceTradeNo(@NotNull String path, @NotNull String value) {
        return path.replace("{tradeNo}", value);
    }
    public static String replaceOrderNo(@NotNull String path, @NotNull String value) {
        return path.replace("{orderNo}", value);
    }

    /**
     * Fills {code} in courseByCode, with the same literal replace-all behaviour as replaceId.
     */
    public static String replaceCode(@NotNull String path, @NotNull String value) {
        return path.replace("{code}", value);
    }

    public static String replaceDcode(@NotNull String path, @NotNull String value) {
        return path.replace("{dcode}", value);
    }

    public static String replaceLabelType(@NotNull String path, @NotNull String value) {
        return path.replace("{labelType}", value);
    }

   public static String replaceState(@NotNull String path, @NotNull String value) {
        return path.replace("{state}", value);
    }

    public static String replaceCount(@NotNull String path, @NotNull String value) {
        return path.replace("{count}", value);
    }


    /**
     * Splits a duration in seconds into the largest units that apply. From one day (86400 s) up,
     * it shows days, hours and minutes. From one hour up, it shows hours and minutes. A nonzero
     * withoutSeconds drops the seconds only in those two bands; under an hour, seconds are always
     * shown. Example: 90061 gives 1 day, (90061 % 86400)/3600 = 1 hour, (90061 % 3600)/60 = 1
     * minute and 1 second, so 1天1时1分1秒.
     */
    public final static String formatDuration(int duration, int withoutSeconds) {
        if (duration >= 24 * 60 * 60) {
            int day = duration / (24 * 60 * 60);
            int hour = (duration % (24 * 60 * 60)) / 3600;
            // Taking minutes from the remainder of an hour works here because a day is a whole
            // number of hours.
            int minute = (duration % 3600)/60;
            int sec = duration % 60;
            if (withoutSeconds!=0) return day+"天"+hour+"时"+minute+"分";
            return day + "天" + hour + "时" + minute + "分"+sec+"秒";
        } else if (duration>= 60 * 60) {
            int hour = duration / (60 * 60);
            int minute = (duration % 3600)/60;
            int sec = duration % 60;
            if (withoutSeconds!=0) return hour+"时"+minute+"分";
            return  hour + "时" + minute + "分"+sec+"秒";
        } else if (duration >= 60) {
            int minute = duration / 60;
            int sec = duration % 60;
            return minute + "分" + sec + "秒";
        } else {
            return  duration+"秒";
        }
    }

}
