// Stand-in for the host program's selection framework: a top part above a chapter tree.
package com.drametia.atom.shell.listingconv.query.select;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import com.drametia.atom.transfer.listing.model.Chapter;
import com.drametia.basic.ui.layout.LayOutUtil;
import com.drametia.basic.ui.widget.HComposite;

public abstract class BaseSelChapterTreeComposite extends HComposite {
	private final TreeViewer treeViewer;

	public BaseSelChapterTreeComposite(Composite parent) {
		super(parent, SWT.NONE);
		setLayout(LayOutUtil.createFillGridLayout(1));
		createTopPart(this);
		treeViewer = new TreeViewer(this, SWT.BORDER);
		treeViewer.getTree().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		treeViewer.setLabelProvider(LabelProvider.createTextProvider(e -> ((Chapter) e).getCode() + " " + ((Chapter) e).getName()));
		treeViewer.setContentProvider(new ITreeContentProvider() {
			@Override
			public Object[] getElements(Object input) {
				return getSubChapters(null).toArray();
			}

			@Override
			public Object[] getChildren(Object element) {
				return getSubChapters(((Chapter) element).getCode()).toArray();
			}

			@Override
			public Object getParent(Object element) {
				return null;
			}

			@Override
			public boolean hasChildren(Object element) {
				return getChildren(element).length > 0;
			}
		});
	}

	public abstract Control createTopPart(Composite parent);

	public abstract List<Chapter> getSubChapters(String chapterCode);

	public void setChapterTreeInput() {
		treeViewer.setInput(new Object());
	}

	public TreeViewer getTreeViewer() {
		return treeViewer;
	}
}
