/*
 * Holds one section of the discover page as Gson reads it from the service's JSON. With no
 * renaming annotations, each field name is the JSON key it is read from, so renaming a field
 * silently leaves it at its default. The outer class has only getters; DataBean entries also have
 * setters, so their text, image and component can be changed after parsing. Keys missing from the
 * JSON leave object fields null and int fields 0.
 */
package com.quavovik.tm_own_find.server.bean;

import java.util.List;

/**
 * 发现页的一个分区，filled by Gson; style decides how it is shown.
 */
public class AdvancedStyleData {

    //banner grid1 grid2 big_img card oblate_img recently_used weather1 weather2
    private String style;
    //标题：1 文字，2 图片
    private int title_type;
    private String title_text;
    private String title_img;
    //列数
    private int row_num;
    //最多显示行数，超出显示"更多"
    private int max_row_num;
    //banner是否显示标题：1 显示
    private int banner_show;
    //背景图片、背景颜色
    private String img_src;
    private String background_color;
    /**
     * Null when the section has no "weather" key, so views that read it must check first.
     */
    private WeatherData weather;
    /**
     * Entries in JSON order; null rather than empty when the "data" key is absent, as in a section
     * written as {"background_color":"#FFFFFF"}.
     */
    private List<DataBean> data;

    public String getStyle() {
        return style;
    }

    public int getTitle_type() {
        return title_type;
    }

    public String getTitle_text() {
        return title_text;
    }

    public String getTitle_img() {
        return title_img;
    }

    public int getRow_num() {
        return row_num;
    }

    public int getMax_row_num() {
        return max_row_num;
    }

    public int getBanner_show() {
        return banner_show;
    }

    public String getImg_src() {
        return img_src;
    }

    public String getBackground_color() {
        return background_color;
    }

    public WeatherData getWeather() {
        return weather;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 分区里的一个条目；component_id names the app component a tap opens.
     */
    public static class DataBean {

        private String text;
        private String img_src;
        private String component_id;
        //banner是否显示：1 显示
        private int banner_status;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImg_src() {
            return img_src;
        }

        public void setImg_src(String img_src) {
            this.img_src = img_src;
        }

        public String getComponent_id() {
            return component_id;
        }

        public void setComponent_id(String component_id) {
            this.component_id = component_id;
        }

        public int getBanner_status() {
            return banner_status;
        }
    }
}
