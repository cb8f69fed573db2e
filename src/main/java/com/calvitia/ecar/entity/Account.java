/*
 * Holds an account's profile, company details and many feature switches, and stores itself through
 * the DAO session from DbUtils. Instances are filled by the constructor or setters. They are
 * written with insertOrReplace, either singly or together in one transaction through saveAccounts.
 * They are read back by getEntitys or getEntity, and both order rows by loginTime, newest first.
 * Several switches are stored as int codes and read as booleans that are true only for 1, while a
 * few Boolean getters turn null into false. The preOrNormals list is parsed on demand from the
 * JSON in preOrNormalStr, and H5 page entries are looked up by integer type in h5UrlMap.
 */
package com.calvitia.ecar.entity;

import com.google.gson.reflect.TypeToken;
import com.calvitia.ecar.db.AccountDao;
import com.calvitia.ecar.utils.GsonUtils;
import com.calvitia.ecar.utils.db.DbUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class Account {
    /**
     * These are the two codes loginModel holds. getLoginModel boxes the int field, so equals
     * compares its result with these constants by value.
     */
    public final static Integer LOGIN_MODEL_ONLINE = 1; //在线模式登录
    public final static Integer LOGIN_MODEL_OFFLINE = 0; //离线模式登录

    Long userId;
    String loginname; //登录名
    String token;
    String userpass;
    String name;
    boolean report_markno;
    boolean showStockplace; //是否显示库存地点
    boolean showInsurance; //"showInsurance":"是否显示保险 true 显示 false不显示",
    boolean showTradeprice; //"showTradeprice":"是否显示买入价 true显示 false不显示"
    boolean showPreCartrade;
    /**
     * Keyed by integer page type for getH5Url; it stays null until setH5Urls assigns a map.
     */
    Map<Integer, H5Url> h5UrlMap;

    String companyname;
    String companycode;
    String logourl;
    /**
     * Sort key for getEntitys and getEntity, which both order rows by it in descending order.
     */
    long loginTime;
    String user_tel; //联系电话
    String preOrNormalStr; //预审池和正常池数据;
    String orderValidTime; //订单有效期
    /**
     * Cache filled from preOrNormalStr by getPreOrNormals; it is null until that getter or
     * setPreOrNormals runs.
     */
    List<PreOrNormal> preOrNormals;
    Float weibaoPrice; //维保佣金
    Float baoxianPrice; //保险佣金
    Integer rejectValidTime; //预审池购车订单失败后多久从预审池移除

    int is_showFY; //0不显示该功能  1，显示该功能
    int is_fy_price; //0 正常，1报价调价申请功能
    int is_fy_tepi; //0 正常，1激活模式可以提交特批
    int is_fy_accident; //0  正常，1显示事故模式认定功能
    int is_fy_report; // 0 正常 1 重新绑定入库时间功能
    String spname; //销售顾问姓名
    String spcode; //销售顾问电话
    int scantype; //0不显示，1显示
    Boolean is_track_tel;//true：显示A/B贷查询联系电话
    Boolean is_ba_finish; //是否发送上账图片
    Boolean is_ba_expect; //AB贷是否发送期望价提醒
    Boolean is_ai_expect; //AI是否发送期望价提醒
    Boolean is_ai_finish; //AI是否发送尾款成交

    /**
     * 自主报价字段 是：true 否：false
     */
    Boolean is_bigPicture; //是否显示大图(图库)
    Boolean is_owner; //第一车主是否显示
    Boolean is_tel; //电话号码是否显示
    Boolean is_cardNo;//身份证是否显示
    Boolean is_weibao; //是否显示维保按钮
    Boolean is_baoxian; //是否显示保险按钮
    Boolean is_carInfoPage;//是否需要车架号予以确认
    Boolean is_accidentCheck;
    Boolean is_normFeedback; //正常订单里的第三方交车跟进
    Boolean is_preFeedback; // 预审池订单里的第三方交车跟进
    Boolean is_aiFeedback; //AI车商跟进 阿里企业人权限控制
    Boolean is_ba_AppraisalReport;// A/b贷是否显示估值报告
    Boolean is_ai_AppraisalReport;// AI是否显示估值报告
    Boolean is_third_xiaojiejiayou;//第三方小界
    Boolean is_third_guanghuiyunyou;//第三方光辉
    int wxopenid;

    int istate;//"istate":"是否显示图像采集 1 显示，0 不显示",

    int isshow;//"isshow":"是否显示完整包 1显示，0 不显示"
    int warningCode;//是否显示预警表0 不显示，1  A/B贷一般垫资预警，2   A/B贷顶格垫资预警，3   AI金融一般垫资预警，4   AI金融顶格垫资预警
    int loginModel; //登录模式 ，0:离线模式登录 ,1:在线模式登录
    String serviceHost; //获取微信二维码地址
    String priceNotice; //报价模式消息通知
    String accidentNotice;  //事故模式消息通知
    String tepiNotice;  //特批模式消息通知
    String deviceNum; //用户绑定手机设备唯一标识（未绑定：0）
    boolean is_password; //用户密码是否加密（true：加密，false：未加密）
    String reportNotice; //重新绑定入库时间消息通知
    int is_ai; //0 不显示，1显示

    int is_updatePwd;//是否是首次登录:0 不用修改密码直接跳过 1显示修改密码界面   2.必须修改密码
    int is_empower;//是否以授企业权限 0 否  1是
    int updatePwd_type; //修改密码方式，1 短信 2人脸+短信


    ArrayList<String> showHome;//0 维保推荐位（/四轮定位更换，小保养） 1 维保诊断更换，服务查询）
    ArrayList<String> showAccretion;//2强制保险  3验车上牌  4dpf清理u
    ArrayList<String> showExclusive;//5 质保协议 6 尊享换胎 7机油套餐 8 首保

    //消息通知起始父类
    AboutWorkTime aboutWorkTime;

    LegendVideoEntity legendVideoEntity;
    boolean isIM;

    //更换轮胎列表
    List<TireInfo> tireInfos;
    int is_admin; //0 普通用户  1 管理员
    int isShowUserManage;
    Boolean is_isAcceptInsurance; //是否提供保险
    Boolean is_buyweibao;
    Boolean is_buybaoxian;


    /**
     * Sets only the fields passed in. Fields not passed, such as token, loginModel, the int switch
     * codes and the remaining Boolean flags, keep Java defaults, so getIs_showFY() is false and
     * getIs_weibao() is null until a setter runs.
     */
    public Account(Long userId, String loginname, String userpass, String name, boolean report_markno, boolean showStockplace, boolean showInsurance, boolean showTradeprice, String companyname, String companycode, String logourl, long loginTime, String user_tel, Boolean is_bigPicture, Boolean is_owner, Boolean is_tel, Boolean is_cardNo, String orderValidTime, String preOrNormalStr, String spname, String spcode, Boolean is_track_tel) {
        this.userId = userId;
        this.loginname = loginname;
        this.userpass = userpass;
        this.name = name;
        this.report_markno = report_markno;
        this.showStockplace = showStockplace;
        this.showInsurance = showInsurance;
        this.showTradeprice = showTradeprice;
        this.companyname = companyname;
        this.companycode = companycode;
        this.logourl = logourl;
        this.loginTime = loginTime;
        this.user_tel = user_tel;
        this.is_bigPicture = is_bigPicture;
        this.is_owner = is_owner;
        this.is_tel = is_tel;
        this.is_cardNo = is_cardNo;
        this.orderValidTime = orderValidTime;
        this.preOrNormalStr = preOrNormalStr;
        this.spname = spname;
        this.spcode = spcode;
        this.is_track_tel = is_track_tel;
    }

    public Account() {

    }

    public Boolean getIs_buyweibao() {
        return is_buyweibao;
    }

    public void setIs_buyweibao(Boolean is_buyweibao) {
        this.is_buyweibao = is_buyweibao;
    }

    public Boolean getIs_buybaoxian() {
        return is_buybaoxian;
    }

    public void setIs_buybaoxian(Boolean is_buybaoxian) {
        this.is_buybaoxian = is_buybaoxian;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public boolean isReport_markno() {
        return report_markno;
    }

    public void setReport_markno(boolean report_markno) {
        this.report_markno = report_markno;
    }

    public boolean isShowInsurance() {
        return showInsurance;
    }

    public void setShowInsurance(boolean showInsurance) {
        this.showInsurance = showInsurance;
    }

    public void setShowTradeprice(boolean showTradeprice) {
        this.showTradeprice = showTradeprice;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getCompanycode() {
        return companycode;
    }

    public void setCompanycode(String companycode) {
        this.companycode = companycode;
    }

    public String getLogourl() {
        return logourl;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public String getUser_tel() {
        return user_tel;
    }

    public void setUser_tel(String user_tel) {
        this.user_tel = user_tel;
    }

    public String getPreOrNormalStr() {
        return preOrNormalStr;
    }

    public void setPreOrNormalStr(String preOrNormalStr) {
        this.preOrNormalStr = preOrNormalStr;
    }

    public String getOrderValidTime() {
        return orderValidTime;
    }

    public void setOrderValidTime(String orderValidTime) {
        this.orderValidTime = orderValidTime;
    }

    public Float getWeibaoPrice() {
        return weibaoPrice;
    }

    public void setWeibaoPrice(Float weibaoPrice) {
        this.weibaoPrice = weibaoPrice;
    }

    public Float getBaoxianPrice() {
        return baoxianPrice;
    }

    public void setBaoxianPrice(Float baoxianPrice) {
        this.baoxianPrice = baoxianPrice;
    }

    public Integer getRejectValidTime() {
        return rejectValidTime;
    }

    public void setRejectValidTime(Integer rejectValidTime) {
        this.rejectValidTime = rejectValidTime;
    }

    public String getSpname() {
        return spname;
    }

    public void setSpname(String spname) {
        this.spname = spname;
    }

    public String getSpcode() {
        return spcode;
    }

    public void setSpcode(String spcode) {
        this.spcode = spcode;
    }

    public boolean isIM() {
        return isIM;
    }

    public void setIM(boolean IM) {
        isIM = IM;
    }

    public Boolean getIs_weibao() {
        return is_weibao;
    }

    public void setIs_weibao(Boolean is_weibao) {
        this.is_weibao = is_weibao;
    }

    public Boolean getIs_baoxian() {
        return is_baoxian;
    }

    public void setIs_baoxian(Boolean is_baoxian) {
        this.is_baoxian = is_baoxian;
    }

    public boolean isShowPreCartrade() {
        return showPreCartrade;
    }

    public void setShowPreCartrade(boolean showPreCartrade) {
        this.showPreCartrade = showPreCartrade;
    }

    /**
     * Boxes the int field, so it never returns null. An account built by either constructor
     * reports 0, the offline code, until setLoginModel is called.
     */
    public Integer getLoginModel() {
        return loginModel;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }


    public boolean isIs_password() {
        return is_password;
    }

    public void setIs_password(boolean is_password) {
        this.is_password = is_password;
    }


    public int getIsshow() {
        return isshow;
    }

    public void setIsshow(int isshow) {
        this.isshow = isshow;
    }

    public int getIstate() {
        return istate;
    }

    public void setIstate(int istate) {
        this.istate = istate;
    }

    public int getWxopenid() {
        return wxopenid;
    }

    public void setWxopenid(int wxopenid) {
        this.wxopenid = wxopenid;
    }

    public String getPriceNotice() {
        return priceNotice;
    }

    public void setPriceNotice(String priceNotice) {
        this.priceNotice = priceNotice;
    }

    public String getAccidentNotice() {
        return accidentNotice;
    }

    public void setAccidentNotice(String accidentNotice) {
        this.accidentNotice = accidentNotice;
    }

    public String getTepiNotice() {
        return tepiNotice;
    }

    public void setTepiNotice(String tepiNotice) {
        this.tepiNotice = tepiNotice;
    }

    public String getReportNotice() {
        return reportNotice;
    }

    public void setReportNotice(String reportNotice) {
        this.reportNotice = reportNotice;
    }

    /**
     * True only when the stored code is exactly 1, so 0 and any other number, such as 2, read as
     * false. The four is_fy getters below follow the same rule.
     */
    public boolean getIs_showFY() {
        return is_showFY == 1;
    }

    public void setIs_showFY(int is_showFY) {
        this.is_showFY = is_showFY;
    }

    public boolean getIs_fy_price() {
        return is_fy_price == 1;
    }

    public void setIs_fy_price(int is_fy_price) {
        this.is_fy_price = is_fy_price;
    }

    public boolean getIs_fy_tepi() {
        return is_fy_tepi == 1;
    }

    public void setIs_fy_tepi(int is_fy_tepi) {
        this.is_fy_tepi = is_fy_tepi;
    }

    public boolean getIs_fy_accident() {
        return is_fy_accident == 1;
    }

    public void setIs_fy_accident(int is_fy_accident) {
        this.is_fy_accident = is_fy_accident;
    }

    public boolean getIs_fy_report() {
        return is_fy_report == 1;
    }

    public void setIs_fy_report(int is_fy_report) {
        this.is_fy_report = is_fy_report;
    }

    /**
     * Unlike the is_fy getters, this returns the raw int, so any code passes through unchanged
     * instead of being reduced to a boolean.
     */
    public int getIs_ai() {
        return is_ai;
    }

    public void setIs_ai(int is_ai) {
        this.is_ai = is_ai;
    }

    public Boolean getIs_isAcceptInsurance() {
        return is_isAcceptInsurance;
    }

    public void setIs_isAcceptInsurance(Boolean is_isAcceptInsurance) {
        this.is_isAcceptInsurance = is_isAcceptInsurance;
    }

    /**
     * Parses the list on demand from preOrNormalStr. The check treats an empty list like null, so
     * an empty result is never final. If preOrNormalStr is "[]", or setPreOrNormals was given an
     * empty list, every call re-reads and re-parses the string. A blank string (null, empty or
     * whitespace only) yields a new empty ArrayList instead.
     */
    public List<PreOrNormal> getPreOrNormals() {
        if (preOrNormals == null || preOrNormals.size() <= 0) {
            String s = getPreOrNormalStr();
            if (!StringUtils.isBlank(s)) {
                // The anonymous TypeToken subclass captures the full List<PreOrNormal> type, so
                // Gson builds PreOrNormal elements rather than generic maps.
                preOrNormals = GsonUtils.getInstance().fromJson(s, new TypeToken<List<PreOrNormal>>() {
                }.getType());
            } else {
                preOrNormals = new ArrayList<>();
            }
        }
        return preOrNormals;
    }

    public void setPreOrNormals(List<PreOrNormal> preOrNormals) {
        this.preOrNormals = preOrNormals;
    }

    /**
     * This getter and the three below read the same fields as the is-prefixed accessors, so either
     * name returns the same value.
     */
    public boolean getReport_markno() {
        return report_markno;
    }

    public boolean getShowStockplace() {
        return showStockplace;
    }

    public boolean getShowInsurance() {
        return showInsurance;
    }

    public boolean getShowTradeprice() {
        return showTradeprice;
    }

    public String getServiceHost() {
        return serviceHost;
    }

    public void setServiceHost(String serviceHost) {
        this.serviceHost = serviceHost;
    }

    public AboutWorkTime getAboutWorkTime() {
        return aboutWorkTime;
    }

    public void setAboutWorkTime(AboutWorkTime aboutWorkTime) {
        this.aboutWorkTime = aboutWorkTime;
    }

    public void setLoginModel(int loginModel) {
        this.loginModel = loginModel;
    }

    public void setLegendVideoEntity(LegendVideoEntity legendVideoEntity) {
        this.legendVideoEntity = legendVideoEntity;
    }

    public LegendVideoEntity getLegendVideoEntity() {
        return legendVideoEntity;
    }


    /**
     * Writes this entity through the shared DAO session, replacing any stored row with the same
     * key instead of failing on a duplicate.
     */
    public void insertOrReplace() {
        DbUtils.getDaoSession().insertOrReplace(this);
    }

    public String getUserpass() {
        return userpass;
    }

    public void setUserpass(String userpass) {
        this.userpass = userpass;
    }

    public void setShowStockplace(boolean showStockplace) {
        this.showStockplace = showStockplace;
    }

    /**
     * Stores the given map itself, not a copy, so later changes the caller makes to it show up in
     * getH5Url. Passing null makes every lookup return null.
     */
    public void setH5Urls(Map<Integer, H5Url> h5UrlMap) {
        this.h5UrlMap = h5UrlMap;
    }

    /**
     * 加载本地的h5页面
     *
     * @param h5UrlMap
     */
    public void addH5Urls(Map<Integer, H5Url> h5UrlMap) {
        // Merges into the map stored by setH5Urls, so that map must already be non-null and
        // mutable. Entries whose key is already present are overwritten by the new ones.
        this.h5UrlMap.putAll(h5UrlMap);
    }

    /**
     * Returns null both when no map has been set and when the type key is absent, so the result
     * alone does not tell the two cases apart.
     */
    public H5Url getH5Url(Integer itype) {
        if (h5UrlMap == null) {
            return null;
        }
        return h5UrlMap.get(itype);
    }

    /**
     * Maps a null flag to false, as do is_owner, is_tel and is_cardNo below. The other Boolean
     * getters return the raw field, which may be null.
     */
    public Boolean getIs_bigPicture() {
        return is_bigPicture == null ? false : is_bigPicture;
    }

    public void setIs_bigPicture(Boolean is_bigPicture) {
        this.is_bigPicture = is_bigPicture;
    }

    public Boolean getIs_owner() {
        return is_owner == null ? false : is_owner;
    }

    public void setIs_owner(Boolean is_owner) {
        this.is_owner = is_owner;
    }

    public Boolean getIs_tel() {
        return is_tel == null ? false : is_tel;
    }

    public void setIs_tel(Boolean is_tel) {
        this.is_tel = is_tel;
    }

    public Boolean getIs_cardNo() {
        return is_cardNo == null ? false : is_cardNo;
    }

    public void setIs_cardNo(Boolean is_cardNo) {
        this.is_cardNo = is_cardNo;
    }

    public Boolean getIs_third_xiaojiejiayou() {
        return is_third_xiaojiejiayou;
    }

    public void setIs_third_xiaojiejiayou(Boolean is_third_xiaojiejiayou) {
        this.is_third_xiaojiejiayou = is_third_xiaojiejiayou;
    }

    public Boolean getIs_third_guanghuiyunyou() {
        return is_third_guanghuiyunyou;
    }

    public void setIs_third_guanghuiyunyou(Boolean is_third_guanghuiyunyou) {
        this.is_third_guanghuiyunyou = is_third_guanghuiyunyou;
    }

    public int getIsShowUserManage() {
        return isShowUserManage;
    }

    public void setIsShowUserManage(int isShowUserManage) {
        this.isShowUserManage = isShowUserManage;
    }

    /**
     * True only for code 1, while getIsShowUserManage still exposes the raw int.
     */
    public boolean isShowUserManage() {
        return isShowUserManage == 1;
    }

    public int getUpdatePwd_type() {
        return updatePwd_type;
    }

    public void setUpdatePwd_type(int updatePwd_type) {
        this.updatePwd_type = updatePwd_type;
    }

    public int getIs_empower() {
        return is_empower;
    }

    public void setIs_empower(int is_empower) {
        this.is_empower = is_empower;
    }

    public boolean isEmpower() {
        return is_empower == 1;
    }

    public int getIs_updatePwd() {
        return is_updatePwd;
    }

    public void setIs_updatePwd(int is_updatePwd) {
        this.is_updatePwd = is_updatePwd;
    }

    /**
     * True only for code 1. Under the field's codes, 2 (password change required) returns false
     * here, so that case has to be read from getIs_updatePwd.
     */
    public boolean isUpdatePWD() {
        return is_updatePwd == 1;
    }

    /**
     * Reads the admin code as a boolean that is true only for 1; no getter exposes the raw int.
     */
    public boolean is_admin() {
        return is_admin == 1;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }

    public Boolean getIs_aiFeedback() {
        return is_aiFeedback;
    }

    public void setIs_aiFeedback(Boolean is_aiFeedback) {
        this.is_aiFeedback = is_aiFeedback;
    }

    public Boolean getIs_preFeedback() {
        return is_preFeedback;
    }

    public void setIs_preFeedback(Boolean is_preFeedback) {
        this.is_preFeedback = is_preFeedback;
    }

    public Boolean getIs_normFeedback() {
        return is_normFeedback;
    }

    public void setIs_normFeedback(Boolean is_normFeedback) {
        this.is_normFeedback = is_normFeedback;
    }

    /**
     * These three lists are stored and returned as the same references, with no copying and no
     * default for null.
     */
    public ArrayList<String> getShowHome() {
        return showHome;
    }

    public void setShowHome(ArrayList<String> showHome) {
        this.showHome = showHome;
    }

    public ArrayList<String> getShowAccretion() {
        return showAccretion;
    }

    public void setShowAccretion(ArrayList<String> showAccretion) {
        this.showAccretion = showAccretion;
    }

    public ArrayList<String> getShowExclusive() {
        return showExclusive;
    }

    public void setShowExclusive(ArrayList<String> showExclusive) {
        this.showExclusive = showExclusive;
    }

    public Boolean getIs_ba_AppraisalReport() {
        return is_ba_AppraisalReport;
    }

    public void setIs_ba_AppraisalReport(Boolean is_ba_AppraisalReport) {
        this.is_ba_AppraisalReport = is_ba_AppraisalReport;
    }

    public Boolean getIs_ai_AppraisalReport() {
        return is_ai_AppraisalReport;
    }

    public void setIs_ai_AppraisalReport(Boolean is_ai_AppraisalReport) {
        this.is_ai_AppraisalReport = is_ai_AppraisalReport;
    }
    //region DB操作实现

    /**
     * 获取本地对象
     *
     * @return
     */
    public static List<Account> getEntitys() {
        // Returns every stored account with the most recent loginTime first; an empty table gives
        // an empty list.
        return DbUtils.getDaoSession().getAccountDao().queryBuilder()
                .orderDesc(AccountDao.Properties.LoginTime).build().list();
    }

    /**
     * 获取登录的对象
     *
     * @return
     */
    public static Account getEntity(String userName) {
        AccountDao accountDao = DbUtils.getDaoSession().getAccountDao();
        // Clears the DAO's cached entity instances, so the query below builds fresh objects from
        // the database rather than returning objects already held in memory.
        accountDao.detachAll();
        // unique() returns null when no row has this loginname and throws when more than one does,
        // so at most one stored row per loginname is expected.
        return accountDao.queryBuilder()
                .where(AccountDao.Properties.Loginname.eq(userName))
                .orderDesc(AccountDao.Properties.LoginTime)
                .build()
                .unique();
    }

    /**
     * 保存Accounts
     *
     * @param accounts
     */
    public static void saveAccounts(final List<Account> accounts) {
        // Runs all writes in one database transaction. If any insertOrReplace throws, none of the
        // rows is committed and the exception propagates. An empty list commits nothing.
        DbUtils.getDaoSession().getAccountDao().getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // accounts must be non-null. Each element is written in list order, so a later
                // element with the same key as an earlier one replaces it.
                for (int i = 0; i < accounts.size(); i++) {
                    accounts.get(i).insertOrReplace();
                }
            }
        });
    }

    /**
     * 删除
     */
    public void delete() {
        // Removes the stored row that matches this entity's key through the shared DAO session.
        DbUtils.getDaoSession().delete(this);
    }


    //endregion


    public int getScantype() {
        return scantype;
    }

    public void setScantype(int scantype) {
        this.scantype = scantype;
    }

    public Boolean getIs_track_tel() {
        return is_track_tel;
    }

    public void setIs_track_tel(Boolean is_track_tel) {
        this.is_track_tel = is_track_tel;
    }

    public Boolean getIs_ba_finish() {
        return is_ba_finish;
    }

    public void setIs_ba_finish(Boolean is_ba_finish) {
        this.is_ba_finish = is_ba_finish;
    }

    public Boolean getIs_ba_expect() {
        return is_ba_expect;
    }

    public void setIs_ba_expect(Boolean is_ba_expect) {
        this.is_ba_expect = is_ba_expect;
    }

    public Boolean getIs_ai_expect() {
        return is_ai_expect;
    }

    public void setIs_ai_expect(Boolean is_ai_expect) {
        this.is_ai_expect = is_ai_expect;
    }

    public Boolean getIs_ai_finish() {
        return is_ai_finish;
    }

    public void setIs_ai_finish(Boolean is_ai_finish) {
        this.is_ai_finish = is_ai_finish;
    }

    public Boolean getIs_accidentCheck() {
        return is_accidentCheck;
    }

    public void setIs_accidentCheck(Boolean is_accidentCheck) {
        this.is_accidentCheck = is_accidentCheck;
    }

    public Boolean getIs_carInfoPage() {
        return is_carInfoPage;
    }

    public void setIs_carInfoPage(Boolean is_carInfoPage) {
        this.is_carInfoPage = is_carInfoPage;
    }

    /**
     * Returns the stored list or null, with none of the lazy parsing or empty-list default that
     * getPreOrNormals applies.
     */
    public List<TireInfo> getTireInfos() {
        return tireInfos;
    }

    public void setTireInfos(List<TireInfo> tireInfos) {
        this.tireInfos = tireInfos;
    }
}
