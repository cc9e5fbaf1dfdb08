// Stand-in for the host program's enterprise quota service: SQL on the quota DB of a code.
package com.drametia.atom.service.impl;

import java.util.List;

import com.drametia.atom.service.inf.IEnterpriseQuotaService;
import com.drametia.atom.transfer.enterpriselisting.model.EnterpriseContentDataModel;
import com.drametia.atom.transfer.enterpriselisting.model.EnterpriseQuotaDataModel;
import com.drametia.atom.transfer.listing.model.Chapter;
import com.drametia.atom.transfer.listing.model.MaterialDataModel;
import com.drametia.enterprise.service.impl.EnterpriseQuotaOperator;

@SuppressWarnings("unchecked")
public class EnterpriseQuotaService implements IEnterpriseQuotaService {
	private final EnterpriseQuotaOperator operator = new EnterpriseQuotaOperator();
	private String quotasDBCode;

	private List<?> query(String dbCode, Class<?> type, String sql, Object... params) {
		operator.setDbCode(dbCode);
		return operator.queryList(type, sql, params);
	}

	@Override
	public List<Chapter> queryChapters(String dbCode, String parentCode) {
		return (List<Chapter>) query(dbCode, Chapter.class,
				"select CODE, NAME from CHAPTER where coalesce(PARENTCODE, '') = coalesce(?, '') order by CODE", parentCode);
	}

	@Override
	public String getWorkName(String dbCode, String quotaCode) {
		List<EnterpriseQuotaDataModel> rows = (List<EnterpriseQuotaDataModel>) query(dbCode, EnterpriseQuotaDataModel.class,
				"select WORKNAME as NAME from QUOTA where QCODE = ?", quotaCode);
		return rows.isEmpty() ? null : rows.get(0).getName();
	}

	@Override
	public List<EnterpriseQuotaDataModel> getQuotas(String dbCode, String listingNumber) {
		quotasDBCode = dbCode;
		return (List<EnterpriseQuotaDataModel>) query(dbCode, EnterpriseQuotaDataModel.class,
				"select q.QCODE as NUMBER, q.NAME, q.UNIT from LISTINGQUOTA l join QUOTA q on q.QCODE = l.QCODE"
						+ " where l.LISTINGNUMBER = ? order by q.QCODE", listingNumber);
	}

	@Override
	public List<EnterpriseContentDataModel> getContents(String quotaCode) {
		return (List<EnterpriseContentDataModel>) query(quotasDBCode, EnterpriseContentDataModel.class,
				"select MATERIALCODE, MATEDBCODE from CONTENT where QCODE = ?", quotaCode);
	}

	@Override
	public List<MaterialDataModel> getMaterials(String materialCode) {
		return (List<MaterialDataModel>) query(quotasDBCode, MaterialDataModel.class,
				"select CODE, NAME, UNIT, PRICE from MATERIAL where CODE = ?", materialCode);
	}
}
