/*
 * Fetches the list of quota databases from the enterprise service and downloads the chosen ones
 * into per-enterprise folders under the work bench. It then records them in configuration. The
 * constructor resolves the services, and it sets the connection manager only when ServiceFactory's
 * strategy is local; every use of that manager checks it for null first. downloadDBs asks once
 * before overwriting, closes any open connection for each database, and downloads each one. It
 * then reports failures, deletes unconfigured files of failed databases, and registers the
 * successes through addToConfig.
 */
package com.drametia.enterprisequota.download;

import com.drametia.atom.comm.ServiceFactory;
import com.drametia.atom.cost.business.listing.QuotaDefSingleton;
import com.drametia.atom.systemparam.SystemPathInfo;
import com.drametia.atom.transfer.listing.model.AvailableQuotaSpecialty;
import com.drametia.basic.config.xml.ConfigAssistant;
import com.drametia.basic.ui.util.DialogAssistant;
import com.drametia.enterprise.service.model.EnterpriseDBFileConfig;
import com.drametia.enterprisequota.handler.EnterpriseQuotaDBFileHanlder;
import com.drametia.enterprisequota.intf.IEnterpriseInterface;
import com.drametia.enterprisequota.model.EnterpriseQuotaModel;
import com.drametia.mole.query.comm.ConnectionManager;
import com.drametia.mole.query.comm.LocalServiceStrategy;
import com.drametia.mole.query.conf.CommonDBFileConfig;
import com.drametia.orb.IOrbService;
import com.drametia.support.tools.ClassUtil;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.FileUtil;
import com.drametia.support.tools.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 定额库数据表下载逻辑管理(下载、删除、展示逻辑)
 *
 */
public class EnterpriseQuotaDBDownloadManager {
	/**
	 * Folder and config key used when a model has no enterprise name; the label provider uses it
	 * too.
	 */
	public static final String CUSTOM_FOLDER = "通用";
	private IEnterpriseInterface enterpriseServiceImpl;
	private ConnectionManager connectionManager;
	private String quotaDBPath;

	/**
	 * Supplies the token passed with every enterprise service call.
	 */
	private IOrbService orbService;

	public EnterpriseQuotaDBDownloadManager() {
		String workBenchPath = SystemPathInfo.getAreaWorkBenchPath();
		// Resolves to <workbench>/企业数据/定额库, the same base the label provider builds.
		quotaDBPath = new File(FileUtil.build(workBenchPath, "企业数据"), "定额库").getPath();
		// A missing folder is made here, so the services and the connection manager are still set.
		if (!FileUtil.directoryExist(quotaDBPath)) {
			new File(quotaDBPath).mkdirs();
		}

		enterpriseServiceImpl = ServiceFactory.createService(IEnterpriseInterface.class);
		orbService = ServiceFactory.createService(IOrbService.class);

		// Reads ServiceFactory's "serviceStrategy" field by reflection. When the strategy is not
		// local, connectionManager stays null, and closing or registering connections is skipped.
		Object strategyObject = ClassUtil.getFieldValue(ServiceFactory.class, "serviceStrategy", null);
		if (!(strategyObject instanceof LocalServiceStrategy)) {
			return;
		}
		LocalServiceStrategy serviceStrategy = (LocalServiceStrategy) strategyObject;
		this.connectionManager = serviceStrategy.getConnectionManager();
	}

	public List<EnterpriseQuotaModel> getQuotaDBs() {
		List<EnterpriseQuotaModel> quotaDBs = enterpriseServiceImpl.getQuotaDBs(orbService.getToken());
		// An empty result becomes null, so callers must treat null as "no databases".
		if (CollectionUtil.isEmpty(quotaDBs))
			return null;

		return quotaDBs;
	}

	/**
	 * 企业定额库文件的存放路径：IAS_WORK_BENCH/企业数据/定额库/[企业名称]
	 * 
	 * @param enterpriseQuotaModel
	 * @return
	 */
	public String getFullDirPath(EnterpriseQuotaModel enterpriseQuotaModel) {
		String fullPath = quotaDBPath;
		String entName = enterpriseQuotaModel.getEntName();
		if (!StringUtil.isEmpty(entName)) {
			fullPath += File.separator + entName;
		} else {
			fullPath += File.separator + CUSTOM_FOLDER;
		}
		return fullPath;
	}

	/**
	 * 定额库下载到本地的路径
	 * 
	 * @param enterpriseQuotaModel
	 * @return
	 */
	public String getFullFilePath(EnterpriseQuotaModel enterpriseQuotaModel) {
		// For example, id "42" with no enterprise name gives <base>/通用/42.h2.db.
		return FileUtil.build(getFullDirPath(enterpriseQuotaModel), enterpriseQuotaModel.getId() + ".h2.db").getPath();
	}

	/**
	 *  下载定额库
	 *  
	 * @param models
	 * @return
	 */
	public boolean downloadDBs(List<EnterpriseQuotaModel> models) {
		if (CollectionUtil.isEmpty(models)) {
			return false;
		}
		
		// One prompt covers the whole batch. If any file already exists, declining cancels every
		// download, including those not yet on disk.
		boolean present = models.stream().filter(quotaModel -> {
			return FileUtil.fileExist(getFullFilePath(quotaModel));
		}).findAny().isPresent();
		if (present && !DialogAssistant.openConfirm("本地已存在要下载的定额库，是否继续下载?")) {
			return false;
		}

		List<EnterpriseQuotaModel> errors = new ArrayList<>();
		List<EnterpriseQuotaModel> success = new ArrayList<>();
		for (EnterpriseQuotaModel model : models) {
			String enName = getEnName(model);
			// Looks up an existing config by enterprise and database name; when one exists, its
			// open connection is closed before the download replaces the file.
			EnterpriseDBFileConfig config = EnterpriseQuotaDBFileHanlder.getInstance().getExistConfig(false, enName,
					model.getDbName());
			if (config != null && connectionManager != null) {
				connectionManager.close(config.getFullDBName());
			}
			
			String savePath = getFullDirPath(model);
			// Each model is downloaded on its own, and a failure does not stop the loop.
			boolean result = enterpriseServiceImpl.downloadQuotaDBs(model, savePath, orbService.getToken());
			if (!result) {
				errors.add(model);
			} else {
				success.add(model);
			}
		}

		if (!CollectionUtil.isEmpty(errors)) {
			// One failure shows a generic message; several failures list their database names
			// joined by ";".
			if (errors.size() == 1) {
				DialogAssistant.openInfomation("定额库下载错误!");
			} else {
				List<String> names = errors.stream().map(EnterpriseQuotaModel::getDbName).collect(Collectors.toList());
				DialogAssistant.openInfomation("以下定额库下载错误:\n" + StringUtil.join(names, ";"));
			}

			// Files of failed databases are removed unless still configured, and only the
			// successful ones are registered.
			delFiles(errors);
			addToConfig(success);

			// Returns true when at least one succeeded. For example, 1 failure out of 3 returns
			// true and the grid refreshes, while 2 failures out of 2 return false.
			if (errors.size() == models.size()) {
				return false;
			}
			return true;
		}

		// Reached only when every model succeeded.
		addToConfig(models);
		DialogAssistant.openInfomation("定额库下载成功!");
		return true;
	}
	
	/**
	 * Same fallback as getFullDirPath, so the config key and the folder name agree.
	 */
	private String getEnName(EnterpriseQuotaModel model) {
		String entName = model.getEntName();
		if (StringUtil.isEmpty(entName)) {
			entName = CUSTOM_FOLDER;
		}
		return entName;
	}

	private void addToConfig(List<EnterpriseQuotaModel> models) {
		if (CollectionUtil.isEmpty(models)) {
			return;
		}

		for (EnterpriseQuotaModel model : models) {
			String enName = getEnName(model);
			EnterpriseDBFileConfig config = EnterpriseQuotaDBFileHanlder.getInstance().getExistConfig(false, enName,
					model.getDbName());
			if (config == null) {
				config = new EnterpriseDBFileConfig();
			}

			// An existing config is updated in place, so a repeated download reuses it.
			config.setDbKey(model.getId());
			config.setDbName(model.getDbName());
			config.setType("QUOTA");
			config.setEntName(model.getEntName());

			// For each of the two flags, the config is added to the enterprise's list only when
			// the combined list does not already contain it.
			if (!EnterpriseQuotaDBFileHanlder.getInstance().getAllConfigs(true).contains(config)) {
				EnterpriseQuotaDBFileHanlder.getInstance().getAllConfigsByEnterpriseName(getEnName(model), true)
						.add(config);
			}

			if (!EnterpriseQuotaDBFileHanlder.getInstance().getAllConfigs(false).contains(config)) {
				EnterpriseQuotaDBFileHanlder.getInstance().getAllConfigsByEnterpriseName(getEnName(model), false)
						.add(config);
			}

			// The connection config points at the enterprise folder that holds the downloaded
			// file.
			CommonDBFileConfig commonDBFileConfig = EnterpriseQuotaDBFileHanlder.getInstance().genCommonDBFileConfig(config, getFullDirPath(model));
			if (connectionManager != null) {
				connectionManager.addConfigToMap(commonDBFileConfig);
			}

			// The enterprise's XML file is rewritten after each model, so it always reflects the
			// latest list.
			persistentDatas(model);
			
			AvailableQuotaSpecialty qDB = new AvailableQuotaSpecialty();
			// Registered under the full database name as both short name and spec.
			qDB.setShortName(config.getFullDBName());
			qDB.setSpec(config.getFullDBName());
			QuotaDefSingleton.addEnterpriseDB(qDB, true);
		}
	}

	/**
	 * 持久化至本地文件
	 * 
	 * @param model
	 */
	private void persistentDatas(EnterpriseQuotaModel model) {
		// quotaDBs.xml sits next to the .h2.db files in the enterprise folder.
		String destFilePath = FileUtil.build(getFullDirPath(model), "quotaDBs.xml").getPath();

		ConfigAssistant configAssistant = new ConfigAssistant();
		configAssistant.addLoaderByClass(EnterpriseDBFileConfig.class).autoMark(EnterpriseDBFileConfig.class);

		try {
			configAssistant.saveToXML(
					EnterpriseQuotaDBFileHanlder.getInstance().getAllConfigsByEnterpriseName(getEnName(model), false),
					destFilePath);
		} catch (IOException e) {
			// A failed save is only printed; the caller is not told and goes on with the next
			// model.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 配置文件中没有的，需要删除本地db数据
	 * 
	 * @param models
	 */
	private void delFiles(List<EnterpriseQuotaModel> models) {
		if (CollectionUtil.isEmpty(models)) {
			return;
		}
		List<String> existConfigs = EnterpriseQuotaDBFileHanlder.getInstance().getExistConfigs(false);
		for (EnterpriseQuotaModel model : models) {
			// Compares the model's full database name with the configured names; a failed database
			// that is still configured keeps its local file.
			if (existConfigs.contains(model.getFullDBName())) {
				continue;
			}
			FileUtil.deleteFile(getFullFilePath(model));
		}
	}
}
