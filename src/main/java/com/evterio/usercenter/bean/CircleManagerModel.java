/*
 * Holds one page of circle results as raw fastjson JSONObjects, so readers pick out fields by key.
 */
package com.evterio.usercenter.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * One page of circles.
 */
public class CircleManagerModel {
    private List<JSONObject> results;

    public List<JSONObject> getResults() {
        return results;
    }

    public void setResults(List<JSONObject> results) {
        this.results = results;
    }
}
