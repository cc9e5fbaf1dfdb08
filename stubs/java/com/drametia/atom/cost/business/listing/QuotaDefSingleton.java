// Stand-in for the host program's registry of quota DBs.
package com.drametia.atom.cost.business.listing;

import java.util.ArrayList;
import java.util.List;

import com.drametia.atom.transfer.listing.model.AvailableQuotaSpecialty;

public class QuotaDefSingleton {
	private static final List<AvailableQuotaSpecialty> extQuotaDBs = new ArrayList<>();
	private static final List<AvailableQuotaSpecialty> enterpriseDBs = new ArrayList<>();

	public static void addExtQuotaDB(AvailableQuotaSpecialty quotaDB) {
		extQuotaDBs.add(quotaDB);
	}

	public static void addEnterpriseDB(AvailableQuotaSpecialty quotaDB, boolean replace) {
		if (replace) {
			enterpriseDBs.removeIf(db -> db.getShortName().equals(quotaDB.getShortName()));
		}
		enterpriseDBs.add(quotaDB);
	}

	public static List<AvailableQuotaSpecialty> getExtQuotaDBs() {
		return extQuotaDBs;
	}
}
