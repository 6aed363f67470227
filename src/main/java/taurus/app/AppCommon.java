/*
 * Fetches a JSON catalogue of menu apps and promoted apps, caches it as a serialized object in the
 * app's private files directory for the current calendar day, and keeps it in a static field for
 * the process. It also launches store, uninstall, SMS and share intents. getMenuAppCenter is the
 * entry point: it calls initMenuAppCenter once, which reads the cache file or downloads and parses
 * the feed through getTopHot, getAdsApps and addToImgsList, then rewrites the file.
 */
package taurus.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import taurus.action.R;
import taurus.advertiser.IconCreater;
import taurus.bean.ObjAdsApp;
import taurus.bean.ObjMenuApp;
import taurus.bean.ObjMenuAppCenter;
import taurus.funtion.Internet;
import taurus.funtion.RandomClass;
import taurus.json.JSONParser;

public class AppCommon {
	
	/**
	 * Shared by every instance; once a load succeeds it is never reloaded while the process lives,
	 * even after the day changes.
	 */
	public static  ObjMenuAppCenter appCenter = null;
	/**
	 * Base for the feed URL and for relative image paths; both are plain concatenations, so it
	 * must keep its trailing slash.
	 */
	public static  String hostName = "http://apps.example/";
	/**
	 * Retries initMenuAppCenter on each call while the result is still null, and re-runs
	 * IconCreater.init on every call that has a catalogue.
	 */
	public ObjMenuAppCenter getMenuAppCenter(Activity mActivity){
		if (appCenter == null) {
			appCenter = initMenuAppCenter(mActivity);
		}
		if (appCenter != null) {
			IconCreater.init(mActivity,appCenter);
		}
			
		return appCenter;
	}
	
	
	String FOLDERSDCARD = Environment.getExternalStorageDirectory().toString()+"/SampleStudio/";
	/**
	 * Name of the cache file inside getFilesDir().
	 */
	String FILEAPP = "appcenter.samplestudio";
	/**
	 * Returns the cached object if it was saved today. Otherwise it downloads and rewrites the
	 * cache. With no connection it returns the stale cached object, or null if none could be read.
	 * It returns null when the download yields no JSON. If parsing throws, it keeps whatever the
	 * cache read produced.
	 */
	public ObjMenuAppCenter initMenuAppCenter(Activity mActivity){

		boolean checkDate = false;
		List<ObjMenuApp> listApp = new ArrayList<ObjMenuApp>();
		List<ObjAdsApp> listAdsApp = new ArrayList<ObjAdsApp>();
        ObjMenuAppCenter item = null;
        
        File dir = mActivity.getFilesDir();
		dir.mkdirs();
		File file = new File(dir, FILEAPP);
		
		
		if (file.exists()) {
			
			try {
				ObjectInputStream inputStream = new ObjectInputStream(
					        new FileInputStream(file));
				try {
					// If deserialization fails, item stays null and checkDate stays false, so a
					// download is attempted.
					item = (ObjMenuAppCenter) inputStream.readObject();
					Calendar c = Calendar.getInstance();

					GregorianCalendar dateTime = new GregorianCalendar() ;
					// Builds today's year, month and day for a field-by-field comparison. For
					// example, saved on day 14 and checked on day 15 of the same month gives
					// false, so the feed is refetched.
					dateTime.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
								c.get(Calendar.DAY_OF_MONTH)) ;
				
					// the cached data is reused only if it was saved today
					checkDate = (dateTime.getTime().getDate() == item.getDateTime().getTime().getDate()
							&& dateTime.getTime().getMonth() == item.getDateTime().getTime().getMonth() 
							&& dateTime.getTime().getYear() == item.getDateTime().getTime().getYear() );
				} finally {
					inputStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			
		}else{
			checkDate = false;
			Log.e("", "file ko ton tai");
		}
		
		if (checkDate) {
			Log.e("", "date = true , return");
		}else{
			if (Internet.hasConnection(mActivity)) {
					// Both arrays below are required; a missing "apps" or "appsads" key throws
					// JSONException and skips the save.
					String url =hostName + "base/appat3.txt";
					String TAG_1APP ="apps";
					String TAG_2APP ="appsads";

						
		     	    JSONParser jParser = new JSONParser();
		     	    JSONObject json = null;
		     		try {
		     			json = jParser.getJSONFromUrl(url);
		     		} catch (Exception e) {
		     		}
		     		if (json != null) {


		     			try {
		     				
		     				JSONArray japps = json.getJSONArray(TAG_1APP);
		     				JSONArray jappads = json.getJSONArray(TAG_2APP);
		     				
		     				listApp = getTopHot(mActivity,japps);
		     				listAdsApp = getAdsApps(mActivity,jappads);
		     				
		     				// Only this new object is written to the file, replacing the previous
		     				// cache.
		     				item = new ObjMenuAppCenter(listApp,listAdsApp);
		     				
		     				//ghi vao file
		     				
		     				dir.mkdirs();
		     				
		     				try {
		     					ObjectOutputStream oosc = new ObjectOutputStream(
		     					          new FileOutputStream(file));
		     					try {
		     						// A write failure is only printed; the freshly parsed item is
		     						// still returned.
		     						oosc.writeObject(item);
		     					} finally {
		     						oosc.close();
		     					}
		     				} catch (Exception e) {
		     					e.printStackTrace();
		     				}
		     			} catch (JSONException e) {
		     				e.printStackTrace();
		     			}
		     		}else{
		     			item = null;
		     		}
			}
		}
		
		
		
		
		return item;
	}
	
	/**
	 * Returns null for a null or empty list. Otherwise each index that RandomClass returns picks
	 * one item, so the result's order and length follow those indices.
	 */
	public List<ObjMenuApp> randomList(List<ObjMenuApp> listItem){
		if (listItem != null && listItem.size() > 0) {
			List<Integer> lrandom = new RandomClass().getRamdomNotDupcati(listItem.size(), listItem.size());
			List<ObjMenuApp> list = new ArrayList<ObjMenuApp>();
			for(Integer i : lrandom){
				list.add(listItem.get(i));
			}
			return list;
		}else return null;
		
	}
	
	
	/**
	 * Drops entries whose "enable" is false, so every ObjMenuApp built here gets enable true.
	 * Every entry needs icon, name, packageName and enable, or the whole parse throws.
	 */
	public List<ObjMenuApp> getTopHot(Activity mActivity,JSONArray japps) throws JSONException{
		List<ObjMenuApp> listItem = new ArrayList<ObjMenuApp>();
		String TAG_1ICON ="icon";String TAG_1NAME ="name";String TAG_1PACKAGE ="packageName";String TAG_1ENABLE ="enable";
		for (int i = 0; i < japps.length(); i++) {
			JSONObject c = japps.getJSONObject(i);
			String icon = c.getString(TAG_1ICON);
			String name = c.getString(TAG_1NAME);
			String packageName = c.getString(TAG_1PACKAGE);
			boolean enable = c.getBoolean(TAG_1ENABLE);
			if (enable) {
				listItem.add(new ObjMenuApp(mActivity, icon, packageName, name, enable));
			}
			
		}
		return listItem;
	}
	
	
	
	
	
	
	/**
	 * Unlike getTopHot, this keeps every entry whatever its "enable" value. Each entry must have
	 * all the listed keys plus an "imgs" object holding img1 to img8, or JSONException aborts the
	 * whole list.
	 */
	public List<ObjAdsApp> getAdsApps(Activity mActivity,JSONArray japps) throws JSONException{
		List<ObjAdsApp> listItem = new ArrayList<ObjAdsApp>();
		String TAG_id ="id";String TAG_maxRandom ="maxRandom";
		String TAG_isPopup ="isPopup";
		String TAG_isShortcut ="isShortcut";
		String TAG_isBanner ="isBanner";
		String TAG_enable ="enable";
		String TAG_priority ="priority";
		
		String TAG_iconUrl ="icon";
		String TAG_iconShortcut ="iconShortcut";
		String TAG_packageName ="packageName";
		String TAG_bannerURL ="bannerURL";
		String TAG_packageId ="packageId";
		String TAG_name1 ="name1";String TAG_name2 ="name2";
		String TAG_mes1 ="mes1";String TAG_mes2 ="mes2";
		String TAG_listImgs ="imgs";
		
		String TAG_onlyshowin = "onlyshowin";
		String TAG_dontshowin = "dontshowin";
		

			
			
			for (int i = 0; i < japps.length(); i++) {
				  JSONObject c = japps.getJSONObject(i);
				  int id = c.getInt(TAG_id);
				  int maxRandom = c.getInt(TAG_maxRandom);
				  boolean isPopup = c.getBoolean(TAG_isPopup);
				  boolean isShortcut = c.getBoolean(TAG_isShortcut);
				  boolean isBanner = c.getBoolean(TAG_isBanner);
				  boolean enable = c.getBoolean(TAG_enable);
				  int priority = c.getInt(TAG_priority);
	
				  String icon = c.getString(TAG_iconUrl);
				  String iconShortcut = c.getString(TAG_iconShortcut);
				  String bannerUrl = c.getString(TAG_bannerURL);
				  String packageName = c.getString(TAG_packageName);
				  String packageId = c.getString(TAG_packageId);
	
				  String name1 = c.getString(TAG_name1);
				  String name2 = c.getString(TAG_name2);
	
				  String mes1 = c.getString(TAG_mes1);
				  String mes2 = c.getString(TAG_mes2);
	
				  String onlyshowin = c.getString(TAG_onlyshowin);
				  String dontshowin = c.getString(TAG_dontshowin);
	
	
				  JSONObject jimgs = c.getJSONObject(TAG_listImgs);
	
				  List<String> imgs = new ArrayList<String>();
	
				  // All eight slots are read, but addToImgsList keeps only image-like values, so
				  // empty slots add nothing.
				  addToImgsList(imgs,jimgs.getString("img1"));
				  addToImgsList(imgs,jimgs.getString("img2"));
				  addToImgsList(imgs,jimgs.getString("img3"));
				  addToImgsList(imgs,jimgs.getString("img4"));
				  
				  addToImgsList(imgs,jimgs.getString("img5"));
				  addToImgsList(imgs,jimgs.getString("img6"));
				  addToImgsList(imgs,jimgs.getString("img7"));
				  addToImgsList(imgs,jimgs.getString("img8"));
				  
				  listItem.add(new ObjAdsApp(id,maxRandom, isPopup, isShortcut, enable, icon, iconShortcut, packageName, 
		    		  packageId, name1, name2, mes1, mes2, imgs,priority,dontshowin,onlyshowin,isBanner,bannerUrl));
				
			}	
		return listItem;
	}
	/**
	 * The check is a substring match, not a suffix match. "shots/a.png" becomes hostName +
	 * "shots/a.png", a value containing "http" is kept unchanged, and "a.gif" is dropped.
	 */
	private void addToImgsList(List<String> imgs, String img) {
		// only image files are kept; relative paths are resolved against hostName
		if (img.contains(".png") || img.contains(".jpg")) {
			if (img.contains("http")) {
				imgs.add(img);
			}else{
				imgs.add(hostName+img);
			}

		}
	}
	
	
	
	
	
	
	
	/**
	 * Any exception from the store URI, not only ActivityNotFoundException, falls back to the web
	 * page. A failure there is not caught.
	 */
	public  void goToTaurusApps(Activity mActivity) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setData(Uri.parse("market://developer?id=Sample+Studio"));
		    mActivity.startActivity(intent);
		} catch (Exception e) {

		   Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
		   mActivity.startActivity(browserIntent);    
		}
	}

	
	/**
	 * Opens this app's own store page, using its package name. It falls back to the web URL only
	 * when no activity handles the store URI.
	 */
	public void gotoDetailApp(Activity mActivity){
		
		Uri uri = Uri.parse("market://details?id=" + mActivity.getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
		    mActivity.startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
		    Intent  browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + mActivity.getPackageName()));
		    mActivity.startActivity(browserIntent);
		}
		
	}
	/**
	 * Same fallback as gotoDetailApp, but for the package name that is passed in.
	 */
	public void goToTaurusAppDetail(Activity mActivity,String pckName){
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
	    intent.setData(Uri.parse("market://details?id=" + pckName));
		try {
		    mActivity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		    Intent  browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pckName));
		    mActivity.startActivity(browserIntent);
		}
		
	}
	
	/**
	 * ACTION_DELETE with a "package:" URI asks the system to show its uninstall prompt for that
	 * package.
	 */
	public void unInstall(Activity mActivity,String pckName){
		Uri packageUri = Uri.parse("package:"+pckName);
        Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);
        mActivity.startActivity(intent); 
	}
	
	/**
	 * The body is the localized "ilikeit" text plus a store search link. The MIME type targets
	 * messaging apps, and the startActivity call is not guarded.
	 */
	public void sendSMS(Activity mActivity) {
		String smsBody = mActivity.getResources().getString(R.string.ilikeit);
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		sendIntent.putExtra("sms_body", smsBody + " " + "https://play.google.com/store/search?q=sample.studio");
		sendIntent.setType("vnd.android-dir/mms-sms");
		mActivity.startActivity(sendIntent);
	}

	/**
	 * The subject is built from three string resources, with the app name quoted in the middle.
	 * The chooser title joins "Share" and the lower-cased "With".
	 */
	public void shareApp(Activity mActivity,String appName) {

		String smsBody = mActivity.getResources().getString(R.string.ilikeit);
		
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, mActivity.getString(R.string.Application) + " \""
				+ appName +"\" "+ 
				mActivity.getString(R.string.Useful).toLowerCase());
		
		shareIntent.putExtra(Intent.EXTRA_TEXT, smsBody + " " + "https://play.google.com/store/apps/details?id="
				+ mActivity.getPackageName());
		
		String share = mActivity.getString(R.string.Share);
		String with = mActivity.getString(R.string.With).toLowerCase();
		
		mActivity.startActivity(Intent.createChooser(shareIntent, share+" "+with));
	}
	
	/**
	 * title is a string resource ID. When isTrim is set, the ends are trimmed and each
	 * non-overlapping pair of tabs is removed. Each non-overlapping pair of newlines becomes one,
	 * so "a\n\n\nb" becomes "a\n\nb", not "a\nb".
	 */
	public void share(Activity mActivity,int title,String content,boolean isTrim) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, 
				mActivity.getResources().getString(title));
		if (isTrim) {
			shareIntent.putExtra(Intent.EXTRA_TEXT, content.trim()
					.replace("\t\t", "").replace("\n\n", "\n"));
		}else{
			shareIntent.putExtra(Intent.EXTRA_TEXT, content);
		}
		String share = mActivity.getString(R.string.Share);
		String with = mActivity.getString(R.string.With).toLowerCase();
		
		mActivity.startActivity(Intent.createChooser(shareIntent, share+" "+with));
	}
	/**
	 * Same as the resource-ID overload, but the subject is used as given.
	 */
	public void share(Activity mActivity,String title,String content,boolean isTrim) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
		if (isTrim) {
			shareIntent.putExtra(Intent.EXTRA_TEXT, content.trim()
					.replace("\t\t", "").replace("\n\n", "\n"));
		}else{
			shareIntent.putExtra(Intent.EXTRA_TEXT, content);
		}
		String share = mActivity.getString(R.string.Share);
		String with = mActivity.getString(R.string.With).toLowerCase();
		
		mActivity.startActivity(Intent.createChooser(shareIntent, share+" "+with));
	}
}
