// Stand-in for the host program's selection framework: a search row over a table of rows.
package com.drametia.atom.shell.listingconv.query.select;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

import com.drametia.atom.shell.listingconv.query.OptionParams;
import com.drametia.atom.shell.util.inf.ISelectionDialogReceiver;
import com.drametia.basic.ui.grid.ColumnGenerator;
import com.drametia.basic.ui.grid.DefaultColumnLabelProvider;
import com.drametia.basic.ui.grid.config.ColumnProperty;
import com.drametia.basic.ui.grid.dataviewer.AbstractDataViewer;
import com.drametia.basic.ui.util.OperationType;
import com.drametia.basic.ui.widget.HComposite;
import com.drametia.mole.query.AbstractSearchHandler;

public abstract class BaseSelectContentComposite extends HComposite {
	private final ColumnGenerator columnGenerator;
	private final List<DefaultColumnLabelProvider> labelProviders = new ArrayList<>();
	private final Combo fieldCombo;
	private final Text keywordText;
	private final Table table;
	private String chapterCode;
	private ISelectionDialogReceiver receiver;

	public BaseSelectContentComposite(Composite parent, OptionParams optionParams, String schemeXml) {
		super(parent, SWT.NONE);
		setLayout(new GridLayout(3, false));
		fieldCombo = new Combo(this, SWT.READ_ONLY);
		fieldCombo.setItems(getSearchFields());
		fieldCombo.select(0);
		keywordText = new Text(this, SWT.BORDER);
		keywordText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		Button searchButton = new Button(this, SWT.PUSH);
		searchButton.setText("查询");
		searchButton.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> reQueryChapterSelection()));
		table = new Table(this, SWT.BORDER | SWT.FULL_SELECTION | SWT.MULTI);
		table.setHeaderVisible(true);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
		columnGenerator = new ColumnGenerator(getClass(), schemeXml);
		for (ColumnProperty property : columnGenerator.getColumnPropertys().values()) {
			TableColumn column = new TableColumn(table, SWT.NONE);
			column.setText(property.getTitle());
			column.setWidth(property.getWidth());
			labelProviders.add(new DefaultColumnLabelProvider(property.getField(), columnGenerator.getDataViewers()));
		}
		table.addListener(SWT.DefaultSelection, e -> doOperationAction(Arrays.asList(table.getSelection()), OperationType.INSERT));
	}

	public abstract AbstractSearchHandler getHandler();

	public abstract String[] getSearchFields();

	public void registDataViewer(Class<?> type, AbstractDataViewer dataViewer) {
		columnGenerator.registDataViewer(type, dataViewer);
	}

	public void queryChapter(String chapterCode) {
		this.chapterCode = chapterCode;
		reQueryChapterSelection();
	}

	public void reQueryChapterSelection() {
		table.removeAll();
		for (Object row : getHandler().search(chapterCode, fieldCombo.getText(), keywordText.getText())) {
			TableItem item = new TableItem(table, SWT.NONE);
			item.setData(row);
			for (int i = 0; i < labelProviders.size(); i++) {
				item.setText(i, labelProviders.get(i).getText(row));
			}
		}
	}

	protected void doOperationAction(List<TableItem> items, OperationType operationType) {
		if (receiver != null) {
			receiver.receiveSelection(dataOf(items.toArray(new TableItem[0])), operationType);
		}
	}

	public void setSelectionReceiver(ISelectionDialogReceiver receiver) {
		this.receiver = receiver;
	}

	public List<Object> getSelectedElements() {
		return dataOf(table.getSelection());
	}

	private static List<Object> dataOf(TableItem[] items) {
		List<Object> elements = new ArrayList<>();
		for (TableItem item : items) {
			elements.add(item.getData());
		}
		return elements;
	}

	public Table getTable() {
		return table;
	}
}
