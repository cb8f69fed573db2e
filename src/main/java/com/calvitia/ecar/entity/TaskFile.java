/*
 * Stores one image or video file of a group, keyed by gid and sn, as a greenDAO entity, with
 * static helpers that query the TaskFileDao table. Most list queries filter by gid and narrow by
 * the upload state in State, the need flag or the offline flag, and sort by sn when they sort at
 * all. insertOrReplace first looks up a row with the same gid and sn and takes over its primary
 * key, so saving a fresh object overwrites that row instead of adding a second one.
 * insertOrReplaceInTx runs that for a whole list in one transaction. delete removes the row and
 * then the file at filePath.
 */
package com.calvitia.ecar.entity;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.db.TaskFileDao;
import com.calvitia.ecar.utils.app.FileUtils;
import com.calvitia.ecar.utils.db.DbUtils;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class TaskFile implements Serializable {
    private static final long serialVersionUID = 4748414343901104753L;

    /**
     * Null until the row is first stored; insertOrReplace copies it from an existing row with the
     * same gid and sn.
     */
    Long _id;  //主键
    String tradeId;
    String gid;
    String name;  //文件名
    Integer sn; //序列号
    String md5; //校验值
    Integer type;  //类型 1=图片 2=视频
    Integer videoTime; //视频时间
    String filePath; //文件路径
    String servicePath; //服务文件路径
    /**
     * Holds one of the State codes. Queries compare it numerically, so a row with a null state
     * matches none of the state filters.
     */
    Integer state;   //状态 见 State
    Long fileSize; //文件大小
    String rejectreason; //拒绝原因
    /**
     * Queries select not-required files with need equal to 0. A row whose need is null is left out
     * of those results, since SQL never finds NULL equal to 0.
     */
    Integer need;  //是否必须 1=必须上传
    Long shottime;  // 拍摄时间
    String bucketName;
    String objectKey;
    Double longitude;  //摄影经度
    Double latitude;  //摄影纬度

    /**
     * Primitive, so it is false unless set; getNotMustPhotoEntities excludes rows where it is
     * true.
     */
    boolean isOffLinePic;

    /**
     * Arguments follow the field declaration order one for one. Swapping two of the same type,
     * such as filePath and servicePath or longitude and latitude, still compiles but stores the
     * values in the wrong fields.
     */
    public TaskFile(Long _id, String tradeId, String gid, String name,
            Integer sn, String md5, Integer type, Integer videoTime,
            String filePath, String servicePath, Integer state, Long fileSize,
            String rejectreason, Integer need, Long shottime, String bucketName,
            String objectKey, Double longitude, Double latitude,
            boolean isOffLinePic) {
        this._id = _id;
        this.tradeId = tradeId;
        this.gid = gid;
        this.name = name;
        this.sn = sn;
        this.md5 = md5;
        this.type = type;
        this.videoTime = videoTime;
        this.filePath = filePath;
        this.servicePath = servicePath;
        this.state = state;
        this.fileSize = fileSize;
        this.rejectreason = rejectreason;
        this.need = need;
        this.shottime = shottime;
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.longitude = longitude;
        this.latitude = latitude;
        this.isOffLinePic = isOffLinePic;
    }

    /**
     * Leaves every wrapper field null and isOffLinePic false.
     */
    public TaskFile() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSn() {
        return sn;
    }

    public void setSn(Integer sn) {
        this.sn = sn;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(Integer videoTime) {
        this.videoTime = videoTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public String getRejectreason() {
        return rejectreason;
    }

    public void setRejectreason(String rejectreason) {
        this.rejectreason = rejectreason;
    }

    public Integer getNeed() {
        return need;
    }

    public void setNeed(Integer need) {
        this.need = need;
    }

    public Long getShottime() {
        return shottime;
    }

    public void setShottime(Long shottime) {
        this.shottime = shottime;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getServicePath() {
        return servicePath;
    }

    public void setServicePath(String servicePath) {
        this.servicePath = servicePath;
    }

    /**
     * Returns the group's rows in ascending sn order, unlike the condition-based getEntitys, which
     * sorts descending.
     */
    public static List<TaskFile> getEntitys(String gid) {
        return DbUtils.getDaoSession().getTaskFileDao().queryBuilder()
                .where(TaskFileDao.Properties.Gid.eq(gid)).
                orderAsc(TaskFileDao.Properties.Sn).build().list();
    }

    public static List<TaskFile> getEntitysByState(String gid, Integer state) {
        return DbUtils.getDaoSession().getTaskFileDao().queryBuilder()
                .where(TaskFileDao.Properties.Gid.eq(gid), TaskFileDao.Properties.State.eq(state)).
                orderAsc(TaskFileDao.Properties.Sn).build().list();
    }

    /**
     * Keeps rows of the group with need 0 that are not offline pictures, sorted by sn ascending.
     */
    public static List<TaskFile> getNotMustPhotoEntities(String gid) {
        return DbUtils.getDaoSession().getTaskFileDao().queryBuilder()
                .where(TaskFileDao.Properties.Gid.eq(gid), TaskFileDao.Properties.Need.eq(0), TaskFileDao.Properties.IsOffLinePic.eq(false)).
                orderAsc(TaskFileDao.Properties.Sn).build().list();
    }

    /**
     * Deletes the database row before the file, so if the file removal fails the row is already
     * gone. The entity's key must identify the row to delete.
     */
    public void delete() {
        DbUtils.getDaoSession().getTaskFileDao().delete(this);
        //删除文件
        FileUtils.deleteFile(getFilePath());
    }

    /**
     * unique() returns null when no row matches and throws a DaoException if gid and sn match more
     * than one row, so each gid and sn pair has to stay distinct.
     */
    public static TaskFile getEntity(String gid, int sn) {
        return DbUtils.getDaoSession().getTaskFileDao().queryBuilder().
                where(TaskFileDao.Properties.Gid.eq(gid), TaskFileDao.Properties.Sn.eq(sn)).
                build().unique();
    }

    /**
     * Same lookup as getEntity, but it only finds a row still in UPLOAD_STATE_UNLOAD; a row with
     * that gid and sn in any other state gives null.
     */
    public static TaskFile getUnloadEntity(String gid, int sn) {
        return DbUtils.getDaoSession().getTaskFileDao().queryBuilder().
                where(TaskFileDao.Properties.Gid.eq(gid), TaskFileDao.Properties.Sn.eq(sn),
                        TaskFileDao.Properties.State.eq(State.UPLOAD_STATE_UNLOAD)).build().unique();
    }

    /**
     * No ordering is applied here, so the list comes back in whatever order the database returns.
     */
    public static List<TaskFile> getUnloadNotMustEntities(String gid) {
        return DbUtils.getDaoSession().getTaskFileDao().queryBuilder().
                where(TaskFileDao.Properties.Gid.eq(gid),
                        TaskFileDao.Properties.State.eq(State.UPLOAD_STATE_UNLOAD),
                        TaskFileDao.Properties.Need.eq(0)).build().list();
    }


    /**
     * sn is compared strictly: with sn 3, rows with sn 4, 5 and so on qualify and sn 3 itself does
     * not. The result is unordered.
     */
    public static List<TaskFile> getOverSnNotMustEntities(String gid, int sn) {
        return DbUtils.getDaoSession().getTaskFileDao().queryBuilder().
                where(TaskFileDao.Properties.Gid.eq(gid),
                        TaskFileDao.Properties.Sn.gt(sn),
                        TaskFileDao.Properties.Need.eq(0)).build().list();
    }


    /**
     * lt(2) keeps states 0 (UPLOAD_STATE_UNLOAD) and 1 (UPLOAD_STATE_COMPLETE) and drops 2 and 3,
     * so this query depends on the numeric order of the State codes.
     */
    public static List<TaskFile> getUnLoadTasks(String gid) {
        return DbUtils.getDaoSession().getTaskFileDao().queryBuilder()
                .where(TaskFileDao.Properties.Gid.eq(gid),
                        TaskFileDao.Properties.State.lt(State.UPLOAD_STATE_TOYUN_STORE))
                .build().list();
    }

    /**
     * Example: the table holds a row with gid "A", sn 2 and _id 7. Calling this on a new object
     * with gid "A", sn 2 and a null _id sets _id to 7, so the save replaces row 7. With no match,
     * _id is left as it is. The lookup goes through Injector.provideDaoSession, while the write
     * goes through DbUtils.getDaoSession.
     */
    public void insertOrReplace() {
        TaskFile entity = TaskFile.getEntity(TaskFileDao.Properties.Gid.eq(getGid()), TaskFileDao.Properties.Sn.eq(getSn()));
        if (entity != null) {
            set_id(entity.get_id());
        }
        DbUtils.getDaoSession().insertOrReplace(this);
    }

    /**
     * A null or empty list does nothing. Inside runInTx each element does its own gid and sn
     * lookup and save, and an exception from any of them rolls back every write of the batch.
     */
    public static void insertOrReplaceInTx(final List<TaskFile> taskFiles) {
        final TaskFileDao dao = DbUtils.getDaoSession().getTaskFileDao();
        if (taskFiles != null && !taskFiles.isEmpty()) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < taskFiles.size(); i++) {
                        taskFiles.get(i).insertOrReplace();
                    }
                }
            };
            dao.getSession().runInTx(r);
        }
    }

    /**
     * Unlike delete(), this removes only the rows and leaves the files on disk, and the deletes
     * run one by one outside a transaction. detachAll then clears the DAO's identity scope, so
     * later loads don't hand back cached copies of deleted entities.
     */
    public static void deleteList(List<TaskFile> list) {
        TaskFileDao dao = DbUtils.getDaoSession().getTaskFileDao();
        if (list != null && !list.isEmpty()) {
            for (TaskFile file : list) {
                dao.delete(file);
            }
            dao.detachAll();
        }
    }

    public static TaskFile getEntity(WhereCondition cond, WhereCondition... condMore) {
        return TaskFile.getBuilder().where(cond, condMore).
                build().unique();
    }

    /**
     * Sorted by sn descending, the reverse of the gid-only getEntitys.
     */
    public static List<TaskFile> getEntitys(WhereCondition cond, WhereCondition... condMore) {
        return TaskFile.getBuilder().where(cond, condMore).
                orderDesc(TaskFileDao.Properties.Sn).build().list();
    }


    /**
     * Returns a fresh builder on each call, so conditions from one query never carry over to the
     * next.
     */
    private static QueryBuilder<TaskFile> getBuilder() {
        return Injector.provideDaoSession().getTaskFileDao().queryBuilder();
    }

    public boolean getIsOffLinePic() {
        return this.isOffLinePic;
    }

    public void setIsOffLinePic(boolean isOffLinePic) {
        this.isOffLinePic = isOffLinePic;
    }

    public interface Type {
        Integer FILE_TYPE_IMAGE = 1;
        Integer FILE_TYPE_VIDEO = 2;
    }


    /**
     * The numeric order matters: getUnLoadTasks selects every value below
     * UPLOAD_STATE_TOYUN_STORE, so any new code must be numbered with that comparison in mind.
     */
    public interface State {
        Integer UPLOAD_STATE_UNLOAD = 0;
        Integer UPLOAD_STATE_COMPLETE = 1;
        Integer UPLOAD_STATE_TOYUN_STORE = 2;
        Integer UPLOAD_STATE_TO_SERVICE = 3;
    }

}
