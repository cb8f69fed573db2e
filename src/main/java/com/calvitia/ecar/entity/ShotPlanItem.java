/*
 * One shot slot in a plan, with its type, sequence number, need and limit values, local-upload
 * flag, shape, example, background, cover flag, ID-photo flag and outline. It is stored through
 * greenDAO: insertOrReplace first looks for a stored row with the same user, plan and sequence
 * number. It then reuses that row's _id, so saving the same slot again overwrites the row instead
 * of adding a duplicate. isOfflinePic is only held in memory on this object.
 */
package com.calvitia.ecar.entity;

import com.calvitia.ecar.db.ShotPlanItemDao;
import com.calvitia.ecar.utils.db.DbUtils;

import java.io.Serializable;

public class ShotPlanItem implements Serializable {

    private static final long serialVersionUID = -6999923854520438904L;

    /**
     * Takes every field except isOfflinePic, which starts false.
     */
    public ShotPlanItem(Long _id, Long id, Long userId, Integer planid, String name, Integer itype, Integer sn, int ineed, Integer ilimit, int islocal, String ishape, String iexample, String ibackground, int iscover,Boolean isIDPhoto,String outline_url) {
        this._id = _id;
        this.id = id;
        this.userId = userId;
        this.planid = planid;
        this.name = name;
        this.itype = itype;
        this.sn = sn;
        this.ineed = ineed;
        this.ilimit = ilimit;
        this.islocal = islocal;
        this.ishape = ishape;
        this.iexample = iexample;
        this.ibackground = ibackground;
        this.iscover = iscover;
        this.isIDPhoto = isIDPhoto;
        this.outline_url = outline_url;
    }

    public ShotPlanItem(){}

    boolean isOfflinePic;

    public boolean isOfflinePic() {
        return isOfflinePic;
    }

    public void setOfflinePic(boolean offlinePic) {
        isOfflinePic = offlinePic;
    }

    Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Boxed, like sn, ilimit and planid, so it can be null; callers that unbox getItype() must
     * allow for that.
     */
    Integer itype;

    public Integer getItype() {
        return itype;
    }

    public void setItype(Integer itype) {
        this.itype = itype;
    }

    /**
     * Sn is one of the three values insertOrReplace matches on, together with userId and planid.
     */
    Integer sn;

    public Integer getSn() {
        return sn;
    }

    public void setSn(Integer sn) {
        this.sn = sn;
    }

    int ineed;

    public int getIneed() {
        return ineed;
    }

    public void setIneed(int ineed) {
        this.ineed = ineed;
    }

    Integer ilimit;

    public Integer getIlimit() {
        return ilimit;
    }

    public void setIlimit(Integer ilimit) {
        this.ilimit = ilimit;
    }

    int islocal;

    public int getIslocal() {
        return islocal;
    }

    public void setIslocal(int islocal) {
        this.islocal = islocal;
    }

    Integer planid;

    public Integer getPlanid() {
        return planid;
    }

    public void setPlanid(Integer planid) {
        this.planid = planid;
    }

    String ishape;
    String iexample;
    String ibackground;
    int iscover;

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

    public int getIscover() {
        return iscover;
    }

    public void setIscover(int iscover) {
        this.iscover = iscover;
    }

    /**
     * This is the row key the DAO replaces on; insertOrReplace overwrites it with the key of the
     * matching stored row.
     */
    Long _id;

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Together with planid and sn, userId decides which stored row an insert replaces.
     */
    Long userId;

    Boolean isIDPhoto;//是否为身份证

    public Boolean getIsIDPhoto() {
        return isIDPhoto;
    }

    public void setIsIDPhoto(Boolean IDPhoto) {
        isIDPhoto = IDPhoto;
    }

    String outline_url;//照片轮廓

    public String getOutline_url() {
        return outline_url;
    }

    public void setOutline_url(String outline_url) {
        this.outline_url = outline_url;
    }

    /**
     * Callers should set userId, planid and sn before calling, since the lookup matches on all
     * three values together.
     */
    public void insertOrReplace() {

        // greenDAO's unique() gives null when no row matches and throws if several do. For
        // example, userId 7, planid 3 and sn 2 stored under _id 15 makes this object take _id 15,
        // while sn 4 with no stored row matches nothing and leaves _id as it was.
        ShotPlanItem item = DbUtils.getDaoSession().getShotPlanItemDao().queryBuilder().where(
                ShotPlanItemDao.Properties.UserId.eq(getUserId()), ShotPlanItemDao.Properties.Planid.eq(getPlanid()),
                ShotPlanItemDao.Properties.Sn.eq(getSn())).build().unique();

        // Reuse the stored row's key so the existing record is replaced
        if (item != null) {
            set_id(item.get_id());
        }

        // The session sends the entity to its DAO by class; with no match, the _id this object
        // already had decides which row gets written.
        DbUtils.getDaoSession().insertOrReplace(this);
    }
}
