/*
 * Holds a contact's display name and its id as a string; the constructor sets both once, and they
 * are only read back through the getters.
 */
package lorranor.recoversdcarddata.contact;

/**
 * One row of DeletedContactsAdapter: a contact's name and its numeric id, kept as a string.
 */
public class ContactModel {
	private String contactName;
	private String contactContactId;

	public ContactModel(String contactName, String contactContactId) {
		this.contactName = contactName;
		this.contactContactId = contactContactId;
	}

	public String getContactName() {
		return contactName;
	}

	public String getContactContactId() {
		return contactContactId;
	}
}
