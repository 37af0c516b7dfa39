/*
 * Posts a page-view increment and hands the server's new count, or an error text, to the
 * PvCallback on the main thread.
 */
package com.evterio.base.service.interact;

import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.model.BaseBodyDataModel;
import com.evterio.base.onair.OnAirConsts;

import java.util.HashMap;
import java.util.Map;

/**
 * IInteract over the server's page-view counter.
 */
public class InteractImpl implements IInteract {
    @Override
    public void addPv(PvInfo pvInfo, PvCallback callback) {
        String url = OnAirConsts.publicUrl() + "api/xy/toc/v1/addPv" + OnAirConsts.faBuAppCode();
        Map<String, String> params = new HashMap<>();
        // The item's id, name and count kind travel as JSON fields of those names.
        params.put("id", pvInfo.id);
        params.put("name", pvInfo.name);
        params.put("type", pvInfo.type);
        DefaultHttpManager.getInstance().callForJsonData(1, url, params, new DefaultHttpCallback<BaseBodyDataModel<Integer>>() {
            @Override
            public void handleResponse(BaseBodyDataModel<Integer> result) {
                // Code 0 is success and data holds the new count; any other code passes the
                // server's message on.
                if (result.getCode() == 0) {
                    callback.onSuccess(result.getData());
                } else {
                    callback.onError(result.getMessage());
                }
            }

            @Override
            public void onResponseError(Throwable e) {
                // Network or parse failures reach the caller as the exception's text.
                callback.onError(String.valueOf(e));
            }
        });
    }
}
