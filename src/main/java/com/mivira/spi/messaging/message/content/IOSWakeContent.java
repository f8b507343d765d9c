/*
 * Message content of the IOSWAKE kind that holds a single mark string, which also serves as its
 * description.
 */
package com.mivira.spi.messaging.message.content;

/**
 * 扩展事件内容（ext/wakeios、ext/misscall），正文为 {"mark":…}。
 */
public class IOSWakeContent extends MessageContent {

    private String mark;

    public IOSWakeContent() {
        super(MessageContent.ContentKind.IOSWAKE);
    }

    @Override
    public String getDescription() {
        // Returns the mark itself, which is null until setMark is called.
        return mark;
    }

    @Override
    public void accept(ContentVisitor visitor) {
        // ContentVisitor has no visit method for this kind.
    }

    /**
     * The only setter; mark is read back only through getDescription.
     */
    public void setMark(String mark) {
        this.mark = mark;
    }
}
