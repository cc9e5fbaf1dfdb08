package com.drametia.enterprisequota.intf;

import com.drametia.enterprisequota.model.EnterpriseQuotaModel;

import java.util.List;

/**
 * The enterprise quota server: its catalogue of DBs and the download of one DB.
 */
public interface IEnterpriseInterface {
	List<EnterpriseQuotaModel> getQuotaDBs(String token);

	boolean downloadQuotaDBs(EnterpriseQuotaModel model, String savePath, String token);
}
