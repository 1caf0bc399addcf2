/*
 * Extracts one zip file entry by entry, checking each target path against the canonical extraction
 * folder.
 */
package education.englishforeveryone.vocabulary.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unzips zipFolder/zipFileName into unzipLocation; an entry that would land
 * outside unzipLocation is skipped.
 */
public class UnZipperTopic {
	private final String zipFileName;
	private final String zipFolder;
	private final String unzipLocation;

	public UnZipperTopic(String zipFileName, String zipFolder, String unzipLocation) {
		this.zipFileName = zipFileName;
		this.zipFolder = zipFolder;
		this.unzipLocation = unzipLocation;
	}

	public void unzip() {
		try {
			// The trailing separator stops a sibling folder such as EnglishByImage2x from passing
			// the prefix check for EnglishByImage2.
			String target = new File(unzipLocation).getCanonicalPath() + File.separator;
			ZipInputStream zin = new ZipInputStream(new FileInputStream(new File(zipFolder, zipFileName)));
			ZipEntry entry;
			while ((entry = zin.getNextEntry()) != null) {
				// Canonicalising resolves .. in the entry name, so a name like ../x ends outside
				// target and is skipped.
				File file = new File(target, entry.getName()).getCanonicalFile();
				if (!file.getPath().startsWith(target)) {
					Log.w("UnZipperTopic", "Skipped " + entry.getName());
				} else if (entry.isDirectory()) {
					file.mkdirs();
				} else {
					file.getParentFile().mkdirs();
					// Writes from the zip stream, which yields only the current entry's bytes.
					// writeFile leaves that stream open for the next entry.
					CommonUtils.writeFile(zin, file);
				}
			}
			zin.close();
		} catch (IOException e) {
			Log.e("UnZipperTopic", "Cannot unzip " + zipFileName, e);
		}
	}
}
