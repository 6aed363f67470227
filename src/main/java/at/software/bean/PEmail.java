/*
 * A serializable pair of an email address and an integer type code, used as one entry in a
 * contact's email list. Both fields stay settable after construction.
 */
package at.software.bean;

import java.io.Serializable;

public class PEmail  implements Serializable {
	private static final long serialVersionUID = 1L;
	private String nameEmail;
	private int type;
	
	public PEmail(String name,int type){
		this.nameEmail=name;
		this.type=type;
	}
	
	
	public String getNameEmail() {
		return nameEmail;
	}
	public void setNameEmail(String nameEmail) {
		this.nameEmail = nameEmail;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}

}
