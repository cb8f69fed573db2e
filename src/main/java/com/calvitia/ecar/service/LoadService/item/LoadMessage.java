/*
 * Callback object attached to a LoadFileItem; run receives the state and the item, and obj carries
 * caller data.
 */
package com.calvitia.ecar.service.LoadService.item;

public abstract class LoadMessage {

    public Object obj;
    public abstract void run(boolean state,LoadFileItem item);

    public Object getObj() {
        return obj;
    }

    public LoadMessage setObj(Object obj) {
        this.obj = obj;
        return this;
    }
}
