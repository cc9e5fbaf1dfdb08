/*
 * Checks that getAdjusts returns the two adjust rows of quota 1-1 in XMBRTQYLISTING, mapped onto
 * the given class.
 */
package com.drametia.enterprisequota;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class EnterpriseQuotaOperatorNewTest {
	/**
	 * getAdjusts is given this class, and the test reads name and expr from each object it
	 * returns.
	 */
	public static class Adjust {
		String name;
		String expr;
	}

	@Test
	void getAdjustsAnswersTheAdjustRowsOfOneQuota() throws Exception {
		TestSupport.startHost();
		EnterpriseQuotaOperatorNew operator = new EnterpriseQuotaOperatorNew();
		operator.setDbCode("XMBRTQYLISTING");
		List<?> adjusts = operator.getAdjusts("XMBRTQYLISTING", "1-1", Adjust.class);
		assertEquals(List.of("运距增加 L", "湿土 R*1.18"),
				adjusts.stream().map(a -> ((Adjust) a).name + " " + ((Adjust) a).expr).collect(Collectors.toList()));
	}
}
