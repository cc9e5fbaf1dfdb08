/*
 * Fixed-size dialog that hosts the enterprise quota selector. On OK it takes the first selected
 * element as a listing and loads that listing number's quotas from the XMBRLLISTING_DB_CODE
 * database. It then walks each quota's contents. Contents that carry a material database code have
 * their material code printed, and the others have their materials looked up and the first one
 * printed.
 */
package com.drametia.enterprisequota.action.select;

import com.drametia.atom.comm.ServiceFactory;
import com.drametia.atom.service.inf.IEnterpriseQuotaService;
import com.drametia.atom.shell.listingconv.query.OptionParams;
import com.drametia.atom.transfer.enterpriselisting.model.EnterpriseContentDataModel;
import com.drametia.atom.transfer.enterpriselisting.model.EnterpriseQuotaDataModel;
import com.drametia.atom.transfer.listing.model.ListingDataModel;
import com.drametia.atom.transfer.listing.model.MaterialDataModel;
import com.drametia.basic.ui.util.CommonDialog;
import com.drametia.enterprisequota.EnterpriseQuotaActivator;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.StringUtil;

import java.util.List;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class SelectEnterpriseQuotaDialog extends CommonDialog {
	private SelEnpriseQuotaComposite selEnpriseQuotaComposite;

	public SelectEnterpriseQuotaDialog(Shell parentShell) {
		super(parentShell);
	}

	@Override
	protected Point getInitialSize() {
		return new Point(800, 600);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite cmpContainer = (Composite) super.createDialogArea(parent);
		cmpContainer.setLayout(new FillLayout());
		selEnpriseQuotaComposite = new SelEnpriseQuotaComposite(cmpContainer, new OptionParams(true, true, true));

		return cmpContainer;
	}

	@Override
	protected void okPressed() {
		// With nothing selected, OK returns without doing anything.
		List<Object> selectedElements = selEnpriseQuotaComposite.getSelectedElements();
		if (CollectionUtil.isEmpty(selectedElements)) {
			return;
		}
		// The first selection is cast to ListingDataModel, so any other element type ends in a
		// ClassCastException.
		ListingDataModel listing = (ListingDataModel) selectedElements.get(0);
		IEnterpriseQuotaService listingService = ServiceFactory.createService(IEnterpriseQuotaService.class);
		List<EnterpriseQuotaDataModel> quotas = listingService.getQuotas(EnterpriseQuotaActivator.XMBRLLISTING_DB_CODE, listing.getNumber());
		if (CollectionUtil.isEmpty(quotas)) {
			return;
		}
		for (EnterpriseQuotaDataModel brtQuotaDataModel : quotas) {
			// Each quota is written to standard error before its contents are fetched by quota
			// number.
			System.err.println(brtQuotaDataModel);
			List<EnterpriseContentDataModel> contents = listingService.getContents(brtQuotaDataModel.getNumber());
			if (CollectionUtil.isEmpty(contents)) {
				continue;
			}
			for (EnterpriseContentDataModel content : contents) {
				String mateDBCode = content.getMateDBCode();
				// A non-empty material database code means the material code is printed without a
				// lookup.
				if (!StringUtil.isStringEmptyOrNull(mateDBCode)) {
					System.out.println(content.getMaterialCode());
					continue;
				}
				// Materials are looked up by material code alone, and an empty result skips the
				// content.
				List<MaterialDataModel> materials = listingService.getMaterials(content.getMaterialCode());
				if (CollectionUtil.isEmpty(materials)) {
					continue;
				}
				System.out.println(materials.get(0));
			}
		}
	}
}
