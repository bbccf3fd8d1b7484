/*
 * Base name holder that SearchDetails, and through it CalDateDetails and Celebrity, extend; both
 * names are unchecked strings that may be null.
 */
package co.brivatro.celebritybdaycalendar.celebrity.dto;

/**
 * A celebrity's first and last name.
 */
public class CelebrityName {

	private String firstName;
	private String lastName;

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
}
