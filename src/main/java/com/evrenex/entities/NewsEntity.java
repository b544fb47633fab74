/*
 * Serializable holder for one news item; each field starts as an empty string, so fields never
 * filled from JSON read as empty rather than null.
 */
package com.evrenex.entities;

import java.io.Serializable;

public class NewsEntity implements Serializable{
	public String uid="";
	public String news_date="";
	public String title="";
	public String subtitle="";
	public String city="";
	public String base_url="";
	public String image="";
	public String teaser_desc="";
	public String detail_desc="";
	public String detail_url="";
}
