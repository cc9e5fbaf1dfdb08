// Stand-in for the host program's DB file config: a DB code and its H2 file.
package com.drametia.mole.query.conf;

public class CommonDBFileConfig {
	private final String code;
	private final String filePath;

	public CommonDBFileConfig(String code, String filePath) {
		this.code = code;
		this.filePath = filePath;
	}

	public String getCode() {
		return code;
	}

	public String getFilePath() {
		return filePath;
	}
}
