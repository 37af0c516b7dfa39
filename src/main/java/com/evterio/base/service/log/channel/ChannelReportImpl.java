/*
 * Pairs browse start and end posts through one shared recordId, so the end post carries the id the
 * start post sent.
 */
package com.evterio.base.service.log.channel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.log.StatisticsInfo;

import java.util.UUID;

/**
 * Sends the browse records to the server: start posts the record under a new record id, stop
 * posts the end of the current record (if any).
 */
public class ChannelReportImpl implements IChannelReport {
    /**
     * Null when no record is open; a second start before stop replaces it, so only the latest
     * record gets an end post.
     */
    private String recordId;

    @Override
    public void start(StatisticsInfo statisticsInfo) {
        recordId = UUID.randomUUID().toString();
        // The info's fields become the JSON body, with recordId added beside them.
        JSONObject record = (JSONObject) JSON.toJSON(statisticsInfo);
        record.put("recordId", recordId);
        post("api/xy/log/v1/startBrowse", record);
    }

    @Override
    public void stop() {
        if (recordId != null) {
            JSONObject record = new JSONObject();
            record.put("recordId", recordId);
            post("api/xy/log/v1/endBrowse", record);
            // Cleared so a repeated stop sends nothing.
            recordId = null;
        }
    }

    private static void post(String path, JSONObject record) {
        DefaultHttpManager.getInstance().postJsonStringForData(1, OnAirConsts.publicUrl() + path + OnAirConsts.faBuAppCode(),
                record.toJSONString(), new DefaultHttpCallback<String>() {
                    @Override
                    public void handleResponse(String jsonData) {
                    }

                    @Override
                    public void onResponseError(Throwable e) {
                        // Failures are only printed; nothing is retried and the caller is not
                        // told.
                        e.printStackTrace();
                    }
                });
    }
}
