// Stand-in for xUtils 2 (com.lidroid.xutils.db.sqlite.Selector): a SELECT over one entity's table with
// where / and / or, order by, limit and offset.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {
    private final Class<?> entityType;
    private final WhereBuilder whereBuilder = WhereBuilder.b();
    private final List<String> orderBy = new ArrayList<>();
    private int limit = 0;
    private int offset = 0;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /**
     * Here where adds an AND term to the terms already held, but in the public xUtils 2 Selector,
     * where replaces the whole clause with a new WhereBuilder.
     */
    public Selector where(String columnName, String op, Object value) {
        whereBuilder.and(columnName, op, value);
        return this;
    }

    public Selector where(WhereBuilder builder) {
        whereBuilder.append("AND", builder);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        whereBuilder.and(columnName, op, value);
        return this;
    }

    public Selector and(WhereBuilder builder) {
        whereBuilder.append("AND", builder);
        return this;
    }

    public Selector or(String columnName, String op, Object value) {
        whereBuilder.or(columnName, op, value);
        return this;
    }

    public Selector or(WhereBuilder builder) {
        whereBuilder.append("OR", builder);
        return this;
    }

    public Selector orderBy(String columnName) {
        orderBy.add("\"" + columnName + "\"");
        return this;
    }

    public Selector orderBy(String columnName, boolean desc) {
        orderBy.add("\"" + columnName + "\"" + (desc ? " DESC" : ""));
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector offset(int offset) {
        this.offset = offset;
        return this;
    }

    /** The statement for the given table name; its parameters come from getArgs(). */
    public String toSql(String tableName) {
        StringBuilder sb = new StringBuilder("SELECT * FROM \"").append(tableName).append('"');
        if (whereBuilder.getSql().length() > 0) {
            sb.append(" WHERE ").append(whereBuilder.getSql());
        }
        if (!orderBy.isEmpty()) {
            sb.append(" ORDER BY ");
            for (int i = 0; i < orderBy.size(); i++) {
                sb.append(i == 0 ? "" : ", ").append(orderBy.get(i));
            }
        }
        if (limit > 0) {
            sb.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
        }
        return sb.toString();
    }

    public String[] getArgs() {
        return whereBuilder.getArgs().toArray(new String[0]);
    }
}
