/*
 * Converts SDK data objects to and from the semicolon-delimited strings carried in agent server
 * packets, and resets objects to empty defaults. Most ...ToString methods end each field with ';'.
 * setPOMDestinationUsingString reads back the layout written by pOMDestinationToString, and
 * setZonePAMMapUsingFeedbackValue fills a map from zone name to PAM socket info using feedback
 * entries. The setEmpty... and setDefault... methods change the object they are given and mostly
 * return that same object, so a caller can create it and reset it in one expression.
 */
package com.jaltatia.sdk.Internal;

import com.jaltatia.sdk.Data.POMAddress;
import com.jaltatia.sdk.Data.POMAgentSkill;
import com.jaltatia.sdk.Data.POMAgentStatus;
import com.jaltatia.sdk.Data.POMAttribute;
import com.jaltatia.sdk.Data.POMCallbackDest;
import com.jaltatia.sdk.Data.POMCallbackType;
import com.jaltatia.sdk.Data.POMCapabilities;
import com.jaltatia.sdk.Data.POMCompletionCode;
import com.jaltatia.sdk.Data.POMContact;
import com.jaltatia.sdk.Data.POMContactNumber;
import com.jaltatia.sdk.Data.POMContactType;
import com.jaltatia.sdk.Data.POMCustomerDetails;
import com.jaltatia.sdk.Data.POMDestination;
import com.jaltatia.sdk.Data.POMDestinationType;
import com.jaltatia.sdk.Data.POMErrorCode;
import com.jaltatia.sdk.Data.POMErrorInfo;
import com.jaltatia.sdk.Data.POMErrorType;
import com.jaltatia.sdk.Data.POMKeyValuePair;
import com.jaltatia.sdk.Data.POMPhone;
import com.jaltatia.sdk.Data.POMWrapupDetails;
import com.jaltatia.sdk.PAMSocketInfo;
import com.jaltatia.sdk.Socket.SocketUtil;

import java.util.HashMap;

public class Helper {
    public static int NUMBER_OF_POMADDRESS_MEMBERS = 7;
    public static int NUMBER_OF_PHONEADDRESS_ITEMS = 5;
    public static int NUMBER_OF_POMPHONE_ITEMS = 3;
    public static int NUMBER_OF_ERRORINFO_ITEMS = 5;

    /**
     * Builds a new POMCapabilities on every call with each of the 18 flags set below turned off.
     * Callers can therefore change the result without affecting any other caller.
     */
    public static POMCapabilities allFalseCapabilities() throws Exception {
        POMCapabilities allFalseCapabilities = new POMCapabilities();
        allFalseCapabilities.setChangeOwnership(false);
        allFalseCapabilities.setConference(false);
        allFalseCapabilities.setCreateCallback(false);
        allFalseCapabilities.setDisposition(false);
        allFalseCapabilities.setEndConference(false);
        allFalseCapabilities.setHold(false);
        allFalseCapabilities.setLeaveConference(false);
        allFalseCapabilities.setLeaveConsult(false);
        allFalseCapabilities.setNotReady(false);
        allFalseCapabilities.setOriginate(false);
        allFalseCapabilities.setReady(false);
        allFalseCapabilities.setRecord(false);
        allFalseCapabilities.setRelease(false);
        allFalseCapabilities.setSendDTMF(false);
        allFalseCapabilities.setTransfer(false);
        allFalseCapabilities.setUnhold(false);
        allFalseCapabilities.setUpdateRecord(false);
        allFalseCapabilities.setConnectField(false);
        return allFalseCapabilities;
    }

    /**
     * Produces "codeID;codeValue;". For example, ID "12" and value "Sale" give "12;Sale;", and the
     * trailing semicolon is part of the layout.
     */
    public static String pOMCompletionCodeToString(POMCompletionCode compCode) throws Exception {
        return compCode.getcodeID() + ";" + compCode.getcodeValue() + ";";
    }

    /**
     * Writes six fields, each followed by ';', in the order setPOMDestinationUsingString reads
     * them. String concatenation turns a null field into the text "null". For example, name
     * "Sales", value "4001" and empty time zone, presence and state give "Sales;4001;<type>;;;;".
     */
    public static String pOMDestinationToString(POMDestination destination) throws Exception {
        return destination.getdestinationName()
                    + ";" + destination.getdestinationValue()
                    + ";" + destination.getdestinationType()
                    + ";" + destination.gettimeZone()
                    + ";" + destination.getpresence()
                    + ";" + destination.getstate()
                    + ";";
    }

    /**
     * Fields are space-separated while each contact number is semicolon-delimited; a null number
     * array or null Boolean field throws here.
     */
    public static String POMContactToString(POMContact contact) {
        StringBuffer pomContactString = new StringBuffer();
        pomContactString.append(contact.getContactType().toString()
                + " " + contact.getCanCancel().toString().toLowerCase()
                + " " + contact.getTimed().toString().toLowerCase()
                + " " + contact.getTimeout().toString()
                + " " + contact.getScriptURL()
                + " ");
        // Contact numbers are appended back to back with no space between them. Each one already
        // ends in ';', so two numbers come out as "true;Home;111;UTC;false;Work;222;UTC;".
        for (int i = 0; i < contact.getContactNumbers().length; i++) {
            pomContactString.append(POMContactNumberToString(contact.getContactNumbers()[i]));
        }
        // Both this append and the next one add a leading space, so the default number is followed
        // by two spaces before the campaign name.
        pomContactString.append(" " + contact.getDefaultNumber() + " ");
        // Boolean.toString already returns lowercase "true" or "false", so the free-form flag,
        // which is not lowercased, still matches the other flags.
        pomContactString.append(" " + contact.getCampaignName()
                +" " + contact.getSkillsetName()
                + " " + contact.getCanEnterFreeFormNumber().toString()
                + " " + contact.getCallbackNotes()
                + " " + contact.getCanDial().toString().toLowerCase()
                + " " + contact.getCanReschedule().toString().toLowerCase());
        pomContactString.append(" " + contact.getExpiryTime() + " " + contact.getContactID()
                + " " + contact.getSkillsetID());
        return pomContactString.toString();
    }

    /**
     * Produces "isDefault;name;number;timezone;". For example, true, "Home", "111" and "UTC" give
     * "true;Home;111;UTC;". A null isDefault throws NullPointerException.
     */
    public static String POMContactNumberToString(POMContactNumber contactNumber) {
        return contactNumber.getIsDefault().toString()
                + ";" + contactNumber.getName()
                + ";" + contactNumber.getNumber()
                + ";" + contactNumber.getTimezone()
                + ";";
    }

    /**
     * Uses the same layout as pOMDestinationToString, except that callbackType is in third place
     * and pomZone is added as a seventh field, which also ends in ';'.
     */
    public static String POMCallbackDestinationToString(POMCallbackDest callbackDestination) throws Exception {
        return callbackDestination.getdestinationName()
                    + ";" + callbackDestination.getdestinationValue()
                    + ";" + callbackDestination.getcallbackType()
                    + ";" + callbackDestination.gettimeZone()
                    + ";" + callbackDestination.getpresence()
                    + ";" + callbackDestination.getstate()
                    + ";" + callbackDestination.getpomZone()
                    + ";";
    }


    /**
     * Writes agent state, call state and nailup status in that order, each ending in ';'. Any null
     * member throws NullPointerException because toString is called on it.
     */
    public static String POMAgentStatusToString(POMAgentStatus agentStatus) throws Exception {
        String agentStatusString = "";
        agentStatusString = agentStatusString + agentStatus.getAgentState().toString() + ";";
        agentStatusString = agentStatusString + agentStatus.getCallState().toString() + ";";
        agentStatusString = agentStatusString + agentStatus.getNailupStatus().toString() + ";";
        return agentStatusString;
    }

    /**
     * Reads the public fields directly rather than through getters. The attribute type follows the
     * ';' with no trailing separator, so key "city" and value "Paris" give "city=Paris;" followed
     * by the type, and a null attributeType throws NullPointerException.
     */
    public static String POMAttributeToString(POMAttribute attribute) throws Exception {
        return attribute.key + "=" + attribute.value + ";"
                + attribute.attributeType.toString();
    }


    /**
     * Each pair ends in ';', so several results can be joined into one list, as in "a=1;b=2;".
     */
    public static String POMKeyValuePairToString(POMKeyValuePair pair) throws Exception {
        return pair.key + "=" + pair.value + ";";
    }

    public static POMKeyValuePair setEmptyPOMDKeyValuePair(POMKeyValuePair pair) throws Exception {
        pair.key = "";
        pair.value = "";
        return pair;
    }

    /**
     * Clears every string field and sets the type to Agent, which is what
     * setPOMDestinationUsingString keeps if it cannot parse a type name.
     */
    public static POMDestination setEmptyPOMDestination(POMDestination destination) throws Exception {
        destination.setdestinationName("");
        destination.setdestinationValue("");
        destination.setdestinationType(POMDestinationType.Agent);
        destination.settimeZone("");
        destination.setpresence("");
        destination.setstate("");
        return destination;
    }

    public static POMCallbackDest setEmptyPOMCallbackDest(POMCallbackDest destination) {
        destination.setdestinationName("");
        destination.setdestinationValue("");
        destination.setcallbackType(POMCallbackType.Standard);
        destination.settimeZone("");
        destination.setpresence("");
        destination.setstate("");
        destination.setpomZone("");
        return destination;
    }

    public static POMCompletionCode setEmptyPOMCompletionCode(POMCompletionCode compCode) throws Exception {
        compCode.setcodeID("");
        compCode.setcodeValue("");
        return compCode;
    }

    /**
     * Turns off extension, sets the maximum wrapup time to -1 and attaches a new completion code
     * whose ID and value are empty strings.
     */
    public static POMWrapupDetails setDefaultPOMWrapupDetails(POMWrapupDetails wrapupDetails) throws Exception {
        wrapupDetails.setAcwExtendable(false);
        wrapupDetails.setAcwMaxTime(-1);
        POMCompletionCode compCode = new POMCompletionCode();
        wrapupDetails.setDefaultCompCode(setEmptyPOMCompletionCode(compCode));
        return wrapupDetails;
    }

    public static POMContactNumber setEmptyPOMContactNumber(POMContactNumber contactNumber) throws Exception {
        contactNumber.setIsDefault(false);
        contactNumber.setName("");
        contactNumber.setNumber("");
        contactNumber.setTimezone("");
        return contactNumber;
    }

    public static POMContact setEmptyPOMContact(POMContact contact) throws Exception {
        contact.setContactType(POMContactType.Predictive);
        contact.setCanCancel(true);
        contact.setTimed(false);
        contact.setTimeout(0);
        contact.setScriptURL("");
        contact.setContactNumbers(new POMContactNumber[1]);
        // The contact ends up holding one contact number with empty fields. POMContactToString can
        // therefore walk the array without reaching a null element, which would throw there.
        POMContactNumber[] pomContactNumber = new POMContactNumber[1];
        pomContactNumber[0] = new POMContactNumber();
        setEmptyPOMContactNumber(pomContactNumber[0]);
        contact.setContactNumbers(pomContactNumber);
        contact.setDefaultNumber("");
        contact.setCampaignName("");
        contact.setSkillsetName("");
        contact.setCanEnterFreeFormNumber(false);
        contact.setCallbackNotes("");
        contact.setCanDial(false);
        contact.setCanReschedule(false);
        contact.setExpiryTime("");
        contact.setContactID(0);
        contact.setSkillsetID("");
        return contact;
    }

    /**
     * Name fields get new POMAttribute objects, and the list fields get zero-length arrays rather
     * than null, so callers can loop over them straight away.
     */
    public static POMCustomerDetails setEmptyPOMCustomerDetails(POMCustomerDetails customerDetails) throws Exception {
        customerDetails.setID(new POMAttribute());
        customerDetails.setTitle(new POMAttribute());
        customerDetails.setFirstname(new POMAttribute());
        customerDetails.setLastname(new POMAttribute());
        customerDetails.setPhoneFields(new POMPhone[0]);
        customerDetails.setEmailFields(new POMAttribute[0]);
        customerDetails.setAddressList(new POMAddress[0]);
        customerDetails.setCustomFields(new POMAttribute[0]);
        return customerDetails;
    }

    /**
     * Expects at least six semicolon-separated tokens in the order written by
     * pOMDestinationToString; fewer throw ArrayIndexOutOfBoundsException. Empty trailing fields
     * are kept, so an empty state is read as "".
     */
    public static void setPOMDestinationUsingString(POMDestination destination, String pomDestinationString) throws Exception {
        String[] tokens = pomDestinationString.split(";", -1);
        int tokenCounter = 0;
        destination.setdestinationName(tokens[tokenCounter++]);
        destination.setdestinationValue(tokens[tokenCounter++]);
        // valueOf throws IllegalArgumentException for an unknown type name, and the catch only
        // logs it, so the destination keeps its previous type. The counter has already moved past
        // that token, so the later fields still line up.
        try {
            destination.setdestinationType(POMDestinationType.valueOf(tokens[tokenCounter++]));
        } catch (Exception ex) {
            InitPOMAgentFactory.getTracer().error("Exception", ex);
        }
        destination.settimeZone(tokens[tokenCounter++]);
        destination.setpresence(tokens[tokenCounter++]);
        destination.setstate(tokens[tokenCounter++]);
    }

    /**
     * Each entry is "zone;ip;port". Entries with an IP of "null" or empty are skipped; a bad entry
     * is logged and skipped, and the entries after it are still read.
     */
    public static void setZonePAMMapUsingFeedbackValue(HashMap<String, PAMSocketInfo> zonePAMMap, String[] zonePAMMapString) throws Exception {
        for (String singleMap : zonePAMMapString) {
            try {
                // Splitting with no limit drops trailing empty tokens. For example, "Z1;;" gives
                // only ["Z1"], so reading tokens[1] throws, and the catch below logs the error and
                // skips the entry.
                String[] tokens = singleMap.split(";");
                PAMSocketInfo pa = new PAMSocketInfo();
                if (!tokens[1].equals("null") && !tokens[1].equals("")) {
                    pa.ipAddress = tokens[1];
                    // A port that is not a number throws NumberFormatException before put, so that
                    // zone is not added. If a zone name repeats, the later entry replaces the
                    // earlier one. For example, "Z1;host1;7001" maps Z1 to host1 and port 7001.
                    pa.port = Integer.parseInt(tokens[2]);
                    zonePAMMap.put(tokens[0], pa);
                }
            } catch (Exception e) {
                InitPOMAgentFactory.getTracer().error("Exception", e);
            }
        }
    }

    /**
     * Sets all four strings to empty and the error type to Minor, and returns nothing.
     */
    public static void setEmptyErrorInfo(POMErrorInfo errorInfo) throws Exception {
        errorInfo.seterrorCode("");
        errorInfo.setapiName("");
        errorInfo.seterrorString("");
        errorInfo.setlocalizedString("");
        errorInfo.seterrorType(POMErrorType.Minor);
    }

    /**
     * Unlike the other serializers, this one adds no trailing ';'. For example, code "E1" and API
     * "AGTLogon" give "E1;AGTLogon".
     */
    public static String POMErrorCodeToString(POMErrorCode errorCode) throws Exception {
        return errorCode.geterrorCode() + ";" + errorCode.getapiName();
    }

    /**
     * Each skill becomes "id;name;level" followed by the first entry of
     * SocketUtil.COMPLEX_MEMBER_ITEMS_SEPERATOR. A null array gives an empty string. A null skill
     * throws NullPointerException, which is logged, and the skills already appended are still
     * returned.
     */
    public static String convertPOMAgentSkillArrayToString(POMAgentSkill[] agentSkills) throws Exception {
        StringBuffer agentSkillsString = new StringBuffer();
        if (agentSkills != null) {
                try {
                    for (int i=0; i < agentSkills.length; i++) {
                        agentSkillsString.append(agentSkills[i].getid());
                        agentSkillsString.append(";");
                        agentSkillsString.append(agentSkills[i].getname());
                        agentSkillsString.append(";");
                        agentSkillsString.append(agentSkills[i].getlevel());
                        agentSkillsString.append(SocketUtil.COMPLEX_MEMBER_ITEMS_SEPERATOR[0]);
                    }
            } catch (Exception e) {
                InitPOMAgentFactory.getTracer().error("Exception", e);
            }
        }
        return agentSkillsString.toString();
    }


}
