/*
 * Plain holder for one event's detail fields, each starting as an empty string.
 */
package com.evrenex.entities;

public class EntityDetail {
	public String uid="";
	public String title="";
	public String start="";
	public String end="";
	public String image="";
	public String detail_desc="";
	public String date="";
	public String city="";
}
