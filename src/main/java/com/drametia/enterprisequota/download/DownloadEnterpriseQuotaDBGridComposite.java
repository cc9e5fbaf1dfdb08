/*
 * Shows the enterprise quota databases in a checkable grid and lets the user download them. The
 * constructor creates the download manager and loads the list through it. A download starts in one
 * of two ways: double-clicking a non-check column downloads the first selected row, and the bottom
 * "下载" link downloads every checked row. Both paths go through downloadDBs, which refreshes the
 * viewer only when the manager reports success. Editing is turned off in every column, the "icon"
 * column gets a label provider that marks rows already on disk, and a registered data viewer
 * formats publish time and database type.
 */
package com.drametia.enterprisequota.download;

import com.drametia.basic.ui.grid.BaseGridComposite;
import com.drametia.basic.ui.grid.dataviewer.AbstractDataViewer;
import com.drametia.basic.ui.grid.dataviewer.EasyDataViewer;
import com.drametia.basic.ui.widget.HComposite;
import com.drametia.basic.ui.widget.HLink;
import com.drametia.basic.ui.widget.util.WidgetFactory;
import com.drametia.enterprisequota.model.EnterpriseQuotaModel;
import com.drametia.mole.resourcemanager.ResourceManager;
import com.drametia.support.tools.CollectionUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;
import org.eclipse.nebula.jface.gridviewer.GridViewerColumn;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

/**
 * 下载企业定额库数据表
 *
 */
public class DownloadEnterpriseQuotaDBGridComposite extends BaseGridComposite {
	/**
	 * Created in the constructor before initData, because initData reads the list through it;
	 * every later download also goes through this one instance.
	 */
	private EnterpriseQuotaDBDownloadManager dbDownloadManager;
	
	public DownloadEnterpriseQuotaDBGridComposite(Composite parent) {
		super(parent, "downloadQuotaDB.xml", SWT.NONE);

		GridLayoutFactory.fillDefaults().applyTo(this);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(this);

		// Must come before initData, which calls getQuotaDBs on this field.
		dbDownloadManager = new EnterpriseQuotaDBDownloadManager();
		initData();
	}

	/**
	 * 加载列表数据
	 */
	private void initData() {
		List<EnterpriseQuotaModel> quotaDBs = dbDownloadManager.getQuotaDBs();
		// The manager returns null for an empty result, so with no databases setInput is skipped
		// and the grid gets no new input.
		if(CollectionUtil.isEmpty(quotaDBs)) {
			return;
		}
		
		setInput(quotaDBs);
	}
	
	protected void createGridTreeViewer(Composite parent) {
		// SWT.CHECK gives each row the check box that getSelectGridItems and selectAll read.
		// SWT.MULTI allows several selected rows, but doDownload uses only the first.
		gridTreeViewer = new GridTreeViewer(parent, SWT.MULTI | SWT.CHECK | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
	}

	@Override
	protected void buildGridTreeViewer(Composite parent) {
		super.buildGridTreeViewer(parent);

		grid.setCellSelectionEnabled(false);
		grid.setToolTipText("双击可直接下载");
		getGrid().addMouseListener(new MouseAdapter() {
			public void mouseDoubleClick(MouseEvent e) {
				Point point = new Point(e.x, e.y);
				GridColumn column = getGrid().getColumn(point);
				// A click outside any column (null) or in the column titled "勾选" does nothing, so
				// toggling a check box by double-click never starts a download.
				if (column != null && !"勾选".equals(column.getText())) {
					doDownload();
					return;
				}
			}
		});
	}

	private void doDownload() {
		ISelection selection = getGridTreeViewer().getSelection();
		if (!(selection instanceof StructuredSelection))
			return;
		
		StructuredSelection structuredSelection = (StructuredSelection) selection;
		// Only the first selected element is downloaded, even when several rows are highlighted; a
		// non-model element ends the call.
		Object firstElement = structuredSelection.getFirstElement();
		if(firstElement == null || !(firstElement instanceof EnterpriseQuotaModel)) {
			return;
		}
		
		EnterpriseQuotaModel model = (EnterpriseQuotaModel)firstElement;
		
		// Wrapped in a one-element list so the double-click and link paths share downloadDBs.
		downloadDBs(CollectionUtil.createList(model));
	}
	
	/**
	 * 下载选中的数据表
	 * 
	 * @param models
	 */
	private void downloadDBs(List<EnterpriseQuotaModel> models) {
		// The manager returns false for an empty list, when the user declines to overwrite, or
		// when every download failed; the grid is then left as it is.
		boolean success = dbDownloadManager.downloadDBs(models);
		if(!success) {
			return;
		}
		
		// A refresh runs the icon label provider again, so rows whose file now exists show the
		// finished icon.
		getGridTreeViewer().refresh();
	}

	@Override
	public void createGridPart(Composite parent) {
		super.createGridPart(parent);
		
		//不开启编辑功能
		List<GridViewerColumn> gridViewerColumnList = getColumnGenerator().getGridViewerColumnList();
		if(CollectionUtil.isEmpty(gridViewerColumnList))
			return;

		for (GridViewerColumn gridViewerColumn : gridViewerColumnList) {
			// With no editing support, every column is read-only.
			gridViewerColumn.setEditingSupport(null);
			// Only the "icon" column is replaced, with a provider that shares the generator's data
			// viewers and keeps the style name configured for that column.
			if("icon".equals(gridViewerColumn.getColumn().getFieldName())) {
				DownloadQuotaDBColumnLabelProvider labelProvider = new DownloadQuotaDBColumnLabelProvider("icon", getColumnGenerator().getDataViewers());
				labelProvider.setStyleName(getColumnGenerator().getColumnPropertys().get("icon").getStyleName());
				gridViewerColumn.setLabelProvider(labelProvider);
			}
		}
	}

	public Composite createBottomPart(Composite parent) {
		HComposite composite = WidgetFactory.createHComposite(parent, SWT.NONE);
		// Two cells: the link group on the left and the double-click hint on the right.
		GridLayoutFactory.fillDefaults().numColumns(2).applyTo(composite);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(composite);

		HComposite cmpLinks = WidgetFactory.createHComposite(composite, SWT.NONE);
		// One cell for each of the three links.
		GridLayoutFactory.fillDefaults().numColumns(3).applyTo(cmpLinks);
		GridDataFactory.fillDefaults().grab(false, false).applyTo(cmpLinks);

		HLink selectAll = new HLink(cmpLinks, SWT.None);
		selectAll.setText("<a>全选</a>");
		selectAll.addListener(SWT.Selection, e -> {
			selectAll(true);
		});

		HLink unSelectAll = new HLink(cmpLinks, SWT.None);
		unSelectAll.setText("<a>全不选</a>");
		unSelectAll.addListener(SWT.Selection, e -> {
			selectAll(false);
		});

		HLink downLoad = new HLink(cmpLinks, SWT.None);
		downLoad.setText("<a>下载</a>");
		downLoad.addListener(SWT.Selection, e -> {
			multiDownload();
		});
		
		WidgetFactory.createHLabel(composite, "双击可直接下载", SWT.None)
				.setForeground(ResourceManager.getSystemColor(SWT.COLOR_BLUE));
		return composite;
	}

	/**
	 * 选中多个数据表全部下载
	 * 
	 */
	private void multiDownload() {
		// getSelectGridItems returns null for a missing or empty grid and an empty array when no
		// box is checked; both end here without a download.
		GridItem[] selectGridItems = getSelectGridItems();
		if (CollectionUtil.isEmpty(selectGridItems)) {
			return;
		}
		
		List<EnterpriseQuotaModel> models = new ArrayList<>();
		for (GridItem gridItem : selectGridItems) {
			Object data = gridItem.getData();
			// Rows whose data is not a model are skipped; if none remain, the empty list makes the
			// manager return false.
			if(data instanceof EnterpriseQuotaModel) {
				models.add((EnterpriseQuotaModel)data);
			}
		}
		
		downloadDBs(models);
	}
	
	/**
	 * 获取选中的表
	 * 
	 * @return
	 */
	public GridItem[] getSelectGridItems() {
		if (getGrid() == null)
			return null;

		GridItem[] items = getGrid().getItems();
		if (CollectionUtil.isEmpty(items))
			return null;

		List<GridItem> selectItems = Arrays.asList(items).stream().filter(item -> {
			// Uses the check box state, not the row highlight. For example, 5 rows with 2 boxes
			// checked give a 2-element array.
			return item.getChecked();
		}).collect(Collectors.toList());

		return selectItems.toArray(new GridItem[0]);
	}

	/** 通过勾选框，全选或全不选 */
	private void selectAll(boolean selectAll) {
		if (getGrid() == null)
			return;

		GridItem[] items = getGrid().getItems();
		if (CollectionUtil.isEmpty(items))
			return;

		for (GridItem gridItem : items) {
			if (gridItem == null)
				continue;

			// Only the check boxes change; the selection stays as it is and nothing is downloaded.
			gridItem.setChecked(selectAll);
		}
	}

	public void setDataViewer() {
		// Registered for EnterpriseQuotaModel, so each row of that type gets its text from this
		// viewer.
		registDataViewer(EnterpriseQuotaModel.class, new EasyDataViewer() {
			protected SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			@Override
			public Object getFieldValue(Object element, String fieldName) {
				if (!(element instanceof EnterpriseQuotaModel)) {
					return super.getFieldValue(element, fieldName);
				}
				EnterpriseQuotaModel model = (EnterpriseQuotaModel) element;
				if("publishTime".equals(fieldName)) {
					Long publishTime = model.getPublishTime();
					// A null or zero time shows a blank cell; otherwise 0 would format as the
					// epoch start.
					if(publishTime == null || publishTime == 0L) {
						return "";
					}
					
					// The value is read as milliseconds since the epoch, as Date(long) expects.
					Date date = new Date(publishTime);
					return simpleDateFormat.format(date);
				} else if("dbType".equals(fieldName)) {
					String dbType = model.getDbType();
					// Any value other than "YS", null included, shows "概".
					return "YS".equals(dbType) ? "预" : "概";
				}

				return super.getFieldValue(element, fieldName);
			}
		});
	}

	/**
	 * 将指定类型与数据展示适配器实例，注册至加载类
	 * 
	 * @param TClass
	 * @param easyDataViewer
	 * @return
	 */
	public BaseGridComposite registDataViewer(Class<?> TClass, AbstractDataViewer easyDataViewer) {
		// Returns this so calls can be chained; the generator's registered viewers are also the
		// map that createGridPart passes to the icon label provider.
		columnGenerator.registDataViewer(TClass, easyDataViewer);
		return this;
	}
}
