/*
 * Pairs a drawable resource id with a label and supplies a fixed menu of five such items.
 */
package com.drareto.liveclass.entity;

import com.drareto.liveclass.R;

import java.util.ArrayList;
import java.util.List;

public class MenuItemBean {
    private int res;
    private String name;

    public MenuItemBean(int res, String name) {
        this.res = res;
        this.name = name;
    }

    /**
     * Builds a fresh list on every call, so callers may change it without affecting later calls.
     * The entries come in a fixed order, and any code that picks an action by position depends on
     * that order staying the same.
     */
    public static List<MenuItemBean> getMenu() {
        List<MenuItemBean> list = new ArrayList<>();
        list.add(new MenuItemBean(R.drawable.ic_pic, "相册"));
        list.add(new MenuItemBean(R.drawable.ic_camera_turn, "相机"));
        list.add(new MenuItemBean(R.drawable.ic_announcement, "发公告"));
        list.add(new MenuItemBean(R.drawable.ic_pull_member, "添加学员"));
        list.add(new MenuItemBean(R.drawable.ic_end_class, "结束直播"));

        return list;
    }

    public String getName() {
        return name;
    }

    public int getRes() {
        return res;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRes(int res) {
        this.res = res;
    }
}
