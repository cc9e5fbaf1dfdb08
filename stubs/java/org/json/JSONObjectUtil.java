// Stand-in for the host program's JSON tools.
package org.json;

import com.alibaba.fastjson.JSONObject;

public class JSONObjectUtil {
	public static int getInt(JSONObject json, String key) {
		return json.getIntValue(key);
	}

	public static String getString(JSONObject json, String key) {
		return json.getString(key);
	}
}
