/*
 * Constants shared across the app: ids for sound settings, sort and status codes, keys for intents
 * and preferences, backup folder and file names, and a few mutable static flags. Most values are
 * compile-time constants. FOLDERSDCARD is instead computed once, when the class is first loaded.
 * The non-final statics act as process-wide shared state that any class can change, and they
 * return to these initial values when the process starts again.
 */
package at.software.database;

import android.os.Environment;

public final class Constants {
	public static final boolean isActivateImgC=true, isActivateImgI=false;
	public static final int
		id_Ringtore=1,
		id_Notify=2,
		id_Alarm=3,
		id_Volume=4,
		id_RingMode=5,
		id_AlSound=6;
		
	public static final int NULL=-1,
							TYPE_CATEGOTY=1,
							TYPE_ITEM=2,
							ID_ASC=0,
							ID_DESC=1,
							VALUE_ASC=2,
							VALUE_DESC=3,
							STATUS_DEFAUTL=0,
							STATUS_FAVORIS=1,
							STATUS_All=2;
	
	public static final String ITEM_ID = "ITEM_ID";
	public static final String CATEGORY_ID = "CATEGORY_ID";
	public static final String KEYCAT = "KEYCAT";
	
	public static final String 
						FOLDERATSoftware="ATSoftware",
						FOLDERRESOURCE="BR Easily";	
	
	/**
	 * The result is built from the external storage root and ends with a slash, for example root +
	 * "/ATSoftware/BR Easily/", so a backup file name can be appended directly.
	 */
	public static final String 	FOLDERSDCARD=Environment.getExternalStorageDirectory().toString()+"/"+FOLDERATSoftware+"/"+FOLDERRESOURCE+"/";
	
	public static final String FILESMS_BACKUP=	"backup.sms.at";
	public static final String FILECONTACT_BACKUP=	"backup.contact.at";
	public static final String FILEAllSMS_BACKUP= "allbackup.sms.at";
	public static final String FILEAllCONTACT_BACKUP= "allallbackup.contact.at";
	
	
	public static final String KeyAdmob="ADMOB_KEY_PLACEHOLDER";
	
	/**
	 * Unlike the keys above, this one is not final and can be reassigned at run time.
	 */
	public static String KEYFirstRun="KEYFirstRun";
	public static final int ACTION_ADD 		= 0;
	public static final int ACTION_EDIT 	= 1;
	public static final int ACTION_EDITSTATUS 	= 2;
	public static final int ACTION_DELETE 	= 2;
	public static boolean isFirstRun =true;
	
	public static final int RANDOMRATE=30,RANDOMFULL=10;
	public static final String TNVUI_ACTIVITY = "at.software.main.MainActivity", TNVUI_PACKAGE = "at.software.vn.tinnhanvuipro";
	
	public static final String KEY_TEXTSIZE = "KEY_TEXTSIZE", KEY_CATEGORY = "KEY_CATEGORY", KEY_CATEGORYINDEX="KEY_CATEGORYINDEX";
	/**
	 * This is not final, so code that changes it affects every later reader in the same process.
	 */
	public static int DEFAULTEXTSIZE = 15;
}
