/*
 * Keeps at most one pending order in a static field. add replaces any earlier order, and get
 * returns the latest one, or null if none was ever added.
 */
package com.calvitia.ecar.auxiliary;

/**
 * 外部链接打开 app 时带来的线下检测订单（userid、id、username），由首页在登录后打开。
 * 订单保留到下一个链接替换它，换账号重新登录后首页仍能打开。
 */
public class OfflineOrderLink {

    private static Entity entity;

    public static void add(Entity order) {
        entity = order;
    }

    public static Entity get() {
        return entity;
    }

    /**
     * A plain holder for the order's id, userid and username, each of which is null until set.
     */
    public static class Entity {
        private String id;
        private String userid;
        private String username;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
