/*
 * Mutable pair of a color resource id and a label; the actual color must be looked up from the id
 * before drawing.
 */
package com.zentavia.data.entity;

/**
 * 图表图例的一项，只在客户端使用。color 是颜色资源 id（R.color.*），不是颜色值。
 */
public class LegendBean {
    private int color;
    private String name;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
