package at.software.funstion;

import android.os.Environment;
import android.os.StatFs;

/**
 * Sizes in bytes of the external storage and of the internal data partition.
 */
public class SDCardSize {

	public static double getAvailableExternalMemorySize() {
		// getAvailableBytes and getTotalBytes need API level 18 or higher.
		return new StatFs(Environment.getExternalStorageDirectory().getPath())
				.getAvailableBytes();
	}

	public static double getTotalExternalMemorySize() {
		return new StatFs(Environment.getExternalStorageDirectory().getPath())
				.getTotalBytes();
	}

	public static double getFreeInternalMemorySize() {
		return new StatFs(Environment.getDataDirectory().getPath())
				.getAvailableBytes();
	}

	public static double getTotalInternalMemorySize() {
		return new StatFs(Environment.getDataDirectory().getPath())
				.getTotalBytes();
	}

	/**
	 * Writes the size with one decimal in the largest unit that keeps it at 1 or more, counting
	 * in thousands when si is true and in 1024s otherwise: 1,500,000,000 gives "1.5 GB" with si
	 * and "1.4 GiB" without.
	 */
	public static String formatSize(double size, boolean si) {
		int unit = si ? 1000 : 1024;
		// Below one unit the size is whole bytes: 999 with si gives "999 B".
		if (size < unit)
			return (long) size + " B";
		// exp is the whole part of the log: 1,500,000 with si gives 2, "M". Only 1 to 6 has a
		// prefix.
		int exp = (int) (Math.log(size) / Math.log(unit));
		String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1)
				+ (si ? "" : "i");
		// Formats in the default locale, so the decimal mark may be a comma.
		return String.format("%.1f %sB", size / Math.pow(unit, exp), pre);
	}
}
