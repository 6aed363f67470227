package at.software.bean;

import java.io.Serializable;

/**
 * Serializable postal address, as one formatted text, with an int type code. ObjPhone holds these in listPostal.
 */
public class PPostal implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * address is DATA1 of the postal row, the formatted address; type is its DATA2.
	 */
	private String address;
	private int type;

	public PPostal(String address, int type) {
		this.address = address;
		this.type = type;
	}

	public String getAddress() {
		return address;
	}
	public int getType() {
		return type;
	}
}
