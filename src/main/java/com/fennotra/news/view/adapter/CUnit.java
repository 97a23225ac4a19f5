/*
 * Serializable holder of a time, a name and a text; getPerson returns the name with a colon
 * appended, so a null name gives "null:".
 */
package com.fennotra.news.view.adapter;

import java.io.Serializable;

public class CUnit implements Serializable{

	public double time;
	public String name;
	public String text;
	
	public CUnit(){
		
	}
	
	public String getPerson(){
		return this.name + ":";
	}
}
