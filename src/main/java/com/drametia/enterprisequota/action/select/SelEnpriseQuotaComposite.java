/*
 * Enterprise quota selector. The left side holds a chapter tree topped by a database combo and a
 * download button. The right side splits the quota grid from a read-only work-content pane. dbCode
 * is the shared state: doChangeListingDBCode sets it, reloads the tree, hands it to the grid and
 * queries again, and both the sub-chapter lookup and the work-content lookup read it. Choosing a
 * quota row fills the work-content pane, and choosing a tree node clears it.
 */
package com.drametia.enterprisequota.action.select;

import com.drametia.atom.comm.ServiceFactory;
import com.drametia.atom.service.inf.IEnterpriseQuotaService;
import com.drametia.atom.shell.command.projectfeature.ModifyGlobalParamCommand;
import com.drametia.atom.shell.listingconv.query.ListingSelectComposite;
import com.drametia.atom.shell.listingconv.query.OptionParams;
import com.drametia.atom.shell.listingconv.query.select.BaseSelChapterTreeComposite;
import com.drametia.atom.shell.listingconv.query.select.BaseSelectComposite;
import com.drametia.atom.shell.listingconv.query.select.BaseSelectContentComposite;
import com.drametia.atom.systemparam.GlobalParamsUtils;
import com.drametia.atom.transfer.enterpriselisting.model.EnterpriseQuotaDataModel;
import com.drametia.atom.transfer.listing.model.Chapter;
import com.drametia.basic.ui.command.CommandHistoryManager;
import com.drametia.basic.ui.layout.LayOutUtil;
import com.drametia.basic.ui.util.ShellUtils;
import com.drametia.basic.ui.widget.HButton;
import com.drametia.basic.ui.widget.HComposite;
import com.drametia.basic.ui.widget.HSimpleSashForm;
import com.drametia.basic.ui.widget.util.WidgetFactory;
import com.drametia.enterprise.service.EnterpriseActivator;
import com.drametia.enterprise.service.model.EnterpriseDBFileConfig;
import com.drametia.enterprisequota.download.DownloadEnterpriseQuotaDBDialog;
import com.drametia.enterprisequota.handler.EnterpriseQuotaDBFileHanlder;
import com.drametia.mole.resourcemanager.ResourceManager;
import com.drametia.orb.IOrbService;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;

public class SelEnpriseQuotaComposite extends BaseSelectComposite {
	private IEnterpriseQuotaService quotaService = ServiceFactory.createService(IEnterpriseQuotaService.class);

	/**
	 * Current quota database name. It is only replaced by a different non-empty value.
	 */
	private String dbCode;

	private EnterpriseQuotaDataComposite selectQuotaContentComposite;

	/**
	 * Combo of database names; it stays null until createListingDBCombPart runs, which
	 * updateListingDBCombo checks for.
	 */
	private ListingSelectComposite quotaDBComposite;

	private Text txtWorkContent; // 定额工作内容

	public SelEnpriseQuotaComposite(Composite parent, OptionParams optionParams) {
		super(parent, optionParams);
		// Starts on the first configured database; a null list leaves the selector without a
		// database.
		List<EnterpriseDBFileConfig> dbconfigs = EnterpriseQuotaDBFileHanlder.getInstance().getAllConfigs(true);
		if (dbconfigs == null) {
			return;
		}
		this.setListingDBs(dbconfigs, 0);
	}

	// 左侧树 显示定额库
	@Override
	protected BaseSelChapterTreeComposite createLeftTreeComposite(Composite parent) {
		return new BaseSelChapterTreeComposite(parent) {
			// 顶部选择库内容
			public Control createTopPart(Composite parent) {
				HComposite cmpTop = WidgetFactory.createHComposite(parent, SWT.NONE);
				GridLayoutFactory.fillDefaults().spacing(1, 1).numColumns(2).applyTo(cmpTop);
				GridDataFactory.fillDefaults().grab(true, false).applyTo(cmpTop);

				ListingSelectComposite composite = createListingDBCombPart(cmpTop);

				// The download button is created even when the combo is null, and in that case the
				// top part returns null.
				HButton downBtn = WidgetFactory.createButton(cmpTop, "",
						ResourceManager.getImage(EnterpriseActivator.class, "icons/下载.png"), downloadQuotaDBS());
				downBtn.setToolTipText("下载企业定额!");

				if (composite == null) {
					return null;
				}
				composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
				return composite;
			}

			// 二级树
			public List<Chapter> getSubChapters(String chapterCode) {
				// Reads dbCode at call time, so sub-chapters follow the most recently chosen
				// database.
				return quotaService.queryChapters(dbCode, chapterCode);
			}
		};
	}

	// 下载定额
	private SelectionListener downloadQuotaDBS() {
		return new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				IOrbService service = ServiceFactory.createService(IOrbService.class);
				String token = service.getToken();
				// A missing token, or the literal text null in any letter case, counts as logged
				// out; declining the login aborts before the dialog opens.
				if (StringUtil.isEmpty(token) || "null".equals(token.toLowerCase())) {
					// 没有登录
					boolean hasLogined = service.showLogin(ShellUtils.getActiveShell());
					if (!hasLogined) {
						return;
					}
				}

				DownloadEnterpriseQuotaDBDialog dbDialog = new DownloadEnterpriseQuotaDBDialog(ShellUtils.getActiveShell());
				dbDialog.open();
				
				// Afterwards the list is reloaded at the current combo position, and no selection
				// (-1) falls back to the first database. If the database at that position has the
				// same name as before, the tree reload and the query are skipped and only the
				// combo list is refreshed.
				int index = quotaDBComposite.getSelectionIndex();
				if (index == -1) {
					index = 0;
				}
				initData(index);
			}
		};
	}

	// 初始化数据
	private void initData(int index) {
		// Unlike refreshFuncStatus, this does not call readFileConfig first; it takes whatever
		// getAllConfigs(true) returns now.
		List<EnterpriseDBFileConfig> dbconfigs = EnterpriseQuotaDBFileHanlder.getInstance().getAllConfigs(true);
		if (dbconfigs == null) {
			return;
		}
		this.setListingDBs(dbconfigs, index);
	}

	public void setListingDBs(List<EnterpriseDBFileConfig> listingDBs, int defIndex) {
		// When the index check fails, nothing changes.
		if (!CollectionUtil.checkListIndex(listingDBs, defIndex)) {
			return;
		}
		setListingDBs(defIndex, listingDBs.toArray(new EnterpriseDBFileConfig[0]));
	}

	public void setListingDBs(int defIndex, EnterpriseDBFileConfig... listingDBs) {
		if (!CollectionUtil.checkArrayIndex(listingDBs, defIndex)) {
			return;
		}
		// The code is switched before the combo is filled. With three configs and defIndex 1, the
		// second config's full name becomes dbCode, and the combo lists all three names while
		// showing the second.
		this.doChangeListingDBCode(listingDBs[defIndex].getFullDBName());
		updateListingDBCombo(defIndex, listingDBs);
	}

	private void updateListingDBCombo(int defIndex, EnterpriseDBFileConfig... listingDBs) {
		// Skipped while the combo is not built or is disposed, so the data can change without a
		// visible combo.
		if (this.quotaDBComposite == null || this.quotaDBComposite.isDisposed()) {
			return;
		}
		List<String> listingDBNames = new ArrayList<String>();
		for (EnterpriseDBFileConfig db : listingDBs) {
			String dbName = db.getFullDBName();
			listingDBNames.add(dbName);
		}

		this.quotaDBComposite.setInput(listingDBNames);
		this.quotaDBComposite.setComboText(listingDBNames.get(defIndex));
	}

	protected void doChangeListingDBCode(String listingDBCode) {
		// Null becomes an empty string, so the emptiness check below covers both cases.
		String dbCode = listingDBCode == null ? "" : listingDBCode;
		if (StringUtil.isStringEmptyOrNull(dbCode)) {
			return;
		}

		// Choosing the same database again does nothing, so the tree is not rebuilt and no query
		// runs.
		if (StringUtil.sameStr(this.dbCode, dbCode)) {
			return;
		}

		this.dbCode = dbCode;
		this.chapterTreeComposite.setChapterTreeInput();
		// The grid gets the new code before doQueryList, so the search handler it builds queries
		// the new database.
		this.selectQuotaContentComposite.setQuotaDBCode(this.dbCode);
		doQueryList();
	}

	// 左侧树添加下拉框
	protected ListingSelectComposite createListingDBCombPart(Composite parent) {
		quotaDBComposite = new ListingSelectComposite(parent, SWT.BORDER) {
			@Override
			public void doSelectionChange() {
				// A combo change takes the same path as a change made in code, so the same-code
				// check applies to it too.
				doChangeListingDBCode(getSelect());
			}
		};
		return quotaDBComposite;

	}

	@Override
	protected void createMainContent(HSimpleSashForm sashForm) {
		super.createMainContent(sashForm);
		// Gives the left tree a fifth of the width and the content area the rest.
		sashForm.setWeights(new int[] { 20, 80 });
	}

	@Override
	protected BaseSelectContentComposite createContentComposite(Composite parent) {
		HSimpleSashForm sashForm = new HSimpleSashForm(parent, 131328);
		selectQuotaContentComposite = new EnterpriseQuotaDataComposite(sashForm, this.optionParams) {
			@Override
			public void reQueryChapterSelection() {
				super.reQueryChapterSelection();
			}
		};

		// A group holding a read-only, wrapping, scrollable text sits beside the grid and shows
		// the work content of the selected quota.
		Group grpWorkContent = createGroup(sashForm, "定额工作内容");
		grpWorkContent.setLayout(LayOutUtil.createFillGridLayout(1));
		txtWorkContent = new Text(grpWorkContent, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
		txtWorkContent.setEditable(false);
		txtWorkContent.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		grpWorkContent.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// The grid takes seven tenths of the split and the work-content pane takes three tenths.
		sashForm.setWeights(new int[] { 70, 30 });
		Table table = selectQuotaContentComposite.getTable();
		// Listens on the grid's table so that selecting a row updates the work-content pane.
		this.addSelectListingListener(table);
		return selectQuotaContentComposite;
	}

	/**
	 * Refreshing only reapplies the only-put-quotas display flag; it does not reload databases,
	 * which refreshFuncStatus does.
	 */
	@Override
	public void refreshAll() {
		// 数据显示配置
		GlobalParamsUtils.setOnlyPutQuotasStatus(true);
	}

	/**
	 * Builds a listener that writes a button's checked state into the ONLY_PUT_QUOTAS global
	 * parameter through a ModifyGlobalParamCommand run by the command history manager; events from
	 * other widgets are ignored.
	 */
	private SelectionListener buildOptionListener() {
		return new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				Widget widget = e.widget;
				if (widget instanceof Button) {
					Button button = (Button) widget;
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("ONLY_PUT_QUOTAS", button.getSelection());
					ModifyGlobalParamCommand command = new ModifyGlobalParamCommand(params);
					CommandHistoryManager.getInstance().execute(command);
				}
			}
		};
	}

	private void addSelectListingListener(final Table grid) {
		// 选择事件
		grid.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (grid.getSelectionCount() == 0) {
					return;
				}
				// Only the first selected row is used, and rows whose data is not an
				// EnterpriseQuotaDataModel are ignored.
				TableItem item = grid.getSelection()[0];
				if (item == null || !(item.getData() instanceof EnterpriseQuotaDataModel)) {
					return;
				}
				// The lookup pairs the database currently held in dbCode with the row's quota
				// number.
				updateQuotaWorkContent(dbCode, ((EnterpriseQuotaDataModel) item.getData()).getNumber());
			}
		});
	}

	// 定额工作内容更新
	private void updateQuotaWorkContent(String dbcode, String code) {
		// A lookup failure is printed and empties the pane. A null result is shown as empty.
		try {
			String workContent = quotaService.getWorkName(dbcode, code);
			txtWorkContent.setText(workContent == null ? "" : workContent);
		} catch (Exception e) {
			e.printStackTrace();
			cleanWorkContent();
		}
	}

	// 清除定额工作内容
	private void cleanWorkContent() {
		txtWorkContent.setText("");
	}

	// 点击左侧树 清楚工作内容
	@Override
	protected void doChapterTreeGridSelChange(Object selNode) {
		// Clearing first keeps the previous quota's work content from showing while the grid moves
		// to the new chapter.
		cleanWorkContent();
		super.doChapterTreeGridSelChange(selNode);
	}

	public void refreshFuncStatus() {
		// Re-reads the configuration file before listing so that newly added databases appear,
		// then selects the first one.
		EnterpriseQuotaDBFileHanlder.getInstance().readFileConfig();
		List<EnterpriseDBFileConfig> dbconfigs = EnterpriseQuotaDBFileHanlder.getInstance().getAllConfigs(true);
		if (dbconfigs == null) {
			return;
		}
		this.setListingDBs(dbconfigs, 0);
	}

}
