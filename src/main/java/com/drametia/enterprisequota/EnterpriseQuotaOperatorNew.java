/*
 * Overrides the adjustment lookup so that rows of the Adjust table are selected by quota code
 * alone, with ten columns mapped onto the caller's type.
 */
package com.drametia.enterprisequota;

import com.drametia.enterprise.service.impl.EnterpriseQuotaOperator;

import java.util.List;

public class EnterpriseQuotaOperatorNew extends EnterpriseQuotaOperator {

	
	@Override
	public List<?> getAdjusts(String dbCode, String qno, Class<?> type) {
		String sql = "select name,expr,type,baseqty,incqty,apprach,befname,aftname,max,min from Adjust where QCODE=? order by QCODE";
		return queryList(type, sql, new Object[] {qno});
	}
	
}
