package com.pelnelix.ventures.express.bean;

/**
 * 物流进度: one entry of the service's data list.
 */
public class QueryResultBean {

    /**
     * This is a String of progress text, not an android.content.Context.
     */
    private String context;
    private String time;

    public String getContext() {
        return context;
    }

    public String getTime() {
        return time;
    }
}
