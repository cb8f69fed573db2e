/*
 * Pairs a ShotPlanItem with a TaskFile. Both setters return this, so calls chain as new
 * PicEntity().setShotPlanItem(item).setTaskFile(file).
 */
package com.calvitia.ecar.entity;

import java.io.Serializable;

public class PicEntity implements Serializable{

    /**
     * A fixed id keeps serialized instances readable after compatible changes to the class.
     */
    private static final long serialVersionUID = -4699996516836257969L;
    /** 任务标准 */
    ShotPlanItem shotPlanItem;
    
    /** 图片 */
    TaskFile taskFile;

    public ShotPlanItem getShotPlanItem() {
        return shotPlanItem;
    }

    public PicEntity setShotPlanItem(ShotPlanItem shotPlanItem) {
        this.shotPlanItem = shotPlanItem;
        return this;
    }

    public TaskFile getTaskFile() {
        return taskFile;
    }

    public PicEntity setTaskFile(TaskFile taskFile) {
        this.taskFile = taskFile;
        return this;
    }
    
    
}
