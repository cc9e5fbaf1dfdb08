/*
 * Quota grid for the enterprise quota selector. It builds its table from a listing grid scheme and
 * shows EnterpriseQuotaDataModel rows through an EasyDataViewer. Searches go through a
 * SelEnterpriseQuotaSearchHandler bound to a quota database code that is set from outside. The
 * owning selector calls setQuotaDBCode whenever the chosen database changes, before it queries
 * again.
 */
package com.drametia.enterprisequota.action.select;

import com.drametia.atom.shell.listingconv.query.OptionParams;
import com.drametia.atom.shell.listingconv.query.select.BaseSelectContentComposite;
import com.drametia.atom.transfer.enterpriselisting.model.EnterpriseQuotaDataModel;
import com.drametia.basic.ui.grid.dataviewer.EasyDataViewer;
import com.drametia.basic.ui.util.OperationType;
import com.drametia.enterprise.service.handler.SelEnterpriseQuotaSearchHandler;
import com.drametia.mole.query.AbstractSearchHandler;

import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableItem;

public class EnterpriseQuotaDataComposite extends BaseSelectContentComposite {

    private static final String LISTING_GRID_SCHEME_XML = "controlCompositeListingGridScheme.xml";

    private String              quotaDBCode;

    public EnterpriseQuotaDataComposite(Composite parent, OptionParams optionParams) {
        super(parent, optionParams, LISTING_GRID_SCHEME_XML);
        registDataViewer(EnterpriseQuotaDataModel.class, new EasyDataViewer() {
            @Override
            public Object getFieldValue(Object obj, String fieldName) {
                return super.getFieldValue(obj, fieldName);
            }
        });
    }

    public void setQuotaDBCode(String quotaDBCode) {
        this.quotaDBCode = quotaDBCode;
    }

    @Override
    public AbstractSearchHandler getHandler() {
        // A new handler is built on every call from the current code, so a search only sees a
        // database change after setQuotaDBCode, and before any code is set it gets null.
        return new SelEnterpriseQuotaSearchHandler(quotaDBCode);
    }

    @Override
    public String[] getSearchFields() {
        // The labels are all, number and name.
        return new String[] { "全部", "编号", "名称" };
    }

    @Override
    protected void doOperationAction(List<TableItem> lstItems, OperationType operationType) {
        super.doOperationAction(lstItems, operationType);
    }
}
