// Stand-in for the host program's quota search: the quotas of one DB, by chapter and keyword.
package com.drametia.enterprise.service.handler;

import java.util.List;

import com.drametia.atom.transfer.enterpriselisting.model.EnterpriseQuotaDataModel;
import com.drametia.enterprise.service.impl.EnterpriseQuotaOperator;
import com.drametia.mole.query.AbstractSearchHandler;

public class SelEnterpriseQuotaSearchHandler extends AbstractSearchHandler {
	private final String dbCode;

	public SelEnterpriseQuotaSearchHandler(String dbCode) {
		this.dbCode = dbCode;
	}

	@Override
	public List<?> search(String chapterCode, String field, String keyword) {
		String like = "%" + (keyword == null ? "" : keyword.trim()) + "%";
		String number = "名称".equals(field) ? "''" : "QCODE";
		String name = "编号".equals(field) ? "''" : "NAME";
		EnterpriseQuotaOperator operator = new EnterpriseQuotaOperator();
		operator.setDbCode(dbCode);
		return operator.queryList(EnterpriseQuotaDataModel.class,
				"select QCODE as NUMBER, NAME, UNIT from QUOTA where (cast(? as varchar) is null or CHAPTERCODE = ?)"
						+ " and (" + number + " like ? or " + name + " like ?) order by QCODE",
				new Object[] { chapterCode, chapterCode, like, like });
	}
}
