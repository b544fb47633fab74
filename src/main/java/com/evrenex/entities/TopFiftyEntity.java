/*
 * Holder for one ranking row: positions, position change, display name and rate, all as strings.
 */
package com.evrenex.entities;

public class TopFiftyEntity {
	public String actualPos;
	public String lastPos;
	public String posDiff;
	public String displayName;
	public String winrate;
}
