/*
 * Downloads a quota database file over HTTP GET and stores it in a target directory. An archive
 * with the .zip extension is extracted and then removed. After saving, the file is read back:
 * content that parses as a JSON object is treated as a server reply, and other content is treated
 * as the data itself. Failures of URI building, connection and IO are rethrown as
 * HttpRuntimeException, with the last path segment of the URL as the source.
 */
package com.drametia.enterprisequota.invoker;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.drametia.support.http.HttpRuntimeException;
import com.drametia.support.http.RequestInvoker;
import com.drametia.support.tools.FileUtil;
import com.drametia.support.tools.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.json.JSONObjectUtil;

public class QuotaDBDownloadInvoker extends RequestInvoker {
	/**
	 * Returns true when the saved file is not JSON, meaning the data arrived. Returns false for a
	 * JSON reply whose code is zero or less. Throws for an empty body, a non-200 status or a
	 * positive code.
	 */
	public boolean getInputStream(String urlPath, List<NameValuePair> params,
			String validate, String targetPath, String dbFileName) throws HttpRuntimeException {
		CloseableHttpClient httpClient = HttpClients.createDefault();
		File localFile = null;
		try {
			HttpGet httpGet = getHttpGet(urlPath, params);
			httpGet.addHeader("Content-Type", "application/x-www-form-urlencoded");
			httpGet.setHeader("Accept", "application/json");
			// The Authorization header is added only when validate is non-empty; otherwise the
			// request goes out without credentials.
			if (!StringUtil.isStringEmptyOrNull(validate)) {
				httpGet.setHeader("Authorization", validate);
			}
			HttpResponse response = httpClient.execute(httpGet);
			HttpEntity entity = response.getEntity();
			InputStream is = entity == null ? null : entity.getContent();
			if (is == null) {
				// The error source is the URL from its last slash onward, so ".../quota/download"
				// gives "/download".
				throw new HttpRuntimeException(urlPath.substring(
						urlPath.lastIndexOf("/"), urlPath.length()), "服务器返回空内容", "服务器返回空内容");
			}
			StatusLine status = response.getStatusLine();
			// Any status other than 200 is rejected before anything is written to disk.
			if (status.getStatusCode() != 200) {
				throw new HttpRuntimeException(urlPath.substring(
						urlPath.lastIndexOf("/"), urlPath.length()), "服务器返回信息错误",
						"服务器返回信息错误");
			}

			if (status != null && status.getStatusCode() >= 1000) {
				throw new HttpRuntimeException(urlPath.substring(
						urlPath.lastIndexOf("/"), urlPath.length()),
						convertStreamToString(is), Integer.toString(status
								.getStatusCode()));
			}
			// The body is written, and extracted if it is a zip, before the JSON check, so the
			// target directory already holds the data when the reply is classified.
			localFile = saveFile(targetPath, dbFileName,
					entity.getContent());
			JSONObject json = null;
			try {
				// Content that is not JSON, such as binary data, makes the parse throw, and that
				// counts as a successful download.
				String infoContent = FileUtils.readFileToString(localFile);
				json = JSONObject.parseObject(infoContent);
			} catch (JSONException e) {
				// the saved file is not a JSON reply, so it is the downloaded data
				return true;
			}catch (NumberFormatException e) {
				return true;
			}
			int state = JSONObjectUtil.getInt(json, "code");
			// A positive code marks a server-side error: its description becomes the message, and
			// "错误码：" plus the code becomes the detail.
			if (state > 0) {
				String info = JSONObjectUtil.getString(json, "description");
				throw new HttpRuntimeException(urlPath.substring(
						urlPath.lastIndexOf("/"), urlPath.length()), info,
						"错误码：" + state);
			}
			return false;
		} catch (URISyntaxException e) {
			throw new HttpRuntimeException(urlPath.substring(
					urlPath.lastIndexOf("/"), urlPath.length()), "创建HttpGet异常",
					e.getMessage());
		} catch (ClientProtocolException e) {
			throw new HttpRuntimeException(urlPath.substring(
					urlPath.lastIndexOf("/"), urlPath.length()), "服务器连接异常",
					e.getMessage());
		} catch (IOException e) {
			throw new HttpRuntimeException(urlPath.substring(
					urlPath.lastIndexOf("/"), urlPath.length()), "IO异常",
					e.getMessage());
		} finally {
			closeClient(httpClient);
			// This runs on both success and failure but removes only the saved .zip archive; files
			// extracted into targetPath stay.
			if (".zip".equals(FileUtil.getFileExtension(dbFileName))) {
				if (localFile != null && localFile.exists()) {
					localFile.delete();
				}
			}
		}
	}
	
	/**
	 * Writes the stream to targetPath/dbFileName and, for a .zip name, extracts it into
	 * targetPath, then returns the written file.
	 */
	private static File saveFile(String targetPath, String dbFileName,
			InputStream is) throws IOException {
		File file = null;
		try {
			file = new File(targetPath + File.separator + dbFileName);
			FileUtils.copyInputStreamToFile(is, file);
			if (".zip".equals(FileUtil.getFileExtension(dbFileName))) {
				FileUtil.unZip(file.getPath(), targetPath);
			}
		} catch (IOException e) {
			// The partial file is deleted so a failed write leaves nothing behind. Other
			// exceptions are wrapped in IOException, which the caller reports as "IO异常".
			file.delete();
			throw e;
		}catch (Exception e) {
			file.delete();
			throw new IOException(e);
		}
		return file;

	}
}
