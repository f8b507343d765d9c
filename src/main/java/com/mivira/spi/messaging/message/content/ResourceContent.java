/*
 * Base for content that points at an uploaded resource. Subclasses pass their ContentKind up and
 * inherit the resource string and size.
 */
package com.mivira.spi.messaging.message.content;

/**
 * 引用上传资源的内容（图片、语音）。resource 为 "本地路径;资源名"。
 */
public abstract class ResourceContent extends MessageContent {

    private String resource;
    private long size;

    /**
     * Protected, so only subclasses fix the kind.
     */
    protected ResourceContent(MessageContent.ContentKind contentKind) {
        super(contentKind);
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
