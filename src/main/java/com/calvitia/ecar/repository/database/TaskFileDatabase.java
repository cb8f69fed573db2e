/*
 * Queries TaskFile rows belonging to one order, identified by gid and narrowed by Sn, Need or
 * upload State. Every list is sorted by Sn descending, which callers can use to take the highest
 * Sn from index 0. The range queries on State rely on the upload states being numerically ordered,
 * so for example "below COMPLETE" covers every earlier stage. save matches an existing row by gid
 * and Sn and reuses its _id so the row is overwritten. The DAO session comes from Injector.
 */
package com.calvitia.ecar.repository.database;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.db.TaskFileDao;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.utils.db.DbUtils;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class TaskFileDatabase {

    public List<TaskFile> getFilesByGid(String gid){
        return getEntitys(TaskFileDao.Properties.Gid.eq(gid));
    }

    public List<TaskFile> getEntitysByState(String gid, Integer state) {
        return getEntitys(TaskFileDao.Properties.Gid.eq(gid),
                TaskFileDao.Properties.State.eq(state));
    }

    public List<TaskFile> getNotMustPhotoEntities(String gid) {
        return getEntitys(TaskFileDao.Properties.Gid.eq(gid),
                TaskFileDao.Properties.Need.eq(0));
    }

    public TaskFile getEntityBySn(String gid, int sn) {
        // Gid and Sn together select one file; unique() throws if several rows share them.
        return getEntity(TaskFileDao.Properties.Gid.eq(gid),
                TaskFileDao.Properties.Sn.eq(sn));
    }

    public TaskFile getUnloadEntity(String gid,int sn) {
        // Returns the file only while it is still in the UNLOAD state, otherwise null.
        return getEntity(TaskFileDao.Properties.Gid.eq(gid),
                TaskFileDao.Properties.Sn.eq(sn),
                TaskFileDao.Properties.State.eq(TaskFile.State.UPLOAD_STATE_UNLOAD));
    }

    public List<TaskFile> getUnloadNotMustEntities(String gid) {
        return getEntitys(TaskFileDao.Properties.Gid.eq(gid),
                TaskFileDao.Properties.State.eq(TaskFile.State.UPLOAD_STATE_UNLOAD),
                TaskFileDao.Properties.Need.eq(0));
    }

    public List<TaskFile> getOverSnNotMustEntities(String gid,int sn) {
        // Strictly greater, so with sn 3 files 4 and above with Need 0 are returned.
        return getEntitys(TaskFileDao.Properties.Gid.eq(gid),
                TaskFileDao.Properties.Sn.gt(sn),
                TaskFileDao.Properties.Need.eq(0));
    }

    public List<TaskFile> getUnLoadYunTasks(String gid) {
        // Every file whose State is numerically below TOYUN_STORE.
        return getEntitys(TaskFileDao.Properties.Gid.eq(gid),
                TaskFileDao.Properties.State.lt(TaskFile.State.UPLOAD_STATE_TOYUN_STORE));
    }

    public List<TaskFile> getUnSubmitTaskFiles(String gid) {
        return getEntitys(TaskFileDao.Properties.Gid.eq(gid),
                TaskFileDao.Properties.State.lt(TaskFile.State.UPLOAD_STATE_TO_SERVICE));
    }

    public List<TaskFile> getUnUploadTaskFiles(String gid) {
        return getEntitys(TaskFileDao.Properties.Gid.eq(gid),
                TaskFileDao.Properties.State.lt(TaskFile.State.UPLOAD_STATE_COMPLETE));
    }

    public void save(TaskFile file) {
        // Copying the stored _id makes insertOrReplace overwrite the existing row for this gid and
        // Sn.
        TaskFile taskFile = getEntityBySn(file.getGid(), file.getSn());
        if (taskFile != null) {
            file.set_id(taskFile.get_id());
        }
        DbUtils.getDaoSession().insertOrReplace(file);
    }

    /* ********************* TaskFile query ***********************/

    public TaskFile getEntity(WhereCondition cond, WhereCondition... condMore) {
        return getBuilder().where(cond, condMore).build().unique();
    }

    public List<TaskFile> getEntitys(WhereCondition cond, WhereCondition... condMore) {
        // Highest Sn first, which OrderDatabase uses when it picks index 0 as the cover image.
        return getBuilder().where(cond, condMore)
                .orderDesc(TaskFileDao.Properties.Sn).build().list();
    }

    private QueryBuilder<TaskFile> getBuilder() {
        return Injector.provideDaoSession().getTaskFileDao().queryBuilder();
    }

}
