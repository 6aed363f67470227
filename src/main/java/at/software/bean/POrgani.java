package at.software.bean;

import java.io.Serializable;

/**
 * Serializable organisation (company) with an int type code. ObjPhone holds these in listOrgani.
 */
public class POrgani implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * company is DATA1 of the organisation row, type its DATA2, both stored unparsed.
	 */
	private String company;
	private int type;

	public POrgani(String company, int type) {
		this.company = company;
		this.type = type;
	}

	public String getCompany() {
		return company;
	}
	public int getType() {
		return type;
	}
}
