/*
 * Holds the names of the remote methods the app calls, as string constants grouped into nested
 * interfaces by area: car-type and third-party data lookups, inspection-order handling, and
 * account and support services. Login and config names sit ungrouped at the top level. Every field
 * of an interface is implicitly public, static and final, so each constant is a compile-time value
 * reached as ApiConstant.Group.NAME. Most values follow a Module.method pattern. Some top-level
 * ones carry a leading slash, and FIXED holds the bare "/Fixed." prefix, so method names appear in
 * both prefixed and unprefixed forms.
 */
package com.calvitia.ecar.constant;

/**
 * 接口的名称
 */
public interface ApiConstant {

    /**
     * 检测助手
     */
    public interface ValueAdd {
        /**
         * The HIS and non-HIS pairs below differ only in the method part of the value (getBaoXian
         * versus BaoXian, getWeiBao versus WeiBao), so the two constants of a pair name separate
         * remote methods and can't stand in for each other.
         */
        String CARTYPE_BAOXIAN_HIS = "ThridData.getBaoXian";//实际为 查询投保笔数

        String CARTYPE_WEIBAO_HIS = "ThridData.getWeiBao";//实际为 查询维保笔数

        String CARTYPE_BAOXIAN = "ThridData.BaoXian";//投保

        String CARTYPE_WEIBAO = "ThridData.WeiBao";//维保

        String CARTYPE_GETJSON = "CarType.getJSON";//车型配置参数

        /**
         * The trailing _341 is part of the method name itself; suffixed values such as this one
         * and the _350, _355, _399 and _3101 ones in Order must be kept exactly as written.
         */
        String CARTYPE_CHECKADVANCED_341 = "CarType.checkAdvanced_341";//宜信订单高级设置

        String CARTYPE_DIFFMODELCONFIGUTION = "CarType.diffModelConfigution";//比较车型配置

        String CARTYPE_GETMASTERBRAND = "CarType.getMasterBrand";// 品牌

        String CARTYPE_GETSERIAL = "CarType.getSerial"; // 车系

        String CARTYPE_GETMODEL = "CarType.getModel"; // 车型

        String CARTYPE_GETMODELDETAIL = "CarType.getModelDetail";//通过车型车型ID 查询 车型数据

        /**
         * The three YX lookups parallel the plain brand, series and model calls above, and
         * AppConfig keeps a separate set of id fields, YXFIRST_ID to YXTHIRD_ID, for this search
         * path.
         */
        String CARTYPE_GETYXMASTERBRAND = "CarType.getYXMasterBrand"; // 易鑫搜索-品牌

        String CARTYPE_GETYXSERIAL = "CarType.getYXSerial"; // 易鑫搜索-车系

        String CARTYPE_GETYXMODEL = "CarType.getYXModel"; // 易鑫搜索-车型

        String CARTYPE_GETPAYSTATUS = "ThridData.getPayStatus"; //通过订单编号获取支付状态

        String CARTYPE_PAYSUCESS = "ThridData.paySuccess"; //支付成功回调

        String CARTYPE_CALC_ALL = "CarType.calc_all"; // 计算历史方案和当前方案的指导价、新车购置、新车上路

        String CARTYPE_GETMODELREGDATE = "CarType.getModelRegdate"; // 通过车类型id + 上牌日期查询车型数据

        String CARTYPE_PGDATABYCARTYPE = "CarType.PgDataByCartype";

        String GET_BRANDPRICE = "ThridData.getBrandPrice"; //通过品牌查询品牌列表价格

        String CHECK_VIN = "ThridData.isLeagelRule"; //车架号校验规则

        String CHECKSAME_MODELLIST = "CarType.checkSameModelList"; //校验车型是否唯一 配合车型列表

        /**
         * The two count values differ in casing, Weibao versus BaoXian; the value string, not the
         * field name, is the method name, so keep each spelling and casing as it is.
         */
        String WEIBAO_COUNT = "ThridData.getWeibaoCount"; // 维保统计

        String BAOXIAN_COUNT = "ThridData.getBaoXianCount"; // 投保统计
    }

    /**
     * Has no public modifier, unlike ValueAdd, but a member interface of an interface is
     * implicitly public and static, so it is reached the same way.
     */
    interface Order {

        /**
         * The CarTrade_YunStore module is shared by these two download calls and by the Save,
         * AddFile and Update names further down in this group.
         */
        String CARTRADE_YUNSTORE_DOWNLOADS = "CarTrade_YunStore.Downloads";

        String CARTRADE_YUNSTORE_DOWNLOADOVER = "CarTrade_YunStore.DownloadOver";

        String CARTRADE_DOWNLOAD_PRE = "CarTrade.DownloadPre";

        String CARTRADE_UPDATE_LOAN_TYPE = "CarTrade.UpdateLoantype";

        String CARTRADE_GET_HISTORY_ORDER = "CarTrade.GetHistoryOrder";

        /**
         * 检测订单相关
         */
        String CARTRADE_GETAICONFIG_355 = "CarTrade.GetAIConfig_355";

        String CARTRADE_GETAIDETAIL = "CarTrade.GetAIDetail";// 检测详情

        /**
         * GetAIList, GetAIListOther, GetAIFullList and GetAINotFullList all carry the _3101
         * suffix, while GetAIDetail and SubmitAI carry none, so each name must be written out on
         * its own rather than built from a common pattern.
         */
        String CARTRADE_GETAILIST = "CarTrade.GetAIList_3101";// 检测列表

        String CARTRADE_GETAILISTOTHER = "CarTrade.GetAIListOther_3101";// 检测列表（其他人的）

        String CARTRADE_GETAIFULLLIST_3101 = "CarTrade.GetAIFullList_3101";// 可检测列表

        String CARTRADE_GETAINOTFULLLIST_3101 = "CarTrade.GetAINotFullList_3101";// 不可检测列表

        String CARTRADE_SUBMITAI = "CarTrade.SubmitAI";  // 检测信息提交(新增)

        //车贸综合
        //未同步-数据

        String CARTRADE_GETUNSYNC = "CarTrade.GetUnSync";
        String CARTRADE_CHECKISRECENTORDER = "CarTrade.checkIsRecentOrder";

        //预估
        String CARTRADE_GETHISTORYBYVIN = "CarTrade.GetHistoryByVin";
        /**
         * Query, Query_Other and Query_Mine differ only by an underscore suffix, while QueryPging
         * joins its parts without one.
         */
        String CARTRADE_QUERY = "CarTrade.Query";
        String CARTRADE_QUERY_OTHER = "CarTrade.Query_Other";
        String CARTRADE_QUERY_MINE = "CarTrade.Query_Mine";
        String CARTRADE_QUERY_PGING = "CarTrade.QueryPging";
        String CARTRADE_GETDETECTIONLIST = "CarTrade.GetDetectionList";
        String CARTRADE_GETDETECTIONBYONE = "CarTrade.GetDetectionByOne";
        String CARTRADE_GET_DATA = "CarTrade.GetData";//获取检测订单数据
        String CARTRADE_CREATESUBMIT_350 = "CarTrade.CreateSubmit_350"; // 根据旧的创建提交方案(去创建预免检页面)
        String CARTRADE_GETCARDEALERS = "CarTrade.GetCarDealers";
        //提交订单
        String CARTRADE_ADD = "CarTrade.Add";// 新增检测订单
        /**
         * CARTRADE_ADD and CARTRADE_ADD_350 share a description but name different remote methods,
         * so the choice between them decides which server method receives a new order.
         */
        String CARTRADE_ADD_350 = "CarTrade.Add_350"; // 新增检测订单

        /**
         * The value ends in _399, which the field name leaves out.
         */
        String CARTRADE_GET_REJECTS = "CarTrade.GetRejects_399"; // 读取拒绝原因
        String CARTRADE_RECONSIDER = "CarTrade.reconsider";    // 拒绝重构/重车
        String CARTRADE_RECONSIDER_SUBMIT = "CarTrade.reconsider_submit";    // 拒绝重构/重车提交

        //检测订单操作
        String CARTRADE_GET_STATUS_BY_IDS = "CarTrade.GetStatusbyIDs";  // 根据gid (或者订单号)获取检测订单信息和审核信息信息
        /**
         * RejectSubmit and RejectSubmit_AI share one method stem, yet the field for the second is
         * named CARTRADE_SUBMITAI_REJECT with the words reversed, so searching by value finds
         * both.
         */
        String CARTRADE_REJECTSUBMIT = "CarTrade.RejectSubmit";             // 检测订单预审拒绝重审
        String CARTRADE_SUBMITAI_REJECT = "CarTrade.RejectSubmit_AI";             // 检测未完全提交的单根据终止检测的原因下拉列表取消
        /**
         * Pre2NormalSubmit and Pre2NormalOrder are separate calls; OrderState.ServiceState has
         * codes 100 and 101 described with the same two steps.
         */
        String CARTRADE_PRE2NORMALSUBMIT = "CarTrade.Pre2NormalSubmit"; //免检转正式完全提交
        String CARTRADE_PRE_2_NORMAL_ORDER = "CarTrade.Pre2NormalOrder"; // 提交免检转正式单
        /**
         * These three fields use an API_ prefix where the download names above use CARTRADE_,
         * though all five values start with CarTrade_YunStore.
         */
        String API_YUNSTORE_SAVE = "CarTrade_YunStore.Save";
        String API_YUNSTORE_ADDFILE = "CarTrade_YunStore.AddFile";
        String API_YUNSTORE_UPDATE = "CarTrade_YunStore.Update";
        String CARTRADE_CARLIMITMSG = "CarTrade.carLimitMsg";  // 车辆黑名单上的查询接口

        // 检测提交 定损 上报 定损提交
        String CARTRADE_FY_TEPI_SUBMIT = "CarTrade.Fy_Tepi_Submit";  // 特皮提交
        /**
         * The Fy_ names come in list and submit pairs for price, report and accident; Tepi has a
         * submit only.
         */
        String CARTRADE_FY_PRICE_LIST = "CarTrade.Fy_Price_List";  // 定价列表
        String CARTRADE_FY_PRICE_SUBMIT = "CarTrade.Fy_Price_Submit";  // 定价提交
        String CARTRADE_FY_REPORT_LIST = "CarTrade.Fy_Report_List";  // 检测报告列表
        String CARTRADE_FY_REPORT_SUBMIT = "CarTrade.Fy_Report_Submit";  // 报告提交
        String CARTRADE_FY_ACCIDENT_LIST = "CarTrade.Fy_Accident_List";  // 事故车定损信息列表
        String CARTRADE_FY_ACCIDENT_SUBMIT = "CarTrade.Fy_Accident_Submit";  // 事故车定损提交

        String CARTRADE_ADDPRICEFEEDBACK = "CarTrade.AddPriceFeedBack"; // 价格监督
        /**
         * The value ends in _355 though the field name does not; CARTRADE_GETAICONFIG_355 keeps
         * the suffix in both.
         */
        String CARTRADE_ADDAI = "CarTrade.AddAI_355";

        /**
         * Track is its own module; these two names sit in Order by grouping only.
         */
        String TRACK_ADDAPPEXCEPTIONLOG = "Track.addAppExceptionLog";
        String TRACK_PREBUYREPORT = "Track.preBuyReport"; // 追踪App报告

        String CARTRADE_GETHOMESIGNS = "CarTrade.GetHomeSigns";  // 车贸上那个车的车况公里数

        String CARTRADE_GETORDERID = "CarTrade.GetOrderId";

        /**
         * The CarType names from here to the end of this group sit under Order but target the
         * CarType module, like the ValueAdd lookups.
         */
        String CARTYPE_GETREFERENCEIMG = "CarType.getReferenceImg";//预估拍照

        String CARTYPE_GETMODELIDBYSS = "CarType.getModelIdBySS"; // 通过车型easySourceId 查询它对应的易鑫车型ID

        String CARTYPE_GETYXCARTYPE = "CarType.getYXCartype"; // 易鑫搜索-纯车型

        String CARTYPE_GETAREABYLICENSEPLATE = "CarType.getAreaByLicensePlate"; //车牌号定位车辆大概归属城市

        String CARTYPE_ISVINVALID = "CarType.isVinValid"; // 车架号是否有效

    }

    /**
     * Account and Fixed methods for holidays, passwords, phone binding, phone signatures and
     * enabling or freezing accounts.
     */
    interface ExclusiveService {

        /**
         * 配套服务相关
         */
        String API_GET_HOLIDAY = "Fixed.GetHoliday";//获取节假日

        String ACCOUNT_ALTERADMIN = "Account.alterAdmin";//修改退修费百分比

        String ACCOUNT_GETBINDINGLIST = "Account.getBindingList";//根据公司ID获取手机绑定列表

        String ACCOUNT_ADDAUTHTEL = "Account.addAuthTel";//新增授权手机号

        String ACCOUNT_EDITAUTHTEL = "Account.editAuthTel";//编辑授权手机号

        String ACCOUNT_EXPANDVALIDTIME = "Account.expandValidTime";//延长红包有效时间

        String API_FIXED_BINDTEL = "Fixed.BindTel";//绑定手机号

        String FIXED_FORGETPWDBYTEL = "Fixed.ForgetPwdByTel";//验证短信验证码并忘记密码

        String ACCOUNT_GETHOMEMSG = "Account.getHomeMsg";//获取手机工作台要显示的信息

        String API_UPDATEPWD = "Fixed.UpdatePwd";//APP修改密码

        String FIXED_UPDATEPWDBYTEL = "Fixed.UpdatePwdByTel";

        String FIXED_GETCODEFORRESETPWD = "Fixed.getCodeForResetPwd";

        String FIXED_UPDATEBINDTEL = "Fixed.UpdateBindTel";

        String GET_H5_URI = "Fixed.GetH5";//获取H5的URL

        String API_FIXED_CHECKPHONESIGN = "Fixed.CheckPhoneSign";//验证手机签名

        String API_FIXED_SETPHONESIGN = "Fixed.SetPhoneSign";//保存手机签名

        String ACCOUNT_VALIDACCOUNT = "Account.validAccount";//启用账号

        String ACCOUNT_CANCELACCOUNT = "Account.cancelAccount";//冻结账号
    }

    /***
     * 登录接口
     */
    String LOGIN = "/Fixed.Login3104";

    String GETLOANTYPE = "/Fixed.GetLoantype";

    String GET_NOTICE_TIME = "/Fixed.getNoticeTime";//最后更新时间

    String GETNOTICE = "/Fixed.getNotice";//公告

    //获取对应的字典列表
    String Config_GetOfflineConfig = "Config.GetOfflineConfig";

    /**
     * Only the module prefix with its slash and trailing dot, so appending a method gives a full
     * name: "/Fixed." plus "GetParams" is "/Fixed.GetParams", the same string as GETPARAMS.
     */
    String FIXED = "/Fixed.";

    String OCR_RECOGNITION = "OCR.recognition";  // 底盘VIN码识别

    String CONFIG_GETFIELDEXHIBITION = "Config.getFieldExhibition";//获取字段坐标信息
    /**
     * The four names marked for silent update all use the slash form; GETHOLIDAY names the same
     * Fixed.GetHoliday method as ExclusiveService.API_GET_HOLIDAY, differing only by the leading
     * slash.
     */
    String GETPARAMS = "/Fixed.GetParams";                                                              //静默更新
    String GETHOLIDAY = "/Fixed.GetHoliday";                                                            //静默更新
    String GETSHOTPLAN = "/Fixed.GetShotplan";                                                          //静默更新
    String GETSHOTPLANBYLOANTYPE = "/Fixed.GetShotplanByLoantype";                                      //静默更新

}
