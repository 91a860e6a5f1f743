/*
 * Holds an agent skill as three strings (id, name and level) behind lowercase-named accessors that
 * declare the checked Exception without throwing it.
 */
package com.jaltatia.sdk.Data;

public class POMAgentSkill {


    private String idField = "";

    private String nameField = "";

    /**
     * The level is kept as text and starts at "1", while id and name start empty.
     */
    private String levelField = "1";

    public String getid() throws Exception {
        return this.idField;
    }

    public void setid(String value) throws Exception {
        this.idField = value;
    }


    public String getname() throws Exception {
        return this.nameField;
    }

    public void setname(String value) throws Exception {
        this.nameField = value;
    }

    public String getlevel() throws Exception {
        return this.levelField;
    }

    public void setlevel(String value) throws Exception {
        this.levelField = value;
    }
}
