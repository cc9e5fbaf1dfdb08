// Stand-in for the host program's selection framework: a chapter tree beside a content composite.
package com.drametia.atom.shell.listingconv.query.select;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

import com.drametia.atom.shell.listingconv.query.OptionParams;
import com.drametia.atom.shell.util.inf.ISelectionDialogReceiver;
import com.drametia.atom.transfer.listing.model.Chapter;
import com.drametia.basic.ui.widget.HComposite;
import com.drametia.basic.ui.widget.HSimpleSashForm;

public abstract class BaseSelectComposite extends HComposite {
	protected OptionParams optionParams;
	protected BaseSelChapterTreeComposite chapterTreeComposite;
	private BaseSelectContentComposite contentComposite;

	public BaseSelectComposite(Composite parent, OptionParams optionParams) {
		super(parent, SWT.NONE);
		this.optionParams = optionParams;
		setLayout(new FillLayout());
		createMainContent(new HSimpleSashForm(this, SWT.HORIZONTAL));
	}

	protected void createMainContent(HSimpleSashForm sashForm) {
		chapterTreeComposite = createLeftTreeComposite(sashForm);
		contentComposite = createContentComposite(sashForm);
		chapterTreeComposite.getTreeViewer().addSelectionChangedListener(
				e -> doChapterTreeGridSelChange(e.getStructuredSelection().getFirstElement()));
	}

	protected abstract BaseSelChapterTreeComposite createLeftTreeComposite(Composite parent);

	protected abstract BaseSelectContentComposite createContentComposite(Composite parent);

	protected void doChapterTreeGridSelChange(Object selNode) {
		contentComposite.queryChapter(selNode instanceof Chapter ? ((Chapter) selNode).getCode() : null);
	}

	protected void doQueryList() {
		doChapterTreeGridSelChange(chapterTreeComposite.getTreeViewer().getStructuredSelection().getFirstElement());
	}

	public void setSelectionReceiver(ISelectionDialogReceiver receiver) {
		contentComposite.setSelectionReceiver(receiver);
	}

	public List<Object> getSelectedElements() {
		return contentComposite.getSelectedElements();
	}

	public void refreshAll() {
		doQueryList();
	}

	protected Group createGroup(Composite parent, String text) {
		Group group = new Group(parent, SWT.NONE);
		group.setText(text);
		return group;
	}
}
