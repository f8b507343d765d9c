/*
 * Indexes data-form fields by variable in insertion order so single string values can be read and
 * written by name and a submit form rebuilt from them. fromForm or setFields load a form's fields,
 * getString and containsField read them, putString adds or replaces them, and toForm emits them in
 * order.
 */
package com.mivira.appservice.packet.parse;

import java.util.Collection;
import java.util.LinkedHashMap;

import org.jivesoftware.smackx.xdata.FormField;
import org.jivesoftware.smackx.xdata.packet.DataForm;

/**
 * 字段映射，用于处理数据表单的读取与写入。
 */
class FormFieldMap {
    private LinkedHashMap<String, FormField> fields;

    public FormFieldMap() {
        fields = new LinkedHashMap<>();
    }

    /**
     * 从数据表单中创建字段映射。
     *
     * @param dataForm 数据表单
     * @return 字段映射
     */
    public static FormFieldMap fromForm(DataForm dataForm) {
        FormFieldMap map = new FormFieldMap();
        map.setFields(dataForm.getFields());
        return map;
    }

    /**
     * 设置指定的表单字段。
     *
     * @param formFields 表单字段
     */
    public void setFields(Iterable<FormField> formFields) {
        // Replaces the whole map rather than merging; a Collection only lets the new map be
        // presized. Of two fields sharing a variable, the later one wins but keeps the earlier
        // one's position.
        if (formFields instanceof Collection<?>) {
            fields = new LinkedHashMap<>(((Collection<?>)formFields).size());
        }
        else {
            fields = new LinkedHashMap<>();
        }
        for (FormField field : formFields) {
            fields.put(field.getVariable(), field);
        }
    }

    /**
     * 获取指定表单字段的值。
     *
     * @param variable 字段名称
     * @return 如果没有则为空字符串
     */
    public String getString(String variable) {
        FormField field = fields.get(variable);
        // A missing field and a field without values both give an empty string, and only the first
        // value is ever read.
        return ((field != null && field.getValues().size() > 0)) ? field.getValues().get(0) : "";
    }

    /**
     * 设置指定表单字段的值，如果指定的字段不存在，则会进行创建。
     *
     * @param variable 字段名称
     * @param value 字段内容
     */
    public void putString(String variable, String value) {
        // A null value leaves any existing field untouched; otherwise a new single-line text field
        // holding just this value replaces it.
        if (value != null) {
            FormField field = new FormField(variable);
            field.setType(FormField.TYPE_TEXT_SINGLE);
            field.addValue(value);
            fields.put(variable, field);
        }
    }

    /**
     * 获取数据表单。
     *
     * @return 数据表单
     */
    public DataForm toForm() {
        DataForm dataForm = new DataForm("submit");
        for (FormField field : fields.values()) {
            dataForm.addField(field);
        }
        return dataForm;
    }

    /**
     * 判断是否包含指定的字段。
     *
     * @param variable 字段名称
     * @return 如果包含，则为true
     */
    public boolean containsField(String variable) {
        return fields.containsKey(variable);
    }
}
