package at.software.bean;

import java.io.Serializable;

/**
 * Serializable instant-messaging address with its protocol code. ObjPhone holds these in listIM.
 */
public class PIM implements Serializable {
	private static final long serialVersionUID = 1L;
	private String data;
	/**
	 * type holds the Im.PROTOCOL value of the data row, not its DATA2.
	 */
	private int type;

	public PIM(String data, int type) {
		this.data = data;
		this.type = type;
	}

	public String getData() {
		return data;
	}
	public int getType() {
		return type;
	}
}
