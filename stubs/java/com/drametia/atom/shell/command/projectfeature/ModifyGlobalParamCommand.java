// Stand-in for the host program's command that changes global parameters.
package com.drametia.atom.shell.command.projectfeature;

import java.util.Map;

import com.drametia.atom.systemparam.GlobalParamsUtils;

public class ModifyGlobalParamCommand implements Runnable {
	private final Map<String, Object> params;

	public ModifyGlobalParamCommand(Map<String, Object> params) {
		this.params = params;
	}

	@Override
	public void run() {
		if (params.containsKey("ONLY_PUT_QUOTAS")) {
			GlobalParamsUtils.setOnlyPutQuotasStatus((Boolean) params.get("ONLY_PUT_QUOTAS"));
		}
	}
}
