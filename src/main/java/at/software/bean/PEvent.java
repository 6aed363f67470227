package at.software.bean;

import java.io.Serializable;

/**
 * Serializable event date with an int type code. ObjPhone holds these in listEvent.
 */
public class PEvent implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * startDate is the DATA1 text of the event row, type its DATA2.
	 */
	private String startDate;
	private int type;

	public PEvent(String startDate, int type) {
		this.startDate = startDate;
		this.type = type;
	}

	public String getStartDate() {
		return startDate;
	}
	public int getType() {
		return type;
	}
}
