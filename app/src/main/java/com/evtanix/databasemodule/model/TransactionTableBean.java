/*
 * Lists nested operations that DataBaseManager runs in order inside one SQLite transaction; the
 * inherited table name is not read there.
 */
package com.evtanix.databasemodule.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 在一个事务里依次执行的一组操作，有一个失败则全部回滚。
 */
public class TransactionTableBean extends TableBean {

    private List<TableBean> beans = new ArrayList<>();

    public List<TableBean> getBeans() {
        return beans;
    }

    public void setBeans(List<TableBean> beans) {
        this.beans = beans;
    }
}
