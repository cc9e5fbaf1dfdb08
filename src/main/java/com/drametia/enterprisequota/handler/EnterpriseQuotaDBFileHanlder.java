/*
 * Keeps the workbench's enterprise quota DB configs in two lists per enterprise folder: one for
 * every config read, one for those whose H2 file sits beside it. readFileConfig rebuilds both
 * lists from each folder's quotaDBs.xml. For each DB with a file, it also adds a connection entry
 * when the service strategy is local and an entry in QuotaDefSingleton. The getters read the two
 * lists from the single shared instance, so they reflect the last call to readFileConfig.
 */
package com.drametia.enterprisequota.handler;

import com.drametia.atom.comm.ServiceFactory;
import com.drametia.atom.cost.business.listing.QuotaDefSingleton;
import com.drametia.atom.systemparam.SystemPathInfo;
import com.drametia.atom.transfer.listing.model.AvailableQuotaSpecialty;
import com.drametia.basic.config.xml.ConfigAssistant;
import com.drametia.enterprise.service.model.EnterpriseDBFileConfig;
import com.drametia.mole.query.comm.LocalServiceStrategy;
import com.drametia.mole.query.conf.CommonDBFileConfig;
import com.drametia.support.tools.ClassUtil;
import com.drametia.support.tools.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The enterprise quota DB configs of the workbench, one quotaDBs.xml in each enterprise folder of
 * IAS_WORK_BENCH/企业数据/定额库. The false lists hold every config, the true lists those whose
 * DB file is there.
 */
public class EnterpriseQuotaDBFileHanlder {
	/**
	 * Created eagerly, so every caller shares the same two lists.
	 */
	private static final EnterpriseQuotaDBFileHanlder instance = new EnterpriseQuotaDBFileHanlder();

	/**
	 * Map.of fixes exactly the keys false and true, so get(exist) never answers null. The inner
	 * LinkedHashMaps stay mutable and keep folders in the order they were added.
	 */
	private final Map<Boolean, Map<String, List<EnterpriseDBFileConfig>>> configs = Map.of(false, new LinkedHashMap<>(), true,
			new LinkedHashMap<>());

	public static EnterpriseQuotaDBFileHanlder getInstance() {
		return instance;
	}

	/**
	 * Reads the configs again, and registers each DB whose file is there with the connection
	 * manager and QuotaDefSingleton.
	 */
	public void readFileConfig() {
		// Only the two lists are cleared here; the connection and QuotaDefSingleton entries from
		// an earlier run are not touched.
		configs.get(false).clear();
		configs.get(true).clear();
		File quotaDBDir = FileUtil.build(SystemPathInfo.getAreaWorkBenchPath(), "企业数据", "定额库");
		quotaDBDir.mkdirs();
		File[] folders = quotaDBDir.listFiles(File::isDirectory);
		// Sorting fixes the folder order that every list keeps. For example, 示例建设集团 sorts before
		// 通用, so that enterprise's DBs are listed first.
		Arrays.sort(folders);
		ConfigAssistant configAssistant = new ConfigAssistant();
		// Without this loader, loadFromXML would not yield EnterpriseDBFileConfig objects, and the
		// cast in the loop below would fail.
		configAssistant.addLoaderByClass(EnterpriseDBFileConfig.class).autoMark(EnterpriseDBFileConfig.class);
		// Reads the static field serviceStrategy through reflection (the null target means a
		// static field). DBs are added to a connection manager only when that strategy is a
		// LocalServiceStrategy.
		Object serviceStrategy = ClassUtil.getFieldValue(ServiceFactory.class, "serviceStrategy", null);
		for (File folder : folders) {
			File configFile = new File(folder, "quotaDBs.xml");
			// A folder without quotaDBs.xml adds no entry to either list.
			if (!FileUtil.fileExist(configFile)) {
				continue;
			}
			List<?> folderConfigs;
			try {
				// If one folder's XML cannot be read, that folder is skipped and the others are
				// still read.
				folderConfigs = configAssistant.loadFromXML(configFile.getPath());
			} catch (IOException e) {
				e.printStackTrace();
				continue;
			}
			for (Object object : folderConfigs) {
				EnterpriseDBFileConfig config = (EnterpriseDBFileConfig) object;
				// Every config read goes into the false list, even when its DB file is missing.
				getAllConfigsByEnterpriseName(folder.getName(), false).add(config);
				// The DB file is named dbKey plus .h2.db and sits in the enterprise folder. For
				// example, key tj01 needs tj01.h2.db; a config with key az01 and no such file
				// stays only in the false list.
				if (!FileUtil.fileExist(new File(folder, config.getDbKey() + ".h2.db"))) {
					continue;
				}
				getAllConfigsByEnterpriseName(folder.getName(), true).add(config);
				if (serviceStrategy instanceof LocalServiceStrategy) {
					((LocalServiceStrategy) serviceStrategy).getConnectionManager().addConfigToMap(genCommonDBFileConfig(config, folder.getPath()));
				}
				// The full DB name serves as both the short name and the spec of the entry
				// registered with QuotaDefSingleton.
				AvailableQuotaSpecialty qDB = new AvailableQuotaSpecialty();
				qDB.setShortName(config.getFullDBName());
				qDB.setSpec(config.getFullDBName());
				QuotaDefSingleton.addEnterpriseDB(qDB, true);
			}
		}
	}

	public List<EnterpriseDBFileConfig> getAllConfigs(boolean exist) {
		// Builds a new flat list on each call, folder by folder, each folder in file order.
		return configs.get(exist).values().stream().flatMap(List::stream).collect(Collectors.toList());
	}

	/**
	 * The live list of one enterprise folder, made when missing.
	 */
	public List<EnterpriseDBFileConfig> getAllConfigsByEnterpriseName(String entName, boolean exist) {
		return configs.get(exist).computeIfAbsent(entName, name -> new ArrayList<>());
	}

	public EnterpriseDBFileConfig getExistConfig(boolean exist, String entName, String dbName) {
		// Compares against the plain DB name, not the full name, and takes the first match. Asking
		// for an unknown enterprise leaves an empty list in the map.
		return getAllConfigsByEnterpriseName(entName, exist).stream().filter(config -> dbName.equals(config.getDbName()))
				.findFirst().orElse(null);
	}

	public List<String> getExistConfigs(boolean exist) {
		return getAllConfigs(exist).stream().map(EnterpriseDBFileConfig::getFullDBName).collect(Collectors.toList());
	}

	public CommonDBFileConfig genCommonDBFileConfig(EnterpriseDBFileConfig config, String dirPath) {
		// Points the full DB name at the same dbKey.h2.db file whose presence readFileConfig
		// checks.
		return new CommonDBFileConfig(config.getFullDBName(), FileUtil.build(dirPath, config.getDbKey() + ".h2.db").getPath());
	}
}
