/*
 * Collects app-wide constants. These are preference keys and the preference file name, request and
 * result codes for screen transitions, and small code tables for sorting, time filters, order
 * states, search types, shot types, H5 page types and payment types. The tables are held either in
 * nested interfaces, whose fields are implicitly public static final, or in source-retained
 * annotation types that hold int constants. getDynamicUrl, the only method, builds a page address
 * from AppConfig.dynamicUrl.
 */
package com.calvitia.ecar.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class AppConstant {

    /**
     * Width and height are both 200, so the thumbnail size is square.
     */
    public static final int THUMB_SIZE_HEIGHT = 200;
    public static final int THUMB_SIZE_WIDTH = 200;

    /**
     * The key strings below are the names stored data sits under, so changing a key's value leaves
     * data saved under the old key unread.
     */
    public static final String SP_NAME = "CAMERACONFIG";
    //sp存储 示例列表 key
    public static final String EXAMPLE_LIST = "EXAMPLE_LIST";
    //sp存储 照片列表 Key
    public static final String PIC_LIST = "PIC_LIST";
    // sp存储 加载分类 key
    public static final String SELEECT_LOAD_TYPE = "SELEECT_LOAD_TYPE";
    //sp存储 起点 GID
    public static final String GID = "GID";
    public static final String C_SHOT_TYPE = "SHOTTYPE";
    //sp存储 节假日缓存更新 key
    public static final String GETHOLIDAY_LAST_UPDATE_TIME = "getholiday_last_update_time";
    //sp存储 拍照计划缓存更新 key
    public static final String SHOTPLAN_LAST_UPDATE_TIME = "shotplan_last_update_time";
    //sp存储 拍照计划解析后缓存更新 key
    public static final String MANUAL_UPDATE_TIME = "MANUAL_UPDATE_TIME";
    // sp存储 检查配置项完整性 保存 流水id id
    public static final String CAMERA_CONFIG_COMPLETE = "CAMERA_CONFIG_COMPLETE";
    // sp存储 检查配置项完整性 保存 检测流水类型id
    public static final String PIC_QUALITY = "PICQUALITY";
    //sp存储 检测，品牌活动更新 需要更新按钮
    public static final String GUIDE_UPDATA_TIME = "GUIDE_UPDATA_TIME";
    // H5动态加载的url地址常量
    public static final String getDynamicUrl(String api) {
        // Formats <dynamicUrl>/<api>?time=<current milliseconds>; api "guide" at time 123 gives
        // ".../guide?time=123". The changing time makes each call's URL differ even for the same
        // api, and AppConfig.dynamicUrl has to be set before this is called.
        return String.format("%s/%s?time=%s", AppConfig.dynamicUrl, api, System.currentTimeMillis());
    }
    // sp存储 指导价故障检测 需要更新按钮
    public static final String RULE_UPDATA_TIME = "RULE_UPDATA_TIME";
    // sp存储 检测，车型预估故障查询二期
    public static final String CHECKED_INDEX = "CHECKED_INDEX";
    // sp存储 检测，车型预估故障查询单独更新时间
    public static final String CHUNXIAN_TIME = "CHUNXIAN_TIME";
    // sp存储 检测，微保故障查询单独更新时间
    public static final String WEIBAO_TIME = "WEIBAO_TIME";
    //sp记录app版本号
    public static final String RECORD_VERSION = "record_version";
    // sp存储登录 sign 用于登录加密密码
    public static final String LOGIN_SIGN = "cheegu";
    // 隐私政策SP值
    public static final String PRIVACY_ACCEPT = "privacy_accept";

    /**
     * 激活定位权限的请求码
     */
    public static final int REQUEST_CODE_LOCATION = 0x1111;

    public interface ContactType {
        // 检测,审核插入通话对象
        public static final String REVIEW_CONTACTS = "REVIEW_CONTACT_NUMBER";
    }

    /**
     * BY_INVERTED_ORDER is derived as BY_POSITIVE_SEQUENCE + 1, which is 2; the same chaining
     * gives the Sort values 1 and 2 and the CompleteTime values 1 to 4.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SortOrder {
        public static final int BY_POSITIVE_SEQUENCE = 1;
        public static final int BY_INVERTED_ORDER = BY_POSITIVE_SEQUENCE + 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Sort {
        public static final int BY_COMPLETE_TIME = 1;
        public static final int BY_UPLOAD_TIME = BY_COMPLETE_TIME + 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CompleteTime {
        /**
         * Declaration order, not the span of days, sets the numbers: TODAY is 2, RECENT_7_DAYS is
         * 3 and ALL comes last at 4.
         */
        public static final int RECENT_30_DAYS = 1;
        public static final int TODAY = RECENT_30_DAYS + 1;
        public static final int RECENT_7_DAYS = TODAY + 1;
        public static final int ALL = RECENT_7_DAYS + 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderState {
        public static final int PG_ALL = 0;
        public static final int PG_ING = 1;
        public static final int PG_COMPLETE = 2;
        public static final int PG_REJECT = -1;
        public static final int PG_REFUSE = -2;
        /**
         * The two OTHER codes, -99 and -100, sit well apart from the PG codes, which run from -2
         * to 2.
         */
        public static final int OTHER_YUPING = -99;          //其他
        public static final int OTHER_JINZHUN = -100;          //其他
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SeachType {
        public static final int LOCAL = 1;
        public static final int OTHER = 2;
        public static final int PRE = 3;
        public static final int AI = 4;
    }

    public interface VinSearchResult {
        public static final String VIN_RESULT = "VIN_RESULT";
    }

    /**
     * Holds the two selection-level codes, 0 for the series level and 1 for the model level,
     * alongside string keys for the page type, the chosen ids and the chosen model name.
     */
    public interface CarSelectType {
        //二级对应serialId
        public static final int LV_SECOND_ID = 0;

        //三级对应modelId
        public static final int LV_THREE_ID = 1;

        //查询列表跳转类型
        public static final String CAR_PAGE_TYPE = "car_page_type";

        //车系标记id
        public static final String CAR_TYPE_SECOND = "serialId";

        //车型标记id
        public static final String CAR_TYPE_THIRD = "modelId";

        //选车成功后正常iD
        public static final String CAR_TYPE_ONE = "masterid";

        // 选车成功后车型名字
        public static final String CAR_TYPE_RESULT = "car_type_result";
    }

    public interface InputType {
        //sp存储选择的停放地区
        public static final String STOCK_PLACE_CODE = "stock_place_code";
        public static final String STOCK_PLACE = "stock_place_two";
        //不同的请求类型
        public static final String PRICE = "price";
    }

    /**
     * Each result code is its request code plus one, with pairs running from 220/221 through
     * 228/229; a new pair has to stay clear of these values.
     */
    public interface Valuestion {
        public static final int carTime_requestCode = 220;//跳转汽车上牌时间 请求码
        public static final int carTime_resultCode = 221;//跳转汽车上牌时间 结果码

        public static final int carType_requestCode = 222;//跳转易鑫选车 请求码
        public static final int carType_resultCode = 223;//跳转易鑫选车 结果码

        public static final int carCity_requestCode = 224;//跳转维保城市列表     请求码
        public static final int carCity_resultCode = 225;//跳转维保城市列表      结果码

        public static final int carTypeYx_requestCode = 226;//从维保城市进入车型选择 请求码
        public static final int carTypeYx_resultCode = 227;//从维保城市进入车型选择 结果码

        public static final int catTypeVin_requestCode = 228;//从车型选择进入vin查询 请求码
        public static final int catTypeVin_resultCode = 229;//从车型选择进入vin查询 结果码
    }

    /**
     * Source-retained holder for a single string key, unlike the int tables above.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TimeStamp {
        public static final String SWITCH_ORDER_TIME = "SWITCH_ORDER_TIME";
    }

    /**
     * FileConfig checks only against VIDEO, so any other value, PICTURE included, gets the image
     * name with shotSn and .jpg.
     */
    public interface SHOT_TYPE {
        public static final int VIDEO = 2;
        public static final int PICTURE = 1;
    }

    /**
     * The codes are not contiguous (7, 8, 11, 18, 19 and 21 to 25 are absent), so they must be
     * matched by value, not by position. SYSTEMNEWSURL is a string key, separate from the int
     * codes.
     */
    public interface H5Type {
        String SYSTEMNEWSURL = "systemNewsUrl";

        int GUIDE_URL = 1;          //拍摄指南
        int RULE_URL = 2;           //规则说明
        int VIN2MODEL = 3;          //拍摄指南
        int HISTORY_IMAGE_URl = 4;  //预估历史图片
        int OPERATION = 5;          //#e车代拍操作指南
        int BLACKLIST = 6;          //黑名单
        int WEIBAO_QA = 9;          //车型预估维保问答
        int INSURANCE = 10;         //车型预估保险问答
        int WEIBAO = 12;             //关于维保
        int CHUXIAN = 13;            //关于初显
        int SYSTEMNEWS = 14;       //资讯系统
        int XIAOJIE = 15;           //车型预估小结界面URL
        int GUANGHUI = 16;          //车辆预估光辉评级
        int CARINFO = 17;            //故障预估车型信息
        int POLICY = 20;             //关于政策
        int AGREEMENT = 26;             //车辆参数许可协议
    }

    /**
     * The two payment codes, 23 and 13, are neither ordered nor adjacent, so compare against the
     * constants rather than a range.
     */
    public interface PayType {
        int ALIPAY = 23;        //支付宝支付
        int WEICHET = 13;        //微信支付
    }

    /**
     * Holds request code 0 and result codes 1 for success, 2 for skip and -1 for back.
     */
    public interface VlcScanCode {
        //跳转到人脸识别
        int REQUESTCODE_TO_VLCSHOT = 0;

        //VLCONE 结果码 成功
        int RESULTCODE_VLCSCAN_SUCCESS = 0x0001;

        //VLCONE结果码 返回
        int RESULTCODE_VLCSCAN_BACK = -1;

        //VLCONE无法识别结果码 跳过
        int RESULTCODE_SKIP = 0x0002;
    }
}
