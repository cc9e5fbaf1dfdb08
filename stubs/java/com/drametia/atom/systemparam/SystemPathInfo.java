// Stand-in for the host program's paths: the workbench is the setting IAS_WORK_BENCH.
package com.drametia.atom.systemparam;

import java.io.File;

public class SystemPathInfo {
	public static String getAreaWorkBenchPath() {
		return System.getProperty("IAS_WORK_BENCH", new File("workbench").getAbsolutePath());
	}
}
