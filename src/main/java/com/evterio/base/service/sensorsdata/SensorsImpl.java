/*
 * Turns each list click into a SensorsData event: every public method passes an event name plus
 * alternating property keys and values to track, which packs them into a JSONObject and sends it
 * through the SDK's shared instance.
 */
package com.evterio.base.service.sensorsdata;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ISensors tracked as SensorsData events.
 */
public class SensorsImpl implements ISensors {
    @Override
    public void clickRecommendColumn(String name, int position) {
        track("ClickRecommendColumn", "column_name", name, "position", position);
    }

    @Override
    public void clickArea(String name) {
        track("ClickArea", "area_name", name);
    }

    @Override
    public void clickGovernment(String type) {
        track("ClickGovernment", "government_type", type);
    }

    /**
     * keysAndValues must hold a String key followed by its value, pair after pair; index i is the
     * key and i + 1 its value.
     */
    private static void track(String event, Object... keysAndValues) {
        JSONObject properties = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                properties.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // A JSONException from put is rethrown unchecked, and no event is sent for that call.
            throw new IllegalArgumentException(e);
        }
        SensorsDataAPI.sharedInstance().track(event, properties);
    }
}
