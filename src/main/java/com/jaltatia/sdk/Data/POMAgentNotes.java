/*
 * Holds one agent note as a timestamp and text; a new note is stamped with its creation time and
 * has empty text.
 */
package com.jaltatia.sdk.Data;

import java.util.Date;

public class POMAgentNotes {
    private Date noteTime = new Date();
    private String noteText = "";

    /**
     * Returns the stored Date itself, not a copy.
     */
    public Date getNoteTime() throws Exception {
        return this.noteTime;
    }

    public void setNoteTime(Date value) throws Exception {
        this.noteTime = value;
    }


    public String getNoteText() throws Exception {
        return this.noteText;
    }

    public void setNoteText(String value) throws Exception {
        this.noteText = value;
    }

}
