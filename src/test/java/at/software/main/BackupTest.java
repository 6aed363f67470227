/*
 * Drives the backup and restore page of the main screen against the SMS and contacts providers
 * that Host registers. Each test starts from an emptied backup folder, three seeded messages and
 * one starred contact whose data rows cover every kind the restore must bring back, including a
 * small photo. Backups are made through the page's buttons. Restores go through the first list row
 * and its confirm dialog, with the provider swapped for an empty one first so the counts show what
 * the restore wrote. Toast text, status lines and list visibility are the results checked.
 */
package at.software.main;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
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
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import at.software.bean.ObjPhone;
import at.software.database.Constants;
import at.software.funstion.PhoneBase;
import at.software.vn.controlpanelpro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import phone.ContactsProvider;
import phone.SmsProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

	/**
	 * Set by open(); each call replaces it with a freshly built activity.
	 */
	private MainActivity activity;
	/**
	 * Raw contact id of the seeded contact, used to load its photo directly.
	 */
	private int contactId;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		// listFiles() returns null when the folder does not exist yet, and the loop then has
		// nothing to delete; clearing keeps an earlier test's backups out of the lists.
		for (File f : new File(Constants.FOLDERSDCARD).listFiles() == null ? new File[0]
				: new File(Constants.FOLDERSDCARD).listFiles())
			f.delete();
		ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
		// Three incoming read messages with distinct addresses and dates, so the status line
		// expects a count of 3.
		for (int i = 0; i < 3; i++) {
			ContentValues sms = new ContentValues();
			sms.put("address", "+4312345" + i);
			sms.put("body", "Message " + i);
			sms.put("date", 1700000000000L + i);
			sms.put("read", 1);
			sms.put("type", 1);
			cr.insert(Uri.parse("content://sms"), sms);
		}
		ContentValues raw = new ContentValues();
		raw.put("starred", 1);
		// parseId takes the new row id from the returned URI; every data row below hangs off it.
		long id = ContentUris.parseId(cr.insert(ContactsContract.RawContacts.CONTENT_URI, raw));
		contactId = (int) id;
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 2x2 red bitmap compressed to PNG gives real image bytes for the photo row.
		Bitmap photo = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		photo.compress(Bitmap.CompressFormat.PNG, 100, png);
		data(cr, id, StructuredName.CONTENT_ITEM_TYPE, "Anna Berger", 0);
		data(cr, id, Phone.CONTENT_ITEM_TYPE, "+43 1 234", Phone.TYPE_MOBILE);
		data(cr, id, Email.CONTENT_ITEM_TYPE, "anna@example.org", Email.TYPE_WORK);
		data(cr, id, Organization.CONTENT_ITEM_TYPE, "Example GmbH", Organization.TYPE_WORK);
		data(cr, id, StructuredPostal.CONTENT_ITEM_TYPE, "Ring 1, Wien", StructuredPostal.TYPE_HOME);
		data(cr, id, Event.CONTENT_ITEM_TYPE, "1990-05-01", Event.TYPE_BIRTHDAY);
		data(cr, id, Note.CONTENT_ITEM_TYPE, "met at work", 0);
		data(cr, id, Nickname.CONTENT_ITEM_TYPE, "Anni", 0);
		data(cr, id, Website.CONTENT_ITEM_TYPE, "example.org", 0);
		// The value is a group row id; the restored contact must list it as Integer 4.
		data(cr, id, GroupMembership.CONTENT_ITEM_TYPE, "4", 0);
		// The IM row stores its kind under Im.PROTOCOL rather than data2, and the restored entry
		// must report that protocol as its type.
		ContentValues im = new ContentValues();
		im.put("raw_contact_id", id);
		im.put("mimetype", Im.CONTENT_ITEM_TYPE);
		im.put("data1", "anna.b");
		im.put(Im.PROTOCOL, Im.PROTOCOL_JABBER);
		cr.insert(ContactsContract.Data.CONTENT_URI, im);
		// The photo goes in as a blob under Photo.PHOTO, so it is inserted here instead of through
		// data().
		ContentValues pic = new ContentValues();
		pic.put("raw_contact_id", id);
		pic.put("mimetype", Photo.CONTENT_ITEM_TYPE);
		pic.put(Photo.PHOTO, png.toByteArray());
		cr.insert(ContactsContract.Data.CONTENT_URI, pic);
	}

	/**
	 * Inserts one data row of the given MIME type with the value in data1 and the type in data2;
	 * kinds without a type get 0.
	 */
	private static void data(ContentResolver cr, long id, String mime, String value, int type) {
		ContentValues v = new ContentValues();
		v.put("raw_contact_id", id);
		v.put("mimetype", mime);
		v.put("data1", value);
		v.put("data2", type);
		cr.insert(ContactsContract.Data.CONTENT_URI, v);
	}

	private void open() throws InterruptedException {
		// Page 4 is the backup and restore page; the settle runs the work queued to the UI thread
		// so the status lines are filled before they are read.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewPager) activity.findViewById(R.id.viewpager_ItemActivity)).setCurrentItem(4);
		Host.settle(500);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView()
				.findViewById(R.id.tvwText_CustomToast)).getText().toString();
	}

	private void restoreFirstRow(int listId) throws InterruptedException {
		ListView lv = (ListView) activity.findViewById(listId);
		// Builds the row at adapter position 0 with no convertView; clicking its restore button
		// opens the confirm dialog fetched just after.
		View row = lv.getAdapter().getView(0, null, lv);
		row.findViewById(R.id.BtnRestore_LvSMSRow).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.dialog_positive).performClick();
		// 1.5 s leaves time for the restore and the refresh of the status line before the toast is
		// read.
		Host.settle(1500);
	}

	@Test
	public void statusLinesCountMessagesAndContacts() throws Exception {
		open();
		assertEquals("Messages on the phone: 3", text(R.id.tvwSmsCurrentStatus_TabBR));
		assertEquals("Contacts on the phone: 1", text(R.id.tvwPhoneCurrentStatus_TabBR));
		// With no backup yet the empty-state image shows and the list stays hidden.
		assertTrue(activity.findViewById(R.id.imgNoS_TabBR).isShown());
		assertFalse(activity.findViewById(R.id.lvAllSMS_TabBR).isShown());
	}

	@Test
	public void smsAreBackedUpListedAndRestored() throws Exception {
		open();
		activity.findViewById(R.id.btnbackupSMS_TabBR).performClick();
		Host.settle(1500);
		assertEquals("Backup successfully", toast());
		ListView lv = (ListView) activity.findViewById(R.id.lvAllSMS_TabBR);
		assertTrue(lv.isShown());
		assertFalse(activity.findViewById(R.id.imgNoS_TabBR).isShown());
		View row = lv.getAdapter().getView(0, null, lv);
		// The row sums the backup up by its message count, 3 from setUp.
		assertEquals("3 messages", ((TextView) row.findViewById(R.id.tvwStatus_LvSMSRow))
				.getText().toString());

		// the list survives a restart
		open();
		lv = (ListView) activity.findViewById(R.id.lvAllSMS_TabBR);
		// One backup was made, so the new activity finds exactly one row when it reads the folder
		// again.
		assertEquals(1, lv.getAdapter().getCount());

		// restore into an empty provider
		Robolectric.setupContentProvider(SmsProvider.class, SmsProvider.AUTHORITY);
		restoreFirstRow(R.id.lvAllSMS_TabBR);
		assertEquals("Restore successfully", toast());
		assertEquals("Messages on the phone: 3", text(R.id.tvwSmsCurrentStatus_TabBR));

		// a file that is gone cannot be restored
		for (File f : new File(Constants.FOLDERSDCARD).listFiles())
			if (f.getName().endsWith(".atsoft"))
				f.delete();
		// The row is still in the list from before, so the click reaches a restore with no file
		// behind it.
		restoreFirstRow(R.id.lvAllSMS_TabBR);
		assertEquals("Cannot restore", toast());
	}

	@Test
	public void contactsAreBackedUpAndRestoredWithAllTheirParts() throws Exception {
		open();
		// reading a photo leaves no file open
		int files = new File("/proc/self/fd").list().length;
		// Each entry in /proc/self/fd is an open descriptor; 50 photo reads may add fewer than 10,
		// so a stream left open on each read would fail the check.
		for (int i = 0; i < 50; i++)
			new ObjPhone().setPhoto(activity, contactId);
		assertTrue(new File("/proc/self/fd").list().length < files + 10);
		activity.findViewById(R.id.btnbackupPhone_TabBR).performClick();
		Host.settle(1500);
		assertEquals("Backup successfully", toast());
		ListView lv = (ListView) activity.findViewById(R.id.lvAllPhone_TabBR);
		assertTrue(lv.isShown());
		// The contact backup row counts contacts the same way, one here.
		assertEquals("1 contacts", ((TextView) lv.getAdapter().getView(0, null, lv)
				.findViewById(R.id.tvwStatus_LvSMSRow)).getText().toString());

		// An empty contacts provider again, so the single contact afterwards is the restored one.
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		restoreFirstRow(R.id.lvAllPhone_TabBR);
		assertEquals("Contacts on the phone: 1", text(R.id.tvwPhoneCurrentStatus_TabBR));
		// Reads contacts back through the app's own loader, which takes a progress bar, so a
		// detached one is passed.
		ObjPhone anna = new PhoneBase(activity).getAllPhone(
				new android.widget.ProgressBar(activity)).get(0);
		assertEquals("Anna Berger", anna.getDisplay_name());
		assertEquals("+43 1 234", anna.getPhonenumber());
		// starred comes from the raw contact row rather than a data row, so this checks that the
		// restore wrote both.
		assertEquals(1, anna.getStarred());
		assertEquals("anna@example.org", anna.getListEmail().get(0).getNameEmail());
		assertEquals(Email.TYPE_WORK, anna.getListEmail().get(0).getType());
		assertEquals("anna.b", anna.getListIM().get(0).getData());
		assertEquals(Im.PROTOCOL_JABBER, anna.getListIM().get(0).getType());
		assertEquals("Example GmbH", anna.getListOrgani().get(0).getCompany());
		assertEquals("Ring 1, Wien", anna.getListPostal().get(0).getAddress());
		// The birthday comes back as its start date, the text stored in data1.
		assertEquals("1990-05-01", anna.getListEvent().get(0).getStartDate());
		assertEquals("met at work", anna.getNote());
		assertEquals("Anni", anna.getNickName());
		assertEquals("example.org", anna.getWeb());
		assertEquals(Integer.valueOf(4), anna.getListGroup().get(0));
		// The photo must come back as non-empty bytes; its exact content is not compared.
		assertTrue(anna.getPhoto() != null && anna.getPhoto().length > 0);
	}

	@Test
	public void aBackupThatCannotBeWrittenIsNotListed() throws Exception {
		open();
		// the next seconds' backup files are taken by folders
		SimpleDateFormat names = new SimpleDateFormat("yyyyMMddHHmmss");
		// Stamps for ten seconds from now, so a backup started at any point during the test finds
		// its name taken; both the SMS and the contact name patterns are blocked.
		for (int s = 0; s < 10; s++) {
			String stamp = names.format(new Date(System.currentTimeMillis() + s * 1000));
			// mkdirs puts a directory where the backup file would be written, so opening that path
			// for writing fails.
			new File(Constants.FOLDERSDCARD, stamp + ".atsoft").mkdirs();
			new File(Constants.FOLDERSDCARD, stamp + ".contact.atsoft").mkdirs();
		}
		activity.findViewById(R.id.btnbackupSMS_TabBR).performClick();
		Host.settle(1500);
		assertEquals("Cannot backup", toast());
		// A failed backup must not add a row, so the list stays hidden.
		assertFalse(activity.findViewById(R.id.lvAllSMS_TabBR).isShown());
		activity.findViewById(R.id.btnbackupPhone_TabBR).performClick();
		Host.settle(1500);
		assertEquals("Cannot backup", toast());
		assertFalse(activity.findViewById(R.id.lvAllPhone_TabBR).isShown());
	}

	@Test
	public void aBackupHoldingAForeignClassIsRefused() throws Exception {
		open();
		// The file holds a serialized map of dates rather than a backup, under the SMS backup
		// extension.
		File dir = new File(Constants.FOLDERSDCARD);
		dir.mkdirs();
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir,
				"foreign.atsoft")));
		Map<String, Date> foreign = new HashMap<String, Date>();
		foreign.put("x", new Date());
		out.writeObject(foreign);
		out.close();
		// A fresh empty SMS provider, so a count of 0 after the restore means the file added
		// nothing.
		Robolectric.setupContentProvider(SmsProvider.class, SmsProvider.AUTHORITY);
		new at.software.funstion.SmsBase(activity).restoreSMS("foreign.atsoft",
				new android.widget.ProgressBar(activity), new android.widget.Button(activity));
		Host.settle(500);
		assertEquals(0, new at.software.funstion.SmsBase(activity).getCount());
		new PhoneBase(activity).restorePhone("foreign.atsoft",
				new android.widget.ProgressBar(activity), new android.widget.Button(activity));
		Host.settle(500);
		// The contacts provider is not reset, so 1 is the seeded contact alone and the foreign
		// file added none.
		assertEquals(1, new PhoneBase(activity).getCount());
	}

	@Test
	public void pathAndBackupAppButtons() throws Exception {
		open();
		activity.findViewById(R.id.btnShowPatch).performClick();
		// The path button shows the backup folder as the text of a popup window.
		assertEquals(Constants.FOLDERSDCARD, ((TextView) shadowOf(RuntimeEnvironment.getApplication())
				.getLatestPopupWindow().getContentView()).getText().toString());
		activity.findViewById(R.id.btnAppBackup).performClick();
		// The app backup button opens a store page by market URI.
		assertEquals("market://details?id=at.software.vn.breasily",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
