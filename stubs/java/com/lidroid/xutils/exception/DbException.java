// Stand-in for xUtils 2 (com.lidroid.xutils.exception.DbException): a failed DbUtils call.
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    private static final long serialVersionUID = 1L;

    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(Throwable throwable) {
        super(throwable.getMessage(), throwable);
    }
}
