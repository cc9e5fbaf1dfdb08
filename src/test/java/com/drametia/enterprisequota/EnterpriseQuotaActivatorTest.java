/*
 * Checks that starting the activator reads the workbench's quota DB configs, registers
 * EnterpriseServiceImpl as the IEnterpriseInterface service, sets the only-put-quotas status and
 * keeps the bundle context, and that stopping it drops the context.
 */
package com.drametia.enterprisequota;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drametia.atom.comm.ServiceFactory;
import com.drametia.atom.systemparam.GlobalParamsUtils;
import com.drametia.enterprisequota.handler.EnterpriseQuotaDBFileHanlder;
import com.drametia.enterprisequota.intf.EnterpriseServiceImpl;
import com.drametia.enterprisequota.intf.IEnterpriseInterface;

import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.osgi.framework.BundleContext;

class EnterpriseQuotaActivatorTest {
	@Test
	void startReadsTheConfigsAndRegistersTheServerStopClearsTheContext() throws Exception {
		TestSupport.startHost();
		// Set to false first, so the check after start shows that start sets it back to true.
		GlobalParamsUtils.setOnlyPutQuotasStatus(false);
		// A BundleContext that answers null to every call, enough for start and stop.
		BundleContext context = (BundleContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { BundleContext.class },
				(proxy, method, args) -> null);
		EnterpriseQuotaActivator activator = new EnterpriseQuotaActivator();
		activator.start(context);

		EnterpriseQuotaDBFileHanlder handler = EnterpriseQuotaDBFileHanlder.getInstance();
		// az01's 安装定额 appears here although its file is missing; 示例建设集团 comes first because the
		// folders are sorted.
		assertEquals(List.of("示例建设集团-土建定额", "示例建设集团-安装定额", "XMBRTQYLISTING"), handler.getExistConfigs(false));
		// Only tj01 and xmbrt have files, so 安装定额 drops out of the true list.
		assertEquals(List.of("示例建设集团-土建定额", "XMBRTQYLISTING"), handler.getExistConfigs(true));
		assertTrue(GlobalParamsUtils.getOnlyPutQuotasStatus());
		assertInstanceOf(EnterpriseServiceImpl.class, ServiceFactory.createService(IEnterpriseInterface.class));
		assertSame(context, EnterpriseQuotaActivator.getContext());

		activator.stop(context);
		assertNull(EnterpriseQuotaActivator.getContext());
	}
}
