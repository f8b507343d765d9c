package okio;

final class w {
    /** The next byte in this chunk. */
    int pos;

    /** The first byte available for writing in this chunk. */
    int limit;

    /** True if other segments or byte strings use the same byte array. */
    boolean ZQ;

    /** True if this segment owns the byte array and can append to it, extending {@code limit}. */
    boolean ZR;

    /** Next segment in a linked or circularly-linked list. */
    w ZS;

    /** Previous segment in a circularly-linked list. */
    w ZT;

    final byte[] data;

    w() {
        // Each new segment gets its own 2048-byte array and may append to it; no other segment
        // reads this array yet.
        this.data = new byte[2048];
        this.ZR = true;
        this.ZQ = false;
    }

    w(w shareFrom) {
        this(shareFrom.data, shareFrom.pos, shareFrom.limit);
        // The source is marked shared as well, so its array is never shifted in place or returned
        // to the pool while the copy still reads it.
        shareFrom.ZQ = true;
    }

    w(byte[] data, int pos, int limit) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.ZR = false;
        this.ZQ = true;
    }

    /**
     * Removes this chunk from a circularly-linked list and returns the next chunk. Returns
     * {@code null} if this chunk was the last element of the list.
     */
    public w rZ() {
        // A segment whose next is itself is the only element, so removing it leaves the list
        // empty.
        w result = ZS != this ? ZS : null;
        ZT.ZS = ZS;
        ZS.ZT = ZT;
        ZS = null;
        ZT = null;
        return result;
    }

    /**
     * Appends {@code segment} after this chunk in the circularly-linked list. Returns the pushed
     * segment.
     */
    public w a(w segment) {
        segment.ZT = this;
        segment.ZS = ZS;
        ZS.ZT = segment;
        ZS = segment;
        return segment;
    }

    /**
     * Splits this head of a circularly-linked list into two segments. The first segment contains
     * the data in {@code [pos..pos+byteCount)}. The second segment contains the data in
     * {@code [pos+byteCount..limit)}.
     *
     * <p>Returns the new head of the circularly-linked list.
     */
    public w bv(int byteCount) {
        if (byteCount <= 0 || byteCount > limit - pos) throw new IllegalArgumentException();

        w prefix;

        // The prefix shares this array rather than copying it. E.g. pos 0, limit 100, byteCount 30
        // gives a prefix of [0,30) and leaves this segment at [30,100).
        prefix = new w(this);

        prefix.limit = prefix.pos + byteCount;
        pos += byteCount;
        // Inserting after the predecessor puts the prefix in front of this segment, making it the
        // new head.
        ZT.a(prefix);
        return prefix;
    }

    /**
     * Call this when the tail and its predecessor may both be less than half full. This will copy
     * data so that segments can be recycled.
     */
    public void sa() {
        if (ZT == this) throw new IllegalStateException();
        if (!ZT.ZR) return; // Cannot compact: prev isn't writable.
        int byteCount = limit - pos;
        // Free room in the predecessor is the space after its limit, plus the consumed space
        // before pos when its array is unshared and can be shifted. E.g. limit 1800, pos 500,
        // unshared: 248 + 500 = 748.
        int availableByteCount = 2048 - ZT.limit + (ZT.ZQ ? 0 : ZT.pos);
        if (byteCount > availableByteCount) return; // Cannot compact: not enough writable space.
        a(ZT, byteCount);
        // Unlink before recycling, because the pool rejects segments that are still linked.
        rZ();
        x.b(this);
    }

    /** Moves {@code byteCount} bytes from this chunk to {@code sink}. */
    public void a(w sink, int byteCount) {
        if (!sink.ZR) throw new IllegalArgumentException();
        if (sink.limit + byteCount > 2048) {
            // We can't fit byteCount bytes at the sink's current position. Shift sink first.
            if (sink.ZQ) throw new IllegalArgumentException();
            if (sink.limit + byteCount - sink.pos > 2048) throw new IllegalArgumentException();
            // Shift the unread bytes down to index 0 to make room. This is only allowed when no
            // other segment reads this array.
            System.arraycopy(sink.data, sink.pos, sink.data, 0, sink.limit - sink.pos);
            sink.limit -= sink.pos;
            sink.pos = 0;
        }

        System.arraycopy(data, pos, sink.data, sink.limit, byteCount);
        sink.limit += byteCount;
        pos += byteCount;
    }
}
