package com.mivira.spi;

/**
 * 应用范围内使用的“资源”的抽象定义
 *
 */
public interface ManagedResource {

    /**
     * 关闭该“资源”对象。
     */
    void close();

}
