/*
 * Holder for one events-list row, used either as a month header or as an event.
 */
package com.evrenex.entities;

public class EventsEntity {
	public String location;
	public String timestamp;
	public String date;
	public String month;
}
