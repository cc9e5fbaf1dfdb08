/*
 * Supplies the image for the grid's icon column, which shows a finished icon when a row's quota
 * database file is already on disk. The base folder is built once from the work bench path. For
 * each model, the provider adds the enterprise folder and checks for <id>.h2.db there. In every
 * other case it defers to the default provider.
 */
package com.drametia.enterprisequota.download;

import com.drametia.atom.systemparam.SystemPathInfo;
import com.drametia.basic.ui.grid.DefaultColumnLabelProvider;
import com.drametia.basic.ui.grid.dataviewer.AbstractDataViewer;
import com.drametia.enterprise.service.EnterpriseActivator;
import com.drametia.enterprisequota.model.EnterpriseQuotaModel;
import com.drametia.mole.resourcemanager.ResourceManager;
import com.drametia.support.tools.FileUtil;
import com.drametia.support.tools.StringUtil;

import java.io.File;
import java.util.Map;

import org.eclipse.swt.graphics.Image;

public class DownloadQuotaDBColumnLabelProvider extends DefaultColumnLabelProvider {
	/**
	 * Same suffix the manager uses in getFullFilePath, so both classes check the same file.
	 */
	private static final String H2_SUFFIX = ".h2.db";

	private String quotaDBPath;

	public DownloadQuotaDBColumnLabelProvider(String fieldName, Map<Class<?>, AbstractDataViewer> dataViewers) {
		super(fieldName, dataViewers);

		String workBenchPath = SystemPathInfo.getAreaWorkBenchPath();
		// Computed once per provider, so a later change to the work bench path is not picked up by
		// this instance.
		quotaDBPath = FileUtil.build(workBenchPath, "企业数据","定额库").getPath();
	}

	@Override
	public Image getImage(Object element) {
		if (!(element instanceof EnterpriseQuotaModel)) {
			return super.getImage(element);
		}
		EnterpriseQuotaModel model = (EnterpriseQuotaModel) element;
		// A model without a database name always gets the default image, even if a file exists.
		if (StringUtil.isEmpty(model.getDbName())) {
			return super.getImage(element);
		}
		// The file name uses the model id, not the database name. For example, id "42" and
		// enterprise "A" give <base>/A/42.h2.db.
		boolean fileExist = FileUtil.fileExist(new File(getFullPath(model), model.getId() + H2_SUFFIX));
		if (!fileExist) {
			return super.getImage(element);
		}
		return ResourceManager.getImage(EnterpriseActivator.class, "icons/finish.png");
	}

	/**
	 * 企业定额库文件的存放路径：IAS_WORK_BENCH/企业数据/定额库/[企业名称]
	 * 
	 * @param enterpriseQuotaModel
	 * @return
	 */
	public String getFullPath(EnterpriseQuotaModel enterpriseQuotaModel) {
		String fullPath = quotaDBPath;
		String entName = enterpriseQuotaModel.getEntName();
		// Uses the same rule as the manager's getFullDirPath: a blank enterprise name maps to
		// CUSTOM_FOLDER, so the icon and the download look in the same folder.
		if (!StringUtil.isEmpty(entName)) {
			fullPath += File.separator + entName;
		} else {
			fullPath += File.separator + EnterpriseQuotaDBDownloadManager.CUSTOM_FOLDER;
		}
		return fullPath;
	}
}
