/*
 * Base for TopOn ad instances: it keeps the revenue used to rank interstitials and turns ad
 * callbacks into analytics events. genTopOnEvent stores an ad info's string form, and
 * onTopOnAdCallBack parses it back into JSON, tags it with the action and a count of one, and
 * sends it through MARPlatform when TopOnAdCtrl's report switch is on.
 */
package com.torlavio.sdk.gg.topon.v2;

import com.anythink.core.api.ATAdInfo;
import com.torlavio.sdk.gg.AdInst;
import com.torlavio.sdk.platform.MARPlatform;

import org.json.JSONException;
import org.json.JSONObject;

public class TopOnAdInst extends AdInst {

    /**
     * Read by TopOnAdCtrl when sorting interstitial candidates; it stays 0 until a subclass calls
     * setRevenue.
     */
    protected double curRevenue = 0; // 当前广告单价
    protected long loadStartTime = -1;
    public TopOnADEvent genTopOnEvent(ATAdInfo info, String adType){
        TopOnADEvent event = new TopOnADEvent();
        event.adType = adType;
        event.allData = info.toString();
        return event;
    }

    public TopOnADEvent genTopOnEvent(String adType){
        TopOnADEvent event = new TopOnADEvent();
        event.adType = adType;
        event.allData = "";
        return event;
    }

    public void doDispatchEvent(String source, JSONObject jsonObject) {
        MARPlatform.getInstance().ssReportEvent(source, jsonObject);
    }

    protected void onTopOnAdCallBack(TopOnADEvent event, String type) {
        // 是否打开了事件上报功能
        if(!TopOnAdCtrl.Inst().isThinkingDataReport()){
            return;
        }
        JSONObject model = new JSONObject();
        try {
            // An empty allData, from the type-only genTopOnEvent, gives an event with just the
            // action and count; otherwise allData must parse as a JSON object, or nothing is sent.
            if(!event.allData.equals("")){
                model = new JSONObject(event.allData);
            }
            model.put("mar_ad_action",type);
            model.put("num",1);
            doDispatchEvent(event.adType, model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public double getRevenue() {
        return curRevenue;

    }

    protected void setRevenue(double revenue) {
        this.curRevenue = revenue;
    }
}
