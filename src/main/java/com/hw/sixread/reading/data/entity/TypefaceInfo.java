/*
 * Builds a typeface entry from a JSON object by reading six string keys into public fields.
 */
package com.hw.sixread.reading.data.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class TypefaceInfo {

    /**
     * Empty-string defaults are what remain for any key left unread when parsing stops early.
     */
    public String id="";
    public String name="";
    public String imgsrc="";
    public String description="";
    public String url="";
    public String reurl="";

    public TypefaceInfo(JSONObject jsonObj) {
        try {
            // getString throws on the first missing key and the catch ends parsing there. If
            // description is missing, for example, id, name and imgsrc are set while description,
            // url and reurl stay empty.
            this.id = jsonObj.getString("id");
            this.name = jsonObj.getString("name");
            this.imgsrc =  jsonObj.getString("imgsrc");
            this.description =  jsonObj.getString("description");
            this.url =  jsonObj.getString("url");
            this.reurl =  jsonObj.getString("reurl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
