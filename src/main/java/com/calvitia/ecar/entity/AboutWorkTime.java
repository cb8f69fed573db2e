/*
 * Gathers work-time data in one object. It holds a map from Integer keys to WorkTime entries,
 * three string lists and a String-to-String notice map. Each setter stores the value as given, and
 * each getter returns it unchanged. The list setters return this so they can be chained, while the
 * map setters return nothing. It does not implement Serializable.
 */
package com.calvitia.ecar.entity;

import java.util.List;
import java.util.Map;

public class AboutWorkTime
{
    private Map<Integer, WorkTime> workTimeMap;
    private List<String> xiuList;
    private List<String> banList;

    private List<String> zhiList;

    private Map<String, String> notice;

    public Map<String, String> getNotice() {
        return notice;
    }

    public void setNotice(Map<String, String> notice) {
        this.notice = notice;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing AboutWorkTime and must be
     * created as outer.new SubmitHint(). Code in a static context cannot build one without an
     * outer object.
     */
    public class SubmitHint
    {
        int orderType;// 1: 收车，2: 贷款，3: 买入
        int holidayType;// 0: 节假日放假，1: 周末调休
        /**
         * Begin and end times are plain Strings; no format is parsed or checked, and nothing here
         * compares one with the other.
         */
        String begin_Time;
        String end_Time;
        String content;

        public int getOrderType()
        {
            return orderType;
        }

        public void setOrderType(int orderType)
        {
            this.orderType = orderType;
        }

        public int getHolidayType()
        {
            return holidayType;
        }

        public void setHolidayType(int holidayType)
        {
            this.holidayType = holidayType;
        }

        public String getBegin_Time()
        {
            return begin_Time;
        }

        public void setBegin_Time(String begin_Time)
        {
            this.begin_Time = begin_Time;
        }

        public String getEnd_Time()
        {
            return end_Time;
        }

        public void setEnd_Time(String end_Time)
        {
            this.end_Time = end_Time;
        }

        public String getContent()
        {
            return content;
        }

        public void setContent(String content)
        {
            this.content = content;
        }
    }

    public String getSubmitHint(int pOrderType) {

        return "";

    }

    /**
     * Returns the stored map itself, so a caller's puts and removes change this object.
     */
    public Map<Integer, WorkTime> getWorkTimeMap()
    {
        return workTimeMap;
    }

    public void setWorkTimeMap(Map<Integer, WorkTime> workTimeMap)
    {
        this.workTimeMap = workTimeMap;
    }

    public List<String> getXiuList()
    {
        return xiuList;
    }

    public AboutWorkTime setXiuList(List<String> xiuList)
    {
        this.xiuList = xiuList;
        return this;
    }

    public List<String> getBanList()
    {
        return banList;
    }

    public AboutWorkTime setBanList(List<String> banList)
    {
        this.banList = banList;
        return this;
    }

    public List<String> getZhiList()
    {
        return zhiList;
    }

    public AboutWorkTime setZhiList(List<String> zhiList)
    {
        this.zhiList = zhiList;
        return this;
    }

    /**
     * Prints the map and the three lists but leaves out notice, so two objects that differ only in
     * their notices print the same text.
     */
    @Override
    public String toString()
    {
        return "AboutWorkTime{" +
                "workTimeMap=" + workTimeMap +
                ", xiuList=" + xiuList +
                ", banList=" + banList +
                ", zhiList=" + zhiList +
                '}';
    }
}
