/*
 * Generic wrapper for a list reply: a code, one batch of rows and a total count.
 */
package com.drareto.liveclass.entity;

import java.util.List;

public class ListBean<T> {

    private int code;
    private List<T> rows;
    /**
     * Stored separately from rows, and nothing here keeps it equal to rows.size().
     */
    private int total;

    public int getCode() {
        return code;
    }

    public List<T> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
