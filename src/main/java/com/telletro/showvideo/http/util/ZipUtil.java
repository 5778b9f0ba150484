package com.telletro.showvideo.http.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks downloaded zip files (gift and room animations).
 */
public class ZipUtil {

	/**
	 * Extracts every entry of zipFile (those the filter accepts, all when it is null) under
	 * folderPath, keeping the folders of the archive. Returns true when done.
	 */
	public static boolean upZipFileDir(File zipFile, String folderPath, FilenameFilter filter) throws IOException {
		File dir = new File(folderPath);
		if (!dir.exists())
			dir.mkdirs();
		ZipFile zf = new ZipFile(zipFile);
		try {
			byte[] buffer = new byte[8192];
			for (Enumeration<? extends ZipEntry> entries = zf.entries(); entries.hasMoreElements();) {
				ZipEntry entry = entries.nextElement();
				File target = new File(dir, entry.getName());
				if (filter != null && !filter.accept(target.getParentFile(), target.getName()))
					continue;
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				target.getParentFile().mkdirs();
				InputStream in = zf.getInputStream(entry);
				OutputStream out = new FileOutputStream(target);
				try {
					int n;
					while ((n = in.read(buffer)) > 0)
						out.write(buffer, 0, n);
				} finally {
					in.close();
					out.close();
				}
			}
		} finally {
			zf.close();
		}
		return true;
	}
}
