/*
 * Id and name pair for a level, plus a fixed catalogue of levels built in code.
 */
package com.drareto.liveclass.entity;

import java.util.ArrayList;
import java.util.List;

public class LevelBean {
    private String id;
    private String name;

    public LevelBean() {
    }

    public LevelBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    /**
     * Builds a new list of seven fixed entries on every call, so callers can change it freely. It
     * is an instance method that ignores this bean's own fields. Ids run 1 to 6 and then jump to
     * 10, so look a level up by id, not by list position.
     */
    public List<LevelBean> getLevels() {
        List<LevelBean> list = new ArrayList<>();
        list.add(0, new LevelBean("1", "高级督导"));
        list.add(1, new LevelBean("2", "督导"));
        list.add(2, new LevelBean("3", "初级督导"));
        list.add(3, new LevelBean("4", "高级培训师"));
        list.add(4, new LevelBean("5", "培训师"));
        list.add(5, new LevelBean("6", "导购达人"));
        list.add(6, new LevelBean("10", "游民"));

        return list;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
