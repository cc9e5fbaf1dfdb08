// Stand-in for the host program's HTTP client tools.
package com.drametia.support.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.CloseableHttpClient;

public class RequestInvoker {
	public HttpGet getHttpGet(String url, List<NameValuePair> params) throws URISyntaxException {
		URIBuilder builder = new URIBuilder(url);
		if (params != null) {
			builder.addParameters(params);
		}
		return new HttpGet(builder.build());
	}

	public void closeClient(CloseableHttpClient client) {
		try {
			client.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String convertStreamToString(InputStream in) throws IOException {
		return IOUtils.toString(in, StandardCharsets.UTF_8);
	}
}
