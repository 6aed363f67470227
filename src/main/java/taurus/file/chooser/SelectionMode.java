package taurus.file.chooser;

/**
 * The selection mode for the {@link FileChooser}.
 * 
 */
public class SelectionMode {

	/**
	 * Open a file of a given file type.
	 */
	public static final int MODE_OPEN = 1;

	/**
	 * Create a new file of a given file type.
	 */
	public static final int MODE_CREATE = 0;

}
