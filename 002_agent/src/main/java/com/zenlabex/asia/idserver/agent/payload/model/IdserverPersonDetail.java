/*
 * Holds a first name, last name, gender and nationality behind getters and setters. Every field
 * starts null, and nothing checks the values that are set.
 */
package com.zenlabex.asia.idserver.agent.payload.model;

/**
 * The person's details sent with a registration.
 */
public class IdserverPersonDetail {

	private String firstName;
	private String lastName;
	private String gender;
	private String nationality;

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}
}
