/*
 * Shared int flags for bar and button display settings, and a fragment string key.
 */
package taurus.funtion;

public class ConstantsLibrary {

	//バー表示とボタン表示設定
	public static final int DEFAULT = -1;
	public static final int HIDE = -2;
	
	//フラグメントの文字列キー
	public static final String KEY_AUTOCOMPLE = "AUTOCOMPLE";

	public ConstantsLibrary() {
	}

}
