package com.evnelia.entity;

import java.io.Serializable;

/**
 * One lesson of the list; Serializable so that an Intent can hand it to the pager screen.
 */
public class Lesson implements Serializable {
	/**
	 * The id doubles as the lock key in the default preferences, as String.valueOf(id).
	 */
	private int id;
	private String name;
	private int steps;
	private int order;
	private int rate;

	/**
	 * Values are stored as given. Nothing checks ids for duplicates or steps for range.
	 */
	public Lesson(int id, String name, int steps, int order, int rate) {
		this.id = id;
		this.name = name;
		this.steps = steps;
		this.order = order;
		this.rate = rate;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getSteps() {
		return steps;
	}

	public int getOrder() {
		return order;
	}

	public int getRate() {
		return rate;
	}
}
