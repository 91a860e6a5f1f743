/*
 * Holds one customer's contact record as POMAttribute key/value objects: ID, title, names, phones,
 * emails, addresses and custom fields. It also lets a single changed attribute be written back by
 * its key. updateAttribute searches the title, first name, last name, the email array, the
 * custom-field array and then each address's parts, in that order, and stops at the first key
 * match. It overwrites that attribute's value in place. The getters return the stored objects and
 * arrays themselves, so that in-place edit is what changes the record. toString renders everything
 * into one string for display.
 */
package com.jaltatia.sdk.Data;

public class POMCustomerDetails
{

    /**
     * updateAttribute never compares against this attribute, so a change carrying only the ID's
     * key is not applied and the call returns false.
     */
    private POMAttribute idField;

    private POMAttribute titleField;

    private POMAttribute firstnameField;

    private POMAttribute lastnameField;

    /**
     * updateAttribute does not search phone entries; toString only prints them.
     */
    private POMPhone[] phoneFieldsField;

    private POMAttribute[] emailFieldsField;

    /**
     * Searched last by updateAttribute, after the email and custom-field arrays.
     */
    private POMAddress[] addressListField;

    private POMAttribute[] customFieldsField;

    /**
     * * Customer Title details
	 */
	public POMAttribute getTitle() throws Exception {
		// Returns the stored object itself, so assigning to its value field, as updateAttribute
		// does, changes this record directly.
		return this.titleField;
	}
	
	public void setTitle(POMAttribute value) throws Exception {
		this.titleField = value;
	}
	
	/**
     * * Customer Id value
	 */
	public POMAttribute getID() throws Exception {
		return this.idField;
	}
	
	public void setID(POMAttribute value) throws Exception {
		this.idField = value;
	}
	
	/**
     * * Customer First name details
	 */
	public POMAttribute getFirstname() throws Exception {
		return this.firstnameField;
	}
	
	public void setFirstname(POMAttribute value) throws Exception {
		this.firstnameField = value;
	}
	
	/**
     * * Customer Last name details
	 */
	public POMAttribute getLastname() throws Exception {
		return this.lastnameField;
	}
	
	public void setLastname(POMAttribute value) throws Exception {
		this.lastnameField = value;
	}
	
	/**
     * * Customer Phone details
	 */
	public POMPhone[] getPhoneFields() throws Exception {
		return this.phoneFieldsField;
	}
	
	public void setPhoneFields(POMPhone[] value) throws Exception {
		this.phoneFieldsField = value;
	}
	
	/**
     * * Customer Email details
	 */
	public POMAttribute[] getEmailFields() throws Exception {
		return this.emailFieldsField;
	}
	
	public void setEmailFields(POMAttribute[] value) throws Exception {
		this.emailFieldsField = value;
	}
	
	/**
     * * Customer Address details
	 */
	public POMAddress[] getAddressList() throws Exception {
		return this.addressListField;
	}
	
	public void setAddressList(POMAddress[] value) throws Exception {
		this.addressListField = value;
	}
	
	/**
     * * Customer custom fields
	 */
	public POMAttribute[] getCustomFields() throws Exception {
		return this.customFieldsField;
	}
	
	public void setCustomFields(POMAttribute[] value) throws Exception {
		this.customFieldsField = value;
	}
	
    /**
     * * Updates customer display attribute
	 */
    public boolean updateAttribute(POMAttribute changedAttribute) throws Exception {

        boolean changed = false;

        // Matching uses exact, case-sensitive String.equals on key, so changedAttribute and its
        // key must be non-null.
        String key = changedAttribute.key;

        // Title, first name and last name must be set before this call, because each getter result
        // is dereferenced; a null one raises NullPointerException before any later field is tried.
        if (key.equals(getTitle().key)) {

            getTitle().value = changedAttribute.value;

            changed = true;

        }

        else if (key.equals(getFirstname().key)) {

            getFirstname().value = changedAttribute.value;

            changed = true;

        }

        else if (key.equals(getLastname().key)) {

            getLastname().value = changedAttribute.value;

            changed = true;

        }

        else if (this.updateAttribute(changedAttribute, getEmailFields())) {

            changed = true;

        }

        else if (this.updateAttribute(changedAttribute, getCustomFields())) {

            changed = true;

        }

        else if (this.updateAttribute(changedAttribute, getAddressList())) {

            changed = true;

        }
        // Only the first match in the chain is updated. For example, if a custom field and an
        // address line both have key "x", the custom field's value changes, the address stays as
        // it was, and true is returned. Each array must be non-null once the search reaches it,
        // since the helpers read its length.
        return changed;
    }

    /**
     * * Updates attribute
	 */
    private boolean updateAttribute(POMAttribute changedAttribute, POMAttribute[] fields) throws Exception {

        boolean changed = false;

        // Scans in array order, and the break after the first hit means a later element with the
        // same key keeps its old value. An empty array returns false, and a null element throws on
        // field.key.
        for (int i = 0; i < fields.length; i++) {

            POMAttribute field = fields[i];

            if (field.key.equals(changedAttribute.key)) {

                fields[i].value = changedAttribute.value;

                changed = true;

                break;

            }

        }

        return changed;

    }

    /**
     * * Updates address display attribute
	 */
    private boolean updateAttribute(POMAttribute changedAttribute, POMAddress[] addresses) throws Exception {

        boolean changed = false;

        // Stops at the first address that accepts the change. With three addresses and the key
        // only on the second one's zip code, index 0 returns false, index 1 returns true and index
        // 2 is never visited.
        for (int i = 0; i < addresses.length; i++) {

            POMAddress address = addresses[i];

            if (this.updateAttribute(changedAttribute, address)) {

                addresses[i] = address;

                changed = true;

                break;

            }

        }

        return changed;

    }

    /**
     * * Updates address attribute
	 */
    private boolean updateAttribute(POMAttribute changedAttribute, POMAddress address) throws Exception {

        boolean changed = false;

        // Parts are checked as Line1 to Line5, then country, then zip code. Each part reached
        // before a match must be non-null, since its key is read before comparing.
        if (address.getLine1().key.equals(changedAttribute.key)) {

            address.getLine1().value = changedAttribute.value;

            changed = true;

        }

        else if (address.getLine2().key.equals(changedAttribute.key)) {

            address.getLine2().value = changedAttribute.value;

            changed = true;

        }

        else if (address.getLine3().key.equals(changedAttribute.key)) {

            address.getLine3().value = changedAttribute.value;

            changed = true;

        }

        else if (address.getLine4().key.equals(changedAttribute.key)) {

            address.getLine4().value = changedAttribute.value;

            changed = true;

        }

        else if (address.getLine5().key.equals(changedAttribute.key)) {

            address.getLine5().value = changedAttribute.value;

            changed = true;

        }

        else if (address.getCountry().key.equals(changedAttribute.key)) {

            address.getCountry().value = changedAttribute.value;

            changed = true;

        }

        else if (address.getZipCode().key.equals(changedAttribute.key)) {

            address.getZipCode().value = changedAttribute.value;

            changed = true;

        }

        return changed;

    }

    /**
     * * Returns contact information
	 */
    @Override
    public String toString() {

        try {

            // Sections are appended back to back with no separators or line breaks, so the result
            // is one continuous line.
            StringBuilder strBuilder = new StringBuilder();

            try {

                // String concatenation uses the attribute's own toString, or prints "null" when
                // the title is unset.
                strBuilder.append("Title: " + this.getTitle());

                strBuilder.append("FirstName: " + this.getFirstname());

                strBuilder.append("LastName: " + this.getLastname());

                strBuilder.append("PhoneList: ");
                POMPhone[] phoneFields = getPhoneFields();

                // A for-each over a null array throws NullPointerException, which the catch below
                // turns into text.
                for (POMPhone phone : phoneFields) {

                    strBuilder.append("Phone: " + phone.getphoneNumber() + " " + phone.getcountryCode() + " "
                            + phone.gettimezone() + " " + phone.getState() + " " + phone.getWireless());

                }

                strBuilder.append("EmailList: ");
                POMAttribute[] emailFields = getEmailFields();

                for (POMAttribute email : emailFields) {

                    strBuilder.append("Email: " + email);

                }

                strBuilder.append("Address: ");
                POMAddress[] addressList = getAddressList();

                for (POMAddress address : addressList) {

                    strBuilder.append("Address: " + address.toString());

                }

                strBuilder.append("CustomList: ");
                POMAttribute[] customFields = getCustomFields();

                for (POMAttribute custom : customFields) {

                    strBuilder.append("Custom: " + custom);

                }

            } catch (Exception ex) {

                // The text built before the failure is kept and the exception message is appended
                // to it, so this method returns partial output rather than throwing.
                strBuilder.append(ex.getMessage());

            }
            return strBuilder.toString();

        } catch (Exception e) {

            throw new RuntimeException(e);

        }

    }

}
