package com.jaltatia.sdk.Data;

/**
 * Defines the skills an agent possesses .
 */
public class POMSkillset {

    // ID of the agent's skill
    private String skillsetIDField = "";

    // Name of the agent's skill
    private String skillsetNameField = "";

    // Level of skill the agent possesses
    private String skillsetLevelField = "";

    /**
     * * Skill set id field details
     */
    public String getskillsetID() throws Exception {

        // Starts as "", not null, when never set.
        return skillsetIDField;

    }

    public void setskillsetID(String value) throws Exception {

        // Stored as given. The level is a string, so no numeric range is enforced here.
        skillsetIDField = value;

    }

    /**
     * * Skill set name field details
     */
    public String getskillsetName() throws Exception {

        return skillsetNameField;

    }

    public void setskillsetName(String value) throws Exception {

        skillsetNameField = value;

    }

    /**
     * * Skill set level field details
     */
    public String getskillsetLevel() throws Exception {

        return skillsetLevelField;

    }

    public void setskillsetLevel(String value) throws Exception {

        skillsetLevelField = value;

    }

}
