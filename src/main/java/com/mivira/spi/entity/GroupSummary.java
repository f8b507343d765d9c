/*
 * Plain bean with the three fields a group list row needs; GroupInfo extends it with the rest. All
 * fields start null, and no setter checks its value.
 */
package com.mivira.spi.entity;

/**
 * 群摘要：搜索结果列表显示的群地址、名称与头像。
 */
public class GroupSummary {

    private String id;
    private String name;
    private String logo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
