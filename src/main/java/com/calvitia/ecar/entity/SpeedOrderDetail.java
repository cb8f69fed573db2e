/*
 * Holds one order's vehicle, appraisal and status details as a serializable bean, with a list of
 * nested per-photo beans. Nearly every member is a plain String or boxed Integer that is stored
 * and read back through getters and setters with no validation, so nulls pass straight through.
 * Many setters return this so calls can be chained, while others return void and end a chain. A
 * few methods turn status strings or integer flags into booleans, and one picks a cover image that
 * falls back to a bundled resource id. No method depends on another being called first; every
 * derived answer reads the current field values at call time.
 */
package com.calvitia.ecar.entity;

import com.google.gson.annotations.Expose;
import com.calvitia.ecar.R;
import com.calvitia.ecar.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpeedOrderDetail implements Serializable {
    private String  shotplanid; //拍摄方案
    private String  car_Licences_area;
    private String  car_Color; //车身颜色
    /**
     * Boxed, so it stays null when nothing sets it; callers that unbox it directly would throw on
     * null.
     */
    private Integer ai_type;

    public String getPre_sale_price() {
        return pre_sale_price;
    }

    public void setPre_sale_price(String pre_sale_price) {
        this.pre_sale_price = pre_sale_price;
    }

    /**
     * The price is kept as text, so any arithmetic must parse it first.
     */
    private String pre_sale_price; //预售价格

    /**
     * Only this field carries Gson's Expose annotation, which changes nothing unless the Gson
     * instance is built to exclude fields without it.
     */
    @Expose
    private String car_Seats; //核定载人
    private String shotplan;
    private String car_Ml;
    private String car_Kw;
    private String accidenttype;
    private String car_FactoryType;
    private String device;
    private String expect_time;
    private String car_Km;

    private String ver;
    private String ss_styleid; //车型标识
    private String ss_car_name;
    private String car_typeid;
    private String car_type; //车型
    private String car_FactoryDate;
    private String car_EngineNo;
    private String car_Vin;

    /**
     * Primitive int, so an unset state reads as 0 rather than null.
     */
    private int istate;
    private String id;
    private String gid;
    private String car_RegDate;
    private String car_Licences;
    private String apply_time;
    private String stockplace; //车位号

    private String car_Owner;
    private String loantype;
    private String overdate;
    private String isover;

    private String car_TransferNumber;
    private String create_time;
    private String report_time;
    private String appraisalprice;
    private String tradeprice;

    public EvaluateEntity getEvaluateEntity() {
        return feedback;
    }

    public void setEvaluateEntity(EvaluateEntity evaluateEntity) {
        this.feedback = evaluateEntity;
    }

    /**
     * Public field read and written through getEvaluateEntity and setEvaluateEntity. Reflective
     * serializers such as Gson use the field name, so the JSON key here is feedback, not
     * evaluateEntity.
     */
    public EvaluateEntity feedback;


    /**
     * Public field whose accessors are named getAppraisalReport and setAppraisalReport. The
     * differing capital letter matters to tools that match fields to accessors by name.
     */
    public String appraisalreport;
    private Integer loantypeid;

    private String user_tel;

    private String coverurl;

    /**
     * These three flags are boxed Integers, so each may be null; isJingzhun guards is_full for
     * exactly that reason.
     */
    private Integer full_shotplanid;
    private Integer is_detail;
    private Integer is_full;
    private String is_fy;
    private String fy_endtime;
    private String reject_msg;
    private String reject_time;
    private String rejectendtime;



    /**
     * Same list reference that setFiles stores and getFiles returns, so changes made through
     * either side are shared.
     */
    private List<FileInfoBean> files;
    //车辆图片列表
    public class FileInfoBean implements Serializable{

        /**
         * Fields of the non-static inner class FileInfoBean, one per image in files. Being an
         * inner class, every instance keeps a hidden reference to its enclosing SpeedOrderDetail,
         * so serializing a bean also serializes that outer object.
         */
        private String url;
        /**
         * isPhoto treats only the value 1 as true.
         */
        private int itype;
        private String tag;//标签
        private String minurl;
        /**
         * Read by isReject, where only 1 counts as rejected.
         */
        private int reject;
        private String rejectreason;
        /**
         * Read by isSupplePhoto, where only 1 counts.
         */
        private int is_bupai; //是否补拍
        private int ilimit;
        private int ineed;
        private int islocal; //是否需要局部拍摄
        private String ishape; //拍摄形状
        private String iexample; //拍摄样例图
        private String ibackground;// 背景大图
        private String outline_url;//轮廓图
        /**
         * Plain int with a default of 0, so beans that never get setSeq all share the same order
         * value.
         */
        private int seq;
        /**
         * Declared as ArrayList rather than List, so setGuide_urls accepts only that concrete
         * type.
         */
        private ArrayList<String> guide_urls;

        public int getSeq() {
            return seq;
        }

        /**
         * Returns this, so setSeq, setUrl, setTag, setItype and setMinurl can be chained. The
         * remaining setters of this bean return void.
         */
        public FileInfoBean setSeq(int seq) {
            this.seq = seq;
            return this;
        }

        public String getUrl() {
            return url;
        }

        public FileInfoBean setUrl(String url) {
            this.url = url;
            return this;
        }
        public String getTag() {
            return tag;
        }

        public FileInfoBean setTag(String tag) {
            this.tag = tag;
            return this;
        }
        public int getItype() {
            return itype;
        }

        public FileInfoBean setItype(int itype) {
            this.itype = itype;
            return this;
        }

        public String getMinurl() {
            return minurl;
        }

        public FileInfoBean setMinurl(String minurl) {
            this.minurl = minurl;
            return this;
        }

        public int getReject() {
            return reject;
        }

        /**
         * Returns void, so a builder-style chain must end before this call.
         */
        public void setReject(int reject) {
            this.reject = reject;
        }

        public String getRejectreason() {
            return rejectreason;
        }

        public void setRejectreason(String rejectreason) {
            this.rejectreason = rejectreason;
        }

        public int getIs_bupai() {
            return is_bupai;
        }

        public void setIs_bupai(int is_bupai) {
            this.is_bupai = is_bupai;
        }

        public int getIlimit() {
            return ilimit;
        }

        public void setIlimit(int ilimit) {
            this.ilimit = ilimit;
        }

        public int getIneed() {
            return ineed;
        }

        public void setIneed(int ineed) {
            this.ineed = ineed;
        }

        public int getIslocal() {
            return islocal;
        }

        public void setIslocal(int islocal) {
            this.islocal = islocal;
        }

        public String getIshape() {
            return ishape;
        }

        public void setIshape(String ishape) {
            this.ishape = ishape;
        }

        public String getIexample() {
            return iexample;
        }

        public void setIexample(String iexample) {
            this.iexample = iexample;
        }

        public String getIbackground() {
            return ibackground;
        }

        public void setIbackground(String ibackground) {
            this.ibackground = ibackground;
        }

        public String getOutline_url() {
            return outline_url;
        }

        public void setOutline_url(String outline_url) {
            this.outline_url = outline_url;
        }

        /**
         * True only when is_bupai is exactly 1; 0, 2 or any other value gives false.
         */
        public boolean isSupplePhoto()
        {
            return is_bupai == 1;
        }

        /**
         * Only itype 1 counts; an unset itype defaults to 0 and gives false.
         */
        public boolean isPhoto()
        {
            return itype == 1;
        }

        /**
         * Goes through getReject rather than the field, so an override of getReject would change
         * this answer as well.
         */
        public boolean isReject()
        {
            return getReject()==1;
        }

        /**
         * Returns the stored list itself, so callers that edit it change this bean's data.
         */
        public ArrayList<String> getGuide_urls() {
            return guide_urls;
        }

        public void setGuide_urls(ArrayList<String> guide_urls) {
            this.guide_urls = guide_urls;
        }
    }


    /**
     * Outer setters from here to setCar_Seats return this for chaining. Later setters, starting
     * with setUser_tel, return void.
     */
    public String getShotplan() {
        return shotplan;
    }

    public SpeedOrderDetail setShotplan(String shotplan) {
        this.shotplan = shotplan;
        return this;
    }
    public String getCar_Ml() {
        return car_Ml;
    }

    public SpeedOrderDetail setCar_Ml(String car_Ml) {
        this.car_Ml = car_Ml;
        return this;
    }
    public String getCar_Kw() {
        return car_Kw;
    }

    public SpeedOrderDetail setCar_Kw(String car_Kw) {
        this.car_Kw = car_Kw;
        return this;
    }
    public String getAccidenttype() {
        return accidenttype;
    }

    public SpeedOrderDetail setAccidenttype(String accidenttype) {
        this.accidenttype = accidenttype;
        return this;
    }
    public String getCar_FactoryType() {
        return car_FactoryType;
    }

    public SpeedOrderDetail setCar_FactoryType(String car_FactoryType) {
        this.car_FactoryType = car_FactoryType;
        return this;
    }
    public String getOverdate() {
        return overdate;
    }

    public SpeedOrderDetail setOverdate(String overdate) {
        this.overdate = overdate;
        return this;
    }
    public String getIsover() {
        return isover;
    }

    public SpeedOrderDetail setIsover(String isover) {
        this.isover = isover;
        return this;
    }

    public String getId() {
        return id;
    }

    public SpeedOrderDetail setId(String id) {
        this.id = id;
        return this;
    }
    public String getApply_time() {
        return apply_time;
    }

    public SpeedOrderDetail setApply_time(String apply_time) {
        this.apply_time = apply_time;
        return this;
    }
    public String getReport_time() {
        return report_time;
    }

    public SpeedOrderDetail setReport_time(String report_time) {
        this.report_time = report_time;
        return this;
    }
    public String getGid() {
        return gid;
    }

    public SpeedOrderDetail setGid(String gid) {
        this.gid = gid;
        return this;
    }
    public String getCar_Vin() {
        return car_Vin;
    }

    public SpeedOrderDetail setCar_Vin(String car_Vin) {
        this.car_Vin = car_Vin;
        return this;
    }
    public String getStockplace() {
        return stockplace;
    }

    public SpeedOrderDetail setStockplace(String stockplace) {
        this.stockplace = stockplace;
        return this;
    }
    public String getCar_RegDate() {
        return car_RegDate;
    }

    public SpeedOrderDetail setCar_RegDate(String car_RegDate) {
        this.car_RegDate = car_RegDate;
        return this;
    }
    public String getCar_Km() {
        return car_Km;
    }

    public SpeedOrderDetail setCar_Km(String car_Km) {
        this.car_Km = car_Km;
        return this;
    }
    /**
     * The accessor pair is named Car_Licence, but it reads and writes the car_Licences field, so
     * tools that match accessors to fields by name will not pair them.
     */
    public String getCar_Licence() {
        return car_Licences;
    }

    public SpeedOrderDetail setCar_Licence(String car_Licence) {
        this.car_Licences = car_Licence;
        return this;
    }
    public String getCar_Licences_area() {
        return car_Licences_area;
    }

    public SpeedOrderDetail setCar_Licences_area(String car_Licences_area) {
        this.car_Licences_area = car_Licences_area;
        return this;
    }
    public String getCar_Owner() {
        return car_Owner;
    }

    public SpeedOrderDetail setCar_Owner(String car_Owner) {
        this.car_Owner = car_Owner;
        return this;
    }
    public String getCar_FactoryDate() {
        return car_FactoryDate;
    }

    public SpeedOrderDetail setCar_FactoryDate(String car_FactoryDate) {
        this.car_FactoryDate = car_FactoryDate;
        return this;
    }
    public String getCar_EngineNo() {
        return car_EngineNo;
    }

    public SpeedOrderDetail setCar_EngineNo(String car_EngineNo) {
        this.car_EngineNo = car_EngineNo;
        return this;
    }
    public String getCar_Color() {
        return car_Color;
    }

    public SpeedOrderDetail setCar_Color(String car_Color) {
        this.car_Color = car_Color;
        return this;
    }
    public String getCar_TransferNumber() {
        return car_TransferNumber;
    }

    public SpeedOrderDetail setCar_TransferNumber(String car_TransferNumber) {
        this.car_TransferNumber = car_TransferNumber;
        return this;
    }
    public String getCreate_time() {
        return create_time;
    }

    public SpeedOrderDetail setCreate_time(String create_time) {
        this.create_time = create_time;
        return this;
    }
    public String getShotplanid() {
        return shotplanid;
    }

    public SpeedOrderDetail setShotplanid(String shotplanid) {
        this.shotplanid = shotplanid;
        return this;
    }
    public String getLoantype() {
        return loantype;
    }

    public SpeedOrderDetail setLoantype(String loantype) {
        this.loantype = loantype;
        return this;
    }
    public String getDevice() {
        return device;
    }

    public SpeedOrderDetail setDevice(String device) {
        this.device = device;
        return this;
    }
    public String getVer() {
        return ver;
    }

    public SpeedOrderDetail setVer(String ver) {
        this.ver = ver;
        return this;
    }
    public String getSs_styleid() {
        return ss_styleid;
    }

    public SpeedOrderDetail setSs_styleid(String ss_styleid) {
        this.ss_styleid = ss_styleid;
        return this;
    }
    public String getSs_car_name() {
        return ss_car_name;
    }

    public SpeedOrderDetail setSs_car_name(String ss_car_name) {
        this.ss_car_name = ss_car_name;
        return this;
    }
    public String getCar_typeid() {
        return car_typeid;
    }

    public SpeedOrderDetail setCar_typeid(String car_typeid) {
        this.car_typeid = car_typeid;
        return this;
    }
    public String getCar_type() {
        return car_type;
    }

    public SpeedOrderDetail setCar_type(String car_type) {
        this.car_type = car_type;
        return this;
    }
    public String getAppraisalprice() {
        return appraisalprice;
    }

    public SpeedOrderDetail setAppraisalprice(String appraisalprice) {
        this.appraisalprice = appraisalprice;
        return this;
    }
    /**
     * May return null when neither setFiles nor deserialization has filled the list.
     */
    public List<FileInfoBean> getFiles() {
        return files;
    }

    public SpeedOrderDetail setFiles(List<FileInfoBean> files) {
        this.files = files;
        return this;
    }

    public int getIstate() {
        return istate;
    }

    public SpeedOrderDetail setIstate(int istate) {
        this.istate = istate;
        return this;
    }

    public String getCar_Seats() {
        return car_Seats;
    }

    public SpeedOrderDetail setCar_Seats(String car_Seats) {
        this.car_Seats = car_Seats;
        return this;
    }

    public String getUser_tel() {
        return user_tel;
    }

    /**
     * Returns void, unlike the earlier chained setters.
     */
    public void setUser_tel(String user_tel) {
        this.user_tel = user_tel;
    }

    public Integer getLoantypeid() {
        return loantypeid;
    }

    public void setLoantypeid(Integer loantypeid) {
        this.loantypeid = loantypeid;
    }

    public String getCoverurl() {
        return coverurl;
    }

    public void setCoverurl(String coverurl) {
        this.coverurl = coverurl;
    }

    public String getReject_msg() {
        return reject_msg;
    }

    public void setReject_msg(String reject_msg) {
        this.reject_msg = reject_msg;
    }

    public String getReject_time() {
        return reject_time;
    }

    public void setReject_time(String reject_time) {
        this.reject_time = reject_time;
    }

    public String getRejectendtime() {
        return rejectendtime;
    }

    public void setRejectendtime(String rejectendtime) {
        this.rejectendtime = rejectendtime;
    }

    /**
     * Treats a blank isover as overdue. Otherwise only "1" counts, compared without case: "1"
     * gives true, while "0" or "2" gives false.
     */
    public boolean isOverTime()
    {
        // The isBlank check runs first, so equalsIgnoreCase is reached only for values isBlank
        // rejects, never for a blank one.
        return StringUtils.isBlank(getIsover()) ? true : getIsover().equalsIgnoreCase("1");
    }

    public String getTradeprice() {
        return tradeprice;
    }

    public void setTradeprice(String tradeprice) {
        this.tradeprice = tradeprice;
    }

    public String getExpect_time() {
        return expect_time;
    }

    public void setExpect_time(String expect_time) {
        this.expect_time = expect_time;
    }

    public Integer getFull_shotplanid() {
        return full_shotplanid;
    }

    public void setFull_shotplanid(Integer full_shotplanid) {
        this.full_shotplanid = full_shotplanid;
    }

    public String getIs_fy() {
        return is_fy;
    }

    public void setIs_fy(String is_fy) {
        this.is_fy = is_fy;
    }

    public String getFy_endtime() {
        return fy_endtime;
    }

    public void setFy_endtime(String fy_endtime) {
        this.fy_endtime = fy_endtime;
    }

    public Integer getIs_detail() {
        return is_detail;
    }

    public void setIs_detail(Integer is_detail) {
        this.is_detail = is_detail;
    }

    /**
     * Returns Object because the result is either the cover URL string or an int resource id that
     * autoboxes to Integer. Callers must accept both types, for example an image loader that takes
     * any model.
     */
    public Object getFirstImageUrl()
    {
        // A non-blank cover URL always wins over the default.
        if(!StringUtils.isBlank(getCoverurl())) return getCoverurl();
        // Falls back to a bundled mipmap resource id instead of null, so image views always get
        // something to show.
        return R.mipmap.icon_defult;
    }

    /**
     * Raw accident text, kept separate from the display flag below.
     */
    private String accdient_content;

    public String getAccdient_content() {
        return accdient_content;
    }

    public void setAccdient_content(String accdient_content) {
        this.accdient_content = accdient_content;
    }

    /**
     * Text flag read by isShowAccdientContent, where only the exact string "1" turns display on.
     */
    private String showAccdientCotent;

    public String getShowAccdientCotent() {
        return showAccdientCotent;
    }

    public void setShowAccdientCotent(String showAccdientCotent) {
        this.showAccdientCotent = showAccdientCotent;
    }

    public boolean isShowAccdientContent()
    {
        // Returns before contentEquals for any value isBlank rejects, so a blank flag means hidden
        // rather than an error.
        if(StringUtils.isBlank(showAccdientCotent)) return false;
        // The match is exact and case-sensitive: "1" gives true, while " 1" or "01" gives false.
        return showAccdientCotent.contentEquals("1");
    }

    public Integer getIs_full() {
        return is_full;
    }

    public void setIs_full(Integer is_full) {
        this.is_full = is_full;
    }

    public boolean isJingzhun()
    {
        // Checks for null first because comparing a boxed Integer with 1 unboxes it, and unboxing
        // null throws NullPointerException. For example, null gives false, 1 gives true and 0
        // gives false.
        return is_full!=null && is_full == 1;
    }

    /**
     * Boxed, so it may be null; no method here reads it.
     */
    public Integer getAi_type() {
        return ai_type;
    }

    public void setAi_type(Integer ai_type) {
        this.ai_type = ai_type;
    }

    /**
     * Reads the public appraisalreport field, so a value written directly to that field is also
     * what this returns.
     */
    public String getAppraisalReport() {
        return appraisalreport;
    }

    public void setAppraisalReport(String appraisalReport) {
        this.appraisalreport = appraisalReport;
    }
}
