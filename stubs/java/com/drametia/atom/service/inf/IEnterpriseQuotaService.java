// Stand-in for the host program's enterprise quota service.
package com.drametia.atom.service.inf;

import java.util.List;

import com.drametia.atom.transfer.enterpriselisting.model.EnterpriseContentDataModel;
import com.drametia.atom.transfer.enterpriselisting.model.EnterpriseQuotaDataModel;
import com.drametia.atom.transfer.listing.model.Chapter;
import com.drametia.atom.transfer.listing.model.MaterialDataModel;

public interface IEnterpriseQuotaService {
	List<Chapter> queryChapters(String dbCode, String parentCode);

	String getWorkName(String dbCode, String quotaCode);

	List<EnterpriseQuotaDataModel> getQuotas(String dbCode, String listingNumber);

	List<EnterpriseContentDataModel> getContents(String quotaCode);

	List<MaterialDataModel> getMaterials(String materialCode);
}
