/*
 * Holds one text message's fields as strings so a list of them can be written and read back with
 * Java serialization; it only stores and returns values.
 */
package at.software.bean;

import java.io.Serializable;

/**
 * Serializable copy of one row of the SMS provider, all its values as text.
 */
public class ObjSms implements Serializable {
	/**
	 * Fixed so that objects written earlier still read back while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String address;
	private String msg;
	private String readState;
	private String time;
	private String type;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getReadState() {
		return readState;
	}
	public void setReadState(String readState) {
		this.readState = readState;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
