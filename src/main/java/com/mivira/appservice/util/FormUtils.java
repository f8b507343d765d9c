/*
 * Flattens form fields into a map from each variable name to its first value.
 */
package com.mivira.appservice.util;

import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smackx.xdata.FormField;

/**
 * 表单工具类
 *
 */
public class FormUtils {
    public static Map<String, Object> toFieldMap(Iterable<FormField> fields){
        HashMap<String, Object> fieldMap = new HashMap<String, Object>();
        for(FormField field : fields){
            // A repeated variable keeps the last value, and a field with no values makes get(0)
            // throw.
            fieldMap.put(field.getVariable(),field.getValues().get(0));
        }
        return fieldMap;
    }
}
