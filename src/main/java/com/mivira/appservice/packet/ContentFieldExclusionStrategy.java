/*
 * Matches by field name alone, so such a field is dropped in any class Gson walks.
 * MessageContentConverter registers it for serialization only, so deserialization is untouched.
 */
package com.mivira.appservice.packet;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * 序列化消息内容时跳过 contentType 和 contentKind 字段。
 */
final class ContentFieldExclusionStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return "contentType".equals(f.getName()) || "contentKind".equals(f.getName());
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

}
