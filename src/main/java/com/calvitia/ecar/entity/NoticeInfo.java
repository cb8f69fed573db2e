/*
 * Models a notice that Gson fills, with a title, content, a boolean _state, a _time string, an int
 * id and an h5_url; the setters return this for chaining. Two getters read the time: getTime
 * substitutes an empty string for null, while get_time returns the raw field.
 */
package com.calvitia.ecar.entity;

import com.google.gson.annotations.Expose;

public class NoticeInfo {

    @Expose
    private String content;
    /**
     * The _state flag is a primitive boolean, so it reads false when the JSON omits it.
     */
    @Expose
    private boolean _state;
    @Expose
    private String _time;
    @Expose
    private int id;
    @Expose
    private String h5_url;
    @Expose
    private String title;

    public String getTitle() {return this.title;}

    public NoticeInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * A null-safe read that returns "" when _time is null and otherwise returns the stored text
     * unchanged.
     */
    public String getTime() {
        return _time == null ? "" : _time;
    }


    /**
     * Returns the raw value, possibly null; use this getter when a missing time must be detected.
     */
    public String get_time() {
        return _time;
    }

    public NoticeInfo set_time(String _time) {
        this._time = _time;
        return this;
    }

    public String getContent() {
        return content;
    }

    public NoticeInfo setContent(String content) {
        this.content = content;
        return this;
    }

    public boolean is_state() {
        return _state;
    }

    public NoticeInfo set_state(boolean _state) {
        this._state = _state;
        return this;
    }

    public int getId() {
        return id;
    }

    public NoticeInfo setId(int id) {
        this.id = id;
        return this;
    }

    public String getH5_url() {
        return h5_url;
    }

    public NoticeInfo setH5_url(String h5_url) {
        this.h5_url = h5_url;
        return this;
    }
}
