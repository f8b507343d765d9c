package com.mivira.skysay.ui.activity.group;

/**
 * Selects which field GroupEditActivity edits. It is passed as a Serializable intent extra.
 */
public enum GroupEditActivity$GroupEditType {
        name, intro
    }
