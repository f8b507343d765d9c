/*
 * Access levels: open to all, approval required, or private.
 */
package com.mivira.spi.entity;

/**
 * 打开类型：公开、需要验证、私有
 *
 */
public enum OpennessType {

    PUBLIC,

    AFFIRM_REQUIRED,

    PRIVATE

}
