package com.drametia.enterprisequota;

import com.drametia.basic.config.xml.ConfigAssistant;
import com.drametia.enterprise.service.model.EnterpriseDBFileConfig;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import standin.Host;
import standin.QuotaServer;

/**
 * Shared by the tests: a workbench made from stubs/data, the host's start, widget look-ups and
 * answers to modal dialogs.
 */
public class TestSupport {
	public static final Display display = Display.getDefault();

	/** Titles and texts of the dialogs answered, in order. */
	public static final List<String> answered = new ArrayList<>();

	private static File workbench;

	/**
	 * Starts as the host does on a workbench holding xmbrt (通用) and tj01 (示例建设集团), whose
	 * configs also name az01, a DB without its file.
	 */
	public static void startHost() throws Exception {
		if (workbench == null) {
			workbench = Files.createTempDirectory("workbench").toFile();
			saveDBs("通用", config("xmbrt", "XMBRTQYLISTING", ""));
			saveDBs("示例建设集团", config("tj01", "土建定额", "示例建设集团"), config("az01", "安装定额", "示例建设集团"));
		}
		System.setProperty("IAS_WORK_BENCH", workbench.getPath());
		Host.start();
	}

	private static EnterpriseDBFileConfig config(String id, String dbName, String entName) {
		EnterpriseDBFileConfig config = new EnterpriseDBFileConfig();
		config.setDbKey(id);
		config.setDbName(dbName);
		config.setEntName(entName);
		return config;
	}

	private static void saveDBs(String folder, EnterpriseDBFileConfig... configs) throws Exception {
		File dir = FileUtil.build(workbench.getPath(), "企业数据", "定额库", folder);
		dir.mkdirs();
		for (EnterpriseDBFileConfig config : configs) {
			QuotaServer.createDB(config.getDbKey(), dir);
		}
		new ConfigAssistant().saveToXML(CollectionUtil.createList(configs), new File(dir, "quotaDBs.xml").getPath());
	}

	@SuppressWarnings("unchecked")
	public static <T extends Control> List<T> find(Composite parent, Class<T> type, Predicate<T> filter) {
		List<T> found = new ArrayList<>();
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child) && filter.test((T) child)) {
				found.add((T) child);
			}
			if (child instanceof Composite) {
				found.addAll(find((Composite) child, type, filter));
			}
		}
		return found;
	}

	public static void select(Control control) {
		control.notifyListeners(SWT.Selection, new Event());
	}

	/** Runs the action on the dialog titled title once it is open; gives up after ten seconds. */
	public static Runnable whenOpen(String title, Consumer<Shell> action) {
		Runnable poll = new Runnable() {
			int tries = 200;

			@Override
			public void run() {
				Shell shell = Arrays.stream(display.getShells()).filter(s -> s.isVisible() && title.equals(s.getText())).findFirst()
						.orElse(null);
				if (shell != null) {
					while (display.readAndDispatch()) {
						// lets the dialog take its size first
					}
					action.accept(shell);
				} else if (--tries > 0) {
					display.timerExec(50, this);
				}
			}
		};
		display.timerExec(50, poll);
		return poll;
	}

	/** Records the dialog's title and labels, fills its empty texts and presses the button labelled button. */
	public static Runnable answer(String title, String button) {
		return whenOpen(title, shell -> {
			answered.add(title + ":" + find(shell, Label.class, l -> true).stream().map(Label::getText).collect(Collectors.joining(" ")));
			find(shell, Text.class, t -> t.getText().isEmpty()).forEach(t -> t.setText("tester"));
			select(find(shell, Button.class, b -> button.equals(b.getText())).get(0));
		});
	}

	/** What the action printed to System.out and System.err. */
	public static String printed(Runnable action) {
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		System.setErr(System.out);
		try {
			action.run();
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return bytes.toString();
	}
}
