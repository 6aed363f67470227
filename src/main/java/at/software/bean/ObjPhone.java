/*
 * A serializable holder for one contact's data keeps single values, several lists of detail
 * entries, group ids and the photo as PNG bytes. setPhoto is the only method with logic. It reads
 * the contact's photo through the contacts content provider, decodes it, re-encodes it as PNG and
 * stores the bytes. Every other member is a plain getter or setter that stores or returns its
 * value, and lists are kept by reference. Nothing here checks that the fields agree with each
 * other, for example that the photo belongs to contact_id.
 */
package at.software.bean;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.List;

public class ObjPhone  implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The image is held as bytes, since an Android Bitmap is not Serializable. It stays null when
	 * the contact has no photo or its data could not be decoded.
	 */
	private byte[] photo;
	private String ring;
	private int send_to_voicemail;
	private int contact_id;
	private String display_name;
	private int times_contacted;
	private int version;
	private int last_time_contacted;
	private int starred;
	private String phonenumber;
	private String note;
	private String nickName;
	private String web;
	
	private List<PEmail> listEmail;
	private List<PIM> listIM;
	private List<POrgani> listOrgani;
	private List<PPostal> listPostal;
	private List<PEvent> listEvent;
	
	private List<Integer> listGroup;
	
	/**
	 * Builds the contact's photo URI by appending the id and then a "photo" segment, so id 42
	 * gives .../contacts/42/photo. It returns null when the provider throws FileNotFoundException.
	 * The caller owns the returned stream and must close it.
	 */
	private InputStream getPhoto(int ContactId, Context context) {
	    Uri ContactPhotoUri = Uri.withAppendedPath(
	            ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, ContactId), "photo");
	    InputStream ContactPhoto = null;
	    try {
	        ContactPhoto = context.getContentResolver().openInputStream(ContactPhotoUri);
	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	    }
	    return ContactPhoto;
	}
	public byte[] getPhoto() {
		return photo;
	}
	/**
	 * The id is used only for the lookup and is not written to contact_id. Note that the argument
	 * order is the reverse of the private helper's.
	 */
	public void setPhoto(Context context,int contactId) {
		InputStream input =getPhoto(contactId, context);
		
		if(input==null) this.photo = null;
		else{
			// decodeStream returns null for data it can't decode, and that leads to the null-photo
			// branch below.
			Bitmap temp=BitmapFactory.decodeStream(input);
			try {
				// The stream is closed right after decoding, since only the Bitmap is needed from
				// here on.
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(temp!=null){
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// PNG is lossless, so the quality value 100 is ignored, and the stored bytes
				// reproduce the decoded pixels exactly.
				temp.compress(Bitmap.CompressFormat.PNG, 100, stream);
				this.photo = stream.toByteArray();
				// The Bitmap's pixel memory is released once its bytes have been copied, and temp
				// is not used again.
				temp.recycle();
			}else this.photo=null;
		}
	}
	public String getRing() {
		return ring;
	}
	public void setRing(String ring) {
		this.ring = ring;
	}
	public List<PEvent> getListEvent() {
		return listEvent;
	}
	public void setListEvent(List<PEvent> listEvent) {
		this.listEvent = listEvent;
	}
	public int getSend_to_voicemail() {
		return send_to_voicemail;
	}
	public void setSend_to_voicemail(int send_to_voicemail) {
		this.send_to_voicemail = send_to_voicemail;
	}
	public int getContact_id() {
		return contact_id;
	}
	public void setContact_id(int contact_id) {
		this.contact_id = contact_id;
	}
	public String getDisplay_name() {
		return display_name;
	}
	public void setDisplay_name(String display_name) {
		this.display_name = display_name;
	}
	public int getTimes_contacted() {
		return times_contacted;
	}
	public void setTimes_contacted(int times_contacted) {
		this.times_contacted = times_contacted;
	}
	public int getVersion() {
		return version;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	public int getLast_time_contacted() {
		return last_time_contacted;
	}
	public void setLast_time_contacted(int last_time_contacted) {
		this.last_time_contacted = last_time_contacted;
	}
	public int getStarred() {
		return starred;
	}
	public void setStarred(int starred) {
		this.starred = starred;
	}
	public String getPhonenumber() {
		return phonenumber;
	}
	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public List<PEmail> getListEmail() {
		return listEmail;
	}
	public void setListEmail(List<PEmail> listEmail) {
		this.listEmail = listEmail;
	}
	public List<PIM> getListIM() {
		return listIM;
	}
	public void setListIM(List<PIM> listIM) {
		this.listIM = listIM;
	}
	public List<POrgani> getListOrgani() {
		return listOrgani;
	}
	public void setListOrgani(List<POrgani> listOrgani) {
		this.listOrgani = listOrgani;
	}
	public List<PPostal> getListPostal() {
		return listPostal;
	}
	public void setListPostal(List<PPostal> listPostal) {
		this.listPostal = listPostal;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getWeb() {
		return web;
	}
	public void setWeb(String web) {
		this.web = web;
	}
	public List<Integer> getListGroup() {
		return listGroup;
	}
	public void setListGroup(List<Integer> listGroup) {
		this.listGroup = listGroup;
	}

	
	


}
