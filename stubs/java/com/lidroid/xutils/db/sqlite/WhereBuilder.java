// Stand-in for xUtils 2 (com.lidroid.xutils.db.sqlite.WhereBuilder): a WHERE clause built from
// (column, operator, value) terms joined by AND / OR; values are kept as bound parameters.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WhereBuilder {
    private final StringBuilder sql = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().append(null, columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append(sql.length() == 0 ? null : "AND", columnName, op, value);
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        return append(sql.length() == 0 ? null : "OR", columnName, op, value);
    }

    /** Adds a bracketed sub-clause. */
    WhereBuilder append(String join, WhereBuilder group) {
        if (group.sql.length() == 0) {
            return this;
        }
        if (join != null && sql.length() > 0) {
            sql.append(' ').append(join).append(' ');
        }
        sql.append('(').append(group.sql).append(')');
        args.addAll(group.args);
        return this;
    }

    private WhereBuilder append(String join, String columnName, String op, Object value) {
        if (join != null) {
            sql.append(' ').append(join).append(' ');
        }
        sql.append('"').append(columnName).append('"');
        if (value == null) {
            sql.append("=".equals(op) ? " IS NULL" : " IS NOT NULL");
            return this;
        }
        // Values become ? parameters collected in args, unlike the public xUtils 2 WhereBuilder,
        // which writes converted values straight into the SQL text.
        sql.append(' ').append(op).append(" ?");
        args.add(toArg(value));
        return this;
    }

    static String toArg(Object value) {
        if (value instanceof Date) {
            return String.valueOf(((Date) value).getTime());
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        return value.toString();
    }

    String getSql() {
        return sql.toString();
    }

    List<String> getArgs() {
        return args;
    }
}
