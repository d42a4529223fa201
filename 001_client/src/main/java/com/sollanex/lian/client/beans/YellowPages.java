/*
 * Parses one directory listing from a JSON object. It trims the text fields and turns the
 * comma-separated picture names into download URLs on the configured server host.
 */
package com.sollanex.lian.client.beans;

import com.sollanex.lian.client.util.ServerConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YellowPages {
    public String name;
    public String code;
    public String info;
    public String address;
    public String mobile;
    public String area;
    public String industrytype;
    public String remark;
    public List<String> pictures = new ArrayList<String>();

    public YellowPages(JSONObject json) {
        try {
            code = json.getString("code");
            name = json.getString("name").trim();
            info = json.getString("info").trim();
            address = json.getString("addr").trim();
            mobile = json.getString("tel").trim();
            area = json.getString("area").trim();
            industrytype = json.getString("industrytype").trim();
            remark = json.getString("remark").trim();
            // Empty pieces are skipped, so "a.jpg,,b.jpg" yields 2 URLs and an empty string yields
            // none; each URL uses port 8080 and type=life.
            for (String picture : json.getString("picture").split(",")) {
                if (picture.length() > 0) {
                    pictures.add("http://" + ServerConfig.getHost() + ":8080/LIAN_DOWN/downLoad.do?loadFile="
                            + picture + "&type=life");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
