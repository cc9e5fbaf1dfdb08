// Stand-in for the host program: a shell 选择定额 with the enterprise quota tab, or with the argument dialog the listing dialog.
package standin;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import com.drametia.atom.comm.ServiceFactory;
import com.drametia.atom.cost.business.project.Project;
import com.drametia.atom.service.impl.EnterpriseQuotaService;
import com.drametia.atom.service.inf.IEnterpriseQuotaService;
import com.drametia.atom.systemparam.GlobalParamsUtils;
import com.drametia.enterprisequota.EnterpriseQuotaActivator;
import com.drametia.enterprisequota.action.select.SelectEnterpriseQuotaDialog;
import com.drametia.enterprisequota.tabfolderextend.SelectQuotaExtend;
import com.drametia.orb.IOrbService;
import com.drametia.orb.OrbService;

public class Host {
	public static void main(String[] args) throws Exception {
		Display display = Display.getDefault();
		EnterpriseQuotaActivator activator = start();
		Shell shell = new Shell(display);
		shell.setText("选择定额");
		shell.setLayout(new FillLayout());
		if (args.length > 0 && "dialog".equals(args[0])) {
			new SelectEnterpriseQuotaDialog(shell).open();
		} else {
			addTab(new CTabFolder(shell, SWT.BORDER));
			shell.setSize(1000, 650);
			shell.open();
			while (!shell.isDisposed()) {
				if (!display.readAndDispatch()) {
					display.sleep();
				}
			}
		}
		activator.stop(null);
		display.dispose();
	}

	public static EnterpriseQuotaActivator start() throws Exception {
		ServiceFactory.registerService(IEnterpriseQuotaService.class, new EnterpriseQuotaService());
		ServiceFactory.registerService(IOrbService.class, new OrbService());
		EnterpriseQuotaActivator activator = new EnterpriseQuotaActivator();
		activator.start(null);
		return activator;
	}

	public static SelectQuotaExtend addTab(CTabFolder folder) {
		SelectQuotaExtend extend = new SelectQuotaExtend();
		if (extend.isSupported(new Project())) {
			folder.setSelection(extend.addTabItem((elements, type) -> elements.forEach(
					row -> System.out.println(type + ": " + row + ", 只放定额 " + GlobalParamsUtils.getOnlyPutQuotasStatus())), folder, "企业定额", null));
		}
		folder.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> extend.refreshFuncStatus()));
		return extend;
	}
}
