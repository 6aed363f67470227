/*
 * Checks whether a file or directory exists at a filesystem path.
 */
package taurus.file;

import java.io.File;

public class TFile {

	public static boolean isExistingFile(String path) {
		return new File(path).exists();
	}
}
