/*
 * A serializable record for one backup entry: name is what restore calls receive, date is the row
 * title, num fills the status text, and the status flag, the only mutable field, drives the row
 * checkbox.
 */
package at.software.bean;

import java.io.Serializable;

public class ObjBackupSMS  implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String date;
	private String num;
	private boolean status;
	public ObjBackupSMS(String name,String date,String num,boolean status){
		this.name=name;
		this.date=date;
		this.num=num;
		this.status=status;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getName() {
		return name;
	}
	public String getDate() {
		return date;
	}
	public String getNum() {
		return num;
	}
	public boolean isStatus() {
		return status;
	}
	public void setStatus(boolean st){
		this.status=st;
	}


}
