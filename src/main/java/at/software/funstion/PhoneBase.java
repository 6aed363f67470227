/*
 * Reads every contact from the contacts provider into serializable ObjPhone objects, writes them
 * one after another to a backup file named by time, and on restore inserts each as a new raw
 * contact. Backup and restore run on their own threads, move a ProgressBar from there and post the
 * result to the UI thread as a toast. The list of past backups lives in listAllBackupPhone, is
 * stored as a stream of ObjBackupSMS in its own file and is shown through ListSMSAdapter. The
 * list, list view and empty-state image must be set through the setters before any backup-list
 * method runs.
 */
package at.software.funstion;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.res.Resources;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import at.software.bean.ListSMSAdapter;
import at.software.bean.ObjBackupSMS;
import at.software.bean.ObjPhone;
import at.software.bean.PEmail;
import at.software.bean.PEvent;
import at.software.bean.PIM;
import at.software.bean.POrgani;
import at.software.bean.PPostal;
import at.software.database.Constants;
import at.software.vn.controlpanelpro.R;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import taurus.customview.CustomToast;
import taurus.file.TFile;

/**
 * The contacts twin of SmsBase: backs up every contact to a file in Constants.FOLDERSDCARD, keeps
 * the list of backups in Constants.FILEAllCONTACT_BACKUP and restores a backup file into the
 * contacts provider.
 */
public class PhoneBase {
	private Activity mActivity = null;
	/**
	 * Filled by backUpPhone's worker thread and read by its UI callback for the contact count.
	 */
	private List<ObjPhone> lPhonetemp = new ArrayList<ObjPhone>();
	/**
	 * The caller's list, cleared, filled and sorted in place here, so the caller's reference sees
	 * every change.
	 */
	private List<ObjBackupSMS> listAllBackupPhone;
	private ListView lvPhone;
	private ImageView tvwNoBackup;
	/**
	 * Made by showList on first use when none was set.
	 */
	private ListSMSAdapter adaper;
	private Resources resources;

	public PhoneBase(Activity mActivity) {
		this.mActivity = mActivity;
		resources = mActivity.getResources();
	}

	public void setListAllBackupPhone(List<ObjBackupSMS> listAllBackupPhone) {
		this.listAllBackupPhone = listAllBackupPhone;
	}

	public void setLvPhone(ListView lvPhone) {
		this.lvPhone = lvPhone;
	}

	public void setAdaper(ListSMSAdapter adaper) {
		this.adaper = adaper;
	}

	public void setTvwNoBackup(ImageView tvwNoBackup) {
		this.tvwNoBackup = tvwNoBackup;
	}

	public int getCount() {
		Cursor c = mActivity.getContentResolver().query(Contacts.CONTENT_URI,
				null, null, null, null);
		try {
			// The cursor is closed in finally even though the count is returned from inside try.
			return c.getCount();
		} finally {
			c.close();
		}
	}

	/**
	 * Reads every contact with its data rows into an ObjPhone.
	 */
	public List<ObjPhone> getAllPhone(ProgressBar loader) {
		List<ObjPhone> lstPhone = new ArrayList<ObjPhone>();
		ContentResolver cr = mActivity.getContentResolver();
		Cursor c = cr.query(Contacts.CONTENT_URI, null, null, null, null);
		try {
			// The bar's maximum is the contact count, so for 120 contacts the progress runs from 1
			// to 120.
			loader.setMax(c.getCount());
			while (c.moveToNext()) {
				ObjPhone phone = new ObjPhone();
				int id = c.getInt(c.getColumnIndexOrThrow(Contacts._ID));
				phone.setContact_id(id);
				phone.setDisplay_name(c.getString(c
						.getColumnIndexOrThrow(Contacts.DISPLAY_NAME)));
				phone.setTimes_contacted(c.getInt(c
						.getColumnIndexOrThrow(Contacts.TIMES_CONTACTED)));
				phone.setLast_time_contacted(c.getInt(c
						.getColumnIndexOrThrow(Contacts.LAST_TIME_CONTACTED)));
				phone.setStarred(c.getInt(c.getColumnIndexOrThrow(Contacts.STARRED)));
				phone.setRing(c.getString(c
						.getColumnIndexOrThrow(Contacts.CUSTOM_RINGTONE)));
				phone.setSend_to_voicemail(c.getInt(c
						.getColumnIndexOrThrow(Contacts.SEND_TO_VOICEMAIL)));
				phone.setPhoto(mActivity, id);
				// One more query per contact for its data rows, so the work grows with the number
				// of contacts.
				readData(cr, phone);
				lstPhone.add(phone);
				loader.setProgress(lstPhone.size());
			}
		} catch (Exception e) {
			// A failure stops reading but keeps what was read: the contacts so far are returned.
			e.printStackTrace();
		} finally {
			c.close();
		}
		return lstPhone;
	}

	private void readData(ContentResolver cr, ObjPhone phone) {
		List<PEmail> emails = new ArrayList<PEmail>();
		List<PIM> ims = new ArrayList<PIM>();
		List<POrgani> organis = new ArrayList<POrgani>();
		List<PPostal> postals = new ArrayList<PPostal>();
		List<PEvent> events = new ArrayList<PEvent>();
		List<Integer> groups = new ArrayList<Integer>();
		// Every data row of every raw contact under this contact id, one row per stored value.
		Cursor d = cr.query(Data.CONTENT_URI, null, Data.CONTACT_ID + " = ?",
				new String[] { String.valueOf(phone.getContact_id()) }, null);
		try {
			while (d.moveToNext()) {
				String mime = d.getString(d.getColumnIndexOrThrow(Data.MIMETYPE));
				String data1 = d.getString(d.getColumnIndexOrThrow(Data.DATA1));
				// DATA2 holds the type code for most kinds of row and is stored with the value.
				int data2 = d.getInt(d.getColumnIndexOrThrow(Data.DATA2));
				if (Phone.CONTENT_ITEM_TYPE.equals(mime)) {
					// Only the first phone number is kept; later numbers are dropped.
					if (phone.getPhonenumber() == null)
						phone.setPhonenumber(data1);
				} else if (Email.CONTENT_ITEM_TYPE.equals(mime)) {
					emails.add(new PEmail(data1, data2));
				} else if (Im.CONTENT_ITEM_TYPE.equals(mime)) {
					// For an IM row the protocol column, not DATA2, is stored as the type.
					ims.add(new PIM(data1, d.getInt(d
							.getColumnIndexOrThrow(Im.PROTOCOL))));
				} else if (Organization.CONTENT_ITEM_TYPE.equals(mime)) {
					organis.add(new POrgani(data1, data2));
				} else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mime)) {
					postals.add(new PPostal(data1, data2));
				} else if (Event.CONTENT_ITEM_TYPE.equals(mime)) {
					events.add(new PEvent(data1, data2));
				} else if (GroupMembership.CONTENT_ITEM_TYPE.equals(mime)) {
					groups.add(d.getInt(d
							.getColumnIndexOrThrow(GroupMembership.GROUP_ROW_ID)));
				} else if (Note.CONTENT_ITEM_TYPE.equals(mime)) {
					// Note, nickname and website keep a single value: a later row of the same kind
					// overwrites an earlier one.
					phone.setNote(data1);
				} else if (Nickname.CONTENT_ITEM_TYPE.equals(mime)) {
					phone.setNickName(data1);
				} else if (Website.CONTENT_ITEM_TYPE.equals(mime)) {
					phone.setWeb(data1);
				}
			}
		} finally {
			d.close();
		}
		// The lists are set even when empty, so insertPhone can loop over them without null
		// checks.
		phone.setListEmail(emails);
		phone.setListIM(ims);
		phone.setListOrgani(organis);
		phone.setListPostal(postals);
		phone.setListEvent(events);
		phone.setListGroup(groups);
	}

	/**
	 * Inserts the contact as a new raw contact with all its data rows, in one batch.
	 */
	private void insertPhone(ObjPhone phone) throws Exception {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		// Operation 0 inserts the raw contact, and every data row refers back to its id through
		// newData's back reference, so it must stay first in the list.
		ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
				.withValue(RawContacts.ACCOUNT_TYPE, null)
				.withValue(RawContacts.ACCOUNT_NAME, null)
				.withValue(RawContacts.STARRED, phone.getStarred())
				.withValue(RawContacts.TIMES_CONTACTED, phone.getTimes_contacted())
				.withValue(RawContacts.LAST_TIME_CONTACTED,
						phone.getLast_time_contacted())
				.withValue(RawContacts.CUSTOM_RINGTONE, phone.getRing())
				.withValue(RawContacts.SEND_TO_VOICEMAIL,
						phone.getSend_to_voicemail()).build());
		addData(ops, StructuredName.CONTENT_ITEM_TYPE, phone.getDisplay_name(), 0);
		// The kept number is always restored as mobile, since no type was saved for it.
		addData(ops, Phone.CONTENT_ITEM_TYPE, phone.getPhonenumber(),
				Phone.TYPE_MOBILE);
		for (PEmail e : phone.getListEmail())
			addData(ops, Email.CONTENT_ITEM_TYPE, e.getNameEmail(), e.getType());
		for (PIM im : phone.getListIM())
			ops.add(newData(Im.CONTENT_ITEM_TYPE).withValue(Im.DATA, im.getData())
					.withValue(Im.PROTOCOL, im.getType()).build());
		for (POrgani o : phone.getListOrgani())
			addData(ops, Organization.CONTENT_ITEM_TYPE, o.getCompany(), o.getType());
		for (PPostal p : phone.getListPostal())
			addData(ops, StructuredPostal.CONTENT_ITEM_TYPE, p.getAddress(),
					p.getType());
		for (PEvent e : phone.getListEvent())
			addData(ops, Event.CONTENT_ITEM_TYPE, e.getStartDate(), e.getType());
		for (Integer group : phone.getListGroup())
			ops.add(newData(GroupMembership.CONTENT_ITEM_TYPE)
					.withValue(GroupMembership.GROUP_ROW_ID, group).build());
		addData(ops, Note.CONTENT_ITEM_TYPE, phone.getNote(), 0);
		addData(ops, Nickname.CONTENT_ITEM_TYPE, phone.getNickName(), 0);
		addData(ops, Website.CONTENT_ITEM_TYPE, phone.getWeb(), 0);
		if (phone.getPhoto() != null)
			ops.add(newData(Photo.CONTENT_ITEM_TYPE)
					.withValue(Photo.PHOTO, phone.getPhoto()).build());
		// All rows go in one applyBatch; a failure throws on to restorePhone.
		mActivity.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
	}

	private static ContentProviderOperation.Builder newData(String mime) {
		// The back reference to index 0 fills RAW_CONTACT_ID with the id that the first operation
		// inserts.
		return ContentProviderOperation.newInsert(Data.CONTENT_URI)
				.withValueBackReference(Data.RAW_CONTACT_ID, 0)
				.withValue(Data.MIMETYPE, mime);
	}

	/**
	 * Adds a data row with its value and type, or nothing when there is no value.
	 */
	private static void addData(ArrayList<ContentProviderOperation> ops,
			String mime, String value, int type) {
		// A null value adds no row, so a contact without a note gets no note row; kinds with no
		// type pass 0.
		if (value != null)
			ops.add(newData(mime).withValue(Data.DATA1, value)
					.withValue(Data.DATA2, type).build());
	}

	public void restorePhone(final String name, final ProgressBar prbLoad,
			final Button btnRestore) {
		final File fileC = new File(Constants.FOLDERSDCARD, name);
		if (fileC.exists()) {
			// The button is turned off before the thread starts, so the restore cannot be started
			// again from it while running.
			btnRestore.setEnabled(false);
			prbLoad.setProgress(0);
			prbLoad.setVisibility(View.VISIBLE);

			new Thread(new Runnable() {
				@Override
				public void run() {
					synchronized (this) {
						boolean restored = false;
						try {
							// The classes passed are those found inside a saved contact: its item
							// types, the lists holding them and the photo bytes.
							ObjectInputStream inputStream = SmsBase.openBackup(
									fileC, ObjPhone.class, PEmail.class, PIM.class,
									POrgani.class, PPostal.class, PEvent.class,
									ArrayList.class, byte[].class);
							int progress = 0;
							try {
								while (true) {
									Object object = inputStream.readObject();
									// Objects of any other type are read and counted but not
									// inserted.
									if (object instanceof ObjPhone)
										insertPhone((ObjPhone) object);
									prbLoad.setProgress(++progress);
								}
							} catch (EOFException e) {
								// the end of the file is the end of the contacts
								restored = true;
							} finally {
								inputStream.close();
							}
						} catch (Exception e) {
							// Any other failure, even partway through, reports failure, though
							// contacts already inserted stay.
							e.printStackTrace();
						}

						final boolean done = restored;
						// Views may only be changed on the UI thread, so the result is posted
						// there.
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								prbLoad.setVisibility(View.GONE);
								btnRestore.setEnabled(true);
								new ResfeshStatusMess().resfeshPhone(mActivity);
								if (done)
									say(taurus.action.R.string.Restore,
											R.string.Successfully);
								else
									say(taurus.action.R.string.Cannot,
											taurus.action.R.string.Restore);
							}
						});
					}
				}
			}).start();
		} else {
			say(taurus.action.R.string.Cannot, taurus.action.R.string.Restore);
		}
	}

	/**
	 * Toasts two words, the second in lower case: "Restore successfully", "Cannot backup".
	 */
	private void say(int first, int second) {
		CustomToast.showRandom(mActivity, resources.getString(first) + " "
				+ resources.getString(second).toLowerCase());
	}

	public void backUpPhone(int idLoader, final Button phoneAction) {
		final ProgressBar prbLoad = (ProgressBar) mActivity.findViewById(idLoader);
		final File dir = new File(Constants.FOLDERSDCARD);
		// The folder is made if missing; check is false only when it is absent and cannot be made.
		boolean check = TFile.isExistingFile(Constants.FOLDERSDCARD)
				|| dir.mkdirs();
		// Fourteen digits from year down to second, then .contact.atsoft, so names compare in time
		// order; two backups in the same second get the same name.
		final String fileName = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(new Date()) + ".contact.atsoft";
		if (!check) {
			say(taurus.action.R.string.Cannot, taurus.action.R.string.Backup);
			return;
		}
		phoneAction.setEnabled(false);
		prbLoad.setVisibility(View.VISIBLE);
		prbLoad.setProgress(0);
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (this) {
					boolean saved = false;
					try {
						ObjectOutputStream oosc = new ObjectOutputStream(
								new FileOutputStream(new File(dir, fileName)));
						// getAllPhone moves the bar from this worker thread while it reads.
						lPhonetemp = getAllPhone(prbLoad);
						for (ObjPhone phone : lPhonetemp)
							oosc.writeObject(phone);
						oosc.close();
						// Set only once every contact is written and the stream closed, so any
						// failure before reports failure.
						saved = true;
					} catch (Exception e) {
						e.printStackTrace();
					}

					final boolean done = saved;
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							prbLoad.setVisibility(View.GONE);
							phoneAction.setEnabled(true);
							// a backup that could not be written is not listed
							if (!done) {
								say(taurus.action.R.string.Cannot, taurus.action.R.string.Backup);
								return;
							}
							// The entry holds the file name, the time shown in the list, the
							// contact count as text, and true as its status, the file being
							// present.
							writeAllbackUpPhone(new ObjBackupSMS(fileName,
									new SimpleDateFormat("yyyy/MM/dd HH:mm")
											.format(new Date()), lPhonetemp
											.size() + "", true));
							say(taurus.action.R.string.Backup, R.string.Successfully);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Puts the new backup at the top of the list, shows the list and stores it.
	 */
	public void writeAllbackUpPhone(ObjBackupSMS newBackup) {
		listAllBackupPhone.add(newBackup);
		Collections.sort(listAllBackupPhone, new SmsBase.CustomComparatorSMS());
		// Must run on the UI thread, as showList changes views; the copy below keeps later list
		// changes away from the writer thread.
		showList();
		final List<ObjBackupSMS> copy = new ArrayList<ObjBackupSMS>(
				listAllBackupPhone);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The whole list file is rewritten each time, one object per entry, matching
					// the list as it was when copied.
					ObjectOutputStream oosc = new ObjectOutputStream(
							new FileOutputStream(new File(Constants.FOLDERSDCARD,
									Constants.FILEAllCONTACT_BACKUP)));
					for (ObjBackupSMS item : copy)
						oosc.writeObject(item);
					oosc.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void showList() {
		// The adapter is given the shared list itself, so later changes need only
		// notifyDataSetChanged.
		if (adaper == null) {
			adaper = new ListSMSAdapter(mActivity, listAllBackupPhone,
					ListSMSAdapter.TYPE_PHONE);
			lvPhone.setAdapter(adaper);
		} else {
			adaper.notifyDataSetChanged();
		}
		boolean empty = listAllBackupPhone.isEmpty();
		// With no backups the list is hidden and the empty image shown.
		lvPhone.setVisibility(empty ? View.GONE : View.VISIBLE);
		tvwNoBackup.setVisibility(empty ? View.VISIBLE : View.GONE);
	}

	/**
	 * Reads the stored list of backups, marking those whose file is gone.
	 */
	public void readAllbackUpPhone() {
		final File fileC = new File(Constants.FOLDERSDCARD,
				Constants.FILEAllCONTACT_BACKUP);
		// Cleared before reading, so entries from an earlier read are not listed twice.
		listAllBackupPhone.clear();
		if (!fileC.exists()) {
			showList();
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Entries go to a local list first; the shared list is changed only on the UI
				// thread.
				final List<ObjBackupSMS> read = new ArrayList<ObjBackupSMS>();
				try {
					ObjectInputStream inputStream = SmsBase.openBackup(fileC,
							ObjBackupSMS.class);
					try {
						while (true) {
							ObjBackupSMS actv = (ObjBackupSMS) inputStream
									.readObject();
							// Status records whether the file named by the entry is still in the
							// folder.
							actv.setStatus(TFile.isExistingFile(Constants.FOLDERSDCARD
									+ "/" + actv.getName()));
							read.add(actv);
						}
					} finally {
						inputStream.close();
					}
				} catch (Exception e) {
					// the end of the file ends the list
				}
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listAllBackupPhone.addAll(read);
						Collections.sort(listAllBackupPhone,
								new SmsBase.CustomComparatorSMS());
						showList();
					}
				});
			}
		}).start();
	}
}
