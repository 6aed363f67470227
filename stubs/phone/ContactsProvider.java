/*
 * Stand-in for the phone's contacts provider (ContactsContract), which Robolectric lacks: a small
 * working replacement on in-memory SQLite. Each raw contact is its own contact; the data rows
 * carry mimetype, data1 to data14 and data15 (the photo); a StructuredName row names its contact.
 * It serves contacts, contacts/#/photo (as a file), raw_contacts and data.
 */
package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Unlike the platform provider, a StructuredName insert here sets the display name from data1
 * alone, where the platform can build it from the given and family names, and a query on
 * contacts/#/photo throws IllegalArgumentException, where the platform returns the photo row.
 */
public class ContactsProvider extends ContentProvider {

	private static final int CONTACTS = 1, PHOTO = 2, RAW = 3, DATA = 4;
	private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		matcher.addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS);
		matcher.addURI(ContactsContract.AUTHORITY, "contacts/#/photo", PHOTO);
		matcher.addURI(ContactsContract.AUTHORITY, "raw_contacts", RAW);
		matcher.addURI(ContactsContract.AUTHORITY, "data", DATA);
	}
	private static final String CONTACT_COLUMNS = "display_name, starred, times_contacted,"
			+ " last_time_contacted, custom_ringtone, send_to_voicemail";
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ " account_type TEXT, account_name TEXT, display_name TEXT,"
						+ " starred INTEGER DEFAULT 0, times_contacted INTEGER DEFAULT 0,"
						+ " last_time_contacted INTEGER DEFAULT 0, custom_ringtone TEXT,"
						+ " send_to_voicemail INTEGER DEFAULT 0)");
				StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY"
						+ " AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT");
				for (int i = 1; i < 15; i++)
					data.append(", data").append(i).append(" TEXT");
				db.execSQL(data.append(", data15 BLOB)").toString());
				db.execSQL("CREATE VIEW contacts AS SELECT _id, " + CONTACT_COLUMNS
						+ " FROM raw_contacts");
				db.execSQL("CREATE VIEW view_data AS SELECT data.*, raw_contact_id AS contact_id"
						+ " FROM data");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
		return true;
	}

	private static String table(Uri uri) {
		switch (matcher.match(uri)) {
		case CONTACTS:
			return "contacts";
		case RAW:
			return "raw_contacts";
		case DATA:
			return "view_data";
		default:
			throw new IllegalArgumentException("Unknown uri " + uri);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		return db.query(table(uri), projection, selection, selectionArgs, null,
				null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int match = matcher.match(uri);
		if (match != RAW && match != DATA)
			throw new IllegalArgumentException("Cannot insert into " + uri);
		long id = db.insert(match == RAW ? "raw_contacts" : "data", null, values);
		if (match == DATA
				&& StructuredName.CONTENT_ITEM_TYPE.equals(values.getAsString("mimetype"))) {
			ContentValues name = new ContentValues();
			name.put("display_name", values.getAsString("data1"));
			db.update("raw_contacts", name, "_id = ?",
					new String[] { values.getAsString("raw_contact_id") });
		}
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		// Always throws, whereas the platform provider updates the matching rows and returns their
		// count; delete below throws the same way.
		throw new UnsupportedOperationException("Not used by the app");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("Not used by the app");
	}

	/**
	 * The contact's photo, copied into a file, or FileNotFoundException when it has none.
	 */
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode)
			throws FileNotFoundException {
		if (matcher.match(uri) != PHOTO)
			throw new FileNotFoundException(uri.toString());
		Cursor c = db.query("data", new String[] { "data15" },
				"raw_contact_id = ? AND mimetype = ?", new String[] {
						uri.getPathSegments().get(1), Photo.CONTENT_ITEM_TYPE },
				null, null, null);
		try {
			if (!c.moveToFirst() || c.getBlob(0) == null)
				throw new FileNotFoundException(uri.toString());
			File file = File.createTempFile("photo", ".png", getContext().getCacheDir());
			FileOutputStream out = new FileOutputStream(file);
			out.write(c.getBlob(0));
			out.close();
			return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
		} catch (IOException e) {
			throw new FileNotFoundException(e.getMessage());
		} finally {
			c.close();
		}
	}

	@Override
	public String getType(Uri uri) {
		// Null for every uri, unlike the platform provider, which gives a MIME type for contacts,
		// raw contacts and data.
		return null;
	}
}
