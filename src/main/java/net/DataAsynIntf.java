/*
 * A callback contract that takes one parsed JSON object and declares no checked exceptions.
 */
package net;

import org.json.JSONObject;

public interface DataAsynIntf {
    public void setData(JSONObject jsonObject);

}
