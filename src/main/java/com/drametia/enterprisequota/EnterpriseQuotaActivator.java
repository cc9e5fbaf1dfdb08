/*
 * Starts the enterprise quota bundle. start keeps the bundle context in a static field, loads the
 * quota database file configuration, sets the global only-put-quotas flag and registers an
 * EnterpriseServiceImpl under IEnterpriseInterface. stop clears the context, so getContext returns
 * null afterwards.
 */
package com.drametia.enterprisequota;

import com.drametia.atom.comm.ServiceFactory;
import com.drametia.atom.systemparam.GlobalParamsUtils;
import com.drametia.enterprisequota.handler.EnterpriseQuotaDBFileHanlder;
import com.drametia.enterprisequota.intf.EnterpriseServiceImpl;
import com.drametia.enterprisequota.intf.IEnterpriseInterface;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class EnterpriseQuotaActivator implements BundleActivator {

    private static BundleContext context;
    
    /**
     * Fixed database code that the quota selection dialog queries when it looks up the quotas for
     * a chosen listing.
     */
    public static final String XMBRLLISTING_DB_CODE = "XMBRTQYLISTING";

    static BundleContext getContext() {
        return context;
    }

    public void start(BundleContext bundleContext) throws Exception{
        context = bundleContext;
        EnterpriseQuotaDBFileHanlder.getInstance().readFileConfig();
        GlobalParamsUtils.setOnlyPutQuotasStatus(true);
        ServiceFactory.registerService(IEnterpriseInterface.class, new EnterpriseServiceImpl());
    }

    public void stop(BundleContext bundleContext) throws Exception {
        EnterpriseQuotaActivator.context = null;
    }

}
