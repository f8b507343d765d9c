/*
 * Image message content: the resource string and size come from ResourceContent, and this class
 * adds a width and height.
 */
package com.mivira.spi.messaging.message.content;

/**
 * 图片内容。
 */
public class ImageContent extends ResourceContent {

    /**
     * Width and height are zero until set.
     */
    private int width;
    private int height;

    public ImageContent() {
        super(MessageContent.ContentKind.IMAGE);
    }

    @Override
    public String getDescription() {
        // The same fixed label for every image, whatever its size or resource.
        return "[图片]";
    }

    @Override
    public void accept(ContentVisitor visitor) {
        // Routes the visitor to its image handler.
        visitor.visitImage(this);
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
