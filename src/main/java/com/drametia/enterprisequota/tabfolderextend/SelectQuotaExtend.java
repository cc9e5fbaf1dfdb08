/*
 * Provides a tab-folder extension that shows an enterprise-quota selection panel. Constructing it
 * registers an extra quota specialty with QuotaDefSingleton. Once addTabItem has run, the stored
 * titles and the composite serve the getters and status refreshes.
 */
package com.drametia.enterprisequota.tabfolderextend;

import com.drametia.atom.cost.business.listing.QuotaDefSingleton;
import com.drametia.atom.cost.business.project.Project;
import com.drametia.atom.shell.listingconv.query.OptionParams;
import com.drametia.atom.shell.tabfolder.extend.ITabFolderExtend;
import com.drametia.atom.shell.util.inf.ISelectionDialogReceiver;
import com.drametia.atom.transfer.listing.model.AvailableQuotaSpecialty;
import com.drametia.basic.ui.widget.util.WidgetFactory;
import com.drametia.enterprisequota.action.select.SelEnpriseQuotaComposite;
import com.drametia.support.tools.StringUtil;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;

public class SelectQuotaExtend implements ITabFolderExtend {
	private String                    tabItemTitle;
	private String                    beforeText;
	private SelEnpriseQuotaComposite enpriseQuotaComposite;
	/**
	 * Each time an instance is constructed, addExtQuotaDB is called again with the same short name
	 * and spec.
	 */
	public SelectQuotaExtend(){
		AvailableQuotaSpecialty quotaSpecialty =new AvailableQuotaSpecialty();
		quotaSpecialty.setShortName("XMBRT");
		quotaSpecialty.setSpec("厦门BRT企业定额");
		QuotaDefSingleton.addExtQuotaDB(quotaSpecialty);
	}
	@Override
	public CTabItem addTabItem(ISelectionDialogReceiver selReceiver,
			CTabFolder tabFolderReceiver, String tabItemText,
			String tabItemBeforeText) {
		tabItemTitle = tabItemText;
		beforeText = tabItemBeforeText;
		CTabItem tabItem = null;
		// If a tab with the same text already exists, it is reused rather than a second one being
		// created.
		for (CTabItem cTabItem : tabFolderReceiver.getItems()) {
			String text = cTabItem.getText();
			if (StringUtil.sameStr(text, tabItemText)) {
				tabItem = cTabItem;
				break;
			}
		}
		// A fresh composite is built on every call, even for a reused tab, and it replaces that
		// tab's control below.
		enpriseQuotaComposite = new SelEnpriseQuotaComposite(tabFolderReceiver,new OptionParams(true,true,true));
		enpriseQuotaComposite.setSelectionReceiver(selReceiver);
		if(tabItem==null) {
			tabItem = WidgetFactory.createTabItem(tabFolderReceiver, tabItemText, tabItemBeforeText, enpriseQuotaComposite);
		}
		tabItem.setControl(enpriseQuotaComposite);
		return tabItem;
	}

	@Override
	public boolean isSupported(Object data) {
		// This yields true in every case: a Project instance is never null, and any other data
		// falls through to true.
		if (data instanceof Project) { 
			if(data!=null) {
				return true;
			}
			else {
				return false;
			}
		}
		return true;

	}

	@Override
	public String getTabItemText() {
		// The value stays null until addTabItem has stored it.
		return tabItemTitle;
	}

	@Override
	public String getBefTabItemText() {
		return beforeText;
	}
	
	@Override
	public void refreshFuncStatus(){
		// The composite exists only after addTabItem has run, so before then this does nothing.
		if(enpriseQuotaComposite!=null){
			enpriseQuotaComposite.refreshFuncStatus();
		}
	}

}
