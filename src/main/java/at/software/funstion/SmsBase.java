/*
 * Backs up the device's SMS messages to serialized files under Constants.FOLDERSDCARD, restores
 * them into the SMS content provider, and keeps an index file of all backups that is shown in a
 * ListView. The setters must supply the index list, list view, no-backup image and, where wanted,
 * the adapter before the backup and index methods touch them. backUpSMS reads messages through
 * getAllSms, writes each one, then hands an index record to writeAllbackUpSMS, which rewrites the
 * whole index. Every read goes through openBackup, and the file work runs on new threads that post
 * UI changes with runOnUiThread.
 */
package at.software.funstion;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import at.software.bean.ListSMSAdapter;
import at.software.bean.ObjBackupSMS;
import at.software.bean.ObjSms;
import at.software.database.Constants;
import at.software.vn.controlpanelpro.R;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import taurus.customview.CustomToast;
import taurus.file.TFile;

public class SmsBase {
	private Activity mActivity = null;
	/**
	 * Holds the messages of the latest backup; its size later becomes the message count stored in
	 * the index record.
	 */
	private List<ObjSms> lSmstemp = new ArrayList<ObjSms>();
	/**
	 * The shared index records: filled or appended on background threads, then sorted and shown on
	 * the UI thread.
	 */
	private List<ObjBackupSMS> listAllBackupSMS;
	private ListView lvSms;
	private ImageView tvwNoBackup;
	private ListSMSAdapter adaper;
	private Resources resources;

	public SmsBase(Activity mActivity) {
		this.mActivity = mActivity;
		resources = mActivity.getResources();
	}

	public void setListAllBackupSMS(List<ObjBackupSMS> listAllBackupSMS) {
		this.listAllBackupSMS = listAllBackupSMS;
	}

	public void setLvSms(ListView lvSms) {
		this.lvSms = lvSms;
	}

	public void setAdaper(ListSMSAdapter adaper) {
		this.adaper = adaper;
	}

	public void setTvwNoBackup(ImageView tvwNoBackup) {
		this.tvwNoBackup = tvwNoBackup;
	}

	/**
	 * Resolves a class only if it is one of the expected classes or a supertype of one
	 * (cls.isAssignableFrom(e)), a primitive, or a class directly in java.lang; any other class
	 * throws InvalidClassException, so the read fails.
	 */
	static ObjectInputStream openBackup(File file,
			final Class<?>... expected) throws IOException {
		return new ObjectInputStream(new FileInputStream(file)) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc)
					throws IOException, ClassNotFoundException {
				Class<?> cls = super.resolveClass(desc);
				String n = cls.getName();
				for (Class<?> e : expected)
					if (cls.isAssignableFrom(e))
						return cls;
				if (cls.isPrimitive()
						|| (n.startsWith("java.lang.") && n.indexOf('.', 10) < 0)) {
					return cls;
				}
				throw new InvalidClassException(desc.getName(),
						"Unexpected class in backup file");
			}
		};
	}

	/**
	 * Counts every row of the SMS provider; the finally closes the cursor whether or not getCount
	 * succeeds.
	 */
	public int getCount() {
		Uri message = Uri.parse("content://sms/");
		ContentResolver cr = mActivity.getContentResolver();
		Cursor c = cr.query(message, null, null, null, null);
		try {
			return c.getCount();
		} finally {
			c.close();
		}
	}

	/**
	 * Copies each provider row into an ObjSms; the bar's maximum is the row count and its progress
	 * the row index, so it stops at n-1. Any exception is printed and the messages read so far are
	 * returned.
	 */
	public List<ObjSms> getAllSms(ProgressBar loader) {
		List<ObjSms> lstSms = new ArrayList<ObjSms>();
		ObjSms objSms;
		Uri message = Uri.parse("content://sms/");
		ContentResolver cr = mActivity.getContentResolver();
		Cursor c = cr.query(message, null, null, null, null);
		try {
			mActivity.startManagingCursor(c);
			int totalSMS = c.getCount();
			loader.setMax(totalSMS);

			if (c.moveToFirst()) {
				// The loop runs by the count taken before it and advances the cursor at the end of
				// each pass.
				for (int i = 0; i < totalSMS; i++) {
					objSms = new ObjSms();
					objSms.setId(c.getString(c.getColumnIndexOrThrow("_id")));
					objSms.setAddress(c.getString(c
							.getColumnIndexOrThrow("address")));
					objSms.setMsg(c.getString(c.getColumnIndexOrThrow("body")));
					objSms.setReadState(c.getString(c.getColumnIndex("read")));
					objSms.setTime(c.getString(c.getColumnIndexOrThrow("date")));
					objSms.setType(c.getString(c.getColumnIndexOrThrow("type")));
					lstSms.add(objSms);

					loader.setProgress(i);
					c.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			c.close();
		}
		return lstSms;
	}

	public void restoreSMS(final String name, final ProgressBar prbLoad,
			final Button btnRestore) {
		File dir = new File(Constants.FOLDERSDCARD);
		dir.mkdirs();
		final File fileC = new File(dir, name);
		final Resources resources = mActivity.getResources();
		if (fileC.exists()) {
			btnRestore.setEnabled(false);
			prbLoad.setProgress(0);
			prbLoad.setVisibility(View.VISIBLE);

			new Thread(new Runnable() {
				@Override
				public void run() {
					synchronized (this) {
						boolean restored = false;
						try {
							ObjectInputStream inputStream = openBackup(fileC,
									ObjSms.class);
							int progress = 0;
							int max = 2;
							prbLoad.setMax(max);
							try {
								while (true) {
									Object object = inputStream.readObject();
									// Backups written by backUpSMS contain no null, so the loop
									// normally ends through the EOFException below.
									if (object == null) {
										break;
									}

									// Trace: with max 2 the third object sets progress 2 and
									// progress becomes 3, so the bar restarts at 0 with max 4, and
									// after five more objects with max 8.
									prbLoad.setProgress(progress++);
									// the total is unknown, so the bar restarts with a doubled maximum
									if (progress > max) {
										progress = 0;
										max *= 2;
										prbLoad.setMax(max);
									}
									if (object instanceof ObjSms) {
										ObjSms sms = (ObjSms) object;
										Uri uri = Uri.parse("content://sms");
										ContentValues values = new ContentValues();
										// The stored _id, date, read state and type are inserted
										// as they were read at backup time.
										values.put("_id", sms.getId());
										values.put("address", sms.getAddress());
										values.put("date", sms.getTime());
										values.put("read", sms.getReadState());
										values.put("type", sms.getType());
										values.put("body", sms.getMsg());
										mActivity.getContentResolver().insert(uri,
												values);
									}
								}
								restored = true;
							} catch (EOFException e) {
								// the end of the file is the end of the messages
								restored = true;
							} finally {
								inputStream.close();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						final boolean done = restored;
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								prbLoad.setVisibility(View.GONE);
								btnRestore.setEnabled(true);
								// Recounts the messages so the TabBackup status label shows the
								// restored total.
								new ResfeshStatusMess().resfeshSMS(mActivity);
								CustomToast.showRandom(mActivity, done ?
										resources.getString(taurus.action.R.string.Restore)
												+ " "
												+ resources.getString(
														R.string.Successfully)
														.toLowerCase()
										: resources.getString(taurus.action.R.string.Cannot)
												+ " "
												+ resources.getString(taurus.action.R.string.Restore)
														.toLowerCase());
							}
						});
					}
				}
			}).start();

		} else {
			CustomToast.showRandom(
					mActivity,
					resources.getString(taurus.action.R.string.Cannot)
							+ " "
							+ resources.getString(taurus.action.R.string.Restore)
									.toLowerCase());
		}
	}

	/**
	 * Names the file after the local time to the second plus .atsoft, so two backups in the same
	 * second share a name and the later write replaces the earlier file.
	 */
	public void backUpSMS(int idLoader, Button smsAction) {
		ProgressBar prbLoad = (ProgressBar) mActivity.findViewById(idLoader);

		File dir = new File(Constants.FOLDERSDCARD);
		// True when the folder already exists or could be created.
		boolean check = TFile.isExistingFile(Constants.FOLDERSDCARD)
				|| dir.mkdirs();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		final String cdt = sdf.format(new Date());
		final String fileName = cdt + ".atsoft";
		if (check) {
			smsAction.setEnabled(false);
			prbLoad.setVisibility(View.VISIBLE);
			prbLoad.setProgress(0);
			new Thread(new Runnable() {
				@Override
				public void run() {
					synchronized (this) {
						boolean saved = false;
						try {
							// The output file is opened before any message is read, so an
							// unwritable file fails before the provider is queried.
							final ObjectOutputStream oosc = new ObjectOutputStream(
									new FileOutputStream(new File(dir, fileName)));
							lSmstemp.clear();
							lSmstemp = getAllSms(prbLoad);
							// Resets the bar for the write pass; progress goes from 1 to n so the
							// bar ends full.
							prbLoad.setMax(lSmstemp.size());
							for (int i = 0; i < lSmstemp.size(); i++) {
								prbLoad.setProgress(i + 1);
								oosc.writeObject(lSmstemp.get(i));
							}
							oosc.close();
							// saved turns true only after every message has been written and the
							// stream closed.
							saved = true;
						} catch (Exception e) {
							e.printStackTrace();
						}

						final boolean done = saved;
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								prbLoad.setVisibility(View.GONE);
								smsAction.setEnabled(true);
								// a backup that could not be written is not listed
								if (!done) {
									CustomToast.showRandom(mActivity,
											resources.getString(taurus.action.R.string.Cannot)
													+ " "
													+ resources.getString(taurus.action.R.string.Backup)
															.toLowerCase());
									return;
								}

								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy/MM/dd HH:mm");
								String currentDateandTime = sdf
										.format(new Date());
								// The record carries the file name, a minute-precision display
								// time, the message count as text and status true;
								// writeAllbackUpSMS adds it on its own thread.
								writeAllbackUpSMS(new ObjBackupSMS(fileName,
										currentDateandTime,
										lSmstemp.size() + "", true));

								CustomToast.showRandom(
										mActivity,
										resources
												.getString(taurus.action.R.string.Backup)
												+ " "
												+ resources
														.getString(
																R.string.Successfully)
														.toLowerCase());
								// This may run before writeAllbackUpSMS adds the new record, so
								// with no earlier backups the views can stay as they were until
								// writeAllbackUpSMS shows them.
								if (listAllBackupSMS.size() > 0) {
									lvSms.setVisibility(View.VISIBLE);
									tvwNoBackup.setVisibility(View.GONE);
								}
							}
						});
					}
				}
			}).start();
		} else {
			Resources resources = mActivity.getResources();
			CustomToast.showRandom(
					mActivity,
					resources.getString(taurus.action.R.string.Cannot)
							+ " "
							+ resources.getString(taurus.action.R.string.Backup)
									.toLowerCase());
		}
	}

	/**
	 * Appends newBackup to the shared list and rewrites the whole index file from that list, one
	 * object per record, then re-sorts and shows the list on the UI thread. If the file cannot be
	 * opened, the record is not added to the list.
	 */
	public void writeAllbackUpSMS(final ObjBackupSMS newBackup) {
		File dir = new File(Constants.FOLDERSDCARD);
		boolean check = TFile.isExistingFile(Constants.FOLDERSDCARD)
				|| dir.mkdirs();
		if (check) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					synchronized (this) {
						try {
							final ObjectOutputStream oosc = new ObjectOutputStream(
									new FileOutputStream(new File(dir,
											Constants.FILEAllSMS_BACKUP)));
							listAllBackupSMS.add(newBackup);
							for (ObjBackupSMS item : listAllBackupSMS) {
								oosc.writeObject(item);
							}
							oosc.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Without an adapter the list is not sorted here and keeps
								// insertion order.
								if (adaper != null) {
									Collections.sort(listAllBackupSMS,
											new CustomComparatorSMS());
									adaper.notifyDataSetChanged();
								}
								// the new backup is in the list only now
								lvSms.setVisibility(View.VISIBLE);
								tvwNoBackup.setVisibility(View.GONE);
							}
						});
					}
				}
			}).start();
		} else {
			Resources resources = mActivity.getResources();
			CustomToast.showRandom(
					mActivity,
					resources.getString(taurus.action.R.string.Cannot)
							+ " "
							+ resources.getString(taurus.action.R.string.Backup)
									.toLowerCase());
		}
	}

	/**
	 * Orders records with the larger date first by comparing o2 to o1, the reverse of natural
	 * order.
	 */
	public static class CustomComparatorSMS implements
			Comparator<ObjBackupSMS> {
		@Override
		public int compare(ObjBackupSMS o1, ObjBackupSMS o2) {
			return o2.getDate().compareTo(o1.getDate());
		}
	}

	/**
	 * Clears the list on the calling thread, then reads the index file on a new thread, marking
	 * each record by whether its backup file still exists. If there is no index file, the
	 * no-backup image shows and an adapter is attached over the current list without clearing it.
	 */
	public void readAllbackUpSMS() {
		File dir = new File(Constants.FOLDERSDCARD);
		dir.mkdirs();
		final File fileC = new File(dir, Constants.FILEAllSMS_BACKUP);
		if (fileC.exists()) {
			listAllBackupSMS.clear();

			new Thread(new Runnable() {
				@Override
				public void run() {
					synchronized (this) {
						ObjectInputStream inputStream = null;
						try {
							inputStream = openBackup(fileC,
									ObjBackupSMS.class);
							while (true) {
								// The index has no terminating null, so reading normally ends with
								// EOFException, which the catch below prints; records read before
								// it are kept.
								Object object = inputStream.readObject();
								if (object == null) {
									break;
								}
								if (object instanceof ObjBackupSMS) {
									ObjBackupSMS actv = (ObjBackupSMS) object;
									// A record whose backup file has been removed stays listed
									// with status false.
									actv.setStatus(TFile
											.isExistingFile(Constants.FOLDERSDCARD
													+ "/" + actv.getName()));
									listAllBackupSMS.add(actv);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (inputStream != null) {
								try {
									inputStream.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}

						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (listAllBackupSMS.size() > 0) {
									Collections.sort(listAllBackupSMS,
											new CustomComparatorSMS());
									// A new adapter is built on each read, replacing any one
									// passed to setAdaper.
									adaper = new ListSMSAdapter(mActivity,
											listAllBackupSMS,
											ListSMSAdapter.TYPE_SMS);
									lvSms.setAdapter(adaper);
									lvSms.setVisibility(View.VISIBLE);
									tvwNoBackup.setVisibility(View.GONE);
								} else {
									lvSms.setVisibility(View.GONE);
									tvwNoBackup.setVisibility(View.VISIBLE);
								}
							}
						});
					}
				}
			}).start();

		} else {
			tvwNoBackup.setVisibility(View.VISIBLE);
			lvSms.setVisibility(View.GONE);
			adaper = new ListSMSAdapter(mActivity, listAllBackupSMS,
					ListSMSAdapter.TYPE_SMS);
			lvSms.setAdapter(adaper);
		}
	}
}
