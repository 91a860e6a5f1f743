/*
 * Tests how server parameter strings become data objects, how Helper turns those objects back into
 * their ";"-delimited command form, and how POMCustomerDetails.updateAttribute finds a field by
 * key. Every parser takes a result code with the data. OK makes it parse the fields, and FAILED
 * shows the defaults each one gives instead; for getContactAttributes that is null. One
 * AgentEventListener, built with a null argument, serves the instance-method tests, and JobsTest
 * supplies some fixtures.
 */
package com.jaltatia.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jaltatia.sdk.Data.POMAddress;
import com.jaltatia.sdk.Data.POMAgentSkill;
import com.jaltatia.sdk.Data.POMAgentState;
import com.jaltatia.sdk.Data.POMAgentStatus;
import com.jaltatia.sdk.Data.POMAttribute;
import com.jaltatia.sdk.Data.POMCallState;
import com.jaltatia.sdk.Data.POMCallbackDest;
import com.jaltatia.sdk.Data.POMCallbackType;
import com.jaltatia.sdk.Data.POMCompletionCode;
import com.jaltatia.sdk.Data.POMContact;
import com.jaltatia.sdk.Data.POMContactNumber;
import com.jaltatia.sdk.Data.POMContactType;
import com.jaltatia.sdk.Data.POMCustomerDetails;
import com.jaltatia.sdk.Data.POMDestination;
import com.jaltatia.sdk.Data.POMDestinationType;
import com.jaltatia.sdk.Data.POMDialFailReason;
import com.jaltatia.sdk.Data.POMErrorCode;
import com.jaltatia.sdk.Data.POMKeyValuePair;
import com.jaltatia.sdk.Data.POMWrapupDetails;
import com.jaltatia.sdk.Internal.AgentEventListener;
import com.jaltatia.sdk.Internal.Helper;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;

/** The parsers of AgentEventListener, Helper's converters and POMCustomerDetails.updateAttribute. */
public class ParsersTest {

	/**
	 * The result code of a successful response, under which parsers read their fields.
	 */
	static final String OK = "0";
	/**
	 * A non-zero result code under which each parser here skips the data and returns its defaults.
	 */
	static final String FAILED = "9004";
	/**
	 * Built once in quietTracer and shared by every test in the class.
	 */
	static AgentEventListener listener;

	@BeforeClass
	public static void quietTracer() throws Exception {
		// Reuses PacketTest's hook so a tracer is in place before the listener is created.
		PacketTest.quietTracer();
		listener = new AgentEventListener(null);
	}

	static String attribute(POMAttribute attribute) {
		// Puts key, value and type in one string so one assertion checks all three, e.g. "k=v
		// READ_ONLY".
		return attribute.key + "=" + attribute.value + " " + attribute.attributeType;
	}

	@Test
	public void contactsAndTheirNumbers() throws Exception {
		// Fields are positional: 0 is the contact type, 3 the timeout, 6 the numbers, 14 the
		// contact id and 18 the list id. The numbers field splits on ";" into groups of 6, so the
		// second group "false;;456;EST;;yes" has an empty name and state.
		String[] fields = { "Callback", "false", "true", "45", "url", "failover", "true;Home;123;GMT;NY;no;false;;456;EST;;yes;", "123",
				"Camp", "Skill", "true", "false", "true", "2027-01-01", "77", "S1", "notes", "List", "9" };
		POMContact contact = listener.getPOMContact(fields, OK);
		assertEquals(POMContactType.Callback, contact.getContactType());
		assertEquals(Long.valueOf(45), contact.getTimeout());
		assertEquals(77L, contact.getContactID());
		assertEquals(Integer.valueOf(9), contact.getContactListId());
		POMContactNumber[] numbers = contact.getContactNumbers();
		assertEquals(2, numbers.length);
		assertEquals("", numbers[1].getName());
		assertEquals("", numbers[1].getState());
		assertEquals("yes", numbers[1].getWireless());

		// An unknown contact type does not fail; the parser falls back to Predictive.
		fields[0] = "NoSuchType";
		assertEquals(POMContactType.Predictive, listener.getPOMContact(fields, OK).getContactType());
		// Under FAILED the contact is a default one: id 0 and a single contact number whose number
		// is empty.
		POMContact failed = listener.getPOMContact(fields, FAILED);
		assertEquals(0L, failed.getContactID());
		assertEquals("", failed.getContactNumbers()[0].getNumber());
	}

	@Test
	public void attributesWithAndWithoutTheirType() throws Exception {
		// The value is split at the first "=", so "k=a=b" keeps "a=b". An unknown AT type or none
		// at all gives READ_ONLY, and a key with no "=" gets an empty value.
		POMAttribute[] attributes = AgentEventListener.getContactAttributes(new String[] { "k=a=b;AT=WRITE", "k2=v;AT=BOGUS", "k3=v3", "k4" }, OK);
		assertEquals("k=a=b WRITE", attribute(attributes[0]));
		assertEquals("k2=v READ_ONLY", attribute(attributes[1]));
		assertEquals("k3=v3 READ_ONLY", attribute(attributes[2]));
		assertEquals("k4= READ_ONLY", attribute(attributes[3]));
		// Under FAILED this parser returns null rather than an array of defaults.
		assertNull(AgentEventListener.getContactAttributes(new String[] { "k=v" }, FAILED));
	}

	@Test
	public void customerDetails() throws Exception {
		// This separator splits the items inside one list field.
		String sep = ";###@###";
		// Each phone entry has 5 items; field 4 holds two of them, the second with P=2.
		String phone = "P=1;AT=WRITE" + sep + "CC=1" + sep + "TZ=GMT" + sep + "ST=NY" + sep + "W=no";
		String address = "L1=a" + sep + "L2=b" + sep + "L3=c" + sep + "L4=d" + sep + "L5=e" + sep + "C=US" + sep + "Z=1" + sep + "Extra=x";
		// Field order: ID, title, first name, last name, phones, emails, address. The empty item
		// between the two emails is dropped, which gives 2 emails.
		String[] fields = { "ID=7", "Title=Dr", "First=Al", "Last=Bo;AT=MASKED_WRITE", phone + sep + phone.replace("P=1", "P=2"),
				"E1=a@b" + sep + sep + "E2=c@d", address };
		POMCustomerDetails details = AgentEventListener.getCustomerDetails(fields, OK);
		assertEquals("Last=Bo MASKED_WRITE", attribute(details.getLastname()));
		assertEquals(2, details.getPhoneFields().length);
		assertEquals("P=2 WRITE", attribute(details.getPhoneFields()[1].getphoneNumber()));
		assertEquals(2, details.getEmailFields().length);
		// The 8 address items make one address; the leftover "Extra=x" does not start a second.
		assertEquals(1, details.getAddressList().length);
		assertEquals("Z=1 READ_ONLY", attribute(details.getAddressList()[0].getZipCode()));
		// There is no custom-fields field, yet getCustomFields still holds one empty attribute.
		assertEquals("= READ_ONLY", attribute(details.getCustomFields()[0]));

		// With only the first 3 fields the whole result falls back to empty defaults, even the ID
		// that was present, instead of throwing.
		POMCustomerDetails broken = AgentEventListener.getCustomerDetails(Arrays.copyOf(fields, 3), OK);
		assertEquals("= READ_ONLY", attribute(broken.getID()));
		assertEquals(0, broken.getAddressList().length);
	}

	@Test
	public void wrapupDetailsAndCompletionCodes() throws Exception {
		// The format is "acwMaxTime;extendable;codeID;codeValue".
		POMWrapupDetails wrapup = listener.getPOMWrapupDetails("30;true;1;Sale", OK);
		assertEquals("30 true 1 Sale", wrapup.getAcwMaxTime() + " " + wrapup.getAcwExtendable() + " "
				+ wrapup.getDefaultCompCode().getcodeID() + " " + wrapup.getDefaultCompCode().getcodeValue());
		// Under FAILED the max time is -1, extendable is false and the default code's id is empty.
		POMWrapupDetails failed = listener.getPOMWrapupDetails("30;true;1;Sale", FAILED);
		assertEquals("-1 false ", failed.getAcwMaxTime() + " " + failed.getAcwExtendable() + " " + failed.getDefaultCompCode().getcodeID());

		// Codes come in id;value pairs, so 4 items give 2 codes.
		POMCompletionCode[] codes = listener.getCompletionCodesArray("1;Sale;2;No Sale", OK);
		assertEquals(2, codes.length);
		assertEquals("No Sale", codes[1].getcodeValue());
		// Under FAILED the result is one code with an empty id, not an empty array.
		assertEquals("", listener.getCompletionCodesArray("1;Sale", FAILED)[0].getcodeID());
	}

	@Test
	public void destinationsAndTheirTypes() throws Exception {
		// Each destination has 6 items: name;value;type;timezone;presence;state.
		POMDestination[] destinations = listener.getPOMDestinationsArray("A;1;Agent;GMT;On;Ready;B;2;External;EST;Off;NotReady", OK);
		assertEquals(2, destinations.length);
		assertEquals(POMDestinationType.External, destinations[1].getdestinationType());
		assertEquals("NotReady", destinations[1].getstate());
		// Empty trailing presence and state stay empty strings.
		POMDestination noState = listener.getPOMDestinationFromFeedback("Operator;1800;External;GMT;;", OK);
		assertEquals("1800 External GMT  ", noState.getdestinationValue() + " " + noState.getdestinationType() + " " + noState.gettimeZone()
				+ " " + noState.getpresence() + " " + noState.getstate());
		assertArrayEquals(new POMDestinationType[] { POMDestinationType.Campaign }, listener.getPOMDestinationTypeArray("Campaign", OK));
		// Under FAILED the type array has 3 entries whatever the input.
		assertEquals(3, listener.getPOMDestinationTypeArray("", FAILED).length);

		// Callback destinations add the zone as a seventh item.
		POMCallbackDest[] callbackDests = listener.getPOMCallbackDestsArray("A;1;Agent;GMT;On;Ready;Z1", OK);
		assertEquals("Z1", callbackDests[0].getpomZone());
		// An unknown type ("Nope") makes the whole entry default: an empty name and the Standard
		// callback type.
		POMCallbackDest unparsable = listener.getPOMCallbackDestsArray("A;1;Nope;GMT;On;Ready;Z1", OK)[0];
		assertEquals("", unparsable.getdestinationName());
		assertEquals(POMCallbackType.Standard, unparsable.getcallbackType());
		assertEquals(3, listener.getPOMCallbackTypeArray("", FAILED).length);
	}

	@Test
	public void keyValuePairs() throws Exception {
		// The trailing ";" of "GMT=0;" is dropped before splitting at "=".
		POMKeyValuePair[] timezones = AgentEventListener.getPOMKeyValuePairArrayFromArrayList(new String[] { "GMT=0;", "EST=-5" }, OK);
		assertEquals("[Key:GMT Value:0, Key:EST Value:-5]", Arrays.toString(timezones));
		assertEquals("[Key:a Value:1, Key:b Value:2]", Arrays.toString(AgentEventListener.getPOMKeyValuePairArray("a=1;b=2", OK)));
		// Under FAILED the result is one pair with an empty key and value.
		assertEquals("[Key: Value:]", Arrays.toString(AgentEventListener.getPOMKeyValuePairArray("a=1", FAILED)));
	}

	@Test
	public void failedResultsGiveDefaults() throws Exception {
		// FAILED defaults: true for a boolean even when given "false", Ready, Idle, Unknown, and
		// false for every capability.
		assertTrue(listener.getBooleanValueFromFeedback("false", FAILED));
		assertEquals(POMAgentState.Ready, listener.getPOMAgentStateFromFeedback(null, FAILED));
		assertEquals(POMCallState.Idle, AgentEventListener.getPOMCallStateFromFeedback(null, FAILED));
		assertEquals(POMDialFailReason.Unknown, listener.getPOMDialFailReasonFromFeedback(null, FAILED));
		assertFalse(AgentEventListener.getPOMCapabilities("true;true", FAILED).getHold());
	}

	@Test
	public void convertersToTheCommandForm() throws Exception {
		POMCompletionCode code = new POMCompletionCode();
		code.setcodeID("5");
		code.setcodeValue("Sale");
		// Converters put ";" after each field, including the last.
		assertEquals("5;Sale;", Helper.pOMCompletionCodeToString(code));
		assertEquals("true;Home;555;GMT;", Helper.POMContactNumberToString(JobsTest.number("555")));
		assertEquals("dest;6002;Agent;GMT;Available;Ready;", Helper.pOMDestinationToString(JobsTest.destination("6002", POMDestinationType.Agent)));
		POMCallbackDest callbackDest = new POMCallbackDest();
		Helper.setEmptyPOMCallbackDest(callbackDest).setpomZone("Z");
		// setEmptyPOMCallbackDest returns the object it filled, so setpomZone can follow it. The
		// result has empty fields, the Standard type and then the zone.
		assertEquals(";;Standard;;;;Z;", Helper.POMCallbackDestinationToString(callbackDest));
		// A new POMAgentStatus renders as Ready, NoState and NailedUp.
		assertEquals("Ready;NoState;NailedUp;", Helper.POMAgentStatusToString(new POMAgentStatus()));
		POMAttribute attribute = new POMAttribute();
		attribute.key = "k";
		attribute.value = "v";
		// A new attribute's type is READ_ONLY, and this form has no trailing ";".
		assertEquals("k=v;READ_ONLY", Helper.POMAttributeToString(attribute));
		POMKeyValuePair pair = new POMKeyValuePair();
		pair.key = "k";
		pair.value = "v";
		assertEquals("k=v;", Helper.POMKeyValuePairToString(pair));
		POMErrorCode errorCode = new POMErrorCode();
		errorCode.seterrorCode("9004");
		errorCode.setapiName("AGTHoldCall");
		// Error codes have no trailing ";" either.
		assertEquals("9004;AGTHoldCall", Helper.POMErrorCodeToString(errorCode));
		POMAgentSkill skill = new POMAgentSkill();
		skill.setid("1");
		skill.setname("A");
		skill.setlevel("5");
		// Each skill is "id;name;level;" followed by "###@###", the last one included; null gives
		// "".
		assertEquals("1;A;5;###@###1;A;5;###@###", Helper.convertPOMAgentSkillArrayToString(new POMAgentSkill[] { skill, skill }));
		assertEquals("", Helper.convertPOMAgentSkillArrayToString(null));
	}

	@Test
	public void zoneMapSkipsZonesWithoutAServerAndBadEntries() throws Exception {
		HashMap<String, PAMSocketInfo> zones = new HashMap<String, PAMSocketInfo>();
		// Each entry is "zone;host;port". B has the host "null", C an empty host and D a port that
		// is not a number, so only A and E go into the map.
		Helper.setZonePAMMapUsingFeedbackValue(zones,
				new String[] { "A;127.0.0.1;7001", "B;null;0", "C;;0", "D;127.0.0.1;port", "E;127.0.0.1;7005" });
		assertEquals("[A, E]", zones.keySet().toString());
		assertEquals(7005, zones.get("E").port);
	}

	static POMAttribute keyed(String key) {
		POMAttribute attribute = new POMAttribute();
		attribute.key = key;
		return attribute;
	}

	@Test
	public void updateAttributeChangesTheFirstFieldWithTheKey() throws Exception {
		POMCustomerDetails details = new POMCustomerDetails();
		// Fills every field with an empty attribute, so getTitle and the other getters below
		// return objects whose keys can be set.
		Helper.setEmptyPOMCustomerDetails(details);
		details.getTitle().key = "Title";
		details.getFirstname().key = "First";
		details.getLastname().key = "Last";
		// The email field and the custom field share the key "Shared" to show which one
		// updateAttribute picks.
		POMAttribute email = keyed("Shared");
		POMAttribute custom = keyed("Shared");
		details.setEmailFields(new POMAttribute[] { email });
		details.setCustomFields(new POMAttribute[] { custom });
		POMAddress address = new POMAddress();
		address.setLine1(keyed("L1"));
		address.setLine2(keyed("L2"));
		address.setLine3(keyed("L3"));
		address.setLine4(keyed("L4"));
		address.setLine5(keyed("L5"));
		address.setCountry(keyed("Country"));
		address.setZipCode(keyed("Zip"));
		details.setAddressList(new POMAddress[] { address });

		POMAttribute change = new POMAttribute();
		change.value = "new";
		// One change object is reused and only its key changes, so the assertions after the loop
		// check the values that were stored.
		for (String key : new String[] { "Title", "Last", "Shared", "Zip" }) {
			change.key = key;
			assertTrue(key, details.updateAttribute(change));
		}
		assertEquals("new new new", details.getTitle().value + " " + details.getLastname().value + " " + email.value);
		// Only the first field with "Shared", the email, was updated; the custom field keeps "".
		assertEquals("", custom.value);
		assertEquals("new", address.getZipCode().value);
		// Other address lines are untouched when a different key matches.
		assertEquals("", address.getLine1().value);
		change.key = "Missing";
		// A key that no field has returns false.
		assertFalse(details.updateAttribute(change));
	}
}
