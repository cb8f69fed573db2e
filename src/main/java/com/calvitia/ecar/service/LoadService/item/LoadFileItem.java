/*
 * Holds one transfer's state: remote url, local path, name, a Bundle, an attached LoadMessage and
 * a progress value. The upload code treats progress as 0–99 while running, 100 when done and -1
 * when failed. Setters return this so calls chain.
 */
package com.calvitia.ecar.service.LoadService.item;

import android.os.Bundle;

import java.io.Serializable;

public abstract class LoadFileItem implements Serializable {

    public String url;

    public String path;

    public String name;

    public int progress = 0;

    public LoadMessage message;

    public Bundle data;

    public LoadFileItem sendMessage(LoadMessage message){
        this.message = message;
        return this;
    }

    /**
     * Passes the state and this item to the message attached by sendMessage, which must be called
     * first because message starts out null.
     */
    public void handMessage(boolean state){
        message.run(state,this);
    }

    public LoadMessage getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public LoadFileItem setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getPath() {
        return path;
    }

    public LoadFileItem setPath(String path) {
        this.path = path;
        return this;
    }

    public int getProgress() {
        return progress;
    }

    public LoadFileItem setProgress(int progress) {
        this.progress = progress;
        return this;
    }

    public String getName() {
        return name;
    }

    public LoadFileItem setName(String name) {
        this.name = name;
        return this;
    }

    public Bundle getData() {
        return data;
    }

    public void setData(Bundle data) {
        this.data = data;
    }
}
