/*
 * Talks to the enterprise quota server over HTTP. getQuotaDBs sends a GET to /quotaDBs and maps
 * the JSON data array onto models. downloadQuotaDBs passes the model's id to
 * QuotaDBDownloadInvoker, which saves the DB as id.zip in the given folder.
 */
package com.drametia.enterprisequota.intf;

import com.alibaba.fastjson.JSONObject;
import com.drametia.enterprisequota.invoker.QuotaDBDownloadInvoker;
import com.drametia.enterprisequota.model.EnterpriseQuotaModel;
import com.drametia.support.http.HttpRuntimeException;
import com.drametia.support.http.RequestInvoker;
import com.drametia.support.tools.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObjectUtil;

/**
 * Client of the enterprise quota server, whose base address is the setting enterprise.server.url.
 * A failure is printed and answers no rows or false.
 */
public class EnterpriseServiceImpl implements IEnterpriseInterface {
	private static String getServerUrl() {
		// Defaults to localhost port 8090 when the property is unset; the tests point it at a
		// local server.
		return System.getProperty("enterprise.server.url", "http://localhost:8090");
	}

	@Override
	public List<EnterpriseQuotaModel> getQuotaDBs(String token) {
		RequestInvoker invoker = new RequestInvoker();
		CloseableHttpClient httpClient = HttpClients.createDefault();
		try {
			HttpGet httpGet = invoker.getHttpGet(getServerUrl() + "/quotaDBs", null);
			// With an empty token no Authorization header is sent; otherwise the raw token is the
			// header value.
			if (!StringUtil.isStringEmptyOrNull(token)) {
				httpGet.setHeader("Authorization", token);
			}
			// An unreachable server or a body that is not JSON throws here and ends in the catch,
			// which returns an empty list.
			JSONObject json = JSONObject.parseObject(invoker.convertStreamToString(httpClient.execute(httpGet).getEntity().getContent()));
			// A code above zero marks an error: its description goes to System.err and no rows are
			// returned.
			if (JSONObjectUtil.getInt(json, "code") > 0) {
				System.err.println(JSONObjectUtil.getString(json, "description"));
				return new ArrayList<>();
			}
			return json.getJSONArray("data").toJavaList(EnterpriseQuotaModel.class);
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<>();
		} finally {
			invoker.closeClient(httpClient);
		}
	}

	@Override
	public boolean downloadQuotaDBs(EnterpriseQuotaModel model, String savePath, String token) {
		// The id is the only parameter, and it also names the zip. For example, id tj01 gives
		// tj01.zip in savePath.
		List<NameValuePair> params = Collections.singletonList(new BasicNameValuePair("id", model.getId()));
		try {
			return new QuotaDBDownloadInvoker().getInputStream(getServerUrl() + "/quotaDB", params, token, savePath, model.getId() + ".zip");
		} catch (HttpRuntimeException e) {
			e.printStackTrace();
			return false;
		}
	}
}
