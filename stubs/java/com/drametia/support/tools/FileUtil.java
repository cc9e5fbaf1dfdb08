// Stand-in for the host program's file tools.
package com.drametia.support.tools;

import java.io.File;
import java.io.IOException;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {
	public static File build(String parent, String... children) {
		File file = new File(parent);
		for (String child : children) {
			file = new File(file, child);
		}
		return file;
	}

	public static boolean fileExist(File file) {
		return file != null && file.isFile();
	}

	public static boolean fileExist(String path) {
		return path != null && fileExist(new File(path));
	}

	public static boolean directoryExist(String path) {
		return path != null && new File(path).isDirectory();
	}

	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}

	public static String getFileExtension(String fileName) {
		int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
		return dot < 0 ? "" : fileName.substring(dot);
	}

	public static void unZip(String zipPath, String dirPath) throws IOException {
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
			for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
				File target = new File(dirPath, entry.getName());
				target.getParentFile().mkdirs();
				Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}
}
